/*
 * Handles the exit button of the quit dialog on SpeechVoiceOpenActivity. It logs an exit event
 * with the activity's advert details, then calls finishAll on the shared ActivityStack instance.
 */
package com.meltara.speech.voicereadsdk.d0;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.b1.ActivityStack;
import com.meltara.speech.voicereadsdk.util.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;

public class QuitDialogExitListener implements DialogInterface.OnClickListener {

    public final SpeechVoiceOpenActivity activity;

    public QuitDialogExitListener(SpeechVoiceOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //打点
        EventTracker.track(
                "red_packet_quit_dialog_exit",
                this.activity.advertDetails
        );

        // The clicked dialog is not dismissed here; this method only calls finishAll on
        // ActivityStack.
        ActivityStack.Holder.INSTANCE.finishAll();
    }
}
