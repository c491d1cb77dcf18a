package uzk.plugins.pinduoduo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;

/**
 * Each method builds a deep link from caller strings and starts it via the instance context.
 */
public class uzkModule extends WXSDKEngine.DestroyableModule {

    @UniJSMethod(uiThread = true)
    public void openPdd(JSONObject options) {
        Context context = mWXSDKInstance.getContext();
        String urls=options.getString("url");
        // The url option is appended as is; without one the link opens the app's home page.
        String params = "pinduoduo://com.xunmeng.pinduoduo/"+(urls == null ? "" : urls);
        Uri uri = Uri.parse(params);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Nothing opens when no installed app handles the scheme.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @UniJSMethod(uiThread = true)
    public void openPddByback(JSONObject options) {
        Context context = mWXSDKInstance.getContext();
        String uurl=options.getString("url");
        String appkey=options.getString("appkey");
        String packageid=options.getString("packageId");
        String backUrl=options.getString("backUrl");
        String par="pddopen://?";
        String appkeys="appKey=";
        String packageids="packageId=";
        String h5urls="h5Url=";
        String backUrls="backUrl=";

        // The page addresses are encoded, so their own "&" and "=" stay in their values.
        String params =par+appkeys+appkey+"&"+packageids+packageid+"&"+h5urls+Uri.encode(uurl)+"&"+backUrls+Uri.encode(backUrl);
        Uri uri = Uri.parse(params);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {

    }
}
