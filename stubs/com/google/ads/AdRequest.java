package com.google.ads;

/**
 * Ad stand-in for the old AdMob SDK, which is not rebuilt here: a request for an ad.
 */
public class AdRequest {
    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }
}
