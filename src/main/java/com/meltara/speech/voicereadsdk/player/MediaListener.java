package com.meltara.speech.voicereadsdk.player;

public interface MediaListener {

    void onPlayReady();

    /**
     * A loop ended and play starts over; count loops ended before this one.
     */
    void onPlayRepeat(int count);

    void onPlayBuffering();

    /**
     * Play stopped at the end; repeatCount counts the loops finished before it.
     */
    void onPlayEnd(int repeatCount);
}
