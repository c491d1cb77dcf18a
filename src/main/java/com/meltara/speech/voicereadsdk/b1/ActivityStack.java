package com.meltara.speech.voicereadsdk.b1;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's open screens; finishing them all ends the whole flow.
 */
public class ActivityStack {

    public static class Holder {
        public static final ActivityStack INSTANCE = new ActivityStack();
    }

    public final List<Activity> activities = new ArrayList<>();
    public Context appContext;

    public void add(Activity activity) {
        // The application context is kept, not the Activity, so it outlives the screens.
        appContext = activity.getApplicationContext();
        activities.add(activity);
    }

    public void remove(Activity activity) {
        // A screen stays listed, and is finished by finishAll, until it is removed here.
        activities.remove(activity);
    }

    public void finishAll() {
        // finish() destroys later, on the main loop, so the list does not change while iterating.
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
