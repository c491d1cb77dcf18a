/*
 * Robolectric tests drive the task screen and the task list screen against a local ad server from
 * TestAdServer. Each test puts a LandingPageDetails and an EasilyTaskResp, both parsed from JSON,
 * into an Intent and launches the screen. It then waits for request bodies to reach the server and
 * idles the main looper, so the screen's handling of the replies runs before the asserts. Recorded
 * bodies for four paths are emptied before and after each test, and setUp clears the static
 * DownloadTaskManager.MANAGERS, so counts and download state start fresh.
 */
package com.meltara.speech.voicereadsdk.ui.activity.easily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.TestAdServer;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.download.DownloadTaskManager;
import com.meltara.speech.voicereadsdk.easily.SuccessDialog;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;
import com.meltara.speech.voicereadsdk.util.DownloadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class EasilyTaskTest {
    /**
     * A 50000-character body: new char[50000] holds only '\0', which the replace turns into 'x'.
     * The server returns it for /app.apk, and the main test reads the downloaded file back and
     * compares it with this string.
     */
    private static final String APK = new String(new char[50000]).replace('\0', 'x');
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
        server.answer("/app.apk", APK);
        // Also run here, so that bodies the shared server received before this class's first test
        // are not counted.
        clear();
        // Each test starts with no registered download managers.
        DownloadTaskManager.MANAGERS.clear();
    }

    /**
     * The server is shared with the other tests, which count what it got.
     */
    @After
    public void clear() {
        for (String path : Arrays.asList("/easily/complete", "/easily/reward", "/easily/tasks", "/event/report")) {
            server.received(path).clear();
        }
    }

    /**
     * Builds one advertType 1 task with a 2-second duration and button templates holding
     * ${duration} and ${rewardName}. Only logId and the download URL, which points at this
     * server's /app.apk, change per call. fluentPut returns the same object, so a test can chain
     * more overrides such as advertType 15 or another downloadUrl.
     */
    private JSONObject task(String logId) {
        return JSON.parseObject("{\"adName\":\"Game\",\"advertType\":\"1\",\"reward\":\"0.50元\",\"packageName\":\"com.example.game\","
                + "\"duration\":2,\"advertTypeData\":{\"rewardHasGet\":\"1元\",\"hasGetTam\":\"\"},\"easyTaskConfig\":{\"taskButtonText\":[\"去下载\"],"
                + "\"taskButtonTextDoing\":\"再玩${duration}秒\",\"overTaskButtonText\":\"<b>tip</b>\",\"hasGetRewardText\":\"已得${rewardName}\"}}")
                .fluentPut("logId", logId).fluentPut("downloadUrl", server.url() + "app.apk");
    }

    /**
     * Both screens read the same two extras. The tasks go into easyTaskData in the order given,
     * pageTips is set to Tasks, and the whole object is converted to EasilyTaskResp before it goes
     * into the Intent.
     */
    private Intent intent(Class<?> screen, JSONObject... tasks) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("extra_landing_page_details", JSON.parseObject("{\"advertDetails\":{\"adId\":\"ad-1\",\"logId\":\"log-1\"}}", LandingPageDetails.class))
                .putExtra("extra_easily_data", new JSONObject().fluentPut("easyTaskData", Arrays.asList(tasks))
                        .fluentPut("pageConfig", new JSONObject().fluentPut("pageTips", "Tasks")).toJavaObject(EasilyTaskResp.class));
    }

    private SpeechVoiceEasilyTaskActivity open(JSONObject task) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(SpeechVoiceEasilyTaskActivity.class, intent(SpeechVoiceEasilyTaskActivity.class, task)).setup().get();
    }

    private static void await(List<String> bodies, int count) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about 3 s, and then asserts the exact count, so too many
        // bodies fail as well as too few. The 20 rounds that follow give about 200 ms more.
        for (int i = 0; i < 300 && bodies.size() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, bodies.size());
        // The answer comes back through the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * What the installer does: the app and its launcher screen become known.
     */
    public static ComponentName install(String packageName) throws Exception {
        // The launcher activity is named after the package, so com.example.game gives
        // com.example.game.Main. The ComponentName is returned so a test can compare it with what
        // the screen starts.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        // The MAIN and LAUNCHER filter is what lets a launcher query for the package find this
        // activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        return main;
    }

    public static void awaitDownload(SpeechVoiceEasilyTaskActivity activity) throws InterruptedException {
        // Waits at most 300 rounds of 10 ms while the performer's manager reports a download. It
        // idles the main looper each round so callbacks posted there run. On timeout it returns
        // without failing and leaves the asserts to catch the problem.
        for (int i = 0; i < 300 && activity.performer.downloadManager.isDownloading(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(XlxVoiceVerticalTextSwitcher switcher) {
        return ((TextView) switcher.getCurrentView()).getText().toString();
    }

    @Test
    public void tapDownloadsInstallsOpensCountsDownAndMoreTasksOpenTheList() throws Exception {
        // The reply holds one more task, t2, so the end of this flow opens the list instead of the
        // success dialog.
        server.answer("/easily/tasks", "{\"code\":200,\"data\":{\"easyTaskData\":[{\"logId\":\"t2\"}],\"pageConfig\":{}}}");
        SpeechVoiceEasilyTaskActivity activity = open(task("t1"));
        // Opening alone sends the complete request with logIdList t1 and reports the page view as
        // the first event.
        await(server.received("/easily/complete"), 1);
        assertEquals("t1", JSON.parseObject(server.received("/easily/complete").get(0)).getString("logIdList"));
        assertTrue(server.received("/event/report").get(0).contains("easily_task_page_view"));

        activity.confirmSwitcher.performClick();
        await(server.received("/easily/reward"), 1);
        awaitDownload(activity);
        // After a successful download the button has a layered background, the gesture view is
        // hidden and the label changes. The failed-download test asserts the opposite of each.
        assertTrue(activity.confirmSwitcher.getBackground() instanceof LayerDrawable);
        assertEquals(View.GONE, activity.gestureView.getVisibility());
        assertEquals("继续领奖", text(activity.confirmSwitcher));
        // The installer is started for a result with a URI whose authority is
        // DownloadHelper.AUTHORITY. The file behind it holds exactly the served body.
        Intent installer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DownloadHelper.AUTHORITY, installer.getData().getAuthority());
        assertEquals(APK, new String(Files.readAllBytes(activity.performer.downloadManager.file.toPath())));

        ComponentName game = install("com.example.game");
        // Once the package is known, an OK result from the installer makes the screen launch the
        // game's launcher activity.
        shadowOf(activity).receiveResult(installer, Activity.RESULT_OK, null);
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
        // The shake animation moves Robolectric's clock on, so the first tick is run alone.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The template "再玩${duration}秒" with duration 2 shows 2 on the first tick and 1 after the
        // next.
        assertEquals("再玩2秒", text(activity.confirmSwitcher));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再玩1秒", text(activity.confirmSwitcher));

        // One more second ends the countdown. The next-task request goes out, the second reported
        // event is easily_task_reward_completed, the list screen starts and this screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(server.received("/easily/tasks"), 1);
        assertTrue(server.received("/event/report").get(1).contains("easily_task_reward_completed"));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeechVoiceEasilyListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadResetsTheButton() throws Exception {
        // Points the download at a path the server was given no answer for, so the download fails.
        SpeechVoiceEasilyTaskActivity activity = open(task("t1").fluentPut("downloadUrl", server.url() + "missing.apk"));
        activity.confirmSwitcher.performClick();
        awaitDownload(activity);
        // A failure resets the button background, shows the gesture view again, starts no
        // installer and leaves no file behind.
        assertFalse(activity.confirmSwitcher.getBackground() instanceof LayerDrawable);
        assertEquals(View.VISIBLE, activity.gestureView.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.performer.downloadManager.file.exists());
    }

    /**
     * Shared by the two tests below. onRewardCompleted is called directly, without a download.
     * Whether the next-task reply is empty or an error, a SuccessDialog shows while the screen
     * stays open. After 3 s of looper time the dialog is gone and the screen is finishing.
     */
    private void assertSuccessDialogThenExit(String answer) throws Exception {
        server.answer("/easily/tasks", answer);
        SpeechVoiceEasilyTaskActivity activity = open(task("t1"));
        activity.onRewardCompleted();
        await(server.received("/easily/tasks"), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SuccessDialog && dialog.isShowing());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noMoreTasksShowsTheSuccessDialogThatExits() throws Exception {
        assertSuccessDialogThenExit("{\"code\":200,\"data\":{\"easyTaskData\":[]}}");
    }

    @Test
    public void failedTaskRequestShowsTheSuccessDialogThatExits() throws Exception {
        assertSuccessDialogThenExit("{\"code\":500,\"message\":\"down\"}");
    }

    @Test
    public void type15ShowsTheReceivedRewardAndExitsAtOnce() throws Exception {
        server.answer("/easily/tasks", "{\"code\":200,\"data\":{\"easyTaskData\":[]}}");
        // With advertType 15 the total reward view is shown. hasGetRewardText "已得${rewardName}" is
        // filled from rewardHasGet "1元" and gives "已得1元".
        SpeechVoiceEasilyTaskActivity activity = open(task("t1").fluentPut("advertType", "15"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xlx_voice_tv_total_reward).getVisibility());
        assertEquals("已得1元", activity.receivedRewardText.getText().toString());
        // With no more tasks, this type finishes at once instead of showing the SuccessDialog.
        activity.onRewardCompleted();
        await(server.received("/easily/tasks"), 1);
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SuccessDialog);
    }

    @Test
    public void listOpensATappedTaskAndItsCloseExitsWithItsLogParams() throws Exception {
        Intent intent = intent(SpeechVoiceEasilyListActivity.class, task("t1"), task("t2"))
                .putExtra("extra_ad_reward", JSON.parseObject("{\"rewardInfo\":\"0.5元\"}", AdReward.class));
        SpeechVoiceEasilyListActivity list = Robolectric.buildActivity(SpeechVoiceEasilyListActivity.class, intent).setup().get();
        // Idling lets the RecyclerView bind its rows, so a view holder exists at position 1.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = list.findViewById(R.id.xlx_voice_recycler_view);
        // Tapping row 1 opens the task screen with only that task, t2, and finishes the list.
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        EasilyTaskResp resp = opened.getParcelableExtra("extra_easily_data");
        assertEquals("t2", resp.getEasyTaskData().get(0).getLogId());
        assertEquals(1, resp.getEasyTaskData().size());
        assertTrue(list.isFinishing());

        // A second list built from the same Intent checks the close icon. It reports
        // easily_task_exit_click with easyTaskFrom list and then finishes.
        SpeechVoiceEasilyListActivity other = Robolectric.buildActivity(SpeechVoiceEasilyListActivity.class, intent).setup().get();
        other.findViewById(R.id.xlx_voice_iv_close).performClick();
        await(server.received("/event/report"), 1);
        JSONObject event = JSON.parseObject(server.received("/event/report").get(0));
        assertEquals("easily_task_exit_click", event.getString("event"));
        assertEquals("list", event.getString("easyTaskFrom"));
        assertTrue(other.isFinishing());
    }

    @Test
    public void containerTapClosesThisScreenAndCloseIconExitsTheFlow() throws Exception {
        SpeechVoiceEasilyTaskActivity first = open(task("t1"));
        SpeechVoiceEasilyTaskActivity second = open(task("t2"));
        // A tap on the container finishes only the screen it is on; the earlier screen stays open.
        second.findViewById(R.id.xlx_voice_layout_container).performClick();
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());

        SpeechVoiceEasilyTaskActivity third = open(task("t3"));
        // The close icon instead ends the whole flow, finishing the first screen too.
        third.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertTrue(first.isFinishing() && third.isFinishing());
    }
}
