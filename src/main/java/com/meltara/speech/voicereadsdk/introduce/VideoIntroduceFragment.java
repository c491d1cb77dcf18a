/*
 * Plays the introduce video into a SurfaceView inside an aspect-ratio frame, using a video player
 * created in onAttach. Views are looked up in onViewCreated before configureRepeatMode, because
 * the base calls initMediaListener from there. This class's override of initMediaListener attaches
 * the frame and surface before installing the listener, and removeMediaListener detaches the
 * surface when the view is destroyed. The video URL is set only when the fragment was not opened
 * from the landing page or the player reports it cannot play.
 */
package com.meltara.speech.voicereadsdk.introduce;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHelper;
import com.meltara.speech.voicereadsdk.player.IMediaPlayer;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

public class VideoIntroduceFragment extends BaseIntroduceFragment {

    public AspectRatioFrameLayout ratioFrameLayout;
    public SurfaceView surfaceView;
    public IVideoPlayer videoPlayer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.videoPlayer = VideoPlayerHelper.create(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_introduce_meterial_video, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.ratioFrameLayout = view.findViewById(R.id.xlx_voice_ratio_frame);
        this.surfaceView = view.findViewById(R.id.xlx_voice_player_view);
        super.configureRepeatMode();
        // Opened from the landing page with a playable player, the video already in that player is
        // kept instead of loading the URL again.
        if (!fromLanding || !videoPlayer.canPlay()) {
            videoPlayer.setMediaUrl(landingDetails.getMaterialConfig().getVideoUrl());
        }
    }

    @Override
    public void removeMediaListener() {
        super.removeMediaListener();
        // Runs from onDestroyView, after onViewCreated has set surfaceView.
        videoPlayer.detachSurface(surfaceView.getHolder());
    }

    @Override
    public void initMediaListener() {
        // The frame and surface are attached before super, because super may start playback.
        videoPlayer.attachRatioFrameLayout(ratioFrameLayout);
        videoPlayer.attachSurface(surfaceView.getHolder());
        super.initMediaListener();
    }

    @Override
    public String getPosterUrl() {
        // The poster is the fixed material picture, whatever the playback position.
        return landingDetails.getMaterialConfig().getMaterialPic();
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return videoPlayer;
    }

    @Override
    public void onProgressUpdate(long currentPosition) {
        super.onProgressUpdate(currentPosition);
    }
}
