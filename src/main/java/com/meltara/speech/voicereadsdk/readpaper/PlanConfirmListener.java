/*
 * Handles a tap on a plan's confirm button: a countdown timer held in the button's tag is paused
 * and removed, and the label goes back to the plan's button text before the tap reaches the
 * adapter's handlePlanClick.
 */
package com.meltara.speech.voicereadsdk.readpaper;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.util.ViewClickListener;

public class PlanConfirmListener extends ViewClickListener {

    public final ReadPaperFragment.PlanAdapter adapter;
    public final ReadPlanData.ReadPlan plan;
    public final TextView confirmView;

    public PlanConfirmListener(ReadPaperFragment.PlanAdapter adapter, ReadPlanData.ReadPlan plan, TextView confirmView) {
        this.adapter = adapter;
        this.plan = plan;
        this.confirmView = confirmView;
    }

    @Override
    public void onViewClick(View v) {
        Object timer = confirmView.getTag();
        // The instanceof check also fails for a null tag, so a button with no running countdown
        // goes straight to handlePlanClick.
        if (timer instanceof LifecycleCountDownTimer) {
            ((LifecycleCountDownTimer) timer).pause();
            // Clearing the tag keeps a later tap from pausing the same timer again.
            confirmView.setTag(null);
            confirmView.setText(plan.getButton());
        }
        adapter.handlePlanClick(plan);
    }
}
