/*
 * Handles a dialog button click on SpeechVoiceOpenActivity in a fixed order. It logs a tracking
 * event with the activity's advert details, closes the dialog through the dismisser in the
 * DialogCloseAction, and then plays the record button's animation.
 */
package com.meltara.speech.voicereadsdk.d0;

import android.view.View;

import com.meltara.speech.voicereadsdk.util.EventTracker;
import com.meltara.speech.voicereadsdk.m0.DialogHelper.DialogCloseAction;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;

public class OpenRecordClickListener implements View.OnClickListener {

    public final SpeechVoiceOpenActivity activity;
    /**
     * Pairs the dialog to close with the dismisser that closes it; onClick needs both fields set.
     */
    public final DialogCloseAction action;

    public OpenRecordClickListener(SpeechVoiceOpenActivity activity,
                                   DialogCloseAction action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        //弹窗
        EventTracker.track(
                "red_packet_quit_dialog_open",
                activity.advertDetails
        );
        action.dismisser.dismiss(action.dialog);
        activity.recordButton.playAnimation();
    }
}
