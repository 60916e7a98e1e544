/*
 * Drives MediationManager for the interstitial type against a mediation list served as
 * interstitial.json, recording every listener call as its method name and the reporting ad's
 * network. Each network test expects a load, a receive, a click, a close and a fresh load. The
 * last test checks that failing entries are reported in list order until one loads.
 */
package com.telveza.ads.ad.mediation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.telveza.ads.WithAdServer;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class MediationManagerTest extends WithAdServer {
    private final List<String> events = new ArrayList<>();

    private MediationManager start(String... networkKeys) throws Exception {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < networkKeys.length; i += 2) {
            // Arguments come in network, key pairs: start("MoPub", "key-1") serves
            // [{"network":"MoPub","keys":["key-1"]}], and an odd count throws.
            list.add("{\"network\":\"" + networkKeys[i] + "\",\"keys\":[\"" + networkKeys[i + 1] + "\"]}");
        }
        serve("interstitial.json", list.toString());
        // Every MediationListener method is recorded, and each is assumed to take the adapter as
        // its first argument.
        MediationListener recorder = (MediationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MediationListener.class}, (proxy, method, args) ->
                        events.add(method.getName() + " " + ((MediationAdapter) args[0]).getAd().network));
        MediationManager manager = new MediationManager(activity, "interstitial", recorder);
        manager.start();
        return manager;
    }

    private void showsAndReports(String network) throws Exception {
        MediationManager manager = start(network, "key-1");
        await(() -> events.size() == 1);
        manager.show();
        clickAndClose();
        // The fifth event is the load that follows the close.
        await(() -> events.size() == 5);
        assertEquals(asList("onAdLoaded " + network, "onAdReceived " + network, "onAdClicked " + network,
                "onAdClosed " + network, "onAdLoaded " + network), events);
    }

    @Test
    public void adecoShowsTheServersCreativeThroughAppNexus() throws Exception {
        // Adeco needs a creative at interstitial.html; the other networks load from their key
        // alone, and an empty key makes them fail.
        serve("interstitial.html", "<p>ad</p>");
        showsAndReports("Adeco");
    }

    @Test
    public void appTrackerShowsItsAd() throws Exception {
        showsAndReports("AppTracker");
    }

    @Test
    public void facebookShowsItsAd() throws Exception {
        showsAndReports("Facebook");
    }

    @Test
    public void millennialShowsItsAd() throws Exception {
        showsAndReports("Millennial");
    }

    @Test
    public void moPubShowsItsAd() throws Exception {
        showsAndReports("MoPub");
    }

    @Test
    public void anEntryThatFailsHandsOnToTheNext() throws Exception {
        // an unknown network is passed over; with no interstitial.html the server fails Adeco
        start("Facebook", "", "Unknown", "key-1", "Adeco", "key-1", "AppTracker", "", "Millennial", "", "MoPub", "",
                "MoPub", "key-1");
        // Empty keys make Facebook, AppTracker, Millennial and the first MoPub fail; only the
        // second MoPub entry, which has a key, loads.
        await(() -> events.contains("onAdLoaded MoPub"));
        assertEquals(asList("onAdFailed Facebook", "onAdFailed Adeco", "onAdFailed AppTracker",
                "onAdFailed Millennial", "onAdFailed MoPub", "onAdLoaded MoPub"), events);
    }
}
