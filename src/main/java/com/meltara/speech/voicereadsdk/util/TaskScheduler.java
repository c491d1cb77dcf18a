package com.meltara.speech.voicereadsdk.util;

import com.meltara.speech.voicereadsdk.common.UiThread;

/**
 * Runs a task on the main thread at once and then every 100 ms until stopped.
 */
public class TaskScheduler implements Runnable {

    public Runnable task;

    public void start(Runnable task) {
        // A second start replaces the task and restarts the 100 ms rhythm instead of running two
        // loops.
        stop();
        this.task = task;
        // The first run is posted without delay, so the task runs at once.
        UiThread.HANDLER.post(this);
    }

    public void stop() {
        UiThread.HANDLER.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Posted before the task runs, so a task that stops the scheduler stops it for good.
        UiThread.HANDLER.postDelayed(this, 100);
        task.run();
    }
}
