package com.mopub.common;

/** Stand-in for the MoPub SDK's client metadata: the ad that the app asks for. */
public class ClientMetadata {
    public static Object ad;
}
