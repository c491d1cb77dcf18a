/*
 * Tests the module that opens hosted pages and the web activity that shows them. setUp writes a
 * base address into the application's manifest meta-data and gives the module a Weex instance
 * backed by a real activity. Each module call then builds an address from the base, the stored app
 * id and key and its own arguments, and starts the web activity on that host. Page tests build the
 * web activity directly with url and title extras and drive its chrome client and buttons by hand.
 * The file-chooser test follows the required order: storage permission request, permission answer,
 * album pick, then the result handed to the page's callback.
 */
package com.prirovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirovel.unisdk.PriroVelModule;
import com.prirovel.xswsdk.R;
import com.prirovel.xswsdk.activity.XswWebViewActivity;
import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PriroVelTest {
    private static final String BASE = "https://xsw.example.test/h5/";

    /**
     * Host activity the module starts pages from; its shadow queues each started intent.
     */
    private Activity host;
    private PriroVelModule module;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("xsw_base_url", BASE);
        // The meta-data is written into Robolectric's package record, so the application's
        // meta-data lookups find xsw_base_url.
        shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new PriroVelModule();
        // The context behind this instance decides whether the module can start pages;
        // nothingHappensWithoutAnActivity swaps in an application context to show that.
        module.mUniSDKInstance = new WXSDKInstance(host);
    }

    /**
     * Each call removes the oldest started intent from the shadow's queue, so calls must follow
     * the order the pages were started.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void initThenEachCallOpensItsPage() {
        // The three-argument init also stores a title, which open sends as the title extra; the
        // key is url-encoded in the address, "key 1" becoming "key%201".
        module.init("app1", "key 1", "Tasks");
        module.open("e");
        Intent intent = next();
        assertEquals(XswWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BASE + "index?appId=app1&appKey=key%201&extra=e", intent.getStringExtra("url"));
        assertEquals("Tasks", intent.getStringExtra("title"));

        // A second init replaces the stored id and key, so the following addresses carry k instead
        // of key%201.
        module.init("app1", "k");
        module.showTaskDetail("e", 77L);
        // showTaskDetail appends its numeric id last, giving the order appId, appKey, extra,
        // taskId.
        assertEquals(BASE + "task/detail?appId=app1&appKey=k&extra=e&taskId=77", next().getStringExtra("url"));
        module.showMine("e");
        assertEquals(BASE + "mine?appId=app1&appKey=k&extra=e", next().getStringExtra("url"));
        module.showFastArea("e");
        assertEquals(BASE + "fast?appId=app1&appKey=k&extra=e", next().getStringExtra("url"));
        module.showRankingList("e");
        assertEquals(BASE + "ranking?appId=app1&appKey=k&extra=e", next().getStringExtra("url"));
    }

    @Test
    public void nothingHappensWithoutAnActivity() {
        // With an application context rather than an activity, open starts nothing, which is
        // checked on the application's own queue.
        module.mUniSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        module.init("app1", "k");
        module.open("e");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Builds the web activity directly from url and title extras; passing null for the title lets
     * the page's own title show.
     */
    private XswWebViewActivity page(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XswWebViewActivity.class)
                .putExtra("url", BASE + "index").putExtra("title", title);
        return Robolectric.buildActivity(XswWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsTheAddressAndShowsTitleAndProgress() {
        XswWebViewActivity activity = page("Tasks");
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(BASE + "index", shadowOf(webView).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        TextView title = activity.findViewById(R.id.title_tv);
        // A title passed in the intent wins, so the page title the chrome client reports is
        // ignored.
        chrome.onReceivedTitle(webView, "Page title");
        assertEquals("Tasks", title.getText().toString());
        // The progress bar stays visible below 100 and hides once progress reaches 100.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myProgressBar).getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.myProgressBar).getVisibility());

        XswWebViewActivity untitled = page(null);
        WebView untitledView = untitled.findViewById(R.id.web_view);
        shadowOf(untitledView).getWebChromeClient().onReceivedTitle(untitledView, "Page title");
        assertEquals("Page title", ((TextView) untitled.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void backGoesBackInHistoryOrClosesAndFinishCloses() {
        XswWebViewActivity activity = page(null);
        WebView webView = activity.findViewById(R.id.web_view);
        // The shadow's canGoBack decides the path: with history the back button calls goBack and
        // keeps the page open, and without it the activity finishes.
        shadowOf(webView).setCanGoBack(true);
        activity.findViewById(R.id.go_back_btn).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(!activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.findViewById(R.id.go_back_btn).performClick();
        assertTrue(activity.isFinishing());

        XswWebViewActivity other = page(null);
        other.findViewById(R.id.finish_btn).performClick();
        assertTrue(other.isFinishing());
    }

    /** Answers the pending storage request the way the system's permission screen does. */
    private static void answerStorage(Activity activity, int result) {
        // Only request code 333 is checked, and the reply carries a single read-storage permission
        // with the result given.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(333, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void fileChooserAsksStoragePicksFromAlbumAndHandsBackTheImage() {
        XswWebViewActivity activity = page(null);
        WebView webView = activity.findViewById(R.id.web_view);
        // Collects every value handed to the callback in order, null answers included, so each
        // chooser round can be checked by index.
        final List<Uri[]> handed = new ArrayList<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                handed.add(value);
            }
        };
        // The chooser params are null, so the page's chooser path must not need them.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Opening the chooser first asks for storage permission with code 333, and the album is
        // not opened until that request is answered.
        assertEquals(333, request.requestCode);

        // A grant starts an ACTION_PICK intent for result with code 1234.
        answerStorage(activity, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1234, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // An image row is inserted into the media store and its file path read back, so the picked
        // result carries a file address the page can match to that row.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "a.png");
        Uri stored = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Cursor cursor = activity.getContentResolver().query(stored, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        cursor.moveToFirst();
        Intent picked = new Intent().setDataAndType(Uri.fromFile(new File(cursor.getString(0))), "image/png");
        activity.onActivityResult(1234, Activity.RESULT_OK, picked);
        // The callback receives the row's content address, built from its id, rather than the file
        // address that was picked.
        assertEquals("content://media/external/images/media/" + ContentUris.parseId(stored), handed.get(0)[0].toString());

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        answerStorage(activity, PackageManager.PERMISSION_GRANTED);
        // A cancelled pick hands null to the callback, and because the same callback is reused,
        // that answer lands at index 1.
        activity.onActivityResult(1234, Activity.RESULT_CANCELED, null);
        assertNull(handed.get(1));

        // A denial answers the chooser, and a pick that carries no type is handed back as it is.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        // No pick is started after the denial, and the null answer lands at index 2.
        answerStorage(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(3, handed.size());
        assertNull(handed.get(2));
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        answerStorage(activity, PackageManager.PERMISSION_GRANTED);
        activity.onActivityResult(1234, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/b.png"))));
        assertEquals("file:///sdcard/b.png", handed.get(3)[0].toString());
    }
}
