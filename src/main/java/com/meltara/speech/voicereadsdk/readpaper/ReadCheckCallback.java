/*
 * Handles the server's read check for one plan: in both outcomes the loading dialog is dismissed
 * if the caller showed one. On success the fragment's requestCheckList runs for this plan's log id
 * alone and its returned call is kept in checkCall; on failure the server message is toasted.
 */
package com.meltara.speech.voicereadsdk.readpaper;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.http.ApiException;
import com.meltara.speech.voicereadsdk.http.HttpCallback;
import com.meltara.speech.voicereadsdk.util.ToastUtils;

import java.util.Collections;

/**
 * The checked plan then goes through the fragment's check, which shows a reward or shakes the button.
 */
public class ReadCheckCallback extends HttpCallback<ReadCheckResult> {

    public final ReadPaperFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan plan;
    /**
     * True only when the caller showed fragment.loadingDialog before sending the request;
     * DelayedCheckRunnable passes false.
     */
    public final boolean loadingShown;

    public ReadCheckCallback(ReadPaperFragment fragment, Context context, ReadPlanData.ReadPlan plan, boolean loadingShown) {
        this.fragment = fragment;
        this.context = context;
        this.plan = plan;
        this.loadingShown = loadingShown;
    }

    @Override
    public void onSuccess(ReadCheckResult result) {
        if (loadingShown) {
            fragment.loadingDialog.dismiss();
        }
        // The list holds just this plan's log id, so only this plan is checked again.
        fragment.checkCall = fragment.requestCheckList(context, plan, Collections.singletonList(plan.getLogId()), false);
    }

    @Override
    public void onFailure(ApiException e) {
        if (loadingShown) {
            fragment.loadingDialog.dismiss();
        }
        ToastUtils.show(e.message, false);
    }
}
