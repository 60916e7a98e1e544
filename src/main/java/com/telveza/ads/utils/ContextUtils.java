package com.telveza.ads.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ContextUtils {
    /** An interstitial covers the whole screen: the soft keyboard must not stay above it. */
    public static void prepareInterstitial(Context context) {
        if (context instanceof Activity) {
            InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
