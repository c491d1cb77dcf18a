/*
 * An ad slot's user id and extra text, exposed through getters.
 */
package com.meltara.speech.voicereadsdk.bean;

public class AdSlot {

    public String userId;
    public String extra;

    public String getUserId() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }
}
