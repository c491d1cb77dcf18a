/*
 * Checks whether a runtime permission is granted, using the context held in
 * ActivityStack.Holder.INSTANCE.
 */
package com.meltara.speech.voicereadsdk.b1;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean isGranted(String permission) {
        // Any result other than PERMISSION_GRANTED, including denial, counts as false.
        return ContextCompat.checkSelfPermission(ActivityStack.Holder.INSTANCE.appContext, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
