/*
 * Splits a reward text into a number and a name. The number is normalized through BigDecimal, and
 * a joined info text is rebuilt from the two parts.
 */
package com.meltara.speech.voicereadsdk.common;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskData;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server writes a reward as its count followed by its name, e.g. "0.50元".
 */
public class RewardUtils {

    /**
     * Digits at the very start, with an optional decimal part; a leading sign or a lone dot does
     * not match.
     */
    private static final Pattern COUNT = Pattern.compile("^\\d+(\\.\\d+)?");

    public static AdReward toAdReward(String reward) {
        // Null becomes an empty string, so a null reward gives an AdReward with three empty texts.
        String text = reward == null ? "" : reward.trim();
        Matcher matcher = COUNT.matcher(text);
        // Example: "0.50元" matches "0.50". "元5" has no leading number, so count stays empty.
        String count = matcher.find() ? matcher.group() : "";
        AdReward adReward = new AdReward();
        // stripTrailingZeros turns "0.50" into "0.5", and toPlainString turns its form of "10"
        // back into "10" rather than "1E+1".
        adReward.formatRewardCount = count.isEmpty() ? "" : new BigDecimal(count).stripTrailingZeros().toPlainString();
        // Everything after the number is the name, so "0.50元" gives "元". With no number, the whole
        // text is the name.
        adReward.rewardName = text.substring(count.length()).trim();
        // Example: "0.50元" becomes "0.5元".
        adReward.rewardInfo = adReward.formatRewardCount + adReward.rewardName;
        return adReward;
    }

    public static AdReward toAdReward(EasilyTaskData data) {
        return toAdReward(data.reward);
    }
}
