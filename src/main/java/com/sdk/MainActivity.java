package com.sdk;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's screen, opened by SplashActivity.
 */
public class MainActivity extends UnityPlayerActivity {
}
