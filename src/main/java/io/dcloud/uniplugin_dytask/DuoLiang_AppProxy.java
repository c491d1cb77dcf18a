/*
 * Initializes the DyAdApi SDK at application start with a media id, app secret and channel read
 * from the app's manifest meta-data. getAppMetaData does each lookup and returns null on any miss
 * or failure, and those nulls go to init unchanged. onSubProcessCreate is empty, so nothing is
 * initialized there.
 */
package io.dcloud.uniplugin_dytask;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.duoyou.task.openapi.DyAdApi;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class DuoLiang_AppProxy implements UniAppHookProxy {
    @Override
    public void onCreate(Application application) {
        //从清单的meta-data读取配置并初始化SDK
        String mediaId = getAppMetaData(application, "duo_liang_media_id");
        String appSecret = getAppMetaData(application, "duo_liang_app_secret");
        String channel = getAppMetaData(application, "duo_liang_app_channel");
        DyAdApi.getDyAdApi().init(application, mediaId, appSecret, channel);
    }

    @Override
    public void onSubProcessCreate(Application application) {
    }

    /**
     * 获取meta数据，取不到时返回null
     */
    public static String getAppMetaData(Context context, String key) {
        String resultData = null;
        // A null context or an empty key skips the lookup.
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // GET_META_DATA is needed; without it metaData comes back null.
                    ApplicationInfo applicationInfo = packageManager
                            .getApplicationInfo(context.getApplicationInfo().packageName,
                                    PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        if (applicationInfo.metaData != null) {
                            if (applicationInfo.metaData.get(key) != null) {
                                // toString covers values the platform parses as non-strings: a
                                // numeric value 12345 arrives as an Integer and becomes "12345".
                                resultData = applicationInfo.metaData.get(key).toString();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A lookup failure, such as an unknown package name, is printed and leaves the
                // result null.
                e.printStackTrace();
            }
        }
        return resultData;
    }
}
