/*
 * Checks Tools against a Robolectric activity: the app and device facts it reports, a string
 * resource looked up by name, the screen size, and the share chooser it starts. Before each test,
 * setUp gives UnityPlayer.currentActivity a new activity, and each share result is read back from
 * that activity's shadow.
 */
package ru.welratix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Before
    public void setUp() {
        // A fresh activity for each test means the started-activity queue that started() reads is
        // empty when each test begins.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void readsAppAndDeviceFacts() {
        // Set before getSystemLanguage so the expected code is the German locale's "de" rather
        // than whatever the host JVM defaults to.
        Locale.setDefault(Locale.GERMANY);
        assertEquals("ru.welratix", Tools.getBundleIdentifier());
        assertEquals("1.0", Tools.getBundleVersion());
        assertEquals("Welratix", Tools.getResourceString("app_name"));
        assertEquals("15", Tools.getSystemVersion());
        assertEquals("de", Tools.getSystemLanguage());
    }

    @Test(expected = Resources.NotFoundException.class)
    public void unknownResourceNameThrows() {
        Tools.getResourceString("no_such_string");
    }

    @Test
    public void readsScreenSize() {
        assertEquals(new Point(320, 470), Tools.getScreenSize());
    }

    private static IntentForResult started() {
        // Pops the oldest intent started for a result on the current activity, so successive calls
        // return intents in the order share started them.
        return shadowOf(UnityPlayer.currentActivity).getNextStartedActivityForResult();
    }

    @Test
    public void sharesTextThroughChooser() {
        Tools.share("hi", "Tell");
        IntentForResult started = started();
        // The chooser wraps the actual send intent in EXTRA_INTENT, while the title and request
        // code sit on the chooser itself.
        Intent sent = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Tell", started.intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(10, started.requestCode);
        assertEquals("text/plain", sent.getType());
        assertEquals("hi", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Each share is read back right after it is made, so the popped chooser belongs to that
        // call. Without a title the chooser gets "Share via", and an empty title is kept as is
        // rather than replaced.
        Tools.share("hi");
        assertEquals("Share via", started().intent.getStringExtra(Intent.EXTRA_TITLE));
        Tools.share("hi", "");
        assertEquals("", started().intent.getStringExtra(Intent.EXTRA_TITLE));
    }
}
