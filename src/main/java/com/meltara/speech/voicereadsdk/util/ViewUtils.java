package com.meltara.speech.voicereadsdk.util;

import android.view.View;

import com.meltara.speech.voicereadsdk.animation.GestureHintAnimation;

import java.util.List;

public class ViewUtils {

    public static void adjustTopOffset(View view, int offset) {
        // Replaces only the top padding; left, right and bottom stay.
        view.setPadding(view.getPaddingLeft(), offset, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * The one effect known here is "scale": the button pulses as the tapping-hand hint does.
     */
    public static void applyButtonEffects(View view, List<String> effects) {
        // A null list means no effects; other effect names are ignored.
        if (effects != null && effects.contains("scale")) {
            GestureHintAnimation.start(view);
        }
    }
}
