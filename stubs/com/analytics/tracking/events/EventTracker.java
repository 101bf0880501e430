// Stand-in for the analytics service's EventTracker, which no registry serves: it writes each
// event to the Android log under the tag "EventTracker".
package com.analytics.tracking.events;

import android.content.Context;
import android.util.Log;

public final class EventTracker {

    public static void logEvent(Context context, String event) {
        Log.i("EventTracker", event);
    }
}
