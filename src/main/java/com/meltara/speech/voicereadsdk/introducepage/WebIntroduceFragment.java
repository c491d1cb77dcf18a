/*
 * Intro page that shows the material config's page URL in a WebView instead of native views.
 * onViewCreated applies settings, a view client and a chrome client that routes file picking
 * through fileChooserHelper. It also adds a JavaScript bridge named "android" and a
 * WebDownloadListener on the shared DownloadTaskManager. onActivityResult passes chooser results
 * back to the helper. The base class download hooks do nothing here, and onDestroyView removes the
 * listener and destroys the WebView.
 */
package com.meltara.speech.voicereadsdk.introducepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.download.DownloadTaskManager;
import com.meltara.speech.voicereadsdk.download.WebDownloadListener;
import com.meltara.speech.voicereadsdk.web.BaseWebViewClient;
import com.meltara.speech.voicereadsdk.web.FileChooserHelper;
import com.meltara.speech.voicereadsdk.web.LandingJsInterface;
import com.meltara.speech.voicereadsdk.web.WebViewSettings;

public class WebIntroduceFragment extends BaseIntroduceFragment {

    public static final int DEFAULT_MODE = 0;

    public WebView webView;
    public LandingPageDetails landingDetails;
    public AdvertDistributeDetails advertDetails;
    public FileChooserHelper fileChooserHelper;
    public DownloadTaskManager downloadManager;
    public WebDownloadListener downloadListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.xlx_voice_fragment_introduce_interact_webview,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.xlx_voice_web_view);
        // Created before the chrome client is set, because FileChooserChromeClient reads this
        // field each time the page opens a chooser.
        fileChooserHelper = new FileChooserHelper(this);
        WebViewSettings.configure(webView);
        webView.setWebViewClient(new BaseWebViewClient(getContext(), null));
        webView.setWebChromeClient(new FileChooserChromeClient(this));

        downloadManager = DownloadTaskManager.getInstance(
                getContext(),
                advertDetails.getAdId(),
                advertDetails.getLogId(),
                advertDetails.getPackageName()
        );

        downloadListener = new WebDownloadListener(webView, advertDetails.getAdName(), advertDetails.getPackageName());
        downloadManager.addListener(downloadListener);

        LandingJsInterface jsInterface = new LandingJsInterface(getActivity(), webView, landingDetails);
        // Registered before loadUrl so the bridge is present when the page first loads.
        webView.addJavascriptInterface(jsInterface, "android");

        //加载webView
        webView.loadUrl(landingDetails.getMaterialConfig().getPageUrl());
    }

    /**
     * Empty, so calls from the host have no effect on this page.
     */
    @Override
    public void onDownloadAction(int type) {

    }

    @Override
    public boolean isDownloadClicked() {
        // Always false, since this page has no native download button.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper returns true when it consumed the result; only other requests reach the
        // default handling.
        if (fileChooserHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        landingDetails = getArguments().getParcelable("extra_landing_page_details");
        advertDetails = landingDetails.getAdvertDetails();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before destroy, so the manager never updates a destroyed
        // WebView.
        super.onDestroyView();
        downloadManager.removeListener(downloadListener);
        webView.destroy();
    }

}
