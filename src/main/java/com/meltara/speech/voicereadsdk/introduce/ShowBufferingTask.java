/*
 * Shows the buffering indicator when the delayed post fires, then clears the fragment's pending
 * reference, so hideBufferingView has nothing left to cancel.
 */
package com.meltara.speech.voicereadsdk.introduce;

import android.view.View;

public class ShowBufferingTask implements Runnable {

    public final BaseIntroduceFragment fragment;

    public ShowBufferingTask(BaseIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bufferingView != null) {
            fragment.bufferingView.setVisibility(View.VISIBLE);
        }
        fragment.showBufferingTask = null;
    }
}
