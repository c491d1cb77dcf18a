/*
 * Forwards each download event into the WebView by evaluating a script string. The ad and package
 * names go through JSON.toJSONString, so they arrive as quoted, escaped JavaScript string
 * literals. The result callback is null, so whatever the page returns is not used.
 */
package com.meltara.speech.voicereadsdk.download;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import java.io.File;

/**
 * Tells the page of a download's progress through its onDownloadProgress(adName, packageName,
 * progress): 100 once done, -1 on a failure.
 */
public class WebDownloadListener implements DownloadTaskManager.Listener {

    public final WebView webView;
    public final String adName;
    public final String packageName;

    public WebDownloadListener(WebView webView, String adName, String packageName) {
        this.webView = webView;
        this.adName = adName;
        this.packageName = packageName;
    }

    @Override
    public void onProgress(int progress) {
        webView.evaluateJavascript("onDownloadProgress(" + JSON.toJSONString(adName) + ","
                + JSON.toJSONString(packageName) + "," + progress + ")", null);
    }

    @Override
    public void onSuccess(File file) {
        onProgress(100);
    }

    @Override
    public void onFailure() {
        onProgress(-1);
    }
}
