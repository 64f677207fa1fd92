/*
 * Static helpers let Unity read app and device details and open a text share chooser. The details
 * covered are the package name, version name, OS release, language, screen size and named string
 * resources. Most methods read UnityPlayer.currentActivity when they are called, so they need a
 * live Unity activity.
 */
package ru.welratix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class Tools {

    protected final static String logId = Tools.class.getSimpleName();

    public static String getBundleIdentifier() {
        return UnityPlayer.currentActivity.getPackageName();
    }

    public static String getBundleVersion() {
        String bundleVersion;
        try {
            // If the app's own package cannot be found, the method returns the placeholder text
            // instead of throwing.
            bundleVersion = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(getBundleIdentifier(), 0).versionName;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
            bundleVersion = "[undefined due error]";
        }

        return bundleVersion;
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * This request code is passed to startActivityForResult, so the chooser's result comes back to
     * the activity's onActivityResult under code 10.
     */
    protected static final int shareResultCode = 10;
    public static void share(final String text, String title) {
        if (title == null)
            title = "Share via";

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        UnityPlayer.currentActivity.startActivityForResult(Intent.createChooser(sharingIntent, title), shareResultCode);
    }

    public static void share(final String text) {
        share(text, null);
    }

    public static Point getScreenSize() {
        Point size = new Point();
        WindowManager w = UnityPlayer.currentActivity.getWindowManager();

        // Display.getSize exists only from API 13 (HONEYCOMB_MR2); older devices fall back to the
        // separate width and height getters.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            w.getDefaultDisplay().getSize(size);
        }
        else {
            size.x = w.getDefaultDisplay().getWidth();
            size.y = w.getDefaultDisplay().getHeight();
        }

        return size;
    }

    /**
     * getIdentifier returns 0 when no string resource has this name, and getString(0) then throws
     * Resources.NotFoundException.
     */
    public static String getResourceString(String name) {

        Resources resources = UnityPlayer.currentActivity.getResources();
        return resources.getString(
                resources.getIdentifier(name, "string", getBundleIdentifier())
        );

    }

}
