/*
 * Tests the plugin that reads keys from application meta-data and hands web addresses to an
 * outside app's package. setUp gives the plugin a Weex instance backed by an activity, along with
 * a callback that records every answer sent back to the page. One test puts the keys in meta-data
 * and checks that App's onCreate passes them to KeplerApiManager. The other two check the answer
 * codes of openURL for when that package can or cannot take the address.
 */
package com.quanovex.uni_quanovex_jdunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.kepler.jd.login.KeplerApiManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JdTest {
    private static final String URL = "https://item.jd.com/100.html";

    private Activity activity;
    private JdPlug plug;
    /**
     * Records each answer the plugin sends; invokeAndKeepAlive is the only callback method
     * overridden, so answers are expected through it.
     */
    private final List<Object> page = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invokeAndKeepAlive(Object data) {
            page.add(data);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plug = new JdPlug();
        plug.mWXSDKInstance = new WXSDKInstance(activity);
    }

    @Test
    public void appInitsKeplerFromMetaData() {
        Application application = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("Jdunion:appkey", "jd-key");
        metaData.putString("Jdunion:secretkey", "jd-secret");
        shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;

        new App().onCreate(application);

        assertEquals("jd-key", KeplerApiManager.appKey);
        assertEquals("jd-secret", KeplerApiManager.secretKey);
    }

    @Test
    public void openUrlReportsOpenedWhenJdAppTakesIt() throws Exception {
        // Registering a resolve entry for this exact intent makes the package manager report that
        // the target package can handle the address, and without it nothing resolves.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(URL)).setPackage(KeplerApiManager.JD_PACKAGE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = KeplerApiManager.JD_PACKAGE;
        info.activityInfo.name = "Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, info);

        // The url is spliced into a JSON string, which parses only because URL holds no quote
        // characters.
        plug.openURL(JSONObject.parseObject("{\"url\":\"" + URL + "\"}"), callback);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(URL, started.getDataString());
        assertEquals(KeplerApiManager.JD_PACKAGE, started.getPackage());
        // Code 0 is the answer sent once the target app has been started.
        assertEquals(0, ((JSONObject) page.get(0)).getIntValue("code"));
    }

    @Test
    public void openUrlReportsMissingAppAndIgnoresEmptyUrl() throws Exception {
        // An empty url returns without any answer, so page stays empty.
        plug.openURL(JSONObject.parseObject("{\"url\":\"\"}"), callback);
        assertEquals(0, page.size());

        plug.openURL(JSONObject.parseObject("{\"url\":\"" + URL + "\"}"), callback);
        // With no resolve entry registered, no activity starts, and the answer carries code 2 with
        // the fixed msg text.
        assertNull(shadowOf(activity).getNextStartedActivity());
        JSONObject answer = (JSONObject) page.get(0);
        assertEquals(2, answer.getIntValue("code"));
        assertEquals("未安装京东", answer.getString("msg"));
    }
}
