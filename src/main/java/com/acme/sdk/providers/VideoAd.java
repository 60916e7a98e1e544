/*
 * Runs the "video" mediation list and turns each event into a Unity message. The MediationManager
 * forwards adapter events here, and each becomes OnVideoLoaded, OnVideoShown, OnVideoClicked,
 * OnVideoClosed or OnVideoFailed through the callback. initialize must run before Show or destroy,
 * since both use the manager it creates.
 */
package com.acme.sdk.providers;

import com.acme.sdk.UnityCallback;
import com.telveza.ads.ad.mediation.MediationAdapter;
import com.telveza.ads.ad.mediation.MediationListener;
import com.telveza.ads.ad.mediation.MediationManager;
import com.unity3d.player.UnityPlayer;

public class VideoAd implements MediationListener {
	private final UnityCallback callback;
	private MediationManager mediation;

	public VideoAd(UnityCallback callback) {
		this.callback = callback;
	}

	public void initialize() {
		mediation = new MediationManager(UnityPlayer.currentActivity, "video", this);
		mediation.start();
	}

	public void Show() {
		UnityPlayer.currentActivity.runOnUiThread(() -> mediation.show());
	}

	public void destroy() {
		UnityPlayer.currentActivity.runOnUiThread(() -> mediation.destroy());
	}

	@Override
	public void onAdLoaded(MediationAdapter adapter) {
		callback.send("OnVideoLoaded", "");
	}

	@Override
	public void onAdReceived(MediationAdapter adapter) {
		// A video reports that it is playing through onAdReceived, so that event maps to
		// OnVideoShown.
		callback.send("OnVideoShown", "");
	}

	@Override
	public void onAdClicked(MediationAdapter adapter) {
		callback.send("OnVideoClicked", "");
	}

	@Override
	public void onAdClosed(MediationAdapter adapter) {
		callback.send("OnVideoClosed", "");
	}

	@Override
	public void onAdFailed(MediationAdapter adapter, String error) {
		// The error text is the only payload; when the list fetch fails, the adapter is null.
		callback.send("OnVideoFailed", error);
	}
}
