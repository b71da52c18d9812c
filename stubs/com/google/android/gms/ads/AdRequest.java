package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest: an ad request that no ad service answers here. */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
