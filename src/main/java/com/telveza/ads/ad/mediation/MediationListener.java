/*
 * The events an adapter reports; MediationManager receives them and forwards them to its own outer
 * listener.
 */
package com.telveza.ads.ad.mediation;

public interface MediationListener {
    void onAdReceived(MediationAdapter adapter);

    void onAdLoaded(MediationAdapter adapter);

    void onAdFailed(MediationAdapter adapter, String error);

    void onAdClosed(MediationAdapter adapter);

    void onAdClicked(MediationAdapter adapter);
}
