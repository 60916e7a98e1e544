package com.telveza.ads.ad.models;

/** One entry of a mediation list. */
public class Ad {
    public String network;
    public String[] keys;
    public String appPackage;

    public String getKey(int index) {
        return keys[index];
    }
}
