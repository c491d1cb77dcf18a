/*
 * Drives the plugin modules and the SDK's screens under Robolectric and prints what each step
 * produced instead of asserting it. The run test writes manifest meta-data into the shadow package
 * info before the app proxies' onCreate hooks run. It then gives each module a WXSDKInstance built
 * on one Activity and reads back, through printStarted, the intents the modules start. The other
 * tests each take an AdServer from server(), loaded with a JSON file from src/example/data, and
 * build an SDK Activity from an intent that carries parsed landing details. They pump the main
 * Looper between short real sleeps so that server answers, which the SDK delivers on the main
 * thread, land before the next value is read.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltara.speech.voicereadsdk.TestAdServer;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.easily.SuccessDialog;
import com.meltara.speech.voicereadsdk.readpaper.ReadPaperFragment;
import com.meltara.speech.voicereadsdk.dialog.QuestionDialog;
import com.meltara.speech.voicereadsdk.introducepage.IntroduceDownloadFragment;
import com.meltara.speech.voicereadsdk.introducepage.WebIntroduceFragment;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;
import com.meltara.speech.voicereadsdk.web.LandingJsInterface;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.easily.EasilyTaskTest;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyTaskActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperActivity;
import com.prirovel.unisdk.PriroVelModule;
import com.prirovel.xswsdk.activity.XswWebViewActivity;
import com.quanovex.uni_quanovex_jdunion.App;
import com.quanovex.uni_quanovex_jdunion.JdPlug;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import adserver.AdServer;
import io.dcloud.uniplugin_dytask.DuoLiangModule;
import io.dcloud.uniplugin_dytask.DuoLiang_AppProxy;
import uzk.plugins.pinduoduo.uzkModule;

/**
 * Plays the uni-app runtime's part under Robolectric: starts the app hooks, gives each module a
 * page whose context is an Activity, calls its JS methods with JSON options and prints what each
 * call did; then runs the SDK's screens against the ad-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Set once in run. printStarted reads the next intent this Activity started, so the field must
     * be built before any module call that printStarted follows.
     */
    private Activity activity;

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("duo_liang_media_id", "dy_59");
        metaData.putString("duo_liang_app_secret", "example-secret");
        metaData.putString("duo_liang_app_channel", "example");
        metaData.putString("Jdunion:appkey", "example-key");
        metaData.putString("Jdunion:secretkey", "example-secret");
        metaData.putString("xsw_base_url", "https://xsw.example.test/h5/");
        // Writes the Bundle straight into the shadow's package info for this app, so any later
        // read of the application's meta-data sees these keys. That is why it comes before the two
        // onCreate hooks below.
        shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;
        new DuoLiang_AppProxy().onCreate(application);
        new App().onCreate(application);
        // setup() drives the Activity through create, start and resume, so the page and the
        // modules get a resumed Activity as their context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives ANDROID_ID a fixed value in the shadow settings for any code that reads the device
        // id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        // One page shared by every module below; each module's instance field is set to it before
        // its methods are called.
        WXSDKInstance page = new WXSDKInstance(activity);

        uzkModule pdd = new uzkModule();
        pdd.mWXSDKInstance = page;
        // Each call is followed by printStarted, which takes the next started intent off the
        // shadow's queue. Calls and prints have to stay in the same order, or an intent is printed
        // against the wrong call.
        pdd.openPdd(JSONObject.parseObject("{\"url\":\"goods.html?goods_id=1\"}"));
        printStarted("Pinduoduo openPdd");
        pdd.openPddByback(JSONObject.parseObject(
                "{\"url\":\"https://mobile.yangkeduo.com\",\"appkey\":\"key\",\"packageId\":\"example\",\"backUrl\":\"example://back\"}"));
        printStarted("Pinduoduo openPddByback");

        DuoLiangModule duoLiang = new DuoLiangModule();
        duoLiang.mUniSDKInstance = page;
        // jumpTaskList returns a value, printed as it is, and the printStarted after it reads the
        // activity it started.
        System.out.println("DuoYou jumpTaskList -> " + duoLiang.jumpTaskList(
                JSONObject.parseObject("{\"advertType\":0,\"title\":\"Task wall\"}")));
        printStarted("DuoYou jumpTaskList");
        System.out.println("DuoYou jumpTaskDetail -> " + duoLiang.jumpTaskDetail(
                JSONObject.parseObject("{\"userId\":\"user-1\",\"advertId\":\"ad-9\"}")));
        printStarted("DuoYou jumpTaskDetail");

        JdPlug jd = new JdPlug();
        jd.mWXSDKInstance = page;
        // This module answers through the callback's invokeAndKeepAlive rather than a started
        // intent, so no printStarted follows it.
        jd.openURL(JSONObject.parseObject("{\"url\":\"https://item.jd.com/100.html\"}"), new JSCallback() {
            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println("JD openURL -> page got " + data);
            }
        });

        PriroVelModule priroVel = new PriroVelModule();
        priroVel.mUniSDKInstance = page;
        priroVel.init("example-app", "example-key", "Example tasks");
        // The intent this starts from the shared Activity is taken next and built into the real
        // screen, so that its WebView and title can be read.
        priroVel.showTaskDetail("from-example", 7L);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        XswWebViewActivity xsw = Robolectric.buildActivity(XswWebViewActivity.class, intent).setup().get();
        WebView webView = xsw.findViewById(com.prirovel.xswsdk.R.id.web_view);
        TextView title = xsw.findViewById(com.prirovel.xswsdk.R.id.title_tv);
        // getShortClassName gives the class name relative to the package; getLastLoadedUrl is the
        // last URL the shadow WebView was asked to load.
        System.out.println("PriroVel showTaskDetail opened " + intent.getComponent().getShortClassName()
                + " loading " + shadowOf(webView).getLastLoadedUrl() + " titled \"" + title.getText() + "\"");
    }

    /**
     * The SDK's part: the ad-server stand-in answers from a JSON file, the landing details come
     * from a JSON file as the server sends them, and the SDK's web page opens through open.
     */
    @Test
    public void sdk() throws Exception {
        // The answers are loaded before any SDK screen sends a request.
        server("ad-server.json");
        Application application = RuntimeEnvironment.getApplication();

        // Parsed as the server's JSON would be, so the details carry the page URL in their
        // material config.
        LandingPageDetails details = JSON.parseObject(read("landing-page-details.json"), LandingPageDetails.class);
        String url = details.getMaterialConfig().getPageUrl();
        // open starts the activity from the Application; the shadow records that intent, and it is
        // then built into the real screen.
        SpeechWebViewActivity.open(application, url, details, "");
        Intent intent = shadowOf(application).getNextStartedActivity();
        SpeechWebViewActivity page = Robolectric.buildActivity(SpeechWebViewActivity.class, intent).setup().get();
        System.out.println("SpeechWebViewActivity loads " + shadowOf(page.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The shadow WebView never really loads a page, so the client's onPageFinished is called
        // by hand and the script it evaluated is read back.
        client.onPageFinished(page.webView, url);
        System.out.println("  page finished: ran " + shadowOf(page.webView).getLastEvaluatedJavascript());
        // False from shouldOverrideUrlLoading means the WebView loads the link itself, so the
        // negation prints true when the page keeps the https link.
        System.out.println("  https link handled by the page itself: " + !client.shouldOverrideUrlLoading(page.webView, url + "&p=2"));
        // The print after this reads the activity this non-http link started and whether the page
        // is now finishing.
        client.shouldOverrideUrlLoading(page.webView, "weixin://dl/business");
        System.out.println("  weixin:// link opened " + shadowOf(application).getNextStartedActivity().getDataString()
                + " and the page is finishing: " + page.isFinishing());
    }

    /**
     * The easy task: the task screen from a JSON file downloads its app from the stand-in server,
     * opens it once installed, counts down, and after the reward opens the list of the tasks left.
     */
    @Test
    public void easilyTask() throws Exception {
        AdServer server = server("easily-ad-server.json");
        Application application = RuntimeEnvironment.getApplication();
        // Each ${server} in the file becomes this server's URL, so the task's download link points
        // at it.
        JSONObject data = JSON.parseObject(read("easily-task.json").replace("${server}", server.url()));
        // Both extras come from sections of the same file, under the keys the screen reads.
        Intent intent = new Intent(application, SpeechVoiceEasilyTaskActivity.class)
                .putExtra("extra_landing_page_details", data.getObject("landingPageDetails", LandingPageDetails.class))
                .putExtra("extra_easily_data", data.getObject("easilyTaskResp", EasilyTaskResp.class));
        SpeechVoiceEasilyTaskActivity task = Robolectric.buildActivity(SpeechVoiceEasilyTaskActivity.class, intent).setup().get();
        System.out.println("Task screen shows " + task.easilyTaskData.getAdName() + " for +" + task.adReward.getRewardInfo());
        // The tap starts the download and awaitDownload waits for it; the installer intent is then
        // taken from the activities started for result.
        task.confirmSwitcher.performClick();
        EasilyTaskTest.awaitDownload(task);
        Intent installer = shadowOf(task).getNextStartedActivityForResult().intent;
        System.out.println("  tap: downloaded " + task.performer.downloadManager.file.length() + " bytes, button says \""
                + ((TextView) task.confirmSwitcher.getCurrentView()).getText() + "\", installer got " + installer.getData());

        EasilyTaskTest.install("com.example.game");
        // The package is installed before the result comes back, and the next started activity
        // read below is the app being opened.
        shadowOf(task).receiveResult(installer, Activity.RESULT_OK, null);
        System.out.println("  installed: opened " + shadowOf(task).getNextStartedActivity().getComponent().getPackageName());
        // Runs only the next queued main-thread task, so the button text is read before later
        // tasks run.
        shadowOf(Looper.getMainLooper()).runOneTask();
        System.out.println("  button says \"" + ((TextView) task.confirmSwitcher.getCurrentView()).getText() + "\"");
        // Up to 300 rounds of a 10 ms real sleep, which lets the requests finish, and 100 ms of
        // main-looper time. That allows about 3 s of real time and 30 s of looper time, and the
        // loop stops as soon as the task finishes.
        for (int i = 0; i < 300 && !task.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // received gives what the server logged for a path; its size counts the requests.
        System.out.println("  reward completed: opened " + shadowOf(task).getNextStartedActivity().getComponent().getShortClassName()
                + "; the server got " + server.received("/easily/complete").size() + " complete, " + server.received("/easily/reward").size()
                + " reward and " + server.received("/easily/tasks").size() + " task list requests, events " + server.received("/event/report"));
    }

    /**
     * The red-packet page with the landing details of a JSON file; the server is the tests' shared
     * stand-in, as the SDK links to its server once a run.
     */
    @Test
    public void redPacket() throws Exception {
        AdServer server = server("ad-server.json");
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(application, SpeechVoiceOpenActivity.class).putExtra("extra_landing_page_details",
                JSON.parseObject(read("red-packet-landing-page-details.json"), LandingPageDetails.class));
        SpeechVoiceOpenActivity page = Robolectric.buildActivity(SpeechVoiceOpenActivity.class, intent).setup().get();
        System.out.println("SpeechVoiceOpenActivity shows " + page.adInfoView.getText() + "," + page.adContentView.getText() + ", "
                + page.closeSubtitle.getText() + ", tip: " + page.adTipView.getText() + ", close button " + page.closeButton.getText());
        // The first tap comes before any grant, so it asks for RECORD_AUDIO; the shadow keeps the
        // request for the print below.
        page.recordButton.performClick();
        System.out.println("  record tap asks for " + shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant is made in the shadow first and the result is then handed to the activity by
        // hand, since nothing else calls onRequestPermissionsResult here. 0 is PERMISSION_GRANTED.
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        System.out.println("  granted, toast: " + ShadowToast.getTextOfLatestToast());
        // Robolectric's microphone gives silence at once; this one at about a real one's pace.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Returning size reports the whole buffer as filled; an interrupt ends the read with 0
            // bytes.
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        // The second tap starts recording; the third, about 300 ms of real time later, stops it.
        page.recordButton.performClick();
        System.out.println("  record tap, tip: " + page.adTipView.getText());
        Thread.sleep(300);
        page.recordButton.performClick();
        // Waits until the controller drops its recorder, idling the main looper each round so that
        // the posted completion work runs.
        while (page.recordController.voiceRecorder != null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("  record tap, tip: " + page.adTipView.getText());
        page.closeButton.performClick();
        // The quit dialog's negative button is the one pressed to end the page.
        Button exit = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
        exit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  close tap shows the quit dialog; " + exit.getText() + " ends the page: " + page.isFinishing());
        // A real-time wait so that the enqueued report requests reach the server before its logs
        // are printed.
        Thread.sleep(500);
        for (String path : new String[]{"/ad/pageView", "/ad/permission", "/ad/close", "/event/report"}) {
            System.out.println("  server got " + path + " " + server.received(path));
        }
    }

    /**
     * The read-paper screen: a tap on the active plan distributes it and opens its article; back on
     * the screen the check finds it read, and the next plan becomes active.
     */
    @Test
    public void readPaper() throws Exception {
        AdServer server = server("read-paper-server.json");
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(application, SpeechVoiceReadPaperActivity.class).putExtra("extra_landing_page_details",
                JSON.parseObject(read("read-paper-details.json"), LandingPageDetails.class));
        // The controller is kept so that the lifecycle can be driven again after the article
        // opens.
        ActivityController<SpeechVoiceReadPaperActivity> controller = Robolectric.buildActivity(SpeechVoiceReadPaperActivity.class, intent).setup();
        ReadPaperFragment fragment = controller.get().fragment;
        settle();
        System.out.println("Read-paper screen: plan " + fragment.adapter.activeOrder + " active, checked " + server.received("/read/checkList"));
        // The row at adapter position 1 is tapped through its confirm view.
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        settle();
        System.out.println("  tap distributed " + server.received("/read/distribute") + " and opened "
                + shadowOf(application).getNextStartedActivity().getStringExtra("extra_url"));
        // From here the server answers with the after-reading file, so the check made on return
        // sees the plan read.
        server.load(read("read-paper-after-reading.json"));
        // pause through resume walks the activity back to the front, as on a return from the
        // article.
        controller.pause().stop().restart().start().resume();
        settle();
        System.out.println("  back on the screen: \"" + ((SuccessDialog) ShadowDialog.getLatestDialog()).titleView.getText() + "\"");
        // Three seconds of main-looper time pass before the active plan and the row at position 2
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView confirm = fragment.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.xlx_voice_tv_confirm);
        System.out.println("  then plan " + fragment.adapter.activeOrder + " is active, counting down \"" + confirm.getText() + "\"");
    }

    /**
     * The media introduce page once for each card kind, from its JSON file: the media plays with
     * its text, and the card downloads the app from the stand-in server.
     */
    @Test
    public void mediaIntroduce() throws Exception {
        AdServer server = server("media-introduce-server.json");
        // One pass per card kind; each kind has its own file.
        for (String kind : new String[]{"card", "sign", "tag", "web"}) {
            String file = "media-introduce-" + kind + ".json";
            LandingPageDetails details = JSON.parseObject(read(file).replace("${server}", server.url()), LandingPageDetails.class);
            LandingPageDetails.MaterialConfig media = details.getMaterialConfig();
            // Registers the page's media, the video when the material type is 1 and the voice
            // otherwise, as 5000 ms long with no preparation delay, so the shadow player can play
            // it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getMaterialType() == 1 ? media.getVideoUrl() : media.getVoiceUrl()),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechVoiceMediaIntroduceActivity.class)
                    .putExtra("extra_landing_page_details", details);
            SpeechVoiceMediaIntroduceActivity page = Robolectric.buildActivity(SpeechVoiceMediaIntroduceActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(file + ": " + page.introduceFragment.getClass().getSimpleName() + " with \""
                    + page.introduceTextView.getText() + "\", card " + page.cardFragment.getClass().getSimpleName());
            // 2100 ms of main-looper time, after which the text is read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            System.out.println("  at 2.1 s: \"" + page.introduceTextView.getText() + "\"");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is a QuestionDialog and is showing gets answered. Its first child
            // is printed as the question and its second is clicked as the answer.
            if (dialog instanceof QuestionDialog && dialog.isShowing()) {
                ViewGroup answers = dialog.findViewById(R.id.xlx_voice_layout_answers);
                System.out.println("  the media pauses for \"" + ((TextView) answers.getChildAt(0)).getText()
                        + "\", answered \"" + ((TextView) answers.getChildAt(1)).getText() + "\"");
                answers.getChildAt(1).performClick();
            }
            // The web card downloads through its JavaScript interface registered as android; the
            // other cards download through their button.
            if (page.cardFragment instanceof WebIntroduceFragment) {
                WebView webView = ((WebIntroduceFragment) page.cardFragment).webView;
                System.out.println("  the web card loads " + shadowOf(webView).getLastLoadedUrl() + ", whose script calls download()");
                ((LandingJsInterface) shadowOf(webView).getJavascriptInterface("android")).download();
            } else {
                ((IntroduceDownloadFragment) page.cardFragment).downloadButton.performClick();
            }
            // Up to 300 rounds of 10 ms wait for the installer activity. The loop peeks so that
            // the intent stays queued for the print below.
            for (int i = 0; i < 300 && shadowOf(page).peekNextStartedActivity() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("  downloaded; the installer got " + shadowOf(page).getNextStartedActivity().getData() + "; "
                    + (page.cardFragment instanceof WebIntroduceFragment ? "the page heard " + shadowOf(((WebIntroduceFragment) page.cardFragment)
                    .webView).getLastEvaluatedJavascript() : "the button says " + ((TextView) ((IntroduceDownloadFragment) page.cardFragment)
                    .downloadButton.getCurrentView()).getText()));
        }
        // Lets the question report reach the server before its log is printed.
        Thread.sleep(300);
        System.out.println("  server got /ad/question " + server.received("/ad/question"));
    }

    /**
     * One stand-in for the whole run, as the SDK connects once; it takes the file's answers.
     */
    private static AdServer server(String file) throws Exception {
        // TestAdServer.start supplies the server. load replaces the answers it gives, so a test
        // can switch them partway through, as readPaper does.
        AdServer server = TestAdServer.start();
        server.load(read(file));
        System.out.println("Ad server stand-in at " + server.url() + " answers " + file);
        return server;
    }

    /**
     * Lets the stand-in's answers reach the screen.
     */
    private static void settle() throws InterruptedException {
        // 50 rounds of a 10 ms real sleep, each followed by a full idle of the main looper. That
        // gives about 0.5 s for answers to arrive and for their main-thread callbacks to run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String read(String name) throws IOException {
        // The path is relative to the working directory, so the tests must run from the directory
        // that holds src/example/data.
        return new String(Files.readAllBytes(Paths.get("src/example/data", name)), StandardCharsets.UTF_8);
    }

    private void printStarted(String call) {
        // Takes the next intent the activity started off the queue, so each call's intent is
        // printed once; extras are printed only when there are any.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println(call + " started " + intent.getAction() + " " + intent.getDataString()
                + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
    }
}
