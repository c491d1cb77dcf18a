/*
 * Reacts to WebView events using the state of SpeechWebViewActivity. After a load error, a window
 * launched with the transparent extra gets an opaque light background. URLs that the base client
 * overrides are also matched against the advert's auto-finish scheme prefixes, and a match closes
 * the activity with no transition. When a page finishes, every configured script whose URL occurs
 * in the loaded URL is run.
 */
package com.meltara.speech.voicereadsdk.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.bean.EvaluateJavascriptConfig;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.voicereadsdk.util.CollectionUtils;

import java.util.List;

public class SpeechWebViewClient extends BaseWebViewClient {
    public final SpeechWebViewActivity activity;

    public SpeechWebViewClient(SpeechWebViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        Intent intent = activity.getIntent();
        if (intent.getBooleanExtra("extra_transparent", false)) {
            Window window = activity.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FAFAFA")));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final String url) {
        boolean shouldOverride = super.shouldOverrideUrlLoading(url);
        // The prefix check runs only when the base client overrides the URL, and a false return
        // lets the WebView load it.
        if (!shouldOverride) {
            return false;
        }

        List<String> autoFinishUrlSchemes = activity.advertDetails.getAdvertTypeConfig().getAutoFinishUrlSchemes();
        // scheme配置不为空，scheme命中
        boolean isHit = !CollectionUtils.isEmpty(autoFinishUrlSchemes) && startsWithAny(url, autoFinishUrlSchemes);
        if (isHit) {
            activity.finish();
            // 关闭转场动画
            activity.overridePendingTransition(0, 0);
        }
        return shouldOverride;
    }

    // 判断url是否以任一scheme开头
    private static boolean startsWithAny(String url, List<String> schemes) {
        // Each prefix is tested case-sensitively, and the loop stops at the first match.
        for (String scheme : schemes) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (!CollectionUtils.isEmpty(activity.evaluateJavascriptConfigs)) {
            for (EvaluateJavascriptConfig config : activity.evaluateJavascriptConfigs) {
                // Because this is a substring match, every matching config runs in list order, and
                // each script's result is ignored.
                if (url.contains(config.getUrl())) {
                    // 执行JS方法
                    view.evaluateJavascript(config.getEvaluateJavascript(), null);
                }
            }
        }
    }
}
