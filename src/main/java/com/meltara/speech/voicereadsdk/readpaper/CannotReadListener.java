/*
 * On a tap, sums the reward amounts of every plan in the adapter and opens the open-failure screen
 * for the tapped plan. It passes the landing details, the plan and the total as extras, with
 * request code 3209, so the result comes back to the fragment.
 */
package com.meltara.speech.voicereadsdk.readpaper;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.common.RewardUtils;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperOpenFailureActivity;
import com.meltara.speech.voicereadsdk.util.ViewClickListener;

import java.math.BigDecimal;

public class CannotReadListener extends ViewClickListener {

    public final ReadPaperFragment.PlanAdapter adapter;
    public final ReadPlanData.ReadPlan plan;

    public CannotReadListener(ReadPaperFragment.PlanAdapter adapter, ReadPlanData.ReadPlan plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void onViewClick(View v) {
        // The fragment is found from the tapped view, so the view must sit inside a
        // ReadPaperFragment's view tree.
        ReadPaperFragment fragment = FragmentManager.findFragment(v);
        BigDecimal total = BigDecimal.ZERO;
        for (ReadPlanData.ReadPlan item : adapter.dataList) {
            String count = RewardUtils.toAdReward(item.getReward()).getFormatRewardCount();
            // An empty formatted count adds zero; example: counts 0.5, empty and 1.2 give 1.7.
            total = total.add(count.isEmpty() ? BigDecimal.ZERO : new BigDecimal(count));
        }
        // The total takes the reward name of the tapped plan, not of each item summed.
        String totalReward = total.toPlainString() + RewardUtils.toAdReward(plan.getReward()).getRewardName();
        Intent intent = new Intent(adapter.context, SpeechVoiceReadPaperOpenFailureActivity.class);
        intent.putExtra("extra_landing_page_details", fragment.landingPageDetails);
        intent.putExtra("extra_read_plan", plan);
        intent.putExtra("extra_total_reward", RewardUtils.toAdReward(totalReward));
        fragment.startActivityForResult(intent, 3209);
    }
}
