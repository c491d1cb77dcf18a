/*
 * A lazily created singleton whose exit hands over to ActivityStack's finishAll.
 */
package com.meltara.speech.voicereadsdk.util;

import com.meltara.speech.voicereadsdk.b1.ActivityStack;

public class ExitManager {

    public static class Holder {
        /**
         * The holder class is only loaded on first access, so INSTANCE is created then.
         */
        public static final ExitManager INSTANCE = new ExitManager();
    }

    public void exit() {
        ActivityStack.Holder.INSTANCE.finishAll();
    }
}
