/*
 * Shows a URL in a full-screen WebView with JavaScript on. open() packs the URL, landing-page
 * details and title into an intent and starts this activity in a new task; onCreate reads them
 * back, keeps the details' JavaScript configs and hands the page to a SpeechWebViewClient.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.EvaluateJavascriptConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.web.SpeechWebViewClient;

import java.util.List;

/**
 * The SDK's in-app web page.
 */
public class SpeechWebViewActivity extends BaseActivity {
    public LandingPageDetails advertDetails;
    public List<EvaluateJavascriptConfig> evaluateJavascriptConfigs;
    public WebView webView;

    public static void open(Context context, String url, LandingPageDetails landingPageDetails, String title) {
        Intent intent = new Intent(context, SpeechWebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_landing_page_details", landingPageDetails);
        intent.putExtra("extra_title", title);
        // FLAG_ACTIVITY_NEW_TASK lets open() be called with a context that is not an activity,
        // such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The details extra must be present: without it advertDetails is null and the next line
        // throws.
        advertDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        // Set before loadUrl, so the field already holds the configs when the client's first page
        // callbacks run.
        evaluateJavascriptConfigs = advertDetails.getAdvertTypeConfig().evaluateJavascriptConfigs;
        setTitle(getIntent().getStringExtra("extra_title"));
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SpeechWebViewClient(this, this));
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }
}
