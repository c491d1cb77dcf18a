/*
 * Runs when the uni-app host starts the application and sets up the Kepler SDK from manifest
 * meta-data. It reads the "Jdunion:appkey" and "Jdunion:secretkey" entries. Only when both are
 * non-empty does it start asynchronous initialisation. The outcome is only logged and never
 * reported to JavaScript.
 */
package com.quanovex.uni_quanovex_jdunion;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.IOaidCallBck;
import com.kepler.jd.login.KeplerApiManager;

import io.dcloud.weex.AppHookProxy;

public class App implements AppHookProxy {

    @Override
    public void onCreate(final Application application) {
        Log.i("Kepler", "进入初始化...");
        ApplicationInfo app = null;
        try {
            app = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, app stays null and initialisation is skipped without any
        // other report.
        if (null != app) {
            String appKey = app.metaData.getString("Jdunion:appkey");
            String secretKey = app.metaData.getString("Jdunion:secretkey");
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(secretKey)) {
                Log.i("Kepler", "进入初始化.appkey.." + appKey);
                // Passes the fixed value "12563" and an OAID provider that always returns an empty
                // string.
                KeplerApiManager.asyncInitSdk(application, appKey, secretKey, "12563", new IOaidCallBck() {
                    @Override
                    public String getOaid() {
                        return "";
                    }
                }, new AsyncInitListener() {
                    //授权成功回调
                    public void onSuccess() {
                        // Success and failure are only written to the log under the "Kepler" tag.
                        Log.i("Kepler", "Kepler asyncInitSdk onSuccess ");
                    }

                    // 授权失败回调
                    public void onFailure() {
                        Log.i("Kepler", "Kepler asyncInitSdk 授权失败，请检查 lib 工程资源引用；包名,签名证书是否和注册一致");
                    }
                });
            }
        }
    }
}
