/*
 * Robolectric tests drive the read-aloud screen. It shows an ad, counts down to a close button,
 * records the user reading and handles the microphone permission. open builds the ad from JSON
 * with a fresh id in both adId and logId. sent then looks for that id in bodies on the shared
 * server, so reports left by other tests, which are not cleared here, do not count. setUp replaces
 * the microphone with a source that fills every read with the byte 7 and sleeps 10 ms, so
 * recording takes real time and its output can be recognised.
 */
package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.meltara.speech.voicereadsdk.TestAdServer;
import com.meltara.speech.voicereadsdk.b1.VoiceRecorder;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.media.audio.MediaAudioStrategy;
import com.meltara.speech.voicereadsdk.d1.RecordController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SpeechVoiceOpenActivityTest {
    /**
     * The permission list handed to onRequestPermissionsResult by the grant and denial tests.
     */
    private static final String[] MIC = {RECORD_AUDIO};
    /**
     * Used to grant and deny permissions and to make started activities be checked for a match.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private AdServer server;
    private String id;
    private ActivityController<SpeechVoiceOpenActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
        // A microphone that gives 7s at about a real one's pace.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 7);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 bytes.
                    return 0;
                }
                return size;
            }
        });
    }

    private SpeechVoiceOpenActivity open(int quitDialog) {
        // Every ID in the JSON, both adId and logId, becomes this value.
        id = "ad-" + System.nanoTime();
        // quitDialog sets quitDialogIsShow, and the close button waits showWaitSecond, 3 s.
        LandingPageDetails details = JSON.parseObject(("{'advertDetails':{'adId':'ID','logId':'ID','adName':'0123456789AB',"
                + "'adNameSuffix':'suffix','advertLabelText':['A'],'advertTypeData':{},'readPackageConfig':{'slogan':'Say it',"
                + "'redPackageTipsConfig':{'start':'<b>Read</b> to open'},'quitDialogIsShow':" + quitDialog
                + ",'pageTipsConfig':{'tip_waiting':'Tap','tip_recording':'Reading','tip_finish':'Done'},"
                + "'closeButtonConfig':{'buttonText':'Close','showWaitSecond':3}}}}").replace("ID", id), LandingPageDetails.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechVoiceOpenActivity.class)
                .putExtra("extra_landing_page_details", details);
        controller = Robolectric.buildActivity(SpeechVoiceOpenActivity.class, intent).setup();
        return controller.get();
    }

    // Waits up to 5 s for count bodies holding the text to reach the path.
    private List<String> sent(String path, String text, int count) throws InterruptedException {
        List<String> bodies = new ArrayList<>();
        // Rebuilds the match list each round and returns whatever it holds after the last round,
        // possibly fewer than count. An empty text matches every body.
        for (int i = 0; i < 250 && bodies.size() < count; i++) {
            Thread.sleep(20);
            bodies.clear();
            for (String body : server.received(path)) {
                if (body.contains(text)) {
                    bodies.add(body);
                }
            }
        }
        return bodies;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void showsTheAdCountsDownToCloseAndReportsThePageViewOnce() throws Exception {
        SpeechVoiceOpenActivity page = open(0);
        // The 12-character name is cut to its first 10 characters plus an ellipsis and bracketed
        // before the suffix: "0123456789AB" gives "【0123456789…】suffix".
        assertEquals("【0123456789…】suffix", page.adInfoView.getText().toString());
        assertEquals("  Say it", page.adContentView.getText().toString());
        // The slogan gets two leading spaces, and the tip's bold markup is dropped from its text.
        assertEquals("Read to open", page.closeSubtitle.getText().toString());
        assertEquals("Tap", page.adTipView.getText().toString());
        assertEquals("3s", page.closeButton.getText().toString());
        // After the 3 s countdown, the info layout sits at translation 0 and the button shows its
        // text. Back presses are ignored.
        idle(3000);
        assertEquals(0f, page.adInfoLayout.getTranslationY(), 0f);
        assertEquals("Close", page.closeButton.getText().toString());
        page.onBackPressed();
        assertFalse(page.isFinishing());

        // After recreation, a close still yields exactly one close report and one page view for
        // this id.
        controller.recreate();
        controller.get().closeButton.performClick();
        assertEquals(1, sent("/ad/close", id, 1).size());
        assertEquals(1, sent("/ad/pageView", id, 1).size());
    }

    @Test
    public void closeWithoutTheQuitDialogIsReportedAndEndsTheFlow() throws Exception {
        SpeechVoiceOpenActivity page = open(0);
        // Without the quit dialog, close finishes the screen at once. It reports closeType close
        // plus a red_packet_quit_click event carrying this logId.
        page.closeButton.performClick();
        assertTrue(page.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(sent("/ad/close", id, 1).get(0).contains("\"closeType\":\"close\""));
        assertEquals(1, sent("/event/report", "red_packet_quit_click\",\"logId\":\"" + id, 1).size());
    }

    @Test
    public void theQuitDialogHoldsTheCountdownAndOffersGoingOnReadingOrExit() {
        SpeechVoiceOpenActivity page = open(1);
        page.closeButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog holds the countdown: 2 s pass with it open and the button still shows 3s.
        // After the positive button closes it, 1500 ms bring the button to 2s.
        idle(2000);
        assertEquals("3s", page.closeButton.getText().toString());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idle(1500);
        assertFalse(dialog.isShowing());
        assertEquals("2s", page.closeButton.getText().toString());

        page.closeButton.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button animates the record button and closes the dialog, keeping the screen
        // open.
        dialog.getButton(BUTTON_NEUTRAL).performClick();
        assertNotNull(page.recordButton.getAnimation());
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());

        page.closeButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void recordingAsksForTheMicrophoneThenHandsTheAudioOverAndTheTipMovesOn() throws Exception {
        SpeechVoiceOpenActivity page = open(0);
        page.recordButton.performClick();
        // Without the permission, the tap asks for RECORD_AUDIO with request code 1.
        assertEquals(1, shadowOf(page).getLastRequestedPermission().requestCode);
        assertEquals(RECORD_AUDIO, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);

        app.grantPermissions(RECORD_AUDIO);
        final List<byte[]> recorded = new ArrayList<>();
        // Wraps the screen's listener so the audio is captured and still passed on.
        final RecordController.Listener pageListener = page.recordController.listener;
        page.recordController.listener = new RecordController.Listener() {
            @Override
            public void onRecorded(byte[] audio) {
                recorded.add(audio);
                pageListener.onRecorded(audio);
            }
        };
        page.recordButton.performClick();
        assertEquals("Reading", page.adTipView.getText().toString());
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, page.recordController.voiceRecorder.audioRecord.getRecordingState());
        // Records about 100 ms before the second tap stops it. The loop then waits up to 5 s for
        // the audio, idling the main looper each round.
        Thread.sleep(100);
        page.recordButton.performClick();
        for (int i = 0; i < 250 && recorded.isEmpty(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        // The fake microphone's byte 7 shows up, followed by the finish tip and a cleared
        // recorder.
        assertEquals(7, recorded.get(0)[0]);
        assertEquals("Done", page.adTipView.getText().toString());
        assertNull(page.recordController.voiceRecorder);
    }

    @Test
    public void aGrantIsReportedAndToasted() throws Exception {
        SpeechVoiceOpenActivity page = open(0);
        app.grantPermissions(RECORD_AUDIO);
        int before = server.received("/ad/permission").size();
        // Result 0 is PERMISSION_GRANTED: it gives a toast, status 1 on /ad/permission and a
        // voice_auth_click event. before is read first because the server keeps earlier bodies.
        page.onRequestPermissionsResult(1, MIC, new int[]{0});
        assertEquals("授权成功 开始朗读吧！", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"status\":1}", sent("/ad/permission", "", before + 1).get(before));
        assertFalse(sent("/event/report", "\"issuccess\":0,\"event\":\"voice_auth_click\"", 1).isEmpty());
    }

    @Test
    public void aLastingDenialOpensTheMakersPermissionPageOrElseTheAppsSettings() throws Exception {
        SpeechVoiceOpenActivity page = open(0);
        app.denyPermissions(RECORD_AUDIO);
        int before = server.received("/ad/permission").size();
        // Result -1 is PERMISSION_DENIED. With the permission still denied, the app's details
        // settings open with a package: URI, and status 0 is reported.
        page.onRequestPermissionsResult(1, MIC, new int[]{-1});
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + page.getPackageName(), opened.getDataString());
        assertEquals("{\"status\":0}", sent("/ad/permission", "", before + 1).get(before));

        ShadowBuild.setManufacturer("Xiaomi");
        // With this manufacturer set, starting activities checked, and the maker's permission
        // editor registered under its action, the same result opens that editor instead.
        app.checkActivities(true);
        ComponentName miui = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        IntentFilter filter = new IntentFilter("miui.intent.action.APP_PERM_EDITOR");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(miui);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(miui, filter);
        page.onRequestPermissionsResult(1, MIC, new int[]{-1});
        assertEquals(miui, shadowOf(page).getNextStartedActivity().getComponent());
    }

    @Test
    public void leavingHoldsTheAudioAndDestroyReleasesTheRecorder() {
        SpeechVoiceOpenActivity page = open(0);
        String url = "https://media.example.test/voice.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // A 10 s voice plays, pauses with the screen and resumes with it.
        page.audioStrategy.setMediaUrl(url);
        page.audioStrategy.play();
        idle(0);
        MediaPlayer player = ((MediaAudioStrategy) page.audioStrategy).mediaPlayer;
        assertTrue(player.isPlaying());
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());

        app.grantPermissions(RECORD_AUDIO);
        page.recordButton.performClick();
        VoiceRecorder recorder = page.recordController.voiceRecorder;
        // Destroying the screen while it records resets the recorder to STATUS_NO_READY, drops its
        // AudioRecord and releases the player to END.
        controller.pause().stop().destroy();
        assertEquals(VoiceRecorder.RecordStatus.STATUS_NO_READY, recorder.status);
        assertNull(recorder.audioRecord);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
