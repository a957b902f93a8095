// Stand-in for the Google Mobile Ads SDK (an ad service that is not served here): only what AdsAdmob calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.function.IntConsumer;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new object each call, unlike the SDK, which returns one shared instance.
        return new RewardedVideoAd(context);
    }

    /** Callbacks come on the main thread, after the call that asked for them has returned. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Loads an ad, which fails with the network error code 2 while the device is offline. */
    public static void load(Context context, String tag, String adUnitId, Runnable onLoaded, IntConsumer onFailed) {
        Log.d(tag, "loadAd " + adUnitId);
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        post(network != null && network.isConnected() ? onLoaded : () -> onFailed.accept(2));
    }
}
