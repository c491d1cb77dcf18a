package com.meltara.speech.voicereadsdk.web;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the SDK's pages.
 */
public class BaseWebChromeClient extends WebChromeClient {
}
