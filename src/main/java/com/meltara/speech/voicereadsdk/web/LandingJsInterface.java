/*
 * Exposes one script-callable method to the landing page. Its work moves from the WebView's script
 * thread onto the main thread. There it gets the download manager for the ad's id, log id and
 * package, and hands it to DownloadHelper.startDownload with the download event name.
 */
package com.meltara.speech.voicereadsdk.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.download.DownloadTaskManager;
import com.meltara.speech.voicereadsdk.util.DownloadHelper;

/**
 * What the landing page may call: download() starts the ad's app download.
 */
public class LandingJsInterface {

    /**
     * Used as the Context that starts the installer once the download finishes.
     */
    public final Activity activity;
    public final WebView webView;
    public final LandingPageDetails landingDetails;

    public LandingJsInterface(Activity activity, WebView webView, LandingPageDetails landingDetails) {
        this.activity = activity;
        this.webView = webView;
        this.landingDetails = landingDetails;
    }

    /**
     * Called on the WebView's script thread, so the download starts on the main thread.
     */
    @JavascriptInterface
    public void download() {
        // Posting through the WebView puts the work on the main thread, where activities may be
        // started.
        webView.post(new Runnable() {
            @Override
            public void run() {
                AdvertDistributeDetails details = landingDetails.getAdvertDetails();
                // The manager is looked up by ad id, log id and package name, and the event is
                // reported as a web-page download.
                DownloadHelper.startDownload(activity, DownloadTaskManager.getInstance(activity, details.getAdId(),
                        details.getLogId(), details.getPackageName()), landingDetails, "material_page_web_download");
            }
        });
    }
}
