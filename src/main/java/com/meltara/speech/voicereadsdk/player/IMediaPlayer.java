package com.meltara.speech.voicereadsdk.player;

/**
 * What the screens do with a player of audio or video.
 */
public interface IMediaPlayer {

    void setMediaUrl(String url);

    /**
     * Whether the media set is loaded.
     */
    boolean canPlay();

    void play();

    /**
     * Returns whether it was playing or about to.
     */
    boolean pause();

    /**
     * Plays on after a pause, or from the start after the end.
     */
    void replay();

    /**
     * 1 loops the media; 0 plays it once.
     */
    void setRepeatMode(int mode);

    void setDeviceMuted(boolean muted);

    long getDuration();

    long getCurrentPosition();

    void setMediaListener(MediaListener listener);

    void clearMediaListener(MediaListener listener);
}
