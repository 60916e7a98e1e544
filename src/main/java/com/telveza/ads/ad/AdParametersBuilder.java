/*
 * Produces AdParameters, usually from the device through createTypicalBuilder; only the
 * orientation can still change before build. The constructor copies an existing AdParameters, and
 * build returns a new object on each call, so one builder can produce several.
 */
package com.telveza.ads.ad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

public class AdParametersBuilder {
    private final String appPackage;
    private final Size size;
    private AdParameters.ScreenOrientation screenOrientation;

    public AdParametersBuilder(AdParameters parameters) {
        appPackage = parameters.getAppPackage();
        size = parameters.getSize();
        screenOrientation = parameters.getScreenOrientation();
    }

    /** The app package and screen size; the orientation is left UNKNOWN. */
    public static AdParametersBuilder createTypicalBuilder(Context context) {
        // Sizes come from display metrics in pixels, so a 1080 by 1920 screen gives a width of
        // 1080 and a height of 1920.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdParametersBuilder(new AdParameters(context.getPackageName(),
                new Size(metrics.widthPixels, metrics.heightPixels), AdParameters.ScreenOrientation.UNKNOWN));
    }

    public AdParametersBuilder setScreenOrientation(AdParameters.ScreenOrientation screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }

    public AdParameters build() {
        return new AdParameters(appPackage, size, screenOrientation);
    }
}
