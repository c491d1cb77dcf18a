/*
 * Counts down on a read plan's confirm button, showing the plan's button text with the seconds
 * left. At the end it restores the plain text, hides the tip and runs the adapter's plan-click
 * handling as if the button had been tapped.
 */
package com.meltara.speech.voicereadsdk.readpaper;

import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.recycler.holder.CommonViewHolder;

public class AutoTaskTimer extends LifecycleCountDownTimer {

    public final ReadPaperFragment.PlanAdapter adapter;
    public final TextView confirmView;
    public final ReadPlanData.ReadPlan plan;
    public final CommonViewHolder holder;

    public AutoTaskTimer(ReadPaperFragment.PlanAdapter adapter, Lifecycle lifecycle, long millisInFuture,
                         TextView confirmView, ReadPlanData.ReadPlan plan, CommonViewHolder holder) {
        super(lifecycle, millisInFuture);
        this.adapter = adapter;
        this.confirmView = confirmView;
        this.plan = plan;
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up, so the label does not read 0s while time remains: 2,001 ms left shows 3s, and
        // 1 ms shows 1s.
        confirmView.setText(String.format("%s(%ds)", plan.getButton(), (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        // Clears the view's tag before the plan click is handled.
        confirmView.setTag(null);
        confirmView.setText(plan.getButton());
        holder.setVisible(R.id.xlx_voice_tv_tip, false);
        adapter.handlePlanClick(plan);
    }
}
