package com.meltara.speech.voicereadsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.sdk.SdkManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import adserver.AdServer;

/**
 * One ad-server stand-in for the whole run, as ApiRequester is built once; points the SDK at it.
 */
public class TestAdServer {
    private static AdServer server;

    public static AdServer start() throws Exception {
        // Built once and reused; later calls only point the SDK at it again.
        if (server == null) {
            server = new AdServer();
        }
        Application application = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString(SdkManager.SERVER_URL_KEY, server.url());
        // Replaces the test app's meta-data with just the server address.
        shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;
        // Runs on every call, after the meta-data is in place.
        SdkManager.Holder.INSTANCE.init(application, new AdSlot());
        // FileProvider keeps the folders of the first test that shared a file; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return server;
    }
}
