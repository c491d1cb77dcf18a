package com.meltara.speech.voicereadsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.sdk.SdkManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import adserver.AdServer;

/**
 * One ad-server stand-in for the whole run, as ApiRequester is built once; points the SDK at it.
 */
public class TestAdServer {
    private static AdServer server;

    public static AdServer start() throws IOException {
        if (server == null) {
            server = new AdServer();
        }
        Application application = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString(SdkManager.SERVER_URL_KEY, server.url());
        shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;
        SdkManager.Holder.INSTANCE.init(application, new AdSlot());
        return server;
    }
}
