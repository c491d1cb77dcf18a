/*
 * Tests the app proxy, the task module and the preference helper. The proxy reads a media id,
 * secret and channel from manifest meta-data and passes them, together with the application, to
 * DyAdApi's shared instance, which the test reads back. The module builds task-list and
 * task-detail intents from JSON options and fills a missing user id from the device's ANDROID_ID.
 * SPManager stores strings, ints and booleans, and with a null context it drops writes and returns
 * the default on reads.
 */
package io.dcloud.uniplugin_dytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.duoyou.task.openapi.DyAdApi;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DuoLiangTest {

    @Test
    public void appProxyInitsSdkFromManifestMetaData() {
        Application application = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("duo_liang_media_id", "dy_59");
        metaData.putString("duo_liang_app_secret", "secret");
        // The channel is stored as an int but expected back as the string "12", so the proxy
        // converts it.
        metaData.putInt("duo_liang_app_channel", 12);
        shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;

        new DuoLiang_AppProxy().onCreate(application);

        DyAdApi api = DyAdApi.getDyAdApi();
        assertSame(application, api.application);
        assertEquals("dy_59", api.mediaId);
        assertEquals("secret", api.appSecret);
        assertEquals("12", api.channel);
        // A key absent from meta-data yields null from getAppMetaData.
        assertEquals(null, DuoLiang_AppProxy.getAppMetaData(application, "missing"));
    }

    @Test
    public void jumpsOpenTheTaskWallWithAndroidIdFallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ANDROID_ID is set so that the fallback for a missing userId can be seen.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        DuoLiangModule module = new DuoLiangModule();
        module.mUniSDKInstance = new WXSDKInstance(activity);

        // The options carry no userId, so the extra falls back to "device-1", while advertType and
        // title pass straight into extras.
        JSONObject result = module.jumpTaskList(JSONObject.parseObject("{\"advertType\":2,\"title\":\"Tasks\"}"));
        assertEquals("success", result.getString("code"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DyAdApi.ACTION_AD_LIST, intent.getAction());
        assertEquals("device-1", intent.getStringExtra("userId"));
        assertEquals(2, intent.getIntExtra("advertType", -1));
        assertEquals("Tasks", intent.getStringExtra("title"));

        // A userId given in the options wins over the ANDROID_ID fallback.
        module.jumpTaskList(JSONObject.parseObject("{\"userId\":\"u7\"}"));
        assertEquals("u7", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));

        // Detail jumps use a separate action and carry advertId alongside userId.
        result = module.jumpTaskDetail(JSONObject.parseObject("{\"userId\":\"u7\",\"advertId\":\"ad9\"}"));
        assertEquals("success", result.getString("code"));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DyAdApi.ACTION_AD_DETAIL, intent.getAction());
        assertEquals("u7", intent.getStringExtra("userId"));
        assertEquals("ad9", intent.getStringExtra("advertId"));
    }

    @Test
    public void spManagerStoresEachTypeAndIgnoresNullContext() {
        Application context = RuntimeEnvironment.getApplication();
        SPManager.putValue(context, SPManager.DUO_LIANG_OAID, "oaid-1");
        SPManager.putValue(context, "count", 3);
        SPManager.putValue(context, "shown", true);
        assertEquals("oaid-1", SPManager.getValue(context, SPManager.DUO_LIANG_OAID, ""));
        // getValue's return type follows the default passed in, so an int default reads back the
        // int stored under "count".
        assertEquals(3, SPManager.getValue(context, "count", 0));
        assertTrue(SPManager.getValue(context, "shown", false));

        // A write with a null context is dropped, and the stored 3 stays in place.
        SPManager.putValue(null, "count", 9);
        assertEquals(3, SPManager.getValue(context, "count", 0));
        // Reads with a null context return the given default for each type.
        assertEquals("d", SPManager.getValue(null, SPManager.DUO_LIANG_OAID, "d"));
        assertEquals(5, SPManager.getValue(null, "count", 5));
        assertFalse(SPManager.getValue(null, "shown", false));
    }
}
