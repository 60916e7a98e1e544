package com.acme.sdk;

import android.app.Activity;

import com.telveza.ads.ExternalAnalyticsManager;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.tracking.ModernTracker;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

/**
 * Wrapper class for TelveZa SDK Analytics.
 * 
 */
public class Analytics {
	private Map<String, String> adParameters;

	public Analytics() {
		adParameters = AdParametersBuilder.createTypicalBuilder(getActivity())
				.build().toMap();
	}

	private Activity getActivity() {
		return UnityPlayer.currentActivity;
	}

	/**
	 * Tracks the conversion event.
	 */
	public void Conversion() {
		ModernTracker.getInstance(getActivity()).sendEvent(
				ModernTracker.TrackEvent.CONVERSION, adParameters);
	}

	/**
	 * Sends the event with the passed name.
	 * 
	 * @param eventType
	 *            the event type
	 */
	public void Send(String eventType) {
		ModernTracker.getInstance(getActivity()).sendEvent(eventType, adParameters);
	}

	/**
	 * Tracks custom server event specified by passed string.
	 * 
	 * @param event
	 *            server event
	 * @param json
	 *            event value in JSON format
	 */
	public void Send(String event, String json) {
		ExternalAnalyticsManager.sendOnlyAppMetricsEvent(event, json);
	}
}
