/*
 * Reports total progress to the fragment: the time of finished loops plus the player's position in
 * the current loop.
 */
package com.meltara.speech.voicereadsdk.introduce;

public class ProgressTicker implements Runnable {

    public final BaseIntroduceFragment fragment;

    public ProgressTicker(BaseIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onProgressUpdate(fragment.playedDuration + fragment.getMediaPlayer().getCurrentPosition());
    }
}
