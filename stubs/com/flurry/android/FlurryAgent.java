// Stand-in for the Flurry SDK, which sends to Flurry's servers: only the members FlurryPlugin calls,
// keeping the setting, the session's key and the running timed events, and logging each call.
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static boolean captureUncaughtExceptions;
    private static String apiKey;
    private static final Map<String, Long> timedEvents = new HashMap<>();

    public static void setCaptureUncaughtExceptions(boolean isEnabled) {
        captureUncaughtExceptions = isEnabled;
        Log.i(TAG, "capture uncaught exceptions: " + isEnabled);
    }

    public static void onStartSession(Context context, String key) {
        apiKey = key;
        Log.i(TAG, "session started: " + key + " on " + context + ", capture " + captureUncaughtExceptions);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended: " + apiKey + " on " + context);
        apiKey = null;
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, null, false);
    }

    public static void logEvent(String eventId, boolean timed) {
        logEvent(eventId, null, timed);
    }

    public static void logEvent(String eventId, Map<String, String> params) {
        logEvent(eventId, params, false);
    }

    public static void logEvent(String eventId, Map<String, String> params, boolean timed) {
        if (timed)
            timedEvents.put(eventId, SystemClock.elapsedRealtime());
        Log.i(TAG, "event: " + eventId + " " + params + (timed ? " timed" : ""));
    }

    public static void endTimedEvent(String eventId) {
        Long start = timedEvents.remove(eventId);
        Log.i(TAG, start == null ? "no timed event running: " + eventId
                : "timed event ended: " + eventId + " after " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
