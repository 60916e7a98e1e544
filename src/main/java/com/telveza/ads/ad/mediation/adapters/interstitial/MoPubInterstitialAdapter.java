/*
 * Mediation adapter around MoPubInterstitial in which preload and request both load the ad. They
 * differ only in the loadRequested flag that the load callbacks read. After a preload, a loaded ad
 * is reported as loaded and a failure as an error. After a request, a loaded ad is shown at once
 * and a failure is reported as a load failure. requestIfPreloaded shows only an ad that is ready.
 */
package com.telveza.ads.ad.mediation.adapters.interstitial;

import android.content.Context;

import com.telveza.ads.ad.mediation.MediationAdapter;
import com.telveza.ads.ad.mediation.MediationListener;
import com.telveza.ads.ad.mediation.MediationRequest;
import com.telveza.ads.utils.Logger;
import com.mopub.common.ClientMetadata;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialAdapter extends MediationAdapter implements MoPubInterstitial.InterstitialAdListener {
    private boolean loadRequested = false;
    private MoPubInterstitial interstitial;

    @Override
    public void configure(Context context, MediationRequest request, MediationListener listener) {
        super.configure(context, request, listener);
        ClientMetadata.ad = request.getKeys();
        String key = request.getKeys().getKey(0);

        try {
            // The interstitial is created once and reused on later configure calls, but its
            // listener is reset to this adapter each time.
            if (interstitial == null) {
                interstitial = new MoPubInterstitial(getActivity(), key);
            }
            interstitial.setInterstitialAdListener(this);
        } catch (Exception e) {
            notifyError("probably context casting issue");
            Logger.e(getClass().getName(), e);
        }
    }

    @Override
    public void preload() {
        loadRequested = true;
        notifyRequested();
        interstitial.load();
    }

    @Override
    public void request() {
        loadRequested = false;
        notifyRequested();
        interstitial.load();
    }

    @Override
    public void requestIfPreloaded() {
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
        }
    }

    @Override
    public void destroy(MediationListener listener) {
        if (interstitial != null) {
            interstitial.destroy();
        }
        super.destroy(listener);
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        if (loadRequested) {
            notifyLoaded();
        } else {
            if (interstitial != null && interstitial.isReady()) {
                interstitial.show();
            }
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        if (loadRequested) {
            notifyError("onInterstitialFailed");
        } else {
            notifyLoadFailed();
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        notifyShown();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        notifyClicked();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        notifyDismissed();
    }
}
