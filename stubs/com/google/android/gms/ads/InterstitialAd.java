package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves. It is an ad
 * service, so this plain stand-in serves no ads: nothing is ever loaded, isLoaded() is always
 * false and show() does nothing. The listener is kept but never called.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Accepts the request; no ad is ever served here, so nothing becomes loaded.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * Always false, since no ad is ever served here.
     */
    public boolean isLoaded() {
        // The Google Mobile Ads InterstitialAd returns true once a loadAd request has fetched an
        // ad, but this stub always gives false.
        return false;
    }

    /**
     * Does nothing, since no ad is ever loaded.
     */
    public void show() {
    }
}
