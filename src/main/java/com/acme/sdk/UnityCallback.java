package com.acme.sdk;

import com.unity3d.player.UnityPlayer;

/** Sends messages to one Unity game object. */
public class UnityCallback {
	private final String gameObject;

	public UnityCallback(String gameObject) {
		this.gameObject = gameObject;
	}

	public void send(String method, String message) {
		UnityPlayer.UnitySendMessage(gameObject, method, message);
	}
}
