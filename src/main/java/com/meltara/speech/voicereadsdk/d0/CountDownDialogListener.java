/*
 * Resumes the quit countdown timer of the given SpeechVoiceOpenActivity when a dialog button is
 * clicked. If that activity has no timer yet, nothing happens, because the field is read at click
 * time and checked for null.
 */
package com.meltara.speech.voicereadsdk.d0;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;

public class CountDownDialogListener implements DialogInterface.OnClickListener {

    public final SpeechVoiceOpenActivity activity;

    public CountDownDialogListener(SpeechVoiceOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LifecycleCountDownTimer timer = this.activity.quitCountDownTimer;
        if (timer != null) {
            timer.resume();
        }
    }
}
