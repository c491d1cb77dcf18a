/*
 * One easy task as the server sends it. It holds ids, display texts, an app's package and download
 * address, a reward text and the required use time. EasilyTaskResp carries a list of these, and
 * RewardUtils.toAdReward(EasilyTaskData) parses its reward field.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

import java.util.List;

public class EasilyTaskData {

    public String logId;
    public String iconUrl;
    public String adName;
    public String advertType;
    /**
     * Raw reward text in count-then-name form; it stays unparsed until RewardUtils reads it.
     */
    public String reward;
    public String packageName;
    public String downloadUrl;
    /**
     * Seconds the opened app must be used for the reward.
     */
    public int duration;
    /**
     * Button and status texts for this task.
     */
    public EasyTaskConfig easyTaskConfig;
    /**
     * The same type that AdvertDistributeDetails uses, so both beans share one shape for this
     * part.
     */
    public AdvertDistributeDetails.AdvertTypeData advertTypeData;

    public String getLogId() {
        return logId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdvertType() {
        return advertType;
    }

    public EasyTaskConfig getEasyTaskConfig() {
        return easyTaskConfig;
    }

    public AdvertDistributeDetails.AdvertTypeData getAdvertTypeData() {
        return advertTypeData;
    }

    /**
     * The texts here are shown as given, with no defaults filled in.
     */
    public static class EasyTaskConfig {

        /**
         * A list rather than one string, so the same button can carry more than one text.
         */
        public List<String> taskButtonText;
        public String taskButtonTextDoing;
        public String overTaskButtonText;
        public String hasGetRewardText;

        public List<String> getTaskButtonText() {
            return taskButtonText;
        }

        public String getTaskButtonTextDoing() {
            return taskButtonTextDoing;
        }

        public String getOverTaskButtonText() {
            return overTaskButtonText;
        }

        public String getHasGetRewardText() {
            return hasGetRewardText;
        }
    }
}
