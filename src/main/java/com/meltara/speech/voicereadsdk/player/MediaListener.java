package com.meltara.speech.voicereadsdk.player;

public interface MediaListener {

    void onPlayReady();

    /**
     * A loop ended and the next starts; count is 0 after the first.
     */
    void onPlayRepeat(int count);

    void onPlayBuffering();

    void onPlayEnd(int repeatCount);
}
