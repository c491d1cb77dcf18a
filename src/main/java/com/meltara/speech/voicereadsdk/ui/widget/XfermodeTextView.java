/*
 * Adds nothing to AppCompatTextView; only the two-argument constructor exists, so the view is
 * created by layout inflation.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The slogan on the red-packet page.
 */
public class XfermodeTextView extends AppCompatTextView {

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
