/*
 * Audio playback on the inherited system MediaPlayer. release resets the shared state, then frees
 * the platform player.
 */
package com.meltara.speech.voicereadsdk.component.media.audio;

import com.meltara.speech.voicereadsdk.player.SystemMediaPlayer;

/**
 * Plays audio from an address with Android's MediaPlayer.
 */
public class MediaAudioStrategy extends SystemMediaPlayer implements IAudioStrategy {

    @Override
    public void release() {
        prepared = false;
        playWhenReady = false;
        listener = null;
        // A released Android MediaPlayer cannot be used again.
        mediaPlayer.release();
    }
}
