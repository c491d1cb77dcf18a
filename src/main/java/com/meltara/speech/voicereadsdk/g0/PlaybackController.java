package com.meltara.speech.voicereadsdk.g0;

import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;

/**
 * Stops the page's audio while the page is away, and plays it on when it comes back if it played.
 */
public class PlaybackController {

    public IAudioStrategy audioStrategy;
    public boolean wasPlaying;

    public void pause() {
        wasPlaying = audioStrategy.pause();
    }

    public void resume() {
        // Replays only if pause stopped something, so a page that was already stopped stays
        // stopped.
        if (wasPlaying) {
            audioStrategy.replay();
        }
    }

    public void release() {
        audioStrategy.release();
    }
}
