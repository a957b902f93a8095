// Stand-in for the Google Mobile Ads SDK (an ad service that is not served here): only what AdsAdmob calls.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(context, "InterstitialAd", adUnitId, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, listener::onAdFailedToLoad);
    }

    /**
     * This stub calls onAdOpened and onAdClosed at once, without the full-screen ad the SDK shows.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            MobileAds.post(() -> {
                listener.onAdOpened();
                listener.onAdClosed();
            });
        }
    }
}
