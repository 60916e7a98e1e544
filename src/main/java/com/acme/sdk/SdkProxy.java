/*
 * Builds and owns the ad providers and the analytics wrapper for a Unity host, creating only the
 * ad types enabled in SdkConfig. The getters hand those instances to callers, and the getter for a
 * disabled type returns null. destroy reads the same config flags to decide which providers to
 * tear down.
 */
package com.acme.sdk;

import com.acme.sdk.providers.BannerAd;
import com.acme.sdk.providers.InterstitialAd;
import com.acme.sdk.providers.VideoAd;

public class SdkProxy {
	private final static String unityAdSdk = "AdSdk";

	private BannerAd banner;
	private InterstitialAd interstitial;
	private VideoAd video;

	private final Analytics analytics;
	private final SdkConfig config;

	public SdkProxy(SdkConfig config) {
		this.config = config;
		if (config.video) {
			// Only the video provider gets a UnityCallback, which is aimed at the object named by
			// unityAdSdk.
			UnityCallback callback = new UnityCallback(unityAdSdk);
			video = new VideoAd(callback);
			video.initialize();
		}
		if (config.interstitial) {
			interstitial = new InterstitialAd();
			interstitial.initialize();
		}
		if (config.banner) {
			banner = new BannerAd(config.bannerContainerId,
					config.bannerLayoutId);
		}
		analytics = new Analytics();
	}

	public void destroy() {
		if (config.video) {
			video.destroy();
		}
		if (config.interstitial) {
			interstitial.destroy();
		}
		if (config.banner) {
			banner.destroy();
		}
	}

	public Analytics GetAnalytics() {
		return analytics;
	}

	public VideoAd GetVideo() {
		return video;
	}

	public BannerAd GetBanner() {
		return banner;
	}

	public InterstitialAd GetInterstitial() {
		return interstitial;
	}
}
