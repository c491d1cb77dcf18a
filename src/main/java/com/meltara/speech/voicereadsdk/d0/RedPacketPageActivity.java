/*
 * Abstract base screen for the red packet voice reading page, built from landing page details
 * passed in the launching Intent. onCreate reads those details and reports a page view only on a
 * fresh start. It then creates the playback controller, record controller and audio strategy, and
 * calls initViews followed by fillAdvertViews, which ends with the subclass hook
 * setupRecordingState. Subclasses supply the layout, the quit dialog and the recording setup.
 * onPause and onResume pause and resume the playback controller; onDestroy releases it and takes
 * down the recorder. On permission result code 1 the RECORD_AUDIO outcome is reported, and if it
 * stays denied with no rationale allowed, a settings screen is opened based on the device
 * manufacturer.
 */
package com.meltara.speech.voicereadsdk.d0;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.b1.ActivityStack;
import com.meltara.speech.voicereadsdk.b1.AppSettingsOpener;
import com.meltara.speech.voicereadsdk.util.CollectionUtils;
import com.meltara.speech.voicereadsdk.util.EventTracker;
import com.meltara.speech.voicereadsdk.b1.PermissionUtils;
import com.meltara.speech.voicereadsdk.b1.StatusBarUtils;
import com.meltara.speech.voicereadsdk.b1.TipsBinder;
import com.meltara.speech.voicereadsdk.util.ToastUtils;
import com.meltara.speech.voicereadsdk.util.ViewClickListener;
import com.meltara.speech.voicereadsdk.b1.VoiceRecorder;
import com.meltara.speech.voicereadsdk.b1.VoiceRecorder.RecordStatus;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.CloseButtonConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.b.CloseCountDownTimer;
import com.meltara.speech.voicereadsdk.animation.GestureHintAnimation;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.image.ImageLoaders;
import com.meltara.speech.voicereadsdk.d1.RecordController;
import com.meltara.speech.voicereadsdk.strategy.AudioStrategyFactory;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.g0.PlaybackController;
import com.meltara.speech.voicereadsdk.http.ResponseCallback;
import com.meltara.speech.voicereadsdk.api.ApiRequester;
import com.meltara.speech.voicereadsdk.api.EventStatistics;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.HashMap;

/**
 * The public fields are filled in onCreate and initViews and stay null until then, so subclasses
 * must not read them any earlier.
 */
public abstract class RedPacketPageActivity extends BaseActivity {

    /**
     * Comes from the extra_landing_page_details Intent extra. The launching Intent must carry it,
     * because advertDetails is read from it right away and almost every later step uses
     * advertDetails.
     */
    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails advertDetails;

    public View packageView;


    /**
     * 录音管理器
     */
    public RecordController recordController;
    public IAudioStrategy audioStrategy;
    public PlaybackController playbackController;

    public XlxVoiceVerticalTextSwitcher adMarkSwitcher;
    public XfermodeTextView adContentView;
    public TextView adInfoView;
    public XzVoiceRoundImageView adIconView;
    public XlxVoiceCustomVoiceImage recordButton;
    public View recordShadowView;
    public View adInfoLayout;
    public View backLayout;
    public TextView adTipView;
    public TextView closeButton;
    public TextView closeSubtitle;
    /**
     * Created in initViews from the close button config, with this activity's Lifecycle passed in.
     */
    public LifecycleCountDownTimer countDownTimer;
    public View gestureView;

    /**
     * Must run after initViews, because it writes into the views that initViews looks up; onCreate
     * keeps that order.
     */
    public void fillAdvertViews() {
        //广告详情
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.xlx_voice_ad_slogan_icon);
        // The single space is the placeholder character that the ImageSpan covers, from index 0 to
        // 1, so the icon is drawn in its place.
        SpannableString spannableString = new SpannableString(" ");
        // ImageSpan sizes itself from the drawable's bounds, so they must be set here or the icon
        // takes no space. It is 17dp wide by 28dp tall, from dimension resources.
        drawable.setBounds(0, 0,
                getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_17),
                getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_28));
        ImageSpan span;
        // ImageSpan.ALIGN_CENTER exists only from API 29 (Q), so older devices fall back to
        // baseline alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            span = new ImageSpan(drawable,ImageSpan.ALIGN_CENTER);
        } else {
            span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        }
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(spannableString);
        // The leading space keeps the slogan text from touching the icon.
        sb.append(" " + advertDetails.getReadPackageConfig().getSlogan());
        adContentView.setText(sb);

        //广告标签
        adMarkSwitcher.setTextList(advertDetails.getAdvertLabelText());

        //广告名字
        adInfoView.setText(String.format("【%s】%s", CollectionUtils.truncate(advertDetails.getAdName(), 10), advertDetails.getAdNameSuffix()));

        //加载广告图标
        ImageLoaders.getInstance().loadImage(this, advertDetails.getIconUrl(), adIconView);

        closeSubtitle.setText(ToastUtils.formatTips(this,advertDetails.getReadPackageConfig().getRedPackageTipsConfig().getStart()));

        TipsBinder.bind(adTipView, advertDetails.getReadPackageConfig().getPageTipsConfig(), "tip_waiting");

        // The subclass hook runs last, once every advert view has been filled.
        setupRecordingState();
    }

    /**
     * 在子类实现
     */
    public abstract void setupRecordingState();

    /**
     * Looks up every view and wires the close button. It must run after setContentView, or
     * findViewById returns null, and before fillAdvertViews.
     */
    public void initViews() {
        backLayout = findViewById(R.id.xlx_voice_layout_back);
        closeSubtitle = findViewById(R.id.xlx_voice_close_subtitle);
        closeButton = findViewById(R.id.xlx_voice_tv_close);
        packageView = findViewById(R.id.xlx_voice_package_view);
        adMarkSwitcher = findViewById(R.id.xlx_voice_tv_ad_mark);
        adContentView = findViewById(R.id.xlx_voice_detail_ad_content);
        adTipView = findViewById(R.id.xlx_voice_detail_ad_tip);
        adInfoView = findViewById(R.id.xlx_voice_tv_ad_info);
        adIconView = findViewById(R.id.xlx_voice_iv_ad_icon);
        recordButton = findViewById(R.id.xlx_voice_detail_record_btn);
        recordShadowView = findViewById(R.id.xlx_voice_iv_record_shadow);
        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);
        // Starts the ad info block shifted 90dp down from its laid-out position.
        adInfoLayout.setTranslationY(getResources().getDimension(R.dimen.xlx_voice_dp_90));
        gestureView = findViewById(R.id.xlx_voice_iv_gesture);
        GestureHintAnimation.start(gestureView);
        ToastUtils.adjustTopMargin(backLayout,getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_9));
        // Every tap logs an event and reports the close to the server before deciding whether to
        // intercept with the quit dialog. The report is therefore sent even when the user ends up
        // staying on the page.
        closeButton.setOnClickListener(new ViewClickListener() { // 页面关闭
            @Override
            public void onViewClick(View v) {

                //打点
                EventTracker.track("red_packet_quit_click", advertDetails);

                //接口
                ApiRequester apiRequester = ApiRequester.Holder.INSTANCE;
                HashMap<String, Object> params = new HashMap<>();
                params.put("adId", advertDetails.getAdId());
                params.put("closeType", "close");
                // The request is enqueued and not waited on; the lines after it run whatever its
                // result.
                apiRequester.apiService.reportAdClose(apiRequester.buildRequestBody(params)).enqueue(new ResponseCallback<>());
                // 退出拦截弹窗是否展示
                if (advertDetails.getReadPackageConfig().getQuitDialogIsShow() == 1) {
                    showQuitDialog();
                    return;
                }
                ActivityStack.Holder.INSTANCE.finishAll();
            }
        });

        //关闭按钮配置
        CloseButtonConfig config = advertDetails.getReadPackageConfig().getCloseButtonConfig();
        closeButton.setText(config.getButtonText());
        // Multiplying by 1000L makes the product a long before it is computed, so a large seconds
        // value cannot overflow int; for example, 3 seconds gives 3000 ms.
        countDownTimer = new CloseCountDownTimer(getLifecycle(), config.getShowWaitSecond() * 1000L, closeButton);

    }

    /**
     * Called from the close button when the config's quit dialog flag is 1; the subclass builds
     * and shows the dialog.
     */
    public abstract void showQuitDialog();

    /**
     * 子类实现：根据布局 ID 加载界面
     * @return 布局文件 ID
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setup(this);
        super.onCreate(savedInstanceState);
        // getParcelableExtra returns null when the extra is absent, and the next line dereferences
        // the result with no check.
        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        advertDetails = landingPageDetails.getAdvertDetails();
        // setContentView must come before initViews so that its findViewById lookups resolve
        // against this layout.
        setContentView(getLayoutId());
        // The server page view request, sent with logId and tagId, sits in the same branch. A
        // restored instance therefore sends neither the tracking event nor the request.
        if (savedInstanceState == null) { // 销毁重建后不打点
            EventTracker.track("red_packet_page_view", advertDetails);
            ApiRequester apiRequester = ApiRequester.Holder.INSTANCE;
            HashMap<String, Object> params = new HashMap<>();
            params.put("logId", advertDetails.getLogId());
            params.put("tagId", advertDetails.getAdvertTypeData().getTagId());
            apiRequester.apiService.reportPageView(apiRequester.buildRequestBody(params)).enqueue(new ResponseCallback<>());
        }

        playbackController = new PlaybackController();

        // The controller gets a back reference to this activity plus the advert details; onDestroy
        // clears that reference again.
        recordController = new RecordController();
        recordController.activity = this;
        recordController.setAdvertDetails(advertDetails);

        audioStrategy = AudioStrategyFactory.create(this);

        // Views are set up only after every controller exists, and fillAdvertViews depends on the
        // views that initViews found.
        initViews();
        fillAdvertViews();
    }


    @Override
    public void onBackPressed() {
        // 不允许返回
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the page's visibility: it pauses in onPause, resumes in onResume and is
        // released in onDestroy.
        playbackController.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        playbackController.resume();
    }

    /**
     * Takes the recorder down by hand, then clears the controller's activity and listener
     * references, so the controller no longer holds anything from this page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VoiceRecorder voiceRecorder = recordController.voiceRecorder;
        if (voiceRecorder != null) {
            // The status is set before the release, so the recorder is already marked unusable
            // while its AudioRecord is freed.
            voiceRecorder.status = RecordStatus.STATUS_NO_READY;
            if (voiceRecorder.audioRecord != null) {
                // AudioRecord.release frees the native recording resources; setting the field to
                // null afterwards keeps it from being released twice.
                voiceRecorder.audioRecord.release();
                voiceRecorder.audioRecord = null;
            }
            recordController.voiceRecorder = null;
        }
        recordController.activity = null;
        recordController.listener = null;
        // Released last, after the recorder and the controller references have been cleared.
        playbackController.release();
    }

    /**
     * Only request code 1 is handled here, and it checks RECORD_AUDIO; any other code is just
     * passed to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // The grant state comes from PermissionUtils rather than from grantResults: 1 when
            // RECORD_AUDIO is held, 0 when it is not.
            int isGrant = PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO) ? 1 : 0;
            HashMap<String,Object> params = new HashMap<>();
            params.put("issuccess", isGrant ^ 1);
            EventStatistics.onEvent("voice_auth_click", params);
            ApiRequester apiRequester = ApiRequester.Holder.INSTANCE;
            HashMap<String, Object> statusParams = new HashMap<>();
            // The server's status field carries that raw value: 1 when granted, 0 when not.
            statusParams.put("status", isGrant);
            apiRequester.apiService.reportPermissionResult(apiRequester.buildRequestBody(statusParams)).enqueue(new ResponseCallback<>());
            // 还有权限没有授权
            if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO) && permissions.length > 0) {
                // After a denial, shouldShowRequestPermissionRationale returns false once the user
                // has chosen not to be asked again, so the app can no longer prompt and only then
                // is sent to settings. When it returns true, nothing more happens here.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(RedPacketPageActivity.this, permissions[0])) {
                    //勾选了不再提醒，进入系统设置页
                    switch (Build.MANUFACTURER.toLowerCase()) {
                        case "huawei":
                            AppSettingsOpener.open(RedPacketPageActivity.this);
                            break;
                        case "xiaomi":
                            // Two editor activity names are tried in turn, the second only if the
                            // first throws. Any Throwable from the second leads to the generic
                            // settings opener.
                            try {
                                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                localIntent.setClassName("com.miui.securitycenter",
                                        "com.miui.permcenter.permissions.PermissionsEditorActivity");
                                localIntent.putExtra("extra_pkgname", getPackageName());
                                startActivity(localIntent);

                            } catch (Throwable e) {
                                try {
                                    Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                    localIntent.setClassName("com.miui.securitycenter",
                                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                    localIntent.putExtra("extra_pkgname", getPackageName());
                                    startActivity(localIntent);
                                } catch (Throwable e1) {
                                    AppSettingsOpener.open(RedPacketPageActivity.this);
                                }
                            }
                            break;
                        case "lg":
                            // startActivity throws when the named component is missing on the
                            // device; the exception lands in the catch, which opens the generic
                            // settings instead.
                            try {
                                Intent lgIntent = new Intent(Intent.ACTION_MAIN);
                                lgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                lgIntent.putExtra("packageName", getPackageName());
                                ComponentName comp = new ComponentName("com.android.settings",
                                        "com.android.settings.Settings$AccessLockSummaryActivity");
                                lgIntent.setComponent(comp);
                                startActivity(lgIntent);

                            } catch (Exception e) {
                                AppSettingsOpener.open(RedPacketPageActivity.this);
                            }
                            break;
                        case "360":
                        case "qiku":
                            try {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("packageName", getPackageName());
                                ComponentName comp = new ComponentName("com.qihoo360.mobilesafe",
                                        "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
                                intent.setComponent(comp);
                                startActivity(intent);

                            } catch (Exception e) {
                                AppSettingsOpener.open(RedPacketPageActivity.this);
                            }
                            break;
                        case "letv":
                            try {
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("packageName", getPackageName());
                                ComponentName comp = new ComponentName("com.letv.android.letvsafe",
                                        "com.letv.android.letvsafe.PermissionAndApps");
                                intent.setComponent(comp);
                                startActivity(intent);

                            } catch (Exception e) {
                                AppSettingsOpener.open(RedPacketPageActivity.this);
                            }
                            break;
                        case "oppo":
                            try {
                                // The explicit component set below decides which activity receives
                                // the intent, whatever the settings action. If that component is
                                // missing, the catch opens the generic settings.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("packageName", getPackageName());
                                ComponentName comp = new ComponentName("com.coloros.securitypermission",
                                        "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity");
                                intent.setComponent(comp);
                                startActivity(intent);

                            } catch (Exception e) {
                                AppSettingsOpener.open(RedPacketPageActivity.this);
                            }
                            break;
                        case "sony":
                            try {
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Unlike the other vendor branches, no packageName extra is added
                                // here; only the component is set.
                                ComponentName comp = new ComponentName("com.sonymobile.cta",
                                        "com.sonymobile.cta.SomcCTAMainActivity");
                                intent.setComponent(comp);
                                startActivity(intent);

                            } catch (Exception e) {
                                AppSettingsOpener.open(RedPacketPageActivity.this);
                            }
                            break;
                        case "meizu":
                            try {
                                // This branch sets no component; the action with the default
                                // category decides which activity, if any, handles it.
                                Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.putExtra("packageName", getPackageName());
                                startActivity(intent);

                            } catch (Exception e) {
                                AppSettingsOpener.open(RedPacketPageActivity.this);
                            }
                            break;
                        // This case and the default go straight to the generic settings opener,
                        // without trying a vendor screen.
                        case "samsung":
                            AppSettingsOpener.open(RedPacketPageActivity.this);
                            break;
                        default:
                            AppSettingsOpener.open(RedPacketPageActivity.this);
                    }
                }
            } else {
                // 录音授权成功
                ToastUtils.showToast(RedPacketPageActivity.this, "授权成功 开始朗读吧！");
            }
        }
    }
}
