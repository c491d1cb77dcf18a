/*
 * Captures microphone audio into memory on a background thread and returns it to a
 * RecordController on the main thread. start builds the AudioRecord, marks the status as recording
 * and launches a reader thread. The thread appends every chunk to a byte stream while the status
 * stays STATUS_START. stop only flips the shared volatile status, and the reader thread notices it
 * on its next loop.
 */
package com.meltara.speech.voicereadsdk.b1;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.meltara.speech.voicereadsdk.common.UiThread;
import com.meltara.speech.voicereadsdk.d1.RecordController;

import java.io.ByteArrayOutputStream;

/**
 * Records the microphone as 16 kHz mono 16-bit PCM.
 */
public class VoiceRecorder {

    /**
     * The only shared signal between the caller's thread and the reader thread.
     */
    public enum RecordStatus {
        STATUS_NO_READY, STATUS_START, STATUS_STOP
    }

    /**
     * At 16-bit mono, one second of audio is 16000 × 2 = 32000 bytes.
     */
    public static final int SAMPLE_RATE = 16000;

    /**
     * Volatile so the reader thread sees a change made by stop on another thread.
     */
    public volatile RecordStatus status = RecordStatus.STATUS_NO_READY;
    public AudioRecord audioRecord;

    /**
     * Reads off the main thread until stop, then hands the audio to the controller on the main
     * thread. Any other status ends the reading without handing anything over.
     */
    public void start(final RecordController controller) {
        // The smallest buffer the platform accepts for this format; each read asks for up to this
        // many bytes.
        final int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        // Kept in a field so code outside this method can reach the running recorder.
        audioRecord = record;
        record.startRecording();
        // Set before the thread starts so its loop condition is true on the first check.
        status = RecordStatus.STATUS_START;
        new Thread() {
            @Override
            public void run() {
                ByteArrayOutputStream audio = new ByteArrayOutputStream();
                byte[] buffer = new byte[size];
                // A read of zero or a negative error code writes nothing and the loop simply tries
                // again.
                while (status == RecordStatus.STATUS_START) {
                    int read = record.read(buffer, 0, size);
                    if (read > 0) {
                        audio.write(buffer, 0, read);
                    }
                }
                if (status == RecordStatus.STATUS_STOP) {
                    final byte[] data = audio.toByteArray();
                    // The callback is posted to the main looper, so the controller is always
                    // called on the main thread with the complete byte array.
                    UiThread.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            controller.onRecorded(VoiceRecorder.this, data);
                        }
                    });
                }
            }
        }.start();
    }

    public void stop() {
        status = RecordStatus.STATUS_STOP;
    }
}
