package com.millennialmedia;

import android.app.Activity;

/** Stand-in for the Millennial Media SDK's entry point: the stand-in needs no set-up. */
public class MMSDK {
    public static void initialize(Activity activity) {
    }
}
