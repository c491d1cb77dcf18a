/*
 * Holds two int counters and is the base that ExtendedCounters, NestedCounter and PairCounters
 * extend.
 */
package com.meltara.speech.voicereadsdk.stats;

import com.meltara.speech.voicereadsdk.model.StatsModel;

public class CounterBase implements StatsModel {

    public int firstValue;
    public int secondValue;
}
