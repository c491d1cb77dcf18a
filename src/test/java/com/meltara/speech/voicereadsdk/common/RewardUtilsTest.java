package com.meltara.speech.voicereadsdk.common;

import static org.junit.Assert.assertEquals;

import com.meltara.speech.voicereadsdk.bean.AdReward;

import org.junit.Test;

public class RewardUtilsTest {

    @Test
    public void splitsCountFromName() {
        AdReward reward = RewardUtils.toAdReward("0.50 元");
        assertEquals("0.5", reward.getFormatRewardCount());
        assertEquals("元", reward.getRewardName());
        assertEquals("0.5元", reward.getRewardInfo());
        assertEquals("100金币", RewardUtils.toAdReward("100金币").getRewardInfo());
        assertEquals("", RewardUtils.toAdReward((String) null).getRewardInfo());
    }
}
