package com.meltara.speech.voicereadsdk.source;

/**
 * The data a read page is built from.
 */
public class ReadSource {
}
