/*
 * Reports analytics events through EventStatistics.onEvent. Every overload ends in the
 * three-argument track, which puts the ad's adId and logId into a copy of the extra data.
 */
package com.meltara.speech.voicereadsdk.util;

import com.meltara.speech.voicereadsdk.api.EventStatistics;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import java.util.HashMap;

public class EventTracker {

    public static void track(String event, AdvertDistributeDetails details) {
        track(event, details, new HashMap<String, Object>());
    }

    public static void track(String event, LandingPageDetails details) {
        // The landing page details must hold advert details, because the ids are read from them.
        track(event, details.getAdvertDetails());
    }

    public static void track(String event, AdvertDistributeDetails details, HashMap<String, Object> data) {
        // Copying leaves the caller's map unchanged; an adId or logId key already in the data is
        // overwritten in the copy.
        HashMap<String, Object> params = new HashMap<>(data);
        params.put("adId", details.getAdId());
        params.put("logId", details.getLogId());
        EventStatistics.onEvent(event, params);
    }
}
