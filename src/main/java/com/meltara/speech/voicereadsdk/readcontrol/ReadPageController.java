/*
 * Holds a ReadSource and builds a PageHelper over it at construction. The stats model and progress
 * listener are public fields that the constructor leaves unset.
 */
package com.meltara.speech.voicereadsdk.readcontrol;

import com.meltara.speech.voicereadsdk.page.PageHelper;
import com.meltara.speech.voicereadsdk.source.ReadSource;
import com.meltara.speech.voicereadsdk.model.StatsModel;

public class ReadPageController {

    public ReadSource data;
    public PageHelper pageHelper;
    public StatsModel animHelper;
    public ProgressListener listener;

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public ReadPageController(ReadSource dataContainer) {
        data = dataContainer;
        pageHelper = new PageHelper(data);

    }

}
