/*
 * Puts one shared step behind the android.webkit ValueCallback interface for ClaimCallback and
 * PlanClickCallback: opening a reply's target through the fragment.
 */
package com.meltara.speech.voicereadsdk.readpaper;

import android.content.Context;
import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.bean.resp.DistributeReadPlanTask;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

public class PendingOpenCallback implements ValueCallback<DistributeReadPlanTask> {

    public final ReadPaperFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan plan;

    public PendingOpenCallback(ReadPaperFragment fragment, Context context, ReadPlanData.ReadPlan plan) {
        this.fragment = fragment;
        this.context = context;
        this.plan = plan;
    }

    @Override
    public void onReceiveValue(DistributeReadPlanTask task) {
        // Context and plan come from construction; only the track type, URL and return flag are
        // read from the reply.
        fragment.openAdTarget(context, plan, task.trackType, task.url, task.needReturn);
    }
}
