/*
 * The chrome client calls showFileChooser, which stores the page's callback and starts the system
 * picker from the fragment. The fragment must pass its activity results to handleActivityResult,
 * which answers the stored callback with the picked address or null and then clears it. At most
 * one request is pending.
 */
package com.meltara.speech.voicereadsdk.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;

/**
 * Lets a page pick files through the system's picker, started from the fragment.
 */
public class FileChooserHelper {

    public static final int REQUEST_FILE = 3002;

    public final Fragment fragment;
    /**
     * The callback still waiting for an answer, or null when none is.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public FileChooserHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // The WebView asks again only once its last request has its answer.
        if (filePathCallback != null) {
            // An older request is answered with null before a new one takes its place.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        // The intent is built from the page's own file input settings.
        fragment.startActivityForResult(params.createIntent(), REQUEST_FILE);
        return true;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a result with nothing waiting, return false so the caller can
        // handle them.
        if (requestCode != REQUEST_FILE || filePathCallback == null) {
            return false;
        }
        // Cancelling, or a result without data, gives null, which the WebView treats as no file
        // chosen.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Clearing the callback makes a late second result for the same request return false.
        filePathCallback = null;
        return true;
    }
}
