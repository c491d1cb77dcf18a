/*
 * Lists the easy tasks from the intent's EasilyTaskResp under a title showing the reward already
 * earned. Each row shows a task's icon, name and reward. A tap builds a response holding only that
 * task plus the original page config, starts SpeechVoiceEasilyTaskActivity with it and the landing
 * details, and finishes the list. The close button is handled by EasilyExitClickListener.
 */
package com.meltara.speech.voicereadsdk.ui.activity.easily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskData;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.common.RewardUtils;
import com.meltara.speech.voicereadsdk.easily.EasilyExitClickListener;
import com.meltara.speech.voicereadsdk.image.ImageLoaders;
import com.meltara.speech.voicereadsdk.util.ViewClickListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The tasks left after a reward; a tapped one opens in the task screen in place of this list.
 */
public class SpeechVoiceEasilyListActivity extends BaseActivity {

    public LandingPageDetails landingPageDetails;
    public EasilyTaskResp easilyTaskResp;
    public HashMap<String, Object> logParams = new HashMap<>();

    /**
     * Builds the intent this screen expects; all three extras must be present, because onCreate
     * uses the response and the reward with no null checks.
     */
    public static Intent createIntent(Context context, LandingPageDetails details, EasilyTaskResp resp, AdReward adReward) {
        return new Intent(context, SpeechVoiceEasilyListActivity.class)
                .putExtra("extra_landing_page_details", details)
                .putExtra("extra_easily_data", resp)
                .putExtra("extra_ad_reward", adReward);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_easily_list);
        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        easilyTaskResp = getIntent().getParcelableExtra("extra_easily_data");
        // The reward is used only for the title text and is not passed on to the task screen.
        AdReward adReward = getIntent().getParcelableExtra("extra_ad_reward");
        logParams.put("easyTaskFrom", "list");

        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText("已获得 +" + adReward.getRewardInfo());
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new EasilyExitClickListener(this));

        // Final so the anonymous adapter can read it; rows follow the list's order, and an empty
        // list shows no rows.
        final List<EasilyTaskData> tasks = easilyTaskResp.getEasyTaskData();
        RecyclerView recyclerView = findViewById(R.id.xlx_voice_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract; the holder keeps no view fields, since onBindViewHolder looks views up
                // on each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.xlx_voice_item_easily_task, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Final so the click listener below captures this row's task.
                final EasilyTaskData task = tasks.get(position);
                View view = holder.itemView;
                ImageLoaders.getInstance().loadImage(view.getContext(), task.getIconUrl(), (ImageView) view.findViewById(R.id.xlx_voice_iv_ad_icon));
                ((TextView) view.findViewById(R.id.xlx_voice_tv_ad_name)).setText(task.getAdName());
                ((TextView) view.findViewById(R.id.xlx_voice_tv_reward_count)).setText("+" + RewardUtils.toAdReward(task).getRewardInfo());
                // A new listener is set on every bind, so a recycled row always opens the task it
                // currently shows rather than the one it showed before.
                view.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        openTask(task);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return tasks.size();
            }
        });
    }

    /**
     * Builds a fresh response rather than passing the whole one, so the task screen receives
     * exactly one task; the page config is copied over from the full response.
     */
    public void openTask(EasilyTaskData task) {
        EasilyTaskResp resp = new EasilyTaskResp();
        resp.easyTaskData = Collections.singletonList(task);
        resp.pageConfig = easilyTaskResp.getPageConfig();
        // Only the landing details and the one-task response are passed; the ad reward extra stays
        // behind.
        startActivity(new Intent(this, SpeechVoiceEasilyTaskActivity.class)
                .putExtra("extra_landing_page_details", landingPageDetails)
                .putExtra("extra_easily_data", resp));
        // Finishing takes the list off the back stack, so leaving the task screen does not come
        // back here.
        finish();
    }
}
