package ru.welratix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlurryPluginTest {

    private final FlurryPlugin plugin = FlurryPlugin.getInstance();

    /**
     * The index counts only FlurryAgent messages, in call order.
     */
    private static String log(int index) {
        return ShadowLog.getLogsForTag("FlurryAgent").get(index).msg;
    }

    @Test
    public void setsCaptureAndRunsSessionOnCurrentActivity() {
        // The session lines name this activity, which the test passes to the plugin only through
        // UnityPlayer.currentActivity.
        Activity activity = UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Calling false then true checks that the last setting wins. These two calls fill log
        // entries 0 and 1, so the session lines are entries 2 and 3.
        plugin.setCaptureUncaughtExceptions(false);
        plugin.setCaptureUncaughtExceptions(true);
        plugin.startFlurrySession("KEY");
        plugin.endFlurrySession();
        assertEquals("session started: KEY on " + activity + ", capture true", log(2));
        assertEquals("session ended: KEY on " + activity, log(3));
    }

    @Test
    public void logsEventInEachForm() {
        plugin.logFlurryEvent("a");
        plugin.logFlurryEvent("b", true);
        plugin.logFlurryEvent("c", "k##v");
        plugin.logFlurryEvent("d", "k##v", true);
        // Forms without parameters pass null params, which print as 'null'.
        assertEquals("event: a null", log(0));
        assertEquals("event: b null timed", log(1));
        assertEquals("event: c {k=v}", log(2));
        assertEquals("event: d {k=v} timed", log(3));
    }

    @Test
    public void endsTimedEventOnce() {
        plugin.logFlurryEvent("boss", true);
        // Robolectric's clock moves only by this sleep, so the elapsed time is exactly 250 ms.
        SystemClock.sleep(250);
        plugin.endFlurryTimedEvent("boss");
        // The first end removed the event, so the second finds none running.
        plugin.endFlurryTimedEvent("boss");
        assertEquals("timed event ended: boss after 250 ms", log(1));
        assertEquals("no timed event running: boss", log(2));
    }

    @Test
    public void parsesParameterString() {
        // An empty element is skipped, 'level##' gives an empty value, and the later 'level'
        // replaces 3. The expected text follows the map's order, not the input's.
        assertEquals("{score=120, level=}", plugin.convertFlurryStringToMap("|||level##3|||score##120|||level##").toString());
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void rejectsElementWithoutSeparator() {
        // An element without '##' throws rather than being skipped or given an empty value.
        plugin.convertFlurryStringToMap("level##3|||score");
    }
}
