package com.meltara.speech.voicereadsdk.component.media.video;

import android.view.SurfaceHolder;

import com.meltara.speech.voicereadsdk.player.IMediaPlayer;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

public interface IVideoPlayer extends IMediaPlayer {

    void attachRatioFrameLayout(AspectRatioFrameLayout frame);

    /**
     * The video shows on the holder's surface once it is created.
     */
    void attachSurface(SurfaceHolder holder);

    /**
     * Stops listening to the holder and drops the display if that holder was the current surface.
     */
    void detachSurface(SurfaceHolder holder);
}
