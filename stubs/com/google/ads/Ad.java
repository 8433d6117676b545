package com.google.ads;

/**
 * Ad stand-in for the old AdMob SDK, which is not rebuilt here: an ad.
 */
public interface Ad {
}
