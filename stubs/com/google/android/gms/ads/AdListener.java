package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, which no registry here serves. The stand-in
 * InterstitialAd serves no ads, so these callbacks are never called.
 */
public abstract class AdListener {

    /**
     * Would be called when a shown ad is closed.
     */
    public void onAdClosed() {
    }
}
