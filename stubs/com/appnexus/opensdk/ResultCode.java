package com.appnexus.opensdk;

/** Stand-in for the AppNexus SDK's load result. */
public enum ResultCode {
    UNABLE_TO_FILL
}
