/*
 * The base for one network's adapter. MediationManager calls configure first, then preload,
 * request or requestIfPreloaded. Subclasses report outcomes through the notify methods, which
 * reach the listener only while one is set. destroy(listener) detaches only the listener that was
 * configured, so events from a released adapter are dropped.
 */
package com.telveza.ads.ad.mediation;

import android.app.Activity;
import android.content.Context;

import com.telveza.ads.ad.models.Ad;
import com.telveza.ads.utils.Logger;

import java.util.function.Consumer;

public abstract class MediationAdapter {
    private Context context;
    private MediationRequest request;
    private MediationListener listener;

    /**
     * Must run before anything else, because getAd, notifyRequested and the getters read these
     * fields.
     */
    public void configure(Context context, MediationRequest request, MediationListener listener) {
        this.context = context;
        this.request = request;
        this.listener = listener;
    }

    /** Loads the ad without showing it. */
    public abstract void preload();

    /** Shows the ad, loading it first where it is not loaded. */
    public abstract void request();

    /** Shows the ad where it is preloaded. */
    public abstract void requestIfPreloaded();

    public void destroy(MediationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        // The context must be an Activity, or this cast throws ClassCastException.
        return (Activity) context;
    }

    public MediationRequest getRequest() {
        return request;
    }

    public MediationListener getListener() {
        return listener;
    }

    public Ad getAd() {
        return request.getAd();
    }

    protected void notifyRequested() {
        Logger.d(getClass().getName(), "requested " + getAd().network);
    }

    /**
     * Every notify method passes through here, so an event with no listener is simply dropped.
     */
    private void tell(Consumer<MediationListener> event) {
        if (listener != null) {
            event.accept(listener);
        }
    }

    protected void notifyLoaded() {
        tell(l -> l.onAdLoaded(this));
    }

    protected void notifyLoadFailed() {
        notifyError("load failed");
    }

    protected void notifyError(String error) {
        tell(l -> l.onAdFailed(this, error));
    }

    protected void notifyShown() {
        tell(l -> l.onAdReceived(this));
    }

    protected void notifyClicked() {
        tell(l -> l.onAdClicked(this));
    }

    protected void notifyDismissed() {
        tell(l -> l.onAdClosed(this));
    }
}
