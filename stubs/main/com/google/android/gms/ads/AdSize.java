// Stand-in for the Google Mobile Ads SDK (an ad service that is not served here): only what AdsAdmob calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
