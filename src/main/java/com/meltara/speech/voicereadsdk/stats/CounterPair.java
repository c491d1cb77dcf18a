/*
 * Holds two int counters and does not inherit from CounterBase.
 */
package com.meltara.speech.voicereadsdk.stats;

import com.meltara.speech.voicereadsdk.model.StatsModel;

public class CounterPair implements StatsModel {

    public int firstValue;
    public int secondValue;
}
