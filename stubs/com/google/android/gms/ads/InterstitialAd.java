/*
 * Stand-in for the Google Play services ads service, which is not rebuilt here: it lets the app's
 * code run and always answers that there is no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full screen ad; loading one never finds an ad.
 */
public class InterstitialAd {
    private String mAdUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * @param request the ad request; answered with no ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "no ad for " + mAdUnitId);
    }
}
