/*
 * Runs the screen for one easy advert task: it reads the landing-page details and the task
 * response from the launching intent, keeps only the first task, and builds an EasilyTaskPerformer
 * with itself as callback. Subclasses supply the layout and the task type, and the task type also
 * goes into logParams for every statistics event. A tap on the confirm switcher reports the reward
 * and passes the click to the performer, which then drives the download, countdown and completion
 * callbacks below. On completion a new task list is requested, and EasilyTaskCallback either opens
 * the list screen or calls showSuccessOrExit.
 */
package com.meltara.speech.voicereadsdk.easily;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.animation.GestureHintAnimation;
import com.meltara.speech.voicereadsdk.api.ApiRequester;
import com.meltara.speech.voicereadsdk.api.EventStatistics;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskData;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.common.RewardUtils;
import com.meltara.speech.voicereadsdk.http.ResponseCallback;
import com.meltara.speech.voicereadsdk.image.ImageLoaders;
import com.meltara.speech.voicereadsdk.progress.ProgressButtonHelper;
import com.meltara.speech.voicereadsdk.sdk.SdkManager;
import com.meltara.speech.voicereadsdk.ui.activity.easily.performer.EasilyTaskPerformer;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;
import com.meltara.speech.voicereadsdk.util.CollectionUtils;
import com.meltara.speech.voicereadsdk.util.DownloadHelper;
import com.meltara.speech.voicereadsdk.util.ExitManager;
import com.meltara.speech.voicereadsdk.util.ViewClickListener;

import java.util.Arrays;
import java.util.HashMap;

public abstract class BaseEasilyTaskActivity extends BaseActivity implements EasilyTaskPerformer.Callback {

    /**
     * Both come from the launching intent in onCreate, and EasilyTaskCallback passes
     * landingPageDetails on to the next list screen.
     */
    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails advertDistributeDetails;

    /**
     * easilyTaskResp is the whole response from the intent, easilyTaskData is only its first
     * entry, and adReward is derived from that entry.
     */
    public EasilyTaskResp easilyTaskResp;
    public EasilyTaskData easilyTaskData;
    public AdReward adReward;

    public EasilyTaskPerformer performer;

    public abstract int getEasilyTaskType();

    public abstract int getLayoutId();

    public XlxVoiceVerticalTextSwitcher confirmSwitcher;
    public TextView tipText;
    public TextView receivedRewardText;
    public View gestureView;

    /**
     * Every statistics event this screen sends shares this map, which holds the task type and the
     * fixed source value advert.
     */
    public HashMap<String, Object> logParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(getLayoutId());
        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        advertDistributeDetails = landingPageDetails.getAdvertDetails();
        easilyTaskResp = getIntent().getParcelableExtra("extra_easily_data");
        // Only the first task is used, so the task list must have at least one entry or get(0)
        // throws.
        easilyTaskData = easilyTaskResp.getEasyTaskData().get(0);
        adReward = RewardUtils.toAdReward(easilyTaskData);

        // The helper's flag is true only when the page config value equals 1.
        DownloadHelper downloadHelper = new DownloadHelper(this, easilyTaskResp.getPageConfig().getEnableMiuiExperiment() == 1);
        performer = new EasilyTaskPerformer(this, downloadHelper, advertDistributeDetails);
        performer.setTaskData(easilyTaskData);
        // Registering here lets the performer's download, countdown and completion events reach
        // the overrides below.
        performer.callback = this;

        logParams = new HashMap<>();
        logParams.put("easyTaskType", getEasilyTaskType());
        logParams.put("easyTaskFrom", "advert");

        // This runs after performer and logParams are set, because the click listeners created in
        // initViews use both.
        initViews();

        // A non-null state means the activity is being recreated, so the completion report and the
        // page-view event are skipped and not sent twice.
        if (savedInstanceState == null) {
            // The request reports this task's single log id, and the plain ResponseCallback means
            // its response is not examined here.
            ApiRequester.Holder.INSTANCE.instantToComplete(Arrays.asList(easilyTaskData.getLogId()), getEasilyTaskType(), "advert").enqueue(new ResponseCallback<>());

            EventStatistics.onEvent("easily_task_page_view", logParams);
        }
    }

    public void initViews() {
        // The gesture icon is also kept in gestureView, so the download callbacks can hide it and
        // show it again.
        GestureHintAnimation.start(findViewById(R.id.xlx_voice_iv_gesture));
        tipText = findViewById(R.id.xlx_voice_tv_tip2);
        confirmSwitcher = findViewById(R.id.xlx_voice_tv_confirm);
        TextView adNameText = findViewById(R.id.xlx_voice_tv_ad_name);
        ImageView adIconImg = findViewById(R.id.xlx_voice_iv_ad_icon);
        TextView rewardText = findViewById(R.id.xlx_voice_tv_reward_count);
        TextView rewardNameText = findViewById(R.id.xlx_voice_tv_reward_name);
        gestureView = findViewById(R.id.xlx_voice_iv_gesture);

        confirmSwitcher.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Each confirm tap reports the reward for this log id before the performer handles
                // the click.
                ApiRequester.Holder.INSTANCE.reward(easilyTaskData.getLogId(), getEasilyTaskType(), "advert").enqueue(new ResponseCallback<>());

                performer.onButtonClick(0);
            }
        });

        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                EventStatistics.onEvent("easily_task_exit_click", logParams);

                ExitManager.Holder.INSTANCE.exit();
            }
        });

        String html = easilyTaskData.getEasyTaskConfig().getOverTaskButtonText();
        // The tip text is server HTML, so its markup is rendered and not shown as raw text.
        tipText.setText(Html.fromHtml(html));

        ImageLoaders.getInstance().loadImage(this, easilyTaskData.getIconUrl(), adIconImg);
        adNameText.setText(easilyTaskData.getAdName());
        // The count gets a plus prefix, so a formatted count of 50 is shown as +50.
        rewardText.setText("+" + adReward.getFormatRewardCount());
        rewardNameText.setText(adReward.getRewardName());

        // A tap on the outer container closes only this screen, while the close icon exits through
        // ExitManager.
        findViewById(R.id.xlx_voice_layout_container).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        // The setSingleText calls below replace this text list, and onDownloadReset restarts
        // switching through it.
        confirmSwitcher.setTextList(easilyTaskData.getEasyTaskConfig().getTaskButtonText());

        TextView titleText = findViewById(R.id.xlx_voice_tv_title);
        titleText.setText(easilyTaskResp.getPageConfig().getPageTips());

        receivedRewardText = findViewById(R.id.xlx_voice_tv_received_reward);
        // Advert type 15 is the only type that shows the total-reward view and the received-reward
        // text.
        if (TextUtils.equals(easilyTaskData.getAdvertType(), "15")) {
            findViewById(R.id.xlx_voice_tv_total_reward).setVisibility(View.VISIBLE);

            updateReceivedReward();
        }
    }

    /**
     * 总奖励数
     */
    public final void updateReceivedReward() {
        // This runs at setup and again on each countdown tick, so for type 15 the text follows the
        // current task data.
        if (TextUtils.equals(easilyTaskData.getAdvertType(), "15")) {
            String rewardHasGet = easilyTaskData.getAdvertTypeData().getRewardHasGet();
            String hasGetTam = easilyTaskData.getAdvertTypeData().getHasGetTam();
            // The received-reward text is visible only when hasGetTam is empty.
            receivedRewardText.setVisibility(CollectionUtils.isEmpty(hasGetTam) ? View.VISIBLE : View.GONE);
            AdReward hasGetReward = RewardUtils.toAdReward(rewardHasGet);
            // Only the ${rewardName} placeholder is filled, with reward info parsed from
            // rewardHasGet.
            String formattedReward = easilyTaskData.getEasyTaskConfig().getHasGetRewardText().replace("${rewardName}", hasGetReward.getRewardInfo());
            receivedRewardText.setText(formattedReward);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The performer's handler gets the result first, and it falls through to the superclass
        // when no handler is set or the handler returns false.
        boolean handled = performer.resultHandler != null && performer.resultHandler.onActivityResult(requestCode, resultCode, data);

        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDownloadReset() {
        // Resets to the idle look: the gesture hint comes back, the progress drawing is cleared
        // and text switching restarts.
        gestureView.setVisibility(View.VISIBLE);
        ProgressButtonHelper.clearProgress(confirmSwitcher);
        confirmSwitcher.restartSwitching();
    }

    @Override
    public void onDownloadProgress(int progress) {
        // The hint stays hidden while downloading; for a progress of 42 the button shows 42%
        // followed by the fixed label, drawn in the fixed color with the 4dp and 7dp dimensions.
        gestureView.setVisibility(View.GONE);
        String progressTips = progress + "% 极速下载中…";
        confirmSwitcher.setSingleText(progressTips);
        int color = Color.parseColor("#EC9200");
        ProgressButtonHelper.drawProgress(confirmSwitcher, progress, color,
                getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_4),
                getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_7));
    }

    @Override
    public void setContinueButtonText() {
        confirmSwitcher.setSingleText("继续领奖");
    }

    @Override
    public void onCountdown(int duration) {
        // The text is a template, so with a duration of 5 each ${duration} becomes 5 and the
        // result is then parsed as HTML.
        String text = easilyTaskData.getEasyTaskConfig().getTaskButtonTextDoing();
        confirmSwitcher.setSingleText(Html.fromHtml(text.replace("${duration}", String.valueOf(duration))));

        // Shakes sideways: two cycles of 10 px on translationX over one second.
        ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(confirmSwitcher, "translationX", 0, 10);
        shakeAnim.setInterpolator(new CycleInterpolator(2));
        shakeAnim.setDuration(1000);
        shakeAnim.start();

        updateReceivedReward();
    }

    @Override
    public void onRewardCompleted() {
        // Logs completion, then shows loading for the request for the next tasks.
        EventStatistics.onEvent(easilyTaskData, "easily_task_reward_completed", logParams);

        AdSlot adSlot = SdkManager.Holder.INSTANCE.getAdSlot();
        showLoading();
        // Requests task data with type 3 for the SDK slot's user and extra, and EasilyTaskCallback
        // hides the loading state and picks the next screen.
        ApiRequester.Holder.INSTANCE.easilyTaskData(3, adSlot.getUserId(), adSlot.getExtra()).enqueue(new EasilyTaskCallback(this));
    }

    /**
     * 展示任务完成弹窗
     */
    public static void showSuccessOrExit(BaseEasilyTaskActivity activity) {
        // The method is static so EasilyTaskCallback can call it with the activity. Type 15 exits
        // at once, and any other type shows the success dialog, whose dismissal exits through
        // EasilyDismissListener.
        if (TextUtils.equals(activity.easilyTaskData.getAdvertType(), "15")) {
            ExitManager.Holder.INSTANCE.exit();
        } else {
            SuccessDialog successDialog = new SuccessDialog(activity, activity.adReward);
            successDialog.setOnDismissListener(new EasilyDismissListener(activity));
            successDialog.showAndAutoDismiss();
        }
    }
}
