/*
 * Counts down on a lifecycle-bound close button, showing the whole seconds left rounded up, and
 * puts back the text captured at construction when it ends.
 */
package com.meltara.speech.voicereadsdk.b;

import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;

/**
 * Shows the seconds left on the close button, then its own text again.
 */
public class CloseCountDownTimer extends LifecycleCountDownTimer {

    public final TextView closeButton;
    public final CharSequence buttonText;

    public CloseCountDownTimer(Lifecycle lifecycle, long millisInFuture, TextView closeButton) {
        super(lifecycle, millisInFuture);
        this.closeButton = closeButton;
        // Captured before the first tick replaces the text.
        buttonText = closeButton.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up: 1500 ms shows 2s and 1 ms shows 1s.
        closeButton.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        closeButton.setText(buttonText);
    }
}
