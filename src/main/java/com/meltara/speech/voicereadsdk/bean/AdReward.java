/*
 * A parsed reward, as count, name and their joined text, built by RewardUtils.toAdReward and
 * carried between screens as JSON.
 */
package com.meltara.speech.voicereadsdk.bean;

public class AdReward extends JsonParcelable {

    /**
     * Lets a Parcel rebuild an AdReward from its JSON text.
     */
    public static final Creator<AdReward> CREATOR = creator(AdReward.class);

    public String formatRewardCount;
    public String rewardName;
    public String rewardInfo;

    public String getFormatRewardCount() {
        return formatRewardCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }
}
