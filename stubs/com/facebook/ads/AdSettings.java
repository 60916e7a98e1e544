package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's settings: every device gets the stand-in's ads. */
public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
