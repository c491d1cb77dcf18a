/*
 * Wraps one MediaPlayer and registers itself for its prepare, completion, info and error
 * callbacks. setMediaUrl resets the player and prepares it asynchronously. Together, prepared and
 * playWhenReady decide whether play and replay start at once or wait for onPrepared to start. At
 * completion, repeatMode 1 restarts the track and counts a loop; otherwise play ends and the loop
 * count is reported. Buffering info is passed on to the single listener.
 */
package com.meltara.speech.voicereadsdk.player;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays media from an address with Android's MediaPlayer; the audio and video players build on it.
 */
public class SystemMediaPlayer implements IMediaPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public MediaListener listener;
    public boolean prepared;
    /**
     * Set by play and replay, and cleared by pause and by an end without repeat; it is what pause
     * returns and what makes onPrepared start playback.
     */
    public boolean playWhenReady;
    public int repeatMode;
    public int repeatCount;

    public SystemMediaPlayer() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    @Override
    public void setMediaUrl(String url) {
        // reset() returns the player to its idle state, so setDataSource is allowed again after an
        // earlier source.
        mediaPlayer.reset();
        prepared = false;
        repeatCount = 0;
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            // Never ready, so nothing plays.
            return;
        }
        mediaPlayer.prepareAsync();
    }

    @Override
    public boolean canPlay() {
        return prepared;
    }

    @Override
    public void play() {
        if (prepared) {
            // Before preparation there is nothing to seek, so the seek is skipped.
            mediaPlayer.seekTo(0);
        }
        replay();
    }

    @Override
    public void replay() {
        playWhenReady = true;
        if (prepared) {
            mediaPlayer.start();
        } else if (listener != null) {
            listener.onPlayBuffering();
        }
    }

    /**
     * Returns whether it was playing or about to.
     */
    @Override
    public boolean pause() {
        boolean playing = playWhenReady;
        playWhenReady = false;
        // Calls pause on the MediaPlayer only when prepared and playing, so a player that was
        // never started is not paused.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        return playing;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public void setDeviceMuted(boolean muted) {
        float volume = muted ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public long getDuration() {
        // Reports 0 until prepared, since the MediaPlayer has no duration before then.
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearMediaListener(MediaListener listener) {
        // Only the current listener is removed, so an older owner cannot unset the listener that
        // replaced it.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (listener != null) {
            listener.onPlayReady();
        }
        if (playWhenReady) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Example: in repeat mode 1, the first end reports 0 and the next reports 1; setMediaUrl
        // resets the count.
        if (repeatMode == 1) {
            if (listener != null) {
                listener.onPlayRepeat(repeatCount);
            }
            repeatCount++;
            mp.start();
            return;
        }
        playWhenReady = false;
        if (listener != null) {
            listener.onPlayEnd(repeatCount);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            listener.onPlayBuffering();
        } else if (listener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            listener.onPlayReady();
        }
        return false;
    }

    /**
     * Taken as handled, so that MediaPlayer does not report a completion for it as well.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Clearing prepared makes play and replay wait for a new onPrepared, which only comes
        // after setMediaUrl prepares again.
        prepared = false;
        return true;
    }
}
