/*
 * Mediation adapter for Millennial Media interstitials. It keeps its own references to the context
 * and listener from configure and reports to that listener directly; notifyRequested is the only
 * base-class notify call it uses. configure initializes MMSDK with the context cast to an Activity
 * and creates the ad for the first key. Any failure in configure is only logged, which leaves
 * interstitialAd null. preload loads the ad, while request and requestIfPreloaded both try to show
 * it and turn any thrown error into onAdFailed.
 */
package com.telveza.ads.ad.mediation.adapters.interstitial;

import android.app.Activity;
import android.content.Context;

import com.telveza.ads.ad.mediation.MediationAdapter;
import com.telveza.ads.ad.mediation.MediationListener;
import com.telveza.ads.ad.mediation.MediationRequest;
import com.telveza.ads.utils.Logger;
import com.millennialmedia.InterstitialAd;
import com.millennialmedia.MMSDK;

public class MillennialInterstitialAdapter extends MediationAdapter {
    private MediationListener listener;
    private InterstitialAd interstitialAd;
    private Context context;
    /**
     * Maps SDK events to the listener: loaded goes to onAdLoaded, load and show failures go to
     * onAdFailed with the error status, and shown goes to onAdReceived. Closed and clicked go to
     * their matching listener calls, while leaving the app and expiry are only logged.
     */
    InterstitialAd.InterstitialListener adListener = new InterstitialAd.InterstitialListener() {
        @Override
        public void onLoaded(InterstitialAd interstitialAd) {
            listener.onAdLoaded(MillennialInterstitialAdapter.this);
            Logger.d(getClass().getSimpleName(), "Interstitial Ad loaded.");
        }

        @Override
        public void onLoadFailed(InterstitialAd interstitialAd, InterstitialAd.InterstitialErrorStatus interstitialErrorStatus) {
            listener.onAdFailed(MillennialInterstitialAdapter.this, "MMedia return  " + interstitialErrorStatus);
            Logger.d(getClass().getSimpleName(), "Interstitial Ad load failed.");
        }

        @Override
        public void onShown(InterstitialAd interstitialAd) {
            listener.onAdReceived(MillennialInterstitialAdapter.this);
            Logger.d(getClass().getSimpleName(), "Interstitial Ad shown.");
        }

        @Override
        public void onShowFailed(InterstitialAd interstitialAd, InterstitialAd.InterstitialErrorStatus interstitialErrorStatus) {
            listener.onAdFailed(MillennialInterstitialAdapter.this, "MMedia show " + interstitialErrorStatus);
            Logger.d(getClass().getSimpleName(), "Interstitial Ad show failed.");
        }

        @Override
        public void onClosed(InterstitialAd interstitialAd) {
            listener.onAdClosed(MillennialInterstitialAdapter.this);
            Logger.d(getClass().getSimpleName(), "Interstitial Ad closed.");
        }

        @Override
        public void onClicked(InterstitialAd interstitialAd) {
            listener.onAdClicked(MillennialInterstitialAdapter.this);
            Logger.d(getClass().getSimpleName(), "Interstitial Ad clicked.");
        }

        @Override
        public void onAdLeftApplication(InterstitialAd interstitialAd) {
            Logger.d(getClass().getSimpleName(), "Interstitial Ad left application.");
        }

        @Override
        public void onExpired(InterstitialAd interstitialAd) {
            Logger.d(getClass().getSimpleName(), "Interstitial Ad expired.");
        }
    };

    @Override
    public void preload() {
        // A null interstitialAd means configure failed or destroy ran, so the listener hears
        // "failed init" instead of a load being started.
        if (interstitialAd != null) {
            interstitialAd.load(getActivity(), null);
            notifyRequested();
        } else {
            listener.onAdFailed(this, "failed init");
        }
    }

    @Override
    public void request() {
        try {
            // show is called without checking that a load finished. The catch handles a null
            // interstitialAd as well as SDK errors.
            interstitialAd.show(context);
            // notifyRequested is reached only when show returns without throwing.
            notifyRequested();
        } catch (Throwable e) {
            Logger.e(getClass().getSimpleName(), e);
            listener.onAdFailed(this, "failed showAd --> " + e);
        }
    }

    @Override
    public void requestIfPreloaded() {
        try {
            interstitialAd.show(context);
        } catch (Throwable e) {
            Logger.e(getClass().getSimpleName(), e);
            listener.onAdFailed(this, "failed requestIfPreloaded --> " + e);
        }
    }

    /**
     * Only drops the ad reference, so a later preload reports "failed init" until configure runs
     * again.
     */
    @Override
    public void destroy(MediationListener listener) {
        interstitialAd = null;
    }

    @Override
    public void configure(Context context, MediationRequest request, MediationListener listener) {
        super.configure(context, request, listener);
        this.context = context;
        this.listener = listener;
        try {
            // The cast requires configure to receive an Activity; otherwise the ClassCastException
            // is caught and logged.
            MMSDK.initialize((Activity) context);
            interstitialAd = InterstitialAd.createInstance(request.getKeys().getKey(0));
            interstitialAd.setListener(adListener);

        } catch (Throwable e) {
            Logger.e(getClass().getSimpleName(), e);
        }
    }
}
