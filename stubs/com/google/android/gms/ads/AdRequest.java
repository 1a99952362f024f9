/*
 * Stand-in for the Google Play services ads service (see InterstitialAd): an empty ad request.
 */
package com.google.android.gms.ads;

/**
 * A request for an ad.
 */
public class AdRequest {
    private AdRequest() {
    }

    /**
     * Builds ad requests.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
