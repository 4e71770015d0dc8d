/*
 * Stand-in for the Google Mobile Ads SDK class of this name (the ad service is not rebuilt here):
 * the callbacks a PublisherAdView stand-in gives once its ad request is answered.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
