package com.unity3d.player;

import android.app.Activity;

/** Stand-in for Unity's player: the host sets currentActivity, and what would reach Unity is printed. */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity <- " + gameObject + "." + method + "(" + message + ")");
    }
}
