/*
 * Runs once after being posted: it clears the fragment's pendingRunnable and asks the server to
 * check the plan's read log, with the reply going to ReadCheckCallback.
 */
package com.meltara.speech.voicereadsdk.readpaper;

import android.content.Context;

import com.meltara.speech.voicereadsdk.api.ApiRequester;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

/**
 * Still on the screen the configured wait after opening a target: it may not have opened.
 */
public class DelayedCheckRunnable implements Runnable {

    public final ReadPaperFragment fragment;
    public final ReadPlanData.ReadPlan plan;
    public final Context context;

    public DelayedCheckRunnable(ReadPaperFragment fragment, ReadPlanData.ReadPlan plan, Context context) {
        this.fragment = fragment;
        this.plan = plan;
        this.context = context;
    }

    @Override
    public void run() {
        // Cleared before the request, so the fragment no longer holds this runnable once it has
        // fired.
        fragment.pendingRunnable = null;
        // false tells ReadCheckCallback that no loading dialog was shown, so it dismisses none.
        ApiRequester.Holder.INSTANCE.checkRead(plan.getLogId(), 0)
                .enqueue(new ReadCheckCallback(fragment, context, plan, false));
    }
}
