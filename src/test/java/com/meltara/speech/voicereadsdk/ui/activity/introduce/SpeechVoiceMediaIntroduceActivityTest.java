/*
 * Robolectric tests drive the media introduce screen, which plays a voice or video introduction
 * beside a card fragment picked from the page configuration. details builds the page JSON with
 * single quotes, swaps them to double quotes at the end, and splices in the advert type and the
 * question config. setUp tells ShadowMediaPlayer that both media files last 3000 ms. Playback, the
 * looping intro text and timed questions therefore move only with the main looper's clock, which
 * idle advances. Before each test, the recorded /ad/question and /app.apk bodies, the static video
 * player and DownloadTaskManager.MANAGERS are reset.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.TestAdServer;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.media.audio.MediaAudioStrategy;
import com.meltara.speech.voicereadsdk.component.media.video.SystemVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHelper;
import com.meltara.speech.voicereadsdk.dialog.DefaultQuestionDialog;
import com.meltara.speech.voicereadsdk.dialog.TypeOneQuestionDialog;
import com.meltara.speech.voicereadsdk.download.DownloadTaskManager;
import com.meltara.speech.voicereadsdk.introduce.VideoIntroduceFragment;
import com.meltara.speech.voicereadsdk.introducepage.CardDownloadFragment;
import com.meltara.speech.voicereadsdk.introducepage.IntroduceDownloadFragment;
import com.meltara.speech.voicereadsdk.introducepage.SignPictureFragment;
import com.meltara.speech.voicereadsdk.introducepage.TagFragment;
import com.meltara.speech.voicereadsdk.introducepage.WebIntroduceFragment;
import com.meltara.speech.voicereadsdk.web.LandingJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SpeechVoiceMediaIntroduceActivityTest {
    private static final String MEDIA = "https://media.example.test/";
    private AdServer server;
    private ActivityController<SpeechVoiceMediaIntroduceActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
        // A 50000-character body of '\0' is served as the APK; the tests only check that the file
        // arrives.
        server.answer("/app.apk", new String(new char[50000]));
        server.received("/ad/question").clear();
        // Emptied here because one test asserts that /app.apk was requested exactly once.
        server.received("/app.apk").clear();
        DownloadTaskManager.MANAGERS.clear();
        VideoPlayerHelper.player = null;
        for (String media : new String[]{"v.mp3", "v.mp4"}) {
            // MediaInfo(3000, 0) gives each file a 3000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + media), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    /**
     * question is spliced in as raw text, so null yields a JSON null and no question. The two
     * infoData lines are due at 0 s and 1 s. No value may contain a single quote, because every
     * single quote becomes a double quote.
     */
    private JSONObject details(String advertType, String question) {
        return JSON.parseObject(("{'advertDetails':{'adId':'a1','logId':'l1','adName':'Game','advertType':'" + advertType
                + "','packageName':'com.example.game','downloadUrl':'" + server.url() + "app.apk','advertTypeData':{'tagId':'t1'}},"
                + "'advertTypeConfig':{'pageConfig':{},'duplicatesExcludeQuestion':" + question + "},'materialConfig':{'voiceUrl':'"
                + MEDIA + "v.mp3','videoUrl':'" + MEDIA + "v.mp4','packetImgList':['p1','p2'],'infoData':[{'timeLine':'0','text':'one'},"
                + "{'timeLine':'1','text':'two','switchImg':true}],'buttons':['下载'],'pageUrl':'" + MEDIA + "'}}")
                .replace('\'', '"'));
    }

    private SpeechVoiceMediaIntroduceActivity open(JSONObject details) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechVoiceMediaIntroduceActivity.class)
                .putExtra("extra_landing_page_details", details.toJavaObject(LandingPageDetails.class));
        controller = Robolectric.buildActivity(SpeechVoiceMediaIntroduceActivity.class, intent).setup();
        // Runs the tasks posted during setup without moving the clock.
        idle(0);
        return controller.get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<String> await(String path) throws InterruptedException {
        // Polls about 3 s for the first body, then waits 100 ms more. It returns the list even if
        // it is still empty.
        for (int i = 0; i < 300 && server.received(path).isEmpty(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        return server.received(path);
    }

    private static String text(View view) {
        // Reads the shown text of either a TextSwitcher or a plain TextView.
        return ((TextView) (view instanceof TextSwitcher ? ((TextSwitcher) view).getCurrentView() : view)).getText().toString();
    }

    @Test
    public void voiceLeadsTheTextLoopsAndAQuestionPausesItOnce() throws Exception {
        JSONObject details = details("0", "{'show':true,'showDuplicatesExcludeQuestionTime':4,'questionType':1,'question':'Q?','answers':['A','B']}");
        // pageCardMode 201 selects TagFragment, and the question is due 4 s into play.
        details.getJSONObject("materialConfig").fluentPut("pageCardMode", 201).put("pageTags", new String[]{"a", "b"});
        SpeechVoiceMediaIntroduceActivity page = open(details);
        assertTrue(page.cardFragment instanceof TagFragment);
        MediaPlayer voice = ((MediaAudioStrategy) page.introduceFragment.getMediaPlayer()).mediaPlayer;
        assertEquals("one", text(page.introduceTextView));
        // At 0 ms the text is "one" and at 1100 ms it is the 1 s line "two". At 3100 ms, past the
        // 3000 ms end, the voice has looped and the text is "one" again.
        idle(1100);
        assertEquals("two", text(page.introduceTextView));
        idle(2000);
        assertEquals("one", text(page.introduceTextView));
        assertNull(ShadowDialog.getLatestDialog());

        // At 4100 ms the question is due, so the dialog shows and the voice pauses.
        idle(1000);
        TypeOneQuestionDialog dialog = (TypeOneQuestionDialog) ShadowDialog.getLatestDialog();
        assertEquals("Q?", text(dialog.findViewById(R.id.xlx_voice_tv_title)));
        assertFalse(voice.isPlaying());
        ((ViewGroup) dialog.findViewById(R.id.xlx_voice_layout_answers)).getChildAt(2).performClick();
        // Clicking the third child of the answer layout resumes the voice and posts answer B with
        // the ad's logId and tagId.
        idle(0);
        assertTrue(voice.isPlaying());
        assertEquals(JSON.parseObject("{'answer':'B','logId':'l1','tagId':'t1'}"), JSON.parseObject(await("/ad/question").get(0)));
        // Five more seconds take play past 4 s again, but no second dialog shows, because the
        // question appears only once.
        idle(5000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Destroying the screen releases the voice player and leaves it in END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice).getState());
    }

    @Test
    public void withoutPostersThereIsNoPosterUrl() {
        JSONObject details = details("0", null);
        // An empty poster list gives no poster URL.
        details.getJSONObject("materialConfig").put("packetImgList", new String[0]);
        assertNull(open(details).introduceFragment.getPosterUrl());
    }

    @Test
    public void videoBuffersMutesAndTypeOneTapsGoToTheScreen() throws Exception {
        JSONObject details = details("1", null);
        // materialType 1 switches the introduction to video, and pageCardMode 105 picks
        // SignPictureFragment.
        details.getJSONObject("materialConfig").fluentPut("materialType", 1).put("pageCardMode", 105);
        SpeechVoiceMediaIntroduceActivity page = open(details);
        VideoIntroduceFragment fragment = (VideoIntroduceFragment) page.introduceFragment;
        MediaPlayer video = ((SystemVideoPlayer) fragment.videoPlayer).mediaPlayer;
        // The video player stays a surface holder callback until destroy, which is checked again
        // at the end.
        assertTrue(shadowOf(fragment.surfaceView).getFakeSurfaceHolder().getCallbacks().contains(fragment.videoPlayer));

        shadowOf(video).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        // The buffering view appears only after a delay: it is still hidden at 700 ms and shown by
        // 800 ms. Buffering end hides it at once.
        idle(700);
        assertEquals(View.GONE, fragment.bufferingView.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, fragment.bufferingView.getVisibility());
        shadowOf(video).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, fragment.bufferingView.getVisibility());
        page.findViewById(R.id.xlx_voice_tv_mute).performClick();
        assertEquals(0f, shadowOf(video).getLeftVolume(), 0f);

        IntroduceDownloadFragment card = (SignPictureFragment) page.cardFragment;
        // Tapping download pauses the video and offers replay. Replay restarts the video, and
        // after the 3000 ms clip ends the replay view is back.
        card.downloadButton.performClick();
        assertFalse(video.isPlaying());
        View replay = page.findViewById(R.id.xlx_voice_tv_replay);
        assertEquals(View.VISIBLE, replay.getVisibility());
        await("/app.apk");
        assertTrue(card.downloadManager.file.exists());
        replay.performClick();
        assertTrue(video.isPlaying());
        idle(3000);
        assertEquals(View.VISIBLE, replay.getVisibility());

        controller.pause().stop().destroy();
        assertFalse(shadowOf(fragment.surfaceView).getFakeSurfaceHolder().getCallbacks().contains(fragment.videoPlayer));
    }

    @Test
    public void playEndDownloadsWithProgressOnTheButtonAndATapWaitsForIt() throws Exception {
        SpeechVoiceMediaIntroduceActivity page = open(details("0", null));
        // With advertType 0 and no pageCardMode, the card is a CardDownloadFragment.
        IntroduceDownloadFragment card = (CardDownloadFragment) page.cardFragment;
        assertEquals("Game", text(page.findViewById(R.id.xlx_voice_tv_ad_name)));
        assertEquals("下载", text(card.downloadButton));
        // The end of play starts the download. The tap made while it runs starts no second
        // request, as the single /app.apk body shows.
        page.onFinished(true);
        assertTrue(card.downloadManager.isDownloading());
        card.downloadButton.performClick();
        await("/app.apk");
        // Runs one task at a time, up to 100, and stops once the layered progress background
        // appears. At that point the label ends with the percent text, and the next idle completes
        // the download and shows the install label.
        for (int i = 0; i < 100 && !(card.downloadButton.getBackground() instanceof LayerDrawable); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(text(card.downloadButton).endsWith("% 极速下载中…"));
        idle(0);
        assertEquals("立即安装", text(card.downloadButton));
        assertEquals(1, server.received("/app.apk").size());
        // Completion also starts an install Intent of the package-archive type.
        assertTrue(shadowOf(page).getNextStartedActivity().getType().contains("package-archive"));
    }

    @Test
    public void landingPageIsAWebCardThatDownloadsAndPicksFiles() throws Exception {
        JSONObject details = details("0", "{'show':true,'showDuplicatesExcludeQuestionTime':1}");
        // isShowLadingPage 1 makes the card a WebIntroduceFragment, and the voice plays with
        // repeatMode 0.
        details.getJSONObject("materialConfig").put("isShowLadingPage", 1);
        SpeechVoiceMediaIntroduceActivity page = open(details);
        assertEquals(0, ((MediaAudioStrategy) page.introduceFragment.getMediaPlayer()).repeatMode);
        // Here the question is due at 1 s and uses the default dialog.
        idle(1100);
        assertEquals("安装过", text(((ViewGroup) ((DefaultQuestionDialog) ShadowDialog.getLatestDialog())
                .findViewById(R.id.xlx_voice_layout_answers)).getChildAt(1)));

        WebView webView = ((WebIntroduceFragment) page.cardFragment).webView;
        assertEquals(MEDIA, shadowOf(webView).getLastLoadedUrl());
        ((LandingJsInterface) shadowOf(webView).getJavascriptInterface("android")).download();
        // A download started through the page's JavaScript interface named android reports back
        // into the page. On completion it evaluates onDownloadProgress with the name, the package
        // and 100.
        idle(0);
        await("/app.apk");
        idle(0);
        assertEquals("onDownloadProgress(\"Game\",\"com.example.game\",100)", shadowOf(webView).getLastEvaluatedJavascript());

        // A one-slot holder that the anonymous callback can write into.
        final Uri[][] picked = new Uri[1][];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) { picked[0] = value; }
        }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        });
        // The chooser Intent is started for a result, and the returned data URI is handed to the
        // page's callback.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        assertEquals("content://files/1", picked[0][0].toString());
    }
}
