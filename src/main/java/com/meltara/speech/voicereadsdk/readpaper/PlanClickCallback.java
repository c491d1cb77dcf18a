/*
 * Handles the reply to a plan request made on a tap: on success the plan takes the reply's data
 * and its target opens at once through a fresh PendingOpenCallback, and on failure the server
 * message is toasted.
 */
package com.meltara.speech.voicereadsdk.readpaper;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.DistributeReadPlanTask;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.http.ApiException;
import com.meltara.speech.voicereadsdk.http.HttpCallback;
import com.meltara.speech.voicereadsdk.util.ToastUtils;

public class PlanClickCallback extends HttpCallback<DistributeReadPlanTask> {

    public final ReadPaperFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan plan;

    public PlanClickCallback(ReadPaperFragment fragment, Context context, ReadPlanData.ReadPlan plan) {
        this.fragment = fragment;
        this.context = context;
        this.plan = plan;
    }

    @Override
    public void onSuccess(DistributeReadPlanTask task) {
        // Updated before opening, so the plan reflects the reply when openAdTarget runs; unlike
        // ClaimCallback, neither rewardPending nor claimRewards is touched.
        plan.updateData(task);
        new PendingOpenCallback(fragment, context, plan).onReceiveValue(task);
    }

    @Override
    public void onFailure(ApiException e) {
        ToastUtils.show(e.message, false);
    }
}
