/*
 * Runs one whole session of the app and prints its log instead of asserting. It launches the
 * activity with gold_pack on sale, then asks for details, buys and checks ownership. It then
 * checks and shows both ad kinds, toggles the banner and finally closes the activity.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import com.android.vending.PlayBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app's start: Robolectric hosts it as Android would, and this class plays the game's part once. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Sends Robolectric's captured log to standard output, so every Game line shows on the
        // console.
        ShadowLog.stream = System.out;
        PlayBillingService play = PlayBillingService.register();
        play.addProduct("gold_pack", "Gold pack", "500 gold coins", "$0.99", 990000, "USD");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the posted ad initialization and loads, so both ad kinds are loaded before the
        // checks below.
        shadowOf(getMainLooper()).idle();

        InApps.requestDetails("gold_pack");
        InApps.purchase("gold_pack");
        // No pay() call precedes this answer, so the purchase screen reports cancelled.
        play.answerPurchaseScreen(app.get());
        Log.i(GameSide.TAG, "isPurchased gold_pack " + InApps.isPurchased("gold_pack"));
        Log.i(GameSide.TAG, "isRewardedLoaded " + AdsAdmob.isRewardedLoaded());
        AdsAdmob.showRewarded();
        // Delivers the rewarded callbacks and the reload before the interstitial is checked.
        shadowOf(getMainLooper()).idle();
        Log.i(GameSide.TAG, "isInterstitialLoaded " + AdsAdmob.isInterstitialLoaded());
        AdsAdmob.showInterstitial();
        AdsAdmob.showBanner();
        AdsAdmob.hideBanner();
        shadowOf(getMainLooper()).idle();
        app.pause().stop().destroy();
    }
}
