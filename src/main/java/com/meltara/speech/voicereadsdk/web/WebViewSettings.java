package com.meltara.speech.voicereadsdk.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSettings {

    /**
     * The ad pages run scripts and keep their data in DOM storage.
     */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        // The ad pages need both settings; without DOM storage their stored data is lost.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
