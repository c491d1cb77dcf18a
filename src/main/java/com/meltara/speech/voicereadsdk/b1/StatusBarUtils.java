/*
 * Makes the status bar transparent and lets the page's content draw underneath it.
 */
package com.meltara.speech.voicereadsdk.b1;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays the page out under a transparent status bar.
 */
public class StatusBarUtils {

    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect while the window draws its own system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN puts content under the status bar, and LAYOUT_STABLE keeps the insets
        // steady when bars show or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
