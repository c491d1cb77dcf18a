/*
 * Two constants, horizontal and vertical.
 */
package com.meltara.speech.voicereadsdk.widget;

public enum Orientation{
    HORIZONTAL,
    VERTICAL;
}
