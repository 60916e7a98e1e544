/*
 * Sends an event and its JSON value to the server's metrics path in the background, with event
 * placed before value in the query.
 */
package com.telveza.ads;

import com.telveza.ads.ad.AdRequestManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExternalAnalyticsManager {
    public static void sendOnlyAppMetricsEvent(String event, String json) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("event", event);
        query.put("value", json);
        AdRequestManager.send("metrics", query);
    }
}
