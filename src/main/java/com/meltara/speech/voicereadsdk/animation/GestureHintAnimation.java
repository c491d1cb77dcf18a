package com.meltara.speech.voicereadsdk.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The tapping-hand hint: the view shrinks and grows back without end. A view animation stops with
 * its view, so nothing has to cancel it.
 */
public class GestureHintAnimation {

    public static void start(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 500 ms each way with REVERSE: one shrink to 80% about the centre and back takes 1 s.
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
