/*
 * Page settings shared by EasilyTaskResp and AdvertTypeConfig: an int switch and a tips text.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class PageConfig {

    public int enableMiuiExperiment;
    public String pageTips;

    public int getEnableMiuiExperiment() {
        return enableMiuiExperiment;
    }

    public String getPageTips() {
        return pageTips;
    }
}
