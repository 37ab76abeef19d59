/*
 * Stand-in for Unity's Android player activity, which only a Unity build brings: a plain
 * Activity, so that GboActivity can be launched without the engine.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
