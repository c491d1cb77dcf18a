// Stand-in for the JD Kepler SDK: keeps the keys it is initialised with and opens a JD page in the
// JD app through an Intent, reporting 0 when the app took it and 3 when it is not installed.
package com.kepler.jd.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.IOaidCallBck;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    public static final String JD_PACKAGE = "com.jingdong.app.mall";
    public static final int STATUS_OPENED = 0;
    public static final int STATUS_NOT_INSTALLED = 3;

    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static String appKey;
    public static String secretKey;
    public static String oaid;

    public static void asyncInitSdk(Application application, String appKey, String secretKey, String unionId,
                                    IOaidCallBck oaidCallBck, AsyncInitListener listener) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey)) {
            listener.onFailure();
            return;
        }
        KeplerApiManager.appKey = appKey;
        KeplerApiManager.secretKey = secretKey;
        KeplerApiManager.oaid = oaidCallBck.getOaid();
        listener.onSuccess();
    }

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                                   OpenAppAction action, int timeout, OpenSchemeCallback schemeCallback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(JD_PACKAGE);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            action.onStatus(STATUS_NOT_INSTALLED, "JD app not installed");
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        schemeCallback.callback(url);
        context.startActivity(intent);
        action.onStatus(STATUS_OPENED, "opened");
    }
}
