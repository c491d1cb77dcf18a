/*
 * Wires a mute toggle and a replay view to a Listener. A mute tap flips the muted flag, relabels
 * the mute view and passes the new state on. A replay tap hides its own view and asks for playback
 * again. pause() stops playback through the listener.
 */
package com.meltara.speech.voicereadsdk.control;

import android.view.View;
import android.widget.TextView;

/**
 * The page's mute and replay controls; the replay control shows while the play is stopped.
 */
public class PlaybackControl {

    public interface Listener {

        void setMuted(boolean mute);

        void onReplayRequested();

        /**
         * @return whether it was playing
         */
        boolean pausePlayback();
    }

    public final Listener listener;
    public final View replayView;
    /**
     * Starts false, so the first tap on the mute view mutes and sets the label to the unmute text.
     */
    public boolean muted;

    public PlaybackControl(final TextView muteView, View replayView, final Listener listener) {
        this.listener = listener;
        this.replayView = replayView;
        muteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muted = !muted;
                muteView.setText(muted ? "取消静音" : "静音");
                listener.setMuted(muted);
            }
        });
        replayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                listener.onReplayRequested();
            }
        });
    }

    public void pause() {
        // The replay view is shown only when the listener reports that something was playing; a
        // pause while already stopped leaves the view as it was.
        if (listener.pausePlayback()) {
            showReplay();
        }
    }

    public void showReplay() {
        replayView.setVisibility(View.VISIBLE);
    }
}
