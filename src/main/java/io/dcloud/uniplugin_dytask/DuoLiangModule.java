/*
 * Two JS-callable methods read fields from an options object and pass them to the DyAdApi
 * singleton, which opens its task list or one task's detail page. Each then returns
 * {"code":"success"} whatever the SDK did. The SDK is initialized in DuoLiang_AppProxy.onCreate
 * from manifest meta-data.
 */
package io.dcloud.uniplugin_dytask;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.duoyou.task.openapi.DyAdApi;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class DuoLiangModule extends UniModule {
    private static final String TAG = "DuoLiangModule";
    /**
     * 跳转任务列表
     * userId 用户标识，为空时使用设备的 ANDROID_ID
     * advertType 广告类型
     * title 广告列表页标题
     */
    @UniJSMethod(uiThread = true)
    public JSONObject jumpTaskList(JSONObject options) {
        Log.e(TAG,"jumpTaskList--"+options);
        String userId = options.getString("userId");
        // getIntValue yields 0 when advertType is missing.
        int advertType = options.getIntValue("advertType");
        String title = options.getString("title");
        // An empty string falls back the same way a null one does.
        if(TextUtils.isEmpty(userId)){
            userId = Settings.Secure.getString(mUniSDKInstance.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        DyAdApi.getDyAdApi().setTitle(title).jumpAdList(mUniSDKInstance.getContext(), userId, advertType);
        JSONObject obj = new JSONObject();
        // The code only means the call returned without throwing.
        obj.put("code","success");
        return obj;
    }

    /**
     * 跳转任务详情
     * userId 用户标识
     * advertId 广告id
     */
    @UniJSMethod(uiThread = true)
    public JSONObject jumpTaskDetail(JSONObject options) {
        // There is no ANDROID_ID fallback here, so a missing userId is passed on as null.
        String userId = options.getString("userId");
        String advertId = options.getString("advertId");
        DyAdApi.getDyAdApi().jumpAdDetail(mUniSDKInstance.getContext(), userId, advertId);
        JSONObject obj = new JSONObject();
        obj.put("code","success");
        return obj;
    }
}
