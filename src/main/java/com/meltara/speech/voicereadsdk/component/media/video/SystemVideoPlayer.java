package com.meltara.speech.voicereadsdk.component.media.video;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.meltara.speech.voicereadsdk.player.MediaListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import java.io.IOException;

public class SystemVideoPlayer implements IVideoPlayer, SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public MediaListener listener;
    public AspectRatioFrameLayout ratioFrame;
    public SurfaceHolder surfaceHolder;
    public float aspectRatio;
    public int repeatMode;
    public int repeatCount;
    public boolean prepared;
    public boolean playWhenReady;

    public SystemVideoPlayer() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void setMediaUrl(String url) {
        mediaPlayer.reset();
        prepared = false;
        repeatCount = 0;
        try {
            mediaPlayer.setDataSource(url);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Never ready, so nothing plays.
        }
    }

    @Override
    public boolean canPlay() {
        return prepared;
    }

    @Override
    public void play() {
        if (prepared) {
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

    @Override
    public boolean pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            return true;
        }
        return false;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public void setDeviceMuted(boolean muted) {
        mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
    }

    @Override
    public long getDuration() {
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
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public void attachRatioFrameLayout(AspectRatioFrameLayout frame) {
        ratioFrame = frame;
        frame.setAspectRatio(aspectRatio);
    }

    @Override
    public void attachSurface(SurfaceHolder holder) {
        holder.addCallback(this);
    }

    @Override
    public void detachSurface(SurfaceHolder holder) {
        holder.removeCallback(this);
        surfaceDestroyed(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceHolder == holder) {
            surfaceHolder = null;
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (listener != null) {
            listener.onPlayReady();
        }
        if (playWhenReady) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (repeatMode == 1) {
            if (listener != null) {
                listener.onPlayRepeat(repeatCount);
            }
            repeatCount++;
            mediaPlayer.start();
        } else {
            playWhenReady = false;
            if (listener != null) {
                listener.onPlayEnd(repeatCount);
            }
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

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        aspectRatio = height > 0 ? (float) width / height : 0;
        if (ratioFrame != null) {
            ratioFrame.setAspectRatio(aspectRatio);
        }
    }
}
