/*
 * Wraps an Android CountDownTimer so it can be paused and resumed while observing a Lifecycle.
 * remaining holds the time left, and it is updated on each tick.
 */
package com.meltara.speech.voicereadsdk.component;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ticks each second until done; pause keeps what is left for resume, and it stops when its
 * lifecycle is destroyed. Once done, remaining is -1 and it does not run again.
 */
public abstract class LifecycleCountDownTimer implements LifecycleEventObserver {
    /**
     * Starts at millisInFuture, updated on each tick and set to -1 once finished.
     */
    public long remaining;
    /**
     * Non-null only while counting; it is the running guard for resume.
     */
    public CountDownTimer timer;

    public LifecycleCountDownTimer(Lifecycle lifecycle, long millisInFuture) {
        remaining = millisInFuture;
        lifecycle.addObserver(this);
    }

    public void start() {
        // Same path as resume, so calling start twice does not create a second timer.
        resume();
    }

    public void resume() {
        // Skips when already running or finished.
        if (timer != null || remaining < 0) {
            return;
        }
        // Restarts from the last ticked value, so time since that tick is counted again. Example:
        // 5000 ms, paused 400 ms after the 3000 tick, resumes at 3000.
        timer = new CountDownTimer(remaining, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining = millisUntilFinished;
                LifecycleCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Marked done before the subclass callback, so resume there does nothing.
                remaining = -1;
                timer = null;
                LifecycleCountDownTimer.this.onFinish();
            }
        }.start();
    }

    /**
     * Keeps remaining, so resume continues from it.
     */
    public void pause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Other lifecycle events leave the timer running.
        if (event == Lifecycle.Event.ON_DESTROY) {
            pause();
            source.getLifecycle().removeObserver(this);
        }
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
