package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: the callbacks an app may override. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
