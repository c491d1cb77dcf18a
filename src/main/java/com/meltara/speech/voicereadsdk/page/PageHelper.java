/*
 * Holds the ReadSource it was built with, in a public field that can be changed.
 */
package com.meltara.speech.voicereadsdk.page;

import com.meltara.speech.voicereadsdk.source.ReadSource;

public class PageHelper {

    public ReadSource source;

    public PageHelper(ReadSource source) {
        this.source = source;
    }
}
