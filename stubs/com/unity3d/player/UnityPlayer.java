package com.unity3d.player;

/** Stand-in for the game engine: prints each message that the game's scripts would receive. */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
