/*
 * Holds a single int value, which is zero until it is set.
 */
package com.meltara.speech.voicereadsdk.stats;

import com.meltara.speech.voicereadsdk.model.StatsModel;

public class SingleCounter implements StatsModel {

    public int value;
}
