/*
 * An immutable description of where an ad will show: app package, screen size in pixels, and
 * orientation. Only this package can construct it, in practice through AdParametersBuilder, and
 * toMap turns it into the query that every ad request sends.
 */
package com.telveza.ads.ad;

import android.util.Size;

import java.util.HashMap;
import java.util.Map;

public class AdParameters {
    public enum ScreenOrientation {
        UNKNOWN, LANDSCAPE, PORTRAIT
    }

    private final String appPackage;
    private final Size size;
    private final ScreenOrientation screenOrientation;

    AdParameters(String appPackage, Size size, ScreenOrientation screenOrientation) {
        this.appPackage = appPackage;
        this.size = size;
        this.screenOrientation = screenOrientation;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public Size getSize() {
        return size;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * Builds a new map on each call, so callers can add entries such as network without changing
     * this object. size must not be null.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("appPackage", appPackage);
        map.put("width", String.valueOf(size.getWidth()));
        map.put("height", String.valueOf(size.getHeight()));
        map.put("orientation", screenOrientation.name());
        return map;
    }
}
