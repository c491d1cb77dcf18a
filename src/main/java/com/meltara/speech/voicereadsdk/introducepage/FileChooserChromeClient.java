/*
 * Forwards WebView file-chooser requests to the owning WebIntroduceFragment's fileChooserHelper
 * and hands its result back to WebView, where true means the callback will be answered. The
 * fragment creates that helper before installing this client.
 */
package com.meltara.speech.voicereadsdk.introducepage;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.web.BaseWebChromeClient;

public class FileChooserChromeClient extends BaseWebChromeClient {

    public final WebIntroduceFragment fragment;

    public FileChooserChromeClient(WebIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return fragment.fileChooserHelper.showFileChooser(filePathCallback, fileChooserParams);
    }

}
