package uzk.plugins.pinduoduo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;

/**
 * Each method builds a deep link from caller strings without encoding and starts it via the
 * instance context.
 */
public class uzkModule extends WXSDKEngine.DestroyableModule {

    @UniJSMethod(uiThread = true)
    public void openPdd(JSONObject options) {
        Context context = mWXSDKInstance.getContext();
        String urls=options.getString("url");
        // The url option is appended as is, so a null url becomes the literal text "null" in the
        // path.
        String params = "pinduoduo://com.xunmeng.pinduoduo/"+urls;
        Uri uri = Uri.parse(params);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app handles the scheme, startActivity throws ActivityNotFoundException
        // to the caller.
        context.startActivity(intent);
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

        // Parameters are joined unencoded; an h5Url holding "&" or "=" would be split into extra
        // query parameters.
        String params =par+appkeys+appkey+"&"+packageids+packageid+"&"+h5urls+uurl+"&"+backUrls+backUrl;
        Uri uri = Uri.parse(params);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    @Override
    public void destroy() {

    }
}
