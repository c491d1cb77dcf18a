/*
 * Robolectric tests that run the read-paper screen and its open-failure screen against the local
 * AdServer. Each test builds the activity from LandingPageDetails parsed from DETAILS and waits
 * for its first /read/checkList call. It then taps rows, or leaves and returns to trigger a new
 * check, and asserts on rows, dialogs, toasts, started intents and the JSON bodies the server
 * received. Tests change an answer before the step that reads it.
 */
package com.meltara.speech.voicereadsdk.readpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.TestAdServer;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.media.video.SystemVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHelper;
import com.meltara.speech.voicereadsdk.easily.SuccessDialog;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperOpenFailureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ReadPaperTest {
    /**
     * Registered with ShadowMediaPlayer in openFailureScreen so the step video can be prepared and
     * played.
     */
    private static final String VIDEO = "https://video.example.test/step.mp4";
    /**
     * Three plans: order 1 already rewarded, order 2 active with 1 of 3 reads done and
     * open-failure steps, order 3 next; the rewards 0.3, 0.5 and 1 add up to the 1.8元 the copied
     * link text shows.
     */
    private static final String DETAILS = "{advertDetails:{adId:'ad-1',logId:'log-1',adSlot:{},"
            + "advertTypeData:{sourcePackageNames:['com.example.src'],unInstallTips:'请先安装'}},"
            + "advertTypeConfig:{cantOpenWaitSecond:5,readPlanData:{readPlan:["
            + "{order:1,logId:'l1',status:3,hasGetReward:1,reward:'0.3元',title:'读一篇'},"
            + "{order:2,logId:'l2',reward:'0.5元',title:'读三篇文章',highlight:'三篇',button:'去阅读',readPlanCountTimes:3,"
            + "readPlanSuccessCountTimes:1,getCantReadData:{cantOpenTopText:'打不开？',cantOpenTitle:'领${rewardName}',"
            + "cantOpenStepList:[{text:'复制链接',button:'去微信'},{text:'粘贴阅读'}],"
            + "readLinkText:'读完领${rewardName}，共${rewardNameAll}',cantOpenStepVideo:'" + VIDEO + "'}},"
            + "{order:3,logId:'l3',reward:'1元',title:'读五篇',highlight:'五篇',button:'继续',readPlanCountTimes:1}]}}}";
    private static final String DISTRIBUTE = "{code:200,data:{logId:'%s',tam:'t2',trackType:%d,url:'%s'}}";
    /**
     * A check answer that marks the given logId as rewarded.
     */
    private static final String REWARD = "{code:200,data:{checkResult:[{logId:'%s',result:true}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private AdServer server;
    private ActivityController<SpeechVoiceReadPaperActivity> controller;
    private ReadPaperFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Starting again reapplies the server address meta-data and initialises the SDK for this
        // test.
        server = TestAdServer.start();
        // Default answers for every path the screen calls, so a test only overrides the ones it
        // changes.
        server.answer("/event/report", "{code:200}");
        server.answer("/read/checkList", "{code:200,data:{checkResult:[]}}");
        server.answer("/read/distribute", String.format(DISTRIBUTE, "l2", 3, "https://read.example.test/a"));
        // The server lives for the whole run, so requests recorded by earlier tests are cleared
        // and counts start at zero.
        server.received("/read/checkList").clear();
        server.received("/read/distribute").clear();
        server.received("/event/report").clear();
        server.received("/read/check").clear();
    }

    private void start(String details) throws Exception {
        Intent intent = new Intent(app, SpeechVoiceReadPaperActivity.class)
                .putExtra("extra_landing_page_details", JSON.parseObject(details, LandingPageDetails.class));
        // setup() runs create, start and resume, so the fragment has made its first check.
        controller = Robolectric.buildActivity(SpeechVoiceReadPaperActivity.class, intent).setup();
        fragment = controller.get().fragment;
        // The rows are only filled after the first check answer arrives.
        await("/read/checkList", 1);
    }

    private View row(int position, int id) {
        // Idling first lets pending adapter updates lay out, so the view holder exists.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    private Intent tapConfirm() throws Exception {
        row(1, R.id.xlx_voice_tv_confirm).performClick();
        // Waits for one more distribute call than already recorded, so repeated taps each wait for
        // their own call.
        await("/read/distribute", server.received("/read/distribute").size() + 1);
        // The activity that the distribute answer started, or null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private void leaveAndComeBack(String checkAnswer) throws Exception {
        // Set before returning, so the check made on return gets this answer.
        server.answer("/read/checkList", checkAnswer);
        // A full pause-stop-restart cycle, as when the user leaves to read and comes back.
        controller.pause().stop().restart().start().resume();
        // Returning to the screen triggers one more check-list call.
        await("/read/checkList", server.received("/read/checkList").size() + 1);
    }

    /** Waits until the path got count calls and their answers reached the screen. */
    private void await(String path, int count) throws Exception {
        // Polls every 10 ms for up to 300 rounds and needs 20 rounds after the count is reached,
        // so answers from other threads reach the main looper; reaching the count on round 5 ends
        // the loop on round 24.
        for (int i = 0, settled = 0; i < 300 && settled < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // It never fails by itself; the assertions that follow do.
            settled += server.received(path).size() >= count ? 1 : 0;
        }
    }

    /**
     * Registers a launcher activity for pkg so the package manager reports a launch intent for it,
     * as for an installed app.
     */
    private void install(String pkg) throws Exception {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private ActivityController<SpeechVoiceReadPaperOpenFailureActivity> openFailureScreen(String details) throws Exception {
        // Clears the static player so this screen creates its own.
        VideoPlayerHelper.player = null;
        // The video is 5000 ms long and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(5000, 0));
        start(details);
        // Tapping the can't-read link on the active row starts the failure screen.
        row(1, R.id.xlx_voice_tv_can_not_read).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric only records the started intent, so the screen is built from it here.
        return Robolectric.buildActivity(SpeechVoiceReadPaperOpenFailureActivity.class, intent).setup();
    }

    @Test
    public void listShowsTheActiveRowWithProgressAndTheOthersWithTheirState() throws Exception {
        start(DETAILS);
        // Only plans not yet rewarded are checked: l1 has hasGetReward 1, leaving l2 and l3.
        assertEquals("l2,l3", JSON.parseObject(server.received("/read/checkList").get(0)).getString("logIdList"));
        // The rewarded first row shows its status icon.
        assertEquals(View.VISIBLE, row(0, R.id.xlx_voice_iv_status).getVisibility());
        assertEquals("去阅读", text(1, R.id.xlx_voice_tv_confirm));
        assertEquals("1/3", text(1, R.id.xlx_voice_tv_read_count));
        // One read of three shows as 33 percent.
        assertEquals(33, ((ProgressBar) row(1, R.id.xlx_voice_pb_read_count)).getProgress());
        Spanned title = (Spanned) ((TextView) row(1, R.id.xlx_voice_tv_require)).getText();
        // The highlight "三篇" starts at index 1 of "读三篇文章".
        assertEquals(1, title.getSpanStart(title.getSpans(0, 5, Object.class)[0]));
        // The not-yet-active third row keeps its status icon hidden.
        assertEquals(View.INVISIBLE, row(2, R.id.xlx_voice_iv_status).getVisibility());
    }

    @Test
    public void aReadPlanIsRewardedAndTheNextBecomesActiveAndIsTappedAfterItsCountdown() throws Exception {
        start(DETAILS);
        // The address from the distribute answer is passed to the reading page.
        assertEquals("https://read.example.test/a", tapConfirm().getStringExtra("extra_url"));
        // The request names the active plan's order, 2.
        assertEquals(2, JSON.parseObject(server.received("/read/distribute").get(0)).getIntValue("order"));

        leaveAndComeBack(String.format(REWARD, "l2"));
        SuccessDialog dialog = (SuccessDialog) ShadowDialog.getLatestDialog();
        // The title writes the plan order in Chinese numerals, 2 becoming "二".
        assertEquals("恭喜获得奖励二", dialog.titleView.getText().toString());
        // A reward sets RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        // The reported event carries the tam value from the distribute answer.
        assertTrue(server.received("/event/report").toString().contains("\"tam\":\"t2\""));

        // The success dialog closes itself within 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        // The next row's button counts down before tapping itself.
        assertEquals("继续(4s)", text(2, R.id.xlx_voice_tv_confirm));
        // Changed before the countdown ends, so the automatic tap gets the l3 address.
        server.answer("/read/distribute", String.format(DISTRIBUTE, "l3", 3, "https://read.example.test/b"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await("/read/distribute", 2);
        // The automatic tap asked for order 3.
        assertEquals(3, JSON.parseObject(server.received("/read/distribute").get(1)).getIntValue("order"));

        leaveAndComeBack(String.format(REWARD, "l3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Once the last plan is rewarded the screen finishes after the dialog.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void openFailureScreenShowsTheStepsPlaysTheVideoAndCopiesTheLinkIntoTheSourceApp() throws Exception {
        ActivityController<SpeechVoiceReadPaperOpenFailureActivity> failure = openFailureScreen(DETAILS);
        SpeechVoiceReadPaperOpenFailureActivity screen = failure.get();
        // ${rewardName} is filled with the active plan's reward, 0.5元.
        assertEquals("领0.5元", ((TextView) screen.findViewById(R.id.xlx_voice_tv_title)).getText().toString());
        TextView confirm = screen.findViewById(R.id.xlx_voice_tv_confirm);
        // The button text comes from the first open-failure step.
        assertEquals("去微信", confirm.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer video = ((SystemVideoPlayer) screen.videoPlayer).mediaPlayer;
        assertTrue(video.isPlaying());
        // Pausing the screen pauses the video, and resuming plays it again.
        failure.pause();
        assertFalse(video.isPlaying());
        failure.resume();
        assertTrue(video.isPlaying());

        // The source app is not installed: its store page opens and the screen stays.
        confirm.performClick();
        // The missing source app sends the user to its market page.
        assertEquals("market://details?id=com.example.src", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(screen.isFinishing());

        // After installing, the same tap launches the source app.
        install("com.example.src");
        confirm.performClick();
        assertEquals("com.example.src", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The link text gets 0.5元 for ${rewardName} and 1.8元 for ${rewardNameAll}.
        assertEquals("读完领0.5元，共1.8元", ((ClipboardManager) app.getSystemService(ClipboardManager.class))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(screen.isFinishing());

        // Its result makes the read-paper screen check the plan with type 1.
        server.answer("/read/check", "{code:200,data:{}}");
        // The failure screen's result is handed to the read-paper activity as Android would on
        // return.
        shadowOf(controller.get()).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        await("/read/check", 1);
        // A return from the failure screen checks the plan with type 1.
        assertEquals(1, JSON.parseObject(server.received("/read/check").get(0)).getIntValue("type"));
    }

    @Test
    public void withoutASourcePackageTheFailureScreenOnlySaysSoAndCloses() throws Exception {
        // Empty sourcePackageNames leaves the failure screen no app to open.
        SpeechVoiceReadPaperOpenFailureActivity screen = openFailureScreen(DETAILS.replace("['com.example.src']", "[]")).get();
        screen.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        // The toast includes the ad id from DETAILS.
        assertEquals("包名未配置，请联系客服(ad-1)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The close button finishes the screen.
        screen.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutARewardTheRowShowsTheServersProgress() throws Exception {
        start(DETAILS);
        tapConfirm();
        // No result:true, only counts, so no reward is given.
        leaveAndComeBack("{code:200,data:{checkResult:[{logId:'l2',totalReadTimes:2,readPlanSuccessCountTimes:2}]}}");
        // The server's count replaces the 1/3 from DETAILS.
        assertEquals("2/3", text(1, R.id.xlx_voice_tv_read_count));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SuccessDialog);
    }

    @Test
    public void aRewardedClaimLeavesNoRefreshForTheNextCheck() throws Exception {
        // The first plan is now unrewarded, so claiming it can succeed.
        start(DETAILS.replace("hasGetReward:1", "hasGetReward:0"));
        fragment.isFromEasily = true;
        server.answer("/read/checkList", String.format(REWARD, "l1"));
        // The claim makes a second check-list call, answered with l1 rewarded.
        fragment.tryClaimRewards();
        await("/read/checkList", 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the dialog closes, one distribute call follows.
        await("/read/distribute", 1);

        leaveAndComeBack("{code:200,data:{checkResult:[]}}");
        // Waits up to about 3 s for a second distribute call.
        await("/read/distribute", 2);
        // The empty check on return starts no new distribute, so the count stays at 1.
        assertEquals(1, server.received("/read/distribute").size());
    }

    @Test
    public void aFailedCheckShowsTheServersMessage() throws Exception {
        start(DETAILS);
        tapConfirm();
        leaveAndComeBack("{code:500,message:'服务繁忙'}");
        // A failed check shows the server's message as a toast.
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        // The loading dialog is hidden again after the failure.
        assertFalse(fragment.loadingDialog.isShowing());
    }

    @Test
    public void aTargetThatCannotOpenShowsTheTipAndLaunchesTheSourceApp() throws Exception {
        shadowOf(app).checkActivities(true);
        install("com.example.src");
        server.answer("/read/distribute", String.format(DISTRIBUTE, "l2", 1, "weixin://dl/read"));
        start(DETAILS);
        Intent launched = tapConfirm();
        // The failed open shows the configured unInstallTips text.
        assertEquals("请先安装", ShadowToast.getTextOfLatestToast());
        // The source app is launched in place of the link.
        assertEquals("com.example.src", launched.getComponent().getPackageName());
    }
}
