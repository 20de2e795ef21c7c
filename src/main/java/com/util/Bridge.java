package com.util;

import com.unity3d.player.UnityPlayer;

/**
 * Hands events to the game's scripts through the engine.
 */
public class Bridge {
    /** The game object and method that receive every event. */
    static final String GAME_OBJECT = "SDK";
    static final String METHOD = "Callback";

    public static void Callback(String sdk, String type) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, sdk + "|" + type);
    }
}
