/*
 * Handles the reply to the next-task request sent when a task's reward completes, and hides
 * loading whatever the outcome. An empty task list or a failed request ends in showSuccessOrExit.
 * A non-empty list opens the list screen with the same landing details and reward.
 */
package com.meltara.speech.voicereadsdk.easily;

import android.content.Intent;

import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.http.ApiException;
import com.meltara.speech.voicereadsdk.http.HttpCallback;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyListActivity;
import com.meltara.speech.voicereadsdk.util.CollectionUtils;

public class EasilyTaskCallback extends HttpCallback<EasilyTaskResp> {

    public final BaseEasilyTaskActivity activity;

    public EasilyTaskCallback(BaseEasilyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EasilyTaskResp data) {
        activity.hideLoading();

        if (CollectionUtils.isEmpty(data.getEasyTaskData())) {
            BaseEasilyTaskActivity.showSuccessOrExit(activity);
        } else {
            Intent intent = SpeechVoiceEasilyListActivity.createIntent(activity, activity.landingPageDetails, data, activity.adReward);
            activity.startActivity(intent);
            // Finishing after the new screen starts drops the completed task screen from the back
            // stack.
            activity.finish();
        }
    }

    @Override
    public void onFailure(ApiException e) {
        activity.hideLoading();

        BaseEasilyTaskActivity.showSuccessOrExit(activity);
    }
}
