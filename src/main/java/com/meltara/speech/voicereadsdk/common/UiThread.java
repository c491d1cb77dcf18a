/*
 * One shared Handler whose posted runnables run on the main thread.
 */
package com.meltara.speech.voicereadsdk.common;

import android.os.Handler;
import android.os.Looper;

public class UiThread {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
