/*
 * Content for the help shown when an article cannot be read: texts, numbered steps and a step
 * video address. ReadPlan holds one of these.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

public class GetCantReadData {

    public String cantOpenTopText;
    public String cantOpenTitle;
    /**
     * Steps in list order; each holds a text and a button label.
     */
    public List<StepData> cantOpenStepList;
    public String readLinkText;
    public String cantOpenStepVideo;

    public String getCantOpenTopText() {
        return cantOpenTopText;
    }

    public String getCantOpenTitle() {
        return cantOpenTitle;
    }

    public List<StepData> getCantOpenStepList() {
        return cantOpenStepList;
    }

    public String getReadLinkText() {
        return readLinkText;
    }

    public String getCantOpenStepVideo() {
        return cantOpenStepVideo;
    }

    /**
     * Lives only inside the parent's JSON, with no Parcel support of its own.
     */
    public static class StepData {

        public String text;
        public String button;

        public String getText() {
            return text;
        }

        public String getButton() {
            return button;
        }
    }
}
