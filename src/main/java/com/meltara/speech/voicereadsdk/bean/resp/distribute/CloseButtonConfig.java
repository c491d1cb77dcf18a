/*
 * A close button's label and how many seconds to wait before it shows.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

public class CloseButtonConfig {

    public String buttonText;
    public int showWaitSecond;

    public String getButtonText() {
        return buttonText;
    }

    public int getShowWaitSecond() {
        return showWaitSecond;
    }
}
