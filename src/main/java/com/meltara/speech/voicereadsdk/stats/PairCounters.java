package com.meltara.speech.voicereadsdk.stats;

/**
 * Stats model adding two int counters to its base.
 */
public class PairCounters extends BaseStats {
    public int countC;
    public int countD;
}
