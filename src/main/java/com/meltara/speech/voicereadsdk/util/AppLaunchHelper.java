/*
 * A static helper that sends the user to an app's market page and shows a toast when nothing can
 * open it.
 */
package com.meltara.speech.voicereadsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppLaunchHelper {

    /**
     * Opens the app's store page, or says it is missing.
     */
    public static void handleLaunchFailure(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            ToastUtils.show(String.format("未安装应用(%s)", packageName), false);
        }
    }
}
