/*
 * Video playback on the inherited system MediaPlayer. It binds the player's display to whichever
 * surface is current and passes the video's width-to-height ratio to an attached frame. Surface
 * callbacks set and clear surfaceHolder, and size changes update aspectRatio for the frame.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.meltara.speech.voicereadsdk.player.SystemMediaPlayer;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

public class SystemVideoPlayer extends SystemMediaPlayer implements IVideoPlayer, SurfaceHolder.Callback,
        MediaPlayer.OnVideoSizeChangedListener {

    public AspectRatioFrameLayout ratioFrame;
    public SurfaceHolder surfaceHolder;
    public float aspectRatio;

    public SystemVideoPlayer() {
        // Registered once in the constructor, so every size report updates the ratio.
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void setMediaUrl(String url) {
        super.setMediaUrl(url);
        // Rebinds a surface that already exists to the player after the new source is set; null
        // means no display.
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void attachRatioFrameLayout(AspectRatioFrameLayout frame) {
        ratioFrame = frame;
        // Applies the last known ratio right away, so a frame attached after the size is known
        // still gets it.
        frame.setAspectRatio(aspectRatio);
    }

    @Override
    public void attachSurface(SurfaceHolder holder) {
        // The display is set later, in surfaceCreated.
        holder.addCallback(this);
    }

    @Override
    public void detachSurface(SurfaceHolder holder) {
        holder.removeCallback(this);
        // Clears the display now, even while the surface still exists.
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
        // Ignores a holder that is not the current one.
        if (surfaceHolder == holder) {
            surfaceHolder = null;
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Example: 1920×1080 gives about 1.78, and a height of 0 gives 0 instead of dividing by
        // zero.
        aspectRatio = height > 0 ? (float) width / height : 0;
        if (ratioFrame != null) {
            ratioFrame.setAspectRatio(aspectRatio);
        }
    }
}
