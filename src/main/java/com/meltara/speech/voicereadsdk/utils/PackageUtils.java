/*
 * Starts an installed app through the launch intent the package manager reports for it.
 */
package com.meltara.speech.voicereadsdk.utils;

import android.content.Context;
import android.content.Intent;

public class PackageUtils {

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // The intent is null when the package is not installed or has no launcher activity, and
        // then nothing happens.
        if (intent != null) {
            // NEW_TASK lets a non-activity context start the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
