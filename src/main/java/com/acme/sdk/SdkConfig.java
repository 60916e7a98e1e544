/*
 * Plain settings: which ad kinds run, and the banner's two view ids.
 */
package com.acme.sdk;

public class SdkConfig {
	public boolean video;
	public boolean interstitial;
	public boolean banner;
	public int bannerContainerId;
	public int bannerLayoutId;
}
