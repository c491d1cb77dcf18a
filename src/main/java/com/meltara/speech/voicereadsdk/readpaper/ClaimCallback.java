/*
 * Handles the reply to a plan request: on success it clears the fragment's rewardPending flag,
 * copies the reply into the plan, runs the fragment's claimRewards and then opens the reply's
 * target through the given PendingOpenCallback.
 */
package com.meltara.speech.voicereadsdk.readpaper;

import com.meltara.speech.voicereadsdk.bean.resp.DistributeReadPlanTask;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.http.ApiException;
import com.meltara.speech.voicereadsdk.http.HttpCallback;
import com.meltara.speech.voicereadsdk.util.ToastUtils;

/**
 * After a collected reward the completed plans are claimed before the target opens.
 */
public class ClaimCallback extends HttpCallback<DistributeReadPlanTask> {

    public final ReadPaperFragment fragment;
    public final ReadPlanData.ReadPlan plan;
    public final PendingOpenCallback openCallback;

    public ClaimCallback(ReadPaperFragment fragment, ReadPlanData.ReadPlan plan, PendingOpenCallback openCallback) {
        this.fragment = fragment;
        this.plan = plan;
        this.openCallback = openCallback;
    }

    @Override
    public void onSuccess(DistributeReadPlanTask task) {
        fragment.rewardPending = false;
        plan.updateData(task);
        fragment.claimRewards();
        // Runs last, so the plan already holds the reply's data when the fragment opens the
        // target.
        openCallback.onReceiveValue(task);
    }

    @Override
    public void onFailure(ApiException e) {
        // On failure only the server message is toasted: rewardPending keeps its value and no
        // target opens.
        ToastUtils.show(e.message, false);
    }
}
