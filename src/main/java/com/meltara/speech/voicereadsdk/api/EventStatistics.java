/*
 * Sends analytics events to event/report. The params are copied into a new map with the event name
 * added, serialized through the shared ApiRequester and enqueued with a ResponseCallback; the task
 * overload adds the task's logId first.
 */
package com.meltara.speech.voicereadsdk.api;

import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskData;
import com.meltara.speech.voicereadsdk.http.ResponseCallback;

import java.util.HashMap;

public class EventStatistics {

    public static void onEvent(String event, HashMap<String, Object> params) {
        // Copying leaves the caller's map unchanged; an event key already in params is
        // overwritten.
        HashMap<String, Object> body = new HashMap<>(params);
        body.put("event", event);
        ApiRequester requester = ApiRequester.Holder.INSTANCE;
        requester.apiService.reportEvent(requester.buildRequestBody(body)).enqueue(new ResponseCallback<>());
    }

    public static void onEvent(EasilyTaskData data, String event, HashMap<String, Object> params) {
        HashMap<String, Object> body = new HashMap<>(params);
        body.put("logId", data.getLogId());
        onEvent(event, body);
    }
}
