package com.facebook.ads;

import android.content.Context;

import standin.StandIn;

/** Stand-in for the Facebook Audience Network SDK's interstitial. */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.load(placementId, () -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, new AdError("No placement id")));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        loaded = false;
        StandIn.show(context, StandIn.label(context, "Facebook"),
                () -> listener.onAdClicked(this), () -> listener.onInterstitialDismissed(this));
        // Unlike the Facebook SDK, no onLoggingImpression callback follows the display here.
        listener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
