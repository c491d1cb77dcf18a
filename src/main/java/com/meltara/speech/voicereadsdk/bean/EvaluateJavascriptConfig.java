/*
 * Pairs a page URL with a JavaScript text; both are plain fields with getters.
 */
package com.meltara.speech.voicereadsdk.bean;

public class EvaluateJavascriptConfig {

    public String url;
    public String evaluateJavascript;

    public String getUrl() {
        return url;
    }

    public String getEvaluateJavascript() {
        return evaluateJavascript;
    }
}
