/*
 * Mediation adapter around the Facebook InterstitialAd. configure creates the ad with the
 * request's first key and a listener that maps display, dismiss, error, load and click events to
 * the matching notify calls. preload only loads the ad. request shows a loaded ad or reports an
 * error. requestIfPreloaded shows a loaded ad and otherwise does nothing.
 */
package com.telveza.ads.ad.mediation.adapters.interstitial;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.telveza.ads.ad.mediation.MediationAdapter;
import com.telveza.ads.ad.mediation.MediationListener;
import com.telveza.ads.ad.mediation.MediationRequest;

public class FacebookInterstitialAdapter extends MediationAdapter {
    private InterstitialAd interstitialAd;


    @Override
    public void configure(Context context, MediationRequest request, MediationListener listener) {
        super.configure(context, request, listener);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // configure must run before preload, request or requestIfPreloaded, because they use
        // interstitialAd without a null check.
        interstitialAd = new InterstitialAd(context, request.getKeys().getKey(0));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                notifyShown();
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                notifyDismissed();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                notifyError(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                notifyLoaded();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                notifyClicked();
            }

            // Impressions are not reported; notifyShown comes from onInterstitialDisplayed
            // instead.
            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
    }

    @Override
    public void preload() {
        interstitialAd.loadAd();
    }

    @Override
    public void request() {
        // Unlike requestIfPreloaded, a call made before the ad has loaded is reported through
        // notifyError.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            notifyError("check listener!");
        }
    }

    @Override
    public void requestIfPreloaded() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void destroy(MediationListener listener) {
        // The null check covers destroy being called when configure never ran.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.destroy(listener);
    }
}
