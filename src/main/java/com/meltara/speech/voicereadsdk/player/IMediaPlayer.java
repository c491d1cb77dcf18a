package com.meltara.speech.voicereadsdk.player;

public interface IMediaPlayer {

    void setMediaUrl(String url);

    /**
     * True once the media is loaded.
     */
    boolean canPlay();

    /**
     * Plays from the start; replay goes on from where it stopped.
     */
    void play();

    void replay();

    /**
     * @return whether it was playing
     */
    boolean pause();

    /**
     * 1 starts over at the end, 0 stops there.
     */
    void setRepeatMode(int repeatMode);

    void setDeviceMuted(boolean muted);

    long getDuration();

    long getCurrentPosition();

    /**
     * Holds one listener; clearing with any other listener leaves the current one in place.
     */
    void setMediaListener(MediaListener listener);

    void clearMediaListener(MediaListener listener);
}
