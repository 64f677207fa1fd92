/*
 * Plays a game's scripts against the plugin under Robolectric, printing what happens instead of
 * asserting it. It gives UnityPlayer.currentActivity an activity and takes a Flurry session
 * through start, plain, parameterised and timed events, and end. It then prints the facts Tools
 * reports and reads back the two share choosers it started.
 */
package ru.welratix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Plays Unity's part: a game's scripts calling the plugin.
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() {
        // Sends Robolectric's captured Log output, including the FlurryAgent stub's lines, to
        // standard output.
        ShadowLog.stream = System.out;
        // The same activity is handed to the plugin and kept here, so its shadow can be asked for
        // the started intents later.
        Activity activity = UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        FlurryPlugin flurry = FlurryPlugin.getInstance();
        // Set before the session starts, because the stub prints this setting in its
        // session-started line.
        flurry.setCaptureUncaughtExceptions(true);
        flurry.startFlurrySession("EXAMPLE_KEY");
        flurry.logFlurryEvent("level_start");
        flurry.logFlurryEvent("level_end", "level##3|||score##120");
        // The true flag starts a timed event, which the next line ends by the same name.
        flurry.logFlurryEvent("boss_fight", true);
        flurry.endFlurryTimedEvent("boss_fight");
        flurry.endFlurrySession();

        System.out.println("bundle identifier: " + Tools.getBundleIdentifier());
        System.out.println("bundle version: " + Tools.getBundleVersion());
        System.out.println("system version: " + Tools.getSystemVersion());
        System.out.println("system language: " + Tools.getSystemLanguage());
        System.out.println("screen size: " + Tools.getScreenSize());
        System.out.println("app_name: " + Tools.getResourceString("app_name"));
        Tools.share("My score: 120", "Tell a friend");
        Tools.share("My score: 120");
        // Runs twice for the two share calls above, popping them in start order: first the "Tell a
        // friend" chooser, then the one with the default title.
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            System.out.println("share: " + chooser.getStringExtra(Intent.EXTRA_TITLE) + " / "
                    + chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
