/*
 * Pairs one mediation list entry with the request parameters for an adapter. getKeys and getAd
 * return the same entry, which holds the network and keys.
 */
package com.telveza.ads.ad.mediation;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.ad.models.Ad;

/** The mediation list's entry, which holds the keys, and the parameters. */
public class MediationRequest {
    private final Ad keys;
    private final AdParameters parameters;

    public MediationRequest(Ad keys, AdParameters parameters) {
        this.keys = keys;
        this.parameters = parameters;
    }

    public Ad getKeys() {
        return keys;
    }

    public Ad getAd() {
        return keys;
    }

    public AdParameters getParameters() {
        return parameters;
    }
}
