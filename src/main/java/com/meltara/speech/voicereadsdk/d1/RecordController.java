package com.meltara.speech.voicereadsdk.d1;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.meltara.speech.voicereadsdk.b1.PermissionUtils;
import com.meltara.speech.voicereadsdk.b1.VoiceRecorder;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.util.EventTracker;

/**
 * The page's record button: one tap starts recording, the next stops it and hands the audio to
 * the listener.
 */
public class RecordController {

    public Activity activity;
    public VoiceRecorder voiceRecorder;
    public Listener listener;
    public AdvertDistributeDetails advertDetails;

    public void setAdvertDetails(AdvertDistributeDetails advertDetails) {
        this.advertDetails = advertDetails;
    }

    /**
     * Without the microphone permission asks for it (request code 1). Returns whether recording
     * started.
     */
    public boolean toggle() {
        if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return false;
        }
        // A recorder still held means recording is on, so this tap stops it; the field is cleared
        // only in onRecorded.
        if (voiceRecorder != null) {
            voiceRecorder.stop();
            return false;
        }
        // Tracked only once the permission is granted and no recording is running.
        EventTracker.track("red_packet_record_start", advertDetails);
        voiceRecorder = new VoiceRecorder();
        voiceRecorder.start(this);
        return true;
    }

    public void onRecorded(VoiceRecorder recorder, byte[] audio) {
        // A page destroyed meanwhile has released the recorder and let go of it.
        if (recorder != voiceRecorder) {
            return;
        }
        // The field is cleared before the listener hears, so a toggle from inside its callback
        // starts a fresh recording.
        recorder.audioRecord.release();
        recorder.audioRecord = null;
        voiceRecorder = null;
        listener.onRecorded(audio);
    }

    public interface Listener {

        /**
         * The recording as 16 kHz mono 16-bit PCM.
         */
        void onRecorded(byte[] audio);
    }
}
