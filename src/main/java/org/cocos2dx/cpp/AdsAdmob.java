/*
 * Wraps the Google Mobile Ads SDK for the app. init creates one rewarded video ad, one
 * interstitial and one banner pinned to the bottom of AppActivity.instance; the static load, show
 * and hide methods then act on those objects, mostly by posting work to the UI thread.
 * Rewarded-video events go out through the native callbacks declared here, while interstitial
 * readiness is only kept in a flag that callers poll. The ad objects and flags are static and
 * shared, and init must run before loadRewarded or showRewarded, which read mRewardedVideoAd
 * without a null check.
 */
package org.cocos2dx.cpp;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.first.defenseofegypt1.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdsAdmob {
    private static InterstitialAd interstitial;
    private static AdView banner;
    private static boolean isInitialized = false;
    private static boolean isInterstitialLoaded = false;
    /**
     * Kept even before init, so init can replay a resume onto the rewarded ad it creates later.
     */
    private static boolean isResumed = false;
    /**
     * Set by the rewarded listener on load and cleared on close, so a shown ad is never reported
     * as ready.
     */
    private static boolean isRewardedLoaded = false;
    private static RewardedVideoAd mRewardedVideoAd;

    /**
     * Called only from the rewarded listener in init: Loaded after a load, LoadedFailed on a load
     * error, Opened when the video starts, Reward when the reward is earned, and Closed on close.
     */
    private static native void onRewardedClosed();

    private static native void onRewardedLoaded();

    private static native void onRewardedLoadedFailed();

    private static native void onRewardedOpened();

    private static native void onRewardedReward();

    /**
     * isInitialized is checked because mRewardedVideoAd is only assigned inside init.
     */
    public void onResume() {
        isResumed = true;
        if (isInitialized) {
            mRewardedVideoAd.resume(AppActivity.instance);
        }
    }

    void onPause() {
        isResumed = false;
        if (isInitialized) {
            mRewardedVideoAd.pause(AppActivity.instance);
        }
    }

    void onDestroy() {
        if (isInitialized) {
            mRewardedVideoAd.destroy(AppActivity.instance);
        }
    }

    public void init() {
        isInitialized = true;
        // The first rewarded and interstitial loads start from this completion callback rather
        // than directly from init.
        MobileAds.initialize(AppActivity.instance, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("AdsAdmob", "onInitializationComplete");
                AdsAdmob.loadRewarded();
                AdsAdmob.this.loadInterstitial();
            }
        });
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(AppActivity.instance);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            public void onRewardedVideoAdLoaded() {
                AdsAdmob.isRewardedLoaded = true;
                AdsAdmob.onRewardedLoaded();
            }

            public void onRewardedVideoAdOpened() {
            }

            // onRewardedOpened is reported here, when playback starts, and not from
            // onRewardedVideoAdOpened, which is left empty.
            public void onRewardedVideoStarted() {
                AdsAdmob.onRewardedOpened();
            }

            // Clearing the flag and reloading at once keeps a rewarded ad on hand. For example,
            // after a reward is closed, isRewardedLoaded reads false until onRewardedVideoAdLoaded
            // fires for the new request.
            public void onRewardedVideoAdClosed() {
                AdsAdmob.isRewardedLoaded = false;
                AdsAdmob.onRewardedClosed();
                AdsAdmob.loadRewarded();
            }

            public void onRewarded(RewardItem rewardItem) {
                AdsAdmob.onRewardedReward();
            }

            public void onRewardedVideoAdLeftApplication() {
            }

            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                AdsAdmob.onRewardedLoadedFailed();
            }

            public void onRewardedVideoCompleted() {
            }
        });
        interstitial = new InterstitialAd(AppActivity.instance);
        interstitial.setAdUnitId(AppActivity.instance.getString(R.string.admob_interstitial));
        interstitial.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                AdsAdmob.isInterstitialLoaded = false;
            }

            public void onAdOpened() {
            }

            public void onAdLoaded() {
                AdsAdmob.isInterstitialLoaded = true;
            }

            // Reloading on close keeps an interstitial ready for the next showInterstitial call.
            public void onAdClosed() {
                AdsAdmob.isInterstitialLoaded = false;
                AdsAdmob.this.loadInterstitial();
            }
        });
        // Replays a resume that arrived before init, because onResume skipped the rewarded ad
        // while isInitialized was false.
        if (isResumed) {
            mRewardedVideoAd.resume(AppActivity.instance);
        }
        banner = new AdView(AppActivity.instance);
        banner.setAdUnitId(AppActivity.instance.getString(R.string.admob_banner));
        banner.setAdSize(AdSize.SMART_BANNER);
        // The content view is a FrameLayout; bottom gravity pins the banner to the bottom edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 0;
        layoutParams.gravity = Gravity.BOTTOM;
        AppActivity.instance.addContentView(banner, layoutParams);
        // The banner starts hidden and loads in the background, so showBanner can display an ad
        // that has already loaded.
        banner.setVisibility(View.GONE);
        banner.loadAd(buildAdRequest());
    }

    public static boolean isRewardedLoaded() {
        return isRewardedLoaded;
    }

    public static boolean isInterstitialLoaded() {
        return isInterstitialLoaded;
    }

    /**
     * Runs on the UI thread. The isLoaded check skips the request when an unshown ad is already
     * waiting, so repeated calls do not stack loads.
     */
    static void loadRewarded() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                if (!AdsAdmob.mRewardedVideoAd.isLoaded()) {
                    AdsAdmob.mRewardedVideoAd.loadAd(AppActivity.instance.getString(R.string.admob_rewarded), AdsAdmob.buildAdRequest());
                }
            }
        });
    }

    /**
     * Calls the SDK on the caller's thread and swallows any exception, so a request that throws
     * leaves isInterstitialLoaded unchanged.
     */
    private void loadInterstitial() {
        try {
            interstitial.loadAd(buildAdRequest());
        } catch (Exception unused) {
        }
    }

    /**
     * Does nothing when no ad is loaded. The outcome reaches the caller only through the native
     * callbacks, starting with onRewardedOpened.
     */
    public static void showRewarded() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                if (AdsAdmob.mRewardedVideoAd.isLoaded()) {
                    AdsAdmob.mRewardedVideoAd.show();
                }
            }
        });
    }

    /**
     * As with showRewarded, nothing is shown when the interstitial has not loaded. An exception,
     * such as a null interstitial before init, is ignored.
     */
    public static void showInterstitial() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (AdsAdmob.interstitial.isLoaded()) {
                        AdsAdmob.interstitial.show();
                    }
                } catch (Exception unused) {
                }
            }
        });
    }

    public static void showBanner() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdsAdmob.banner.setVisibility(View.VISIBLE);
                } catch (Exception unused) {
                }
            }
        });
    }

    /**
     * Hiding also requests a fresh banner, so the next showBanner displays a newly loaded ad
     * rather than the one already seen.
     */
    public static void hideBanner() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdsAdmob.banner.setVisibility(View.GONE);
                    AdsAdmob.banner.loadAd(AdsAdmob.buildAdRequest());
                } catch (Exception unused) {
                }
            }
        });
    }

    /**
     * Every load in this class uses a default request with no extra settings.
     */
    private static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
}
