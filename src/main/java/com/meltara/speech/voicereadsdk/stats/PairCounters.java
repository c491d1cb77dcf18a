/*
 * Adds two int counters to the two inherited from CounterBase, four in all.
 */
package com.meltara.speech.voicereadsdk.stats;

public class PairCounters extends CounterBase {
    public int countC;
    public int countD;
}
