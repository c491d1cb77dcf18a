/*
 * Holds three int counters, named firstValue through thirdValue.
 */
package com.meltara.speech.voicereadsdk.stats;

import com.meltara.speech.voicereadsdk.model.StatsModel;

public class CounterTriple implements StatsModel {

    public int firstValue;
    public int secondValue;
    public int thirdValue;
}
