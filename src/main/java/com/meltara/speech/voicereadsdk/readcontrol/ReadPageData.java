/*
 * Holds one ReadSource, passed in at construction, in a public field.
 */
package com.meltara.speech.voicereadsdk.readcontrol;

import com.meltara.speech.voicereadsdk.source.ReadSource;

public class ReadPageData {

    public ReadSource data;

    public ReadPageData(ReadSource dataContainer) {
        data = dataContainer;
    }

}
