// Stand-in for the Google Mobile Ads SDK (an ad service that is not served here): only what AdsAdmob calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignored here; the SDK keeps the size and requires it before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(getContext(), "AdView", adUnitId, () -> {
        }, errorCode -> {
        });
    }
}
