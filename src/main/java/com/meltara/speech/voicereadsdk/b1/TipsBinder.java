package com.meltara.speech.voicereadsdk.b1;

import android.widget.TextView;

import com.meltara.speech.voicereadsdk.util.ToastUtils;

import java.util.Map;

public class TipsBinder {

    /**
     * Shows the tip the page tips config gives for the key, or nothing where it gives none.
     */
    public static void bind(TextView textView, Map<String, String> tips, String key) {
        // A missing map or key clears the view, so an earlier tip never stays shown.
        String tip = tips == null ? null : tips.get(key);
        textView.setText(tip == null ? "" : ToastUtils.formatTips(textView.getContext(), tip));
    }
}
