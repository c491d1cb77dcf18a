/*
 * Empty configuration type with no fields or methods.
 */
package com.meltara.speech.voicereadsdk.readcontrol;

public class ReadPageConfig {
}
