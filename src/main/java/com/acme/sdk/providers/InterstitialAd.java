/*
 * Runs one MediationManager over the "interstitial" list with no listener, so none of its ad
 * events reach Unity; Show and destroy are posted to the UI thread, and initialize must run first.
 */
package com.acme.sdk.providers;

import com.telveza.ads.ad.mediation.MediationManager;
import com.unity3d.player.UnityPlayer;

public class InterstitialAd {
	private MediationManager mediation;

	public void initialize() {
		mediation = new MediationManager(UnityPlayer.currentActivity, "interstitial", null);
		mediation.start();
	}

	public void Show() {
		UnityPlayer.currentActivity.runOnUiThread(() -> mediation.show());
	}

	public void destroy() {
		UnityPlayer.currentActivity.runOnUiThread(() -> mediation.destroy());
	}
}
