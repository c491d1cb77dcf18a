package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.view.SurfaceHolder;

/**
 * The screens share one player, so a video loaded on one can go on in the next.
 */
public class VideoPlayerHelper {

    public static IVideoPlayer player;

    /**
     * Later calls return the first player created, whatever context they pass, so every screen
     * drives the same one.
     */
    public static IVideoPlayer create(Context context) {
        if (player == null) {
            player = new SystemVideoPlayer();
        }
        return player;
    }

    public static void attachSurface(IVideoPlayer player, SurfaceHolder holder) {
        player.attachSurface(holder);
    }
}
