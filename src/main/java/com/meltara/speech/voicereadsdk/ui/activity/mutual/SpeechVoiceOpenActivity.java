/*
 * Builds a red-packet page on RedPacketPageActivity. onCreate links the playback controller to the
 * audio strategy, animates the ad info layout back to zero vertical offset and starts the
 * inherited countdown as the quit timer. The record button toggles the RecordController and shows
 * the recording tip when toggle returns true, and a finished recording shows the finish tip. The
 * quit dialog pauses that countdown and offers three choices: stay, leave or go record.
 */
package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.b1.TipsBinder;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.d0.CountDownDialogListener;
import com.meltara.speech.voicereadsdk.d0.OpenRecordClickListener;
import com.meltara.speech.voicereadsdk.d0.QuitDialogExitListener;
import com.meltara.speech.voicereadsdk.d0.RedPacketPageActivity;
import com.meltara.speech.voicereadsdk.d1.RecordController;
import com.meltara.speech.voicereadsdk.m0.DialogHelper;
import com.meltara.speech.voicereadsdk.util.ViewClickListener;

/**
 * The red-packet page: the user reads the slogan aloud into the record button. Started with the
 * extra "extra_landing_page_details".
 */
public class SpeechVoiceOpenActivity extends RedPacketPageActivity {

    /**
     * The close button's countdown, held still while the quit dialog shows.
     */
    public LifecycleCountDownTimer quitCountDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playbackController.audioStrategy = audioStrategy;
        adInfoLayout.animate().translationY(0);
        // The same timer object as the base class's countDownTimer, kept under this name so
        // showQuitDialog can pause it.
        quitCountDownTimer = countDownTimer;
        quitCountDownTimer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_speech_voice_open;
    }

    @Override
    public void setupRecordingState() {
        recordController.listener = new RecordController.Listener() {
            @Override
            public void onRecorded(byte[] audio) {
                // Tips are looked up by key in the read package's page tips config; tip_finish
                // replaces the recording tip once a recording is delivered.
                TipsBinder.bind(adTipView, advertDetails.getReadPackageConfig().getPageTipsConfig(), "tip_finish");
            }
        };
        recordButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The recording tip shows only when toggle returns true; on false the current tip
                // stays.
                if (recordController.toggle()) {
                    TipsBinder.bind(adTipView, advertDetails.getReadPackageConfig().getPageTipsConfig(), "tip_recording");
                }
            }
        });
    }

    @Override
    public void showQuitDialog() {
        // Paused before the dialog appears, so the close countdown stands still while the user
        // decides; the positive button's CountDownDialogListener is given this activity.
        quitCountDownTimer.pause();
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so it
        // closes only through one of its three buttons.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("红包还没领取，确定要离开吗？")
                .setPositiveButton("继续看看", new CountDownDialogListener(this))
                .setNegativeButton("残忍离开", new QuitDialogExitListener(this))
                .setNeutralButton("去朗读", null)
                .setCancelable(false)
                .show();
        // Set after show, so that this button leaves dismissing to OpenRecordClickListener.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(
                new OpenRecordClickListener(this, new DialogHelper.DialogCloseAction(new DialogHelper(), dialog)));
    }
}
