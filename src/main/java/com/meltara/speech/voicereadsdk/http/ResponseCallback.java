package com.meltara.speech.voicereadsdk.http;

/**
 * For the calls whose answer nobody waits for.
 */
public class ResponseCallback<T> extends HttpCallback<T> {

    /**
     * Both outcomes are ignored; failures fall to the empty default.
     */
    @Override
    public void onSuccess(T data) {
    }
}
