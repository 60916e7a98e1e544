/*
 * Sends tracking events to the server's track path in the background, with the event first and the
 * given parameters after it.
 */
package com.telveza.ads.tracking;

import android.content.Context;

import com.telveza.ads.ad.AdRequestManager;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ModernTracker {
    public enum TrackEvent {
        CONVERSION
    }

    private static final ModernTracker instance = new ModernTracker();

    public static ModernTracker getInstance(Context context) {
        return instance;
    }

    public void sendEvent(TrackEvent event, Map<String, String> params) {
        // Lowercases with a fixed locale, so CONVERSION becomes conversion on any device.
        sendEvent(event.name().toLowerCase(Locale.US), params);
    }

    public void sendEvent(String event, Map<String, String> params) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("event", event);
        // A params entry named event replaces the event name.
        query.putAll(params);
        AdRequestManager.send("track", query);
    }
}
