package com.meltara.speech.voicereadsdk.util;

import android.view.View;

public class ViewUtils {

    public static void adjustTopOffset(View view, int offset) {
        view.setPadding(view.getPaddingLeft(), offset, view.getPaddingRight(), view.getPaddingBottom());
    }
}
