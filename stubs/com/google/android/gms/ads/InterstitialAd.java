// Stand-in for the ad service's InterstitialAd (no ad SDK is served here): a request loads the
// ad at once without any network, showing it counts it as shown. Each request and showing is
// logged under the tag "InterstitialAd". See README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "request " + adUnitId + " test devices " + request.getTestDevices());
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "show " + adUnitId);
        loaded = false;
    }
}
