/*
 * Both WebView callback versions pass their address to one string overload. It returns false for
 * http and https addresses so the WebView loads them itself; any other scheme goes out as an
 * ACTION_VIEW intent and returns true.
 */
package com.meltara.speech.voicereadsdk.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

/**
 * Loads http and https addresses in the WebView; any other scheme is handed to the app that
 * handles it.
 */
public class BaseWebViewClient extends WebViewClient {
    public final Context context;
    /**
     * May be null when the one-argument constructor is used.
     */
    public final LandingPageDetails landingDetails;

    public BaseWebViewClient(Context context) {
        this(context, null);
    }

    public BaseWebViewClient(Context context, LandingPageDetails landingDetails) {
        this.context = context;
        this.landingDetails = landingDetails;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrlLoading(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(request.getUrl().toString());
    }

    public boolean shouldOverrideUrlLoading(String url) {
        // Returning false tells the WebView to load the address itself.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            // NEW_TASK lets a non-activity context start the handling app.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // A scheme with no handler is only logged; true is still returned, so the WebView does
            // not try to load the address itself.
            e.printStackTrace();
        }
        return true;
    }
}
