// Stand-in for the AdMob ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * loadAd calls onAdLoaded at once on the caller's thread, unlike AdMob, which loads over the
 * network and may fail; show only logs.
 */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }

    public void show() {
        Log.i("InterstitialAd", "showing");
    }
}
