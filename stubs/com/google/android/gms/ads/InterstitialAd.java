package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' interstitial: it serves no ad, so isLoaded() stays false. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
