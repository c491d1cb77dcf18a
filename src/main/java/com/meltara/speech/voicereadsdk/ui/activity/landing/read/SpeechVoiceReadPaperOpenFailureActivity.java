/*
 * Shows the read plan's cannot-open guidance: a tip, a reward title, two step texts, a confirm
 * button and a step video. Confirm copies a link text with reward placeholders filled in, then
 * launches the first source package. On success it returns RESULT_OK with the read plan and
 * finishes; on failure it hands off to AppLaunchHelper. The intent must carry the landing details,
 * the read plan and the total reward, and the step list needs at least two entries.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.read;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHelper;
import com.meltara.speech.voicereadsdk.common.RewardUtils;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.util.AppLaunchHelper;
import com.meltara.speech.voicereadsdk.util.CollectionUtils;
import com.meltara.speech.voicereadsdk.util.ToastUtils;
import com.meltara.speech.voicereadsdk.util.ViewClickListener;
import com.meltara.speech.voicereadsdk.util.ViewUtils;

import java.util.List;

public class SpeechVoiceReadPaperOpenFailureActivity extends BaseActivity {

    public AdvertDistributeDetails advertDetails;
    public ReadPlanData.ReadPlan readPlan;
    public AdReward totalReward, currentReward;

    public IVideoPlayer videoPlayer;
    public AspectRatioFrameLayout ratioFrame;
    public SurfaceView surfaceView;

    /**
     * Rebinds the player to this screen's surface holder through VideoPlayerHelper; onCreate binds
     * the same holder directly.
     */
    @Override
    public void attachVideoSurface() {
        VideoPlayerHelper.attachSurface(videoPlayer, surfaceView.getHolder());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_read_paper_open_failure);

        LandingPageDetails landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        advertDetails = landingPageDetails.getAdvertDetails();
        readPlan = getIntent().getParcelableExtra("extra_read_plan");
        totalReward = getIntent().getParcelableExtra("extra_total_reward");

        GetCantReadData data = readPlan.getGetCantReadData();

        View layoutContent = findViewById(R.id.xlx_voice_layout_content);
        ViewUtils.adjustTopOffset(layoutContent, getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_56));

        TextView topTxt = findViewById(R.id.xlx_voice_tv_tip);
        topTxt.setText(data.getCantOpenTopText());

        TextView titleTxt = findViewById(R.id.xlx_voice_tv_title);
        // currentReward is this read plan's reward. totalReward from the intent is used only for
        // ${rewardNameAll} in the copied link.
        currentReward = RewardUtils.toAdReward(readPlan.getReward());

        // Only ${rewardName} is replaced before the title is parsed as HTML. For example, "Get
        // ${rewardName}" with reward info "100 coins" becomes "Get 100 coins".
        String title = data.getCantOpenTitle().replace(
                "${rewardName}",
                currentReward.getRewardInfo()
        );
        titleTxt.setText(
                HtmlCompat.fromHtml(
                        title,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                )
        );

        TextView tip1Txt = findViewById(R.id.xlx_voice_tv_step1);
        // Indexes 0 and 1 are read, so fewer than two steps throws. The button label comes from
        // the first step.
        List<GetCantReadData.StepData> cantOpenStepTextList = data.getCantOpenStepList();
        tip1Txt.setText(Html.fromHtml(cantOpenStepTextList.get(0).getText()));

        TextView tip2Txt = findViewById(R.id.xlx_voice_tv_step2);
        tip2Txt.setText(Html.fromHtml(cantOpenStepTextList.get(1).getText()));

        TextView confirmBtn = findViewById(R.id.xlx_voice_tv_confirm);
        confirmBtn.setText(cantOpenStepTextList.get(0).getButton());
        confirmBtn.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {

                SpeechVoiceReadPaperOpenFailureActivity activity = SpeechVoiceReadPaperOpenFailureActivity.this;

                List<String> sourcePackage = advertDetails.getAdvertTypeData().getSourcePackageNames();

                // 源包名未配置时，不跳往原包
                if (CollectionUtils.isEmpty(sourcePackage)) {
                    // The toast shows the ad id, and the screen stays open.
                    ToastUtils.show(String.format("包名未配置，请联系客服(%s)", advertDetails.getAdId()), false);
                    return;
                }

                //复制链接.
                CollectionUtils.copyToClipboard(activity,
                        readPlan.getGetCantReadData().getReadLinkText().replace(
                                "${rewardName}",
                                currentReward.getRewardInfo()
                        ).replace(
                                "${rewardNameAll}",
                                totalReward.getRewardInfo()
                        )
                );

                // Only the first configured package is tried, even when several are listed.
                String packageName = sourcePackage.get(0);

                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launcher entry. setFlags then throws and control goes to the catch block. The
                // link is already on the clipboard in either case.
                try {
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    // The result is set before finish so the caller receives RESULT_OK along with
                    // the read plan.
                    activity.setResult(RESULT_OK, new Intent().putExtra("extra_read_plan", readPlan));
                    activity.finish();

                    // Shown only on the success path, after finish has been requested.
                    ToastUtils.show("链接已复制，请在微信任意聊天框粘贴阅读", false);
                } catch (Exception e) {
                    // 跳转原包失败
                    AppLaunchHelper.handleLaunchFailure(activity, packageName);
                }
            }
        });

        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Close finishes without setting a result, so the caller gets the default
                // RESULT_CANCELED.
                finish();
            }
        });

        ratioFrame = findViewById(R.id.xlx_voice_ratio_frame);
        surfaceView = findViewById(R.id.xlx_voice_surface_view);

        // The player is bound to the aspect-ratio frame and surface before the media URL is set
        // and playback starts.
        videoPlayer = VideoPlayerHelper.create(this);
        videoPlayer.attachRatioFrameLayout(ratioFrame);
        videoPlayer.attachSurface(surfaceView.getHolder());
        videoPlayer.setMediaUrl(data.getCantOpenStepVideo());
        videoPlayer.setRepeatMode(1);
        videoPlayer.play();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so replay is called on first display as well as
        // after each pause.
        videoPlayer.replay();
    }

}
