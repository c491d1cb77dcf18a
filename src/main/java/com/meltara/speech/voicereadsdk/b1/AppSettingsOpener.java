package com.meltara.speech.voicereadsdk.b1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system's settings page of this app, where its permissions can be granted.
 */
public class AppSettingsOpener {

    /**
     * The package URI names this app, so the details page for this app opens, not the app list.
     */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
