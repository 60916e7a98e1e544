package com.mopub.mobileads;

import android.app.Activity;

import standin.StandIn;

/** Stand-in for the MoPub SDK's interstitial. */
public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(adUnitId, () -> {
            ready = true;
            listener.onInterstitialLoaded(this);
        }, () -> listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows and returns true whether or not an ad is ready; the MoPub SDK's show returns false
     * when none is.
     */
    public boolean show() {
        ready = false;
        StandIn.show(activity, StandIn.label(activity, "MoPub"),
                () -> listener.onInterstitialClicked(this), () -> listener.onInterstitialDismissed(this));
        listener.onInterstitialShown(this);
        return true;
    }

    public void destroy() {
        ready = false;
    }
}
