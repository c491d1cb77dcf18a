/*
 * An AppCompatImageView that pulses about its centre when playAnimation is called; it keeps no
 * state between calls.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The record button; its animation draws the eye to it.
 */
public class XlxVoiceCustomVoiceImage extends AppCompatImageView {

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swells and shrinks back three times.
     */
    public void playAnimation() {
        // Scales both axes from 1 to 1.2 around the view's own centre, at half its width and half
        // its height.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // The first run plus five repeats make six 300 ms halves in REVERSE mode: grow, shrink,
        // three times, ending at normal size after 1.8 s.
        animation.setRepeatCount(5);
        animation.setRepeatMode(Animation.REVERSE);
        startAnimation(animation);
    }
}
