/*
 * Adds four int counters to the two inherited from CounterBase, six in all.
 */
package com.meltara.speech.voicereadsdk.stats;

public class ExtendedCounters extends CounterBase {
    public int countC;
    public int countD;
    public int countE;
    public int countF;

}
