/*
 * Mediation adapter that drives AppTracker's static "inapp" placement through a module listener
 * registered in configure. configure also starts the session with the request's first key. preload
 * and request both cache the placement and differ only in showWhenReady. When showWhenReady is
 * true, a cached module is reported as loaded; when it is false, the cached module is shown
 * straight away. requestIfPreloaded shows the ad only when AppTracker says it is ready.
 */
package com.telveza.ads.ad.mediation.adapters.interstitial;

import android.content.Context;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.telveza.ads.ad.mediation.MediationAdapter;
import com.telveza.ads.ad.mediation.MediationListener;
import com.telveza.ads.ad.mediation.MediationRequest;

public class AppTrackerInterstitialAdapter extends MediationAdapter {
    private boolean clickPending;
    private boolean showWhenReady = false;

    @Override
    public void configure(Context context, MediationRequest request, MediationListener listener) {
        super.configure(context, request, listener);
        // Reset on each configure, so only the first click reported for the placement after that
        // reaches notifyClicked.
        clickPending = true;
        AppTracker.setModuleListener(new AppModuleListener() {
            @Override
            public void onMediaFinished(boolean completed) {
            }

            @Override
            public void onModuleCached(String placement) {
                // Callbacks for any other placement are ignored.
                if (placement.equals("inapp")) {
                    if (showWhenReady) {
                        notifyLoaded();
                    } else {
                        if (AppTracker.isAdReady("inapp")) {
                            AppTracker.loadModule(getContext(), "inapp");
                        }
                    }
                }
            }

            @Override
            public void onModuleLoaded(String placement) {
                if (placement.equals("inapp")) {
                    notifyShown();
                }
            }

            @Override
            public void onModuleClosed(String placement) {
                if (placement.equals("inapp")) {
                    notifyDismissed();
                }
            }

            @Override
            public void onModuleFailed(String placement, String error, boolean cached) {
                if (placement.equals("inapp")) {
                    // With showWhenReady set, which is the preload path, a failure is reported as
                    // an error. On the request path it is reported as a load failure.
                    if (showWhenReady) {
                        notifyError(error);
                    } else {
                        notifyLoadFailed();
                    }
                }
            }

            @Override
            public void onModuleClicked(String placement) {
                if (placement.equals("inapp")) {
                    if (clickPending) {
                        notifyClicked();
                    }
                    clickPending = false;
                }
            }
        });
        AppTracker.startSession(context, request.getKeys().getKey(0));
    }

    @Override
    public void preload() {
        // Marks the preload path, so onModuleCached reports the ad as loaded instead of showing
        // it.
        showWhenReady = true;
        AppTracker.loadModuleToCache(getContext(), "inapp");
        notifyRequested();
    }

    @Override
    public void request() {
        showWhenReady = false;
        AppTracker.loadModuleToCache(getContext(), "inapp");
        notifyRequested();
    }

    @Override
    public void requestIfPreloaded() {
        if (AppTracker.isAdReady("inapp")) {
            AppTracker.loadModule(getContext(), "inapp");
        }
    }

    @Override
    public void destroy(MediationListener listener) {
        super.destroy(listener);
        AppTracker.destroyModule();
    }
}
