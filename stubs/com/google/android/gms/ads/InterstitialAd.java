// Stand-in for Google Mobile Ads, which no registry here serves: an interstitial that fetches no
// ad, logs each request and each show, and reports onAdLoaded later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * With no ad unit ID set, this logs null, whereas the real loadAd throws
     * IllegalStateException.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "InterstitialAd loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        Log.i("Ads", "InterstitialAd show " + adUnitId);
    }
}
