/*
 * Adds one int counter to the two inherited from CounterBase.
 */
package com.meltara.speech.voicereadsdk.stats;

public class NestedCounter extends CounterBase {

    public int extraCount;
}
