package com.meltara.speech.voicereadsdk.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a tap that comes within MIN_INTERVAL ms of the last one it passed on, so a double tap acts
 * once.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    public static final long MIN_INTERVAL = 500;

    public long lastClickTime = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);
}
