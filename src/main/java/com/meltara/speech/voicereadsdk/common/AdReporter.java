/*
 * Sends a "read_plan_reward" statistics event through EventStatistics.onEvent, carrying the open
 * log id, tam and track id.
 */
package com.meltara.speech.voicereadsdk.common;

import com.meltara.speech.voicereadsdk.api.EventStatistics;

import java.util.HashMap;

/**
 * A plan's reward was granted.
 */
public class AdReporter {

    public static void report(String openLogId, String tam, String trackId) {
        // Each value is put in as given, nulls included.
        HashMap<String, Object> params = new HashMap<>();
        params.put("openLogId", openLogId);
        params.put("tam", tam);
        params.put("trackId", trackId);
        EventStatistics.onEvent("read_plan_reward", params);
    }
}
