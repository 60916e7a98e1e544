package com.millennialmedia;

import android.content.Context;

import standin.StandIn;

/** Stand-in for the Millennial Media SDK's interstitial; show throws while nothing is loaded. */
public class InterstitialAd {
    public enum InterstitialErrorStatus {
        LOAD_FAILED
    }

    public interface InterstitialListener {
        void onLoaded(InterstitialAd interstitialAd);
        void onLoadFailed(InterstitialAd interstitialAd, InterstitialErrorStatus errorStatus);
        void onShown(InterstitialAd interstitialAd);
        void onShowFailed(InterstitialAd interstitialAd, InterstitialErrorStatus errorStatus);
        void onClosed(InterstitialAd interstitialAd);
        void onClicked(InterstitialAd interstitialAd);
        void onAdLeftApplication(InterstitialAd interstitialAd);
        void onExpired(InterstitialAd interstitialAd);
    }

    private final String placementId;
    private InterstitialListener listener;
    private boolean loaded;

    private InterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public static InterstitialAd createInstance(String placementId) {
        return new InterstitialAd(placementId);
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Context and metadata are ignored here. This stub never fires onShowFailed, onExpired or
     * onAdLeftApplication, which the Millennial SDK can report.
     */
    public void load(Context context, Object metadata) {
        StandIn.load(placementId, () -> {
            loaded = true;
            listener.onLoaded(this);
        }, () -> listener.onLoadFailed(this, InterstitialErrorStatus.LOAD_FAILED));
    }

    public void show(Context context) {
        if (!loaded) {
            throw new IllegalStateException("no interstitial loaded");
        }
        loaded = false;
        StandIn.show(context, StandIn.label(context, "Millennial"),
                () -> listener.onClicked(this), () -> listener.onClosed(this));
        listener.onShown(this);
    }
}
