/*
 * The easy task list and its page settings, sent between screens as one JSON string.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

import java.util.List;

public class EasilyTaskResp extends JsonParcelable {

    /**
     * Parcel creator that rebuilds the task list, including every nested task, from the JSON text.
     */
    public static final Creator<EasilyTaskResp> CREATOR = creator(EasilyTaskResp.class);

    public List<EasilyTaskData> easyTaskData;
    public PageConfig pageConfig;

    public List<EasilyTaskData> getEasyTaskData() {
        return easyTaskData;
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }
}
