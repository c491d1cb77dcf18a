package com.meltara.speech.voicereadsdk.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Detaches the fragment when its container leaves the window, so ReadPaperFragment.getOrCreate can
 * attach it again to the same container later.
 */
public class AttachListener implements View.OnAttachStateChangeListener {

    public final ViewGroup container;
    public final Fragment fragment;

    public AttachListener(ViewGroup container, Fragment fragment) {
        this.container = container;
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Removed first so the listener acts on a single detach only.
        container.removeOnAttachStateChangeListener(this);
        // A fragment no longer added is left alone.
        if (fragment.isAdded()) {
            // Allows state loss because the window may go after the state was saved.
            fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
    }
}
