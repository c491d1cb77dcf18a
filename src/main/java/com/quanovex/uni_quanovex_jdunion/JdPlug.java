/*
 * Lets JavaScript open a URL through Kepler's app web-view service. The outcome comes back through
 * the shared mOpenAppAction, which maps Kepler status codes to a {code, msg} JSON object. That
 * object is passed to the callback stored by the latest openURL call. Because each call overwrites
 * jsCallback, a status arriving from an earlier call goes to the most recent callback.
 */
package com.quanovex.uni_quanovex_jdunion;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;

public class JdPlug extends WXModule {

    private Handler mHandler;
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    private String jdurl;
    private JSCallback jsCallback;

    @JSMethod(uiThread = true)
    public void openURL(JSONObject options, JSCallback callback) throws JSONException {
        // Reads the "url" key; a missing or empty URL returns at once, without calling the
        // callback.
        jdurl = options.getString("url");
        if (TextUtils.isEmpty(jdurl)) {
            return;
        }
        // The callback is stored before the page opens so that mOpenAppAction can reach it when a
        // status arrives.
        jsCallback = callback;
        KeplerApiManager.getWebViewService().openAppWebViewPage(
                mWXSDKInstance.getContext(),
                jdurl,
                mKeplerAttachParameter,
                mOpenAppAction,
                1,
                new OpenSchemeCallback() {

                    @Override
                    public void callback(String scheme) {
                        // The returned scheme is only logged and is never passed back to
                        // JavaScript.
                        Log.e("StartActivityForUnion","openAppWebViewPage 返回结果Scheme callback：" + scheme);
                    }
                });
    }

    OpenAppAction mOpenAppAction = new OpenAppAction() {

        @Override
        public void onStatus(int status, String msg) {
            // Maps Kepler status to code as 3 to 2, 4 to 3, 2 to 1, 0 to 0 and -1100 to -1100; any
            // other status sends nothing.
            JSONObject jsonObject = new JSONObject();
            if (status == 3) {  // 未安装京东
                Log.i("Kepler", "未安装京东");
                jsonObject.put("code", 2);
                jsonObject.put("msg", "未安装京东");
                // invokeAndKeepAlive keeps the JavaScript callback usable, so later status reports
                // can call it again.
                jsCallback.invokeAndKeepAlive(jsonObject);
            } else if (status == 4) {// 对应页面URL不在白名单内
                Log.i("Kepler", "不在白名单");
                jsonObject.put("code", 3);
                jsonObject.put("msg", "URL不在白名单");
                jsCallback.invokeAndKeepAlive(jsonObject);
            } else if (status == 2) {
                Log.i("Kepler", "协议错误");
                jsonObject.put("code", 1);
                jsonObject.put("msg", "协议错误");
                jsCallback.invokeAndKeepAlive(jsonObject);
            } else if (status == 0) {// 0表示唤端成功
                Log.i("Kepler", "呼京东成功");
                jsonObject.put("code", 0);
                jsonObject.put("msg", "呼京东成功");
                jsCallback.invokeAndKeepAlive(jsonObject);
            } else if (status == -1100) {
                Log.i("Kepler", "网络异常");
                jsonObject.put("code", -1100);
                jsonObject.put("msg", "网络异常");
                jsCallback.invokeAndKeepAlive(jsonObject);
            }
        }
    };


}
