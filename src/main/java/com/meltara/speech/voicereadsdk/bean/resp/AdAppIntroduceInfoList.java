/*
 * One entry of app introduction material: a time line text, a text and a switchImg flag.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class AdAppIntroduceInfoList {

    public String timeLine;
    public String text;
    public boolean switchImg;

    public String getTimeLine() {
        return timeLine;
    }

    public String getText() {
        return text;
    }

    public boolean isSwitchImg() {
        return switchImg;
    }
}
