package com.meltara.speech.voicereadsdk.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.meltara.speech.voicereadsdk.bean.AdSlot;

/**
 * Where the app hands the SDK its Context and ad slot; the SDK's settings are the app's manifest
 * meta-data.
 */
public class SdkManager {

    /**
     * The ad server's address, ending in "/".
     */
    public static final String SERVER_URL_KEY = "voice_read_server_url";

    /**
     * Static, so all instances share it. It is null until init runs, and stays null when the
     * manifest has no meta-data.
     */
    public static Bundle config;

    public Context context;
    public AdSlot adSlot;

    public void init(Context context, AdSlot adSlot) {
        // The application context is kept, so no activity is held past its life.
        this.context = context.getApplicationContext();
        this.adSlot = adSlot;
        try {
            config = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; if not, init fails with an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public static class Holder {
        public static final SdkManager INSTANCE = new SdkManager();
    }
}
