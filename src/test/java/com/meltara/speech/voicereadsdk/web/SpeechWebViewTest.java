/*
 * Drives the speech web page activity under Robolectric. A helper builds landing-page details from
 * JSON, calls the static open method, reads back the intent it started and builds the activity
 * from that intent. Each test then takes the web view's installed client from its shadow and calls
 * the client's callbacks by hand. Together the tests check that the page loads the given address,
 * runs only the script whose configured path matches once loading finishes, routes links by
 * scheme, and turns a transparent window opaque on a load error.
 */
package com.meltara.speech.voicereadsdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class SpeechWebViewTest {
    private static final String URL = "https://landing.example.test/read?id=1";

    /**
     * Builds the activity from the intent that open started, so the extras open writes reach
     * onCreate. open takes no transparency argument, so the flag is put on the captured intent
     * before the activity is built.
     */
    private SpeechWebViewActivity open(boolean transparent) {
        // Two script configs are given so the test can show that only the one whose url, "/read",
        // appears in the loaded address runs, and "/other" does not.
        LandingPageDetails details = JSON.parseObject("{\"advertTypeConfig\":{\"autoFinishUrlSchemes\":[\"weixin://\"],"
                + "\"evaluateJavascriptConfigs\":[{\"url\":\"/read\",\"evaluateJavascript\":\"start()\"},"
                + "{\"url\":\"/other\",\"evaluateJavascript\":\"other()\"}]}}", LandingPageDetails.class);
        SpeechWebViewActivity.open(RuntimeEnvironment.getApplication(), URL, details, "");
        // open starts the activity on the application instead of returning it, so the started
        // intent is read back from the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        intent.putExtra("extra_transparent", transparent);
        return Robolectric.buildActivity(SpeechWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void openStartsThePageThatLoadsTheAddressAndRunsMatchingScripts() {
        SpeechWebViewActivity activity = open(false);
        WebView webView = activity.webView;
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        SpeechWebViewClient client = (SpeechWebViewClient) shadowOf(webView).getWebViewClient();
        // Calling onPageFinished by hand stands in for a finished load, since the shadow web view
        // records loadUrl without fetching anything.
        client.onPageFinished(webView, URL);
        assertEquals("start()", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void webAddressesLoadInPlaceOtherSchemesOpenAnAppAndAutoFinishSchemesClose() {
        SpeechWebViewActivity activity = open(false);
        SpeechWebViewClient client = (SpeechWebViewClient) shadowOf(activity.webView).getWebViewClient();

        // An http address returns false, which leaves the web view to load it in place, and starts
        // no activity.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://landing.example.test/next"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A non-web scheme is handed to another app through a started intent whose data is the
        // address, and the page stays open.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "market://details?id=x"));
        assertEquals("market://details?id=x", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "weixin://dl/business"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorMakesOnlyATransparentPageOpaque() {
        // A dynamic proxy supplies a WebResourceRequest without a concrete class, and every method
        // called on it returns Boolean.FALSE, so the client's boolean checks on the request read
        // false.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WebResourceRequest.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return Boolean.FALSE;
                    }
                });
        SpeechWebViewActivity plain = open(false);
        Drawable before = plain.getWindow().getDecorView().getBackground();
        // The error argument is null, so this only works while the client's error path does not
        // read it; the opaque page keeps its earlier background.
        plain.webView.getWebViewClient().onReceivedError(plain.webView, request, null);
        assertEquals(before, plain.getWindow().getDecorView().getBackground());

        SpeechWebViewActivity transparent = open(true);
        transparent.webView.getWebViewClient().onReceivedError(transparent.webView, request, null);
        // 0xFFFAFAFA is the opaque colour the client sets on the decor view, and only the
        // transparent activity receives it.
        assertEquals(0xFFFAFAFA, ((ColorDrawable) transparent.getWindow().getDecorView().getBackground()).getColor());
    }
}
