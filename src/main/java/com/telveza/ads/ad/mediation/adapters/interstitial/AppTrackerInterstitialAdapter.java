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
        clickPending = true;
        AppTracker.setModuleListener(new AppModuleListener() {
            @Override
            public void onMediaFinished(boolean b) {
            }

            @Override
            public void onModuleCached(String s) {
                if (s.equals("inapp")) {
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
            public void onModuleLoaded(String s) {
                if (s.equals("inapp")) {
                    notifyShown();
                }
            }

            @Override
            public void onModuleClosed(String s) {
                if (s.equals("inapp")) {
                    notifyDismissed();
                }
            }

            @Override
            public void onModuleFailed(String s, String s2, boolean b) {
                if (s.equals("inapp")) {
                    if (showWhenReady) {
                        notifyError(s2);
                    } else {
                        notifyLoadFailed();
                    }
                }
            }

            @Override
            public void onModuleClicked(String s) {
                if (s.equals("inapp")) {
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
