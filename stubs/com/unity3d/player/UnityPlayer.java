// Stand-in for Unity's UnityPlayer: the engine that loads this plugin sets currentActivity to the
// game's activity. Only that field is kept, so the plugin builds and runs without Unity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
