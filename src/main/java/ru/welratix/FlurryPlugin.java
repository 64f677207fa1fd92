/*
 * Forwards calls from Unity to the FlurryAgent analytics library: starting and ending sessions on
 * the current Unity activity, logging events with optional parameters and timing, and closing
 * timed events. Event parameters arrive as one delimited string, which convertFlurryStringToMap
 * turns into a map before it is passed on. Callers reach the methods through the single instance
 * returned by getInstance, which is the only state the class keeps.
 */
package ru.welratix;

import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class FlurryPlugin {

    /**
     * Volatile so that a thread reading a non-null value also sees a fully constructed object.
     */
    private volatile static FlurryPlugin instance;

    protected final String logId = FlurryPlugin.class.getSimpleName();

    /**
     * Double-checked locking creates at most one instance, and the lock is taken only while none
     * exists yet. Copying the field into a local variable means the common path reads the volatile
     * field only once.
     */
    public static FlurryPlugin getInstance() {
        FlurryPlugin localInstance = instance;
        if (localInstance == null) {
            synchronized (FlurryPlugin.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FlurryPlugin();
                }
            }
        }
        return localInstance;
    }

    private FlurryPlugin() {

    }

    public void setCaptureUncaughtExceptions (boolean isEnabled) {
        FlurryAgent.setCaptureUncaughtExceptions(isEnabled);
    }

    /**
     * UnityPlayer.currentActivity is read at call time, and endFlurrySession does the same, so a
     * session started and ended on the same activity is paired.
     */
    public void startFlurrySession(String key) {
        FlurryAgent.onStartSession(
                UnityPlayer.currentActivity,
                key
        );
    }

    public void endFlurrySession() {
        FlurryAgent.onEndSession(UnityPlayer.currentActivity);
    }

    public void logFlurryEvent(String eventId) {
        FlurryAgent.logEvent(eventId);
    }

    /**
     * When isTimeCalculation is true, the event is timed until endFlurryTimedEvent is called with
     * the same eventId.
     */
    public void logFlurryEvent(String eventId, boolean isTimeCalculation) {
        FlurryAgent.logEvent(eventId, isTimeCalculation);
    }

    /**
     * A null flurryStringParams throws NullPointerException inside the parser's split.
     */
    public void logFlurryEvent(String eventId, String flurryStringParams) {
        FlurryAgent.logEvent(
                eventId,
                convertFlurryStringToMap(flurryStringParams)
        );
    }

    public void logFlurryEvent(String eventId, String flurryStringParams, boolean isTimeCalculation) {
        FlurryAgent.logEvent(
                eventId,
                convertFlurryStringToMap(flurryStringParams),
                isTimeCalculation
        );
    }

    public void endFlurryTimedEvent(String eventId) {
        FlurryAgent.endTimedEvent(eventId);
    }

    // Parses "key##value|||key##value" into a parameter map
    protected Map<String, String> convertFlurryStringToMap(String inputString) {
        // Empty pairs are skipped
        String[] stringList = inputString.split("\\|\\|\\|");
        // For example, "a##1|||b##2" gives {a=1, b=2}, while "a##1||||||b##2" splits into "a##1",
        // "" and "b##2", and the middle element is skipped.
        Map<String, String> params = new HashMap<>();
        for (String elem : stringList) {
            if (elem.isEmpty()) {
                continue;
            }
            // Each element must contain "##", or paramsPair[1] throws
            // ArrayIndexOutOfBoundsException; "a##" keeps an empty value, "a##1##2" keeps only "1".
            // A repeated key keeps its last value.
            String [] paramsPair = elem.split("##", -1);
            params.put(paramsPair[0], paramsPair[1]);
        }
        return params;
    }

}
