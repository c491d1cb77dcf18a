/*
 * Generic reply holder: a numeric code, a message and typed data.
 */
package com.meltara.speech.voicereadsdk.bean;

public class HttpResponse<T> {

    public int code;
    public String message;
    public T data;
}
