/*
 * Wraps the map that an ad request returns, keeping the map as given rather than copying it.
 */
package com.telveza.ads.ad.models;

import java.util.Map;

public class Result {
    private final Map<String, Object> data;

    public Result(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
