/*
 * Tests AppActivity under Robolectric by calling the same static entry points the game uses, with
 * PlayBillingService bound as the billing service. Before each launch, a fresh service is
 * registered with two products, and AsyncTask work is made to run inline. Ad callbacks are posted
 * to the main looper, so tests idle it before they check anything. The game's callbacks are logged
 * under GameSide.TAG, and tests compare those lines in order.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.vending.PlayBillingService;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Launches AppActivity as Android does and plays the game's part through the public statics. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Recreated before every test, so catalogue, ownership and pay() state never carry over
     * between tests.
     */
    PlayBillingService play;

    @Before
    public void registerPlay() throws Exception {
        play = PlayBillingService.register();
        // 990000 micros is 0.99 in currency units, which is the last field of the details line the
        // game gets.
        play.addProduct("gold_pack", "Gold pack", "500 gold coins", "$0.99", 990000, "USD");
        // The purchase test below accepts this id's unsigned purchase and refuses gold_pack's with
        // code 102.
        play.addProduct("android.test.purchased", "Test", "Reserved test id", "$1.00", 1000000, "USD");
        // AsyncTask work now runs on the calling thread, so any billing work done through
        // AsyncTask has finished when the static call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Launches the app and lets the ad SDK report initialized; the log starts empty after it. */
    static ActivityController<AppActivity> launch() {
        // setup() takes the activity through create, start and resume, so ads.init and
        // inApps.onCreate have both run.
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        // Initialization and ad loads are posted to the main looper, so nothing is loaded until
        // this idle runs them.
        idle();
        ShadowLog.clear();
        return app;
    }

    static void idle() {
        // Runs everything already queued on the paused main looper, including callbacks that those
        // tasks post.
        shadowOf(getMainLooper()).idle();
    }

    /** The messages logged under a tag, oldest first. */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static AdView banner(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is taken to be the last child added to the content view; the cast throws if
        // another view was added after it.
        return (AdView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startSetsInstanceAddsHiddenBannerAndLoadsAds() {
        AppActivity activity = launch().get();
        assertSame(activity, AppActivity.instance);
        assertEquals(View.GONE, banner(activity).getVisibility());
        assertTrue(AdsAdmob.isRewardedLoaded());
        assertTrue(AdsAdmob.isInterstitialLoaded());
    }

    @Test
    public void rewardedVideoPlaysThroughAndLoadsAgain() {
        launch();
        AdsAdmob.showRewarded();
        idle();
        // The game gets the show callbacks in order, then onRewardedLoaded, so closing starts a
        // new load that the same idle completes.
        assertEquals(Arrays.asList("onRewardedOpened", "onRewardedReward", "onRewardedClosed", "onRewardedLoaded"), logged(GameSide.TAG));
        assertTrue(AdsAdmob.isRewardedLoaded());
    }

    @Test
    public void interstitialShowsAndLoadsAgainAfterClose() {
        launch();
        AdsAdmob.showInterstitial();
        idle();
        // The log was cleared after launch, so this single load line is the reload made after the
        // interstitial closed.
        assertEquals(1, logged("InterstitialAd").size());
        assertTrue(AdsAdmob.isInterstitialLoaded());
    }

    @Test
    public void offlineLoadsFailAndShowWithNothingLoadedDoesNothing() {
        // With no active network, every load posts the failure callback with code 2 instead of
        // success.
        shadowOf(getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Built without launch(), so nothing has been idled or cleared: the start-up loads are
        // still queued and their log lines stay.
        Robolectric.buildActivity(AppActivity.class).setup();
        AdsAdmob.showRewarded();
        AdsAdmob.showInterstitial();
        idle();
        assertEquals(Arrays.asList("onRewardedLoadedFailed"), logged(GameSide.TAG));
        assertFalse(AdsAdmob.isInterstitialLoaded());
        // The single line is the load made at start, so neither its failure nor showInterstitial
        // made another load.
        assertEquals(1, logged("InterstitialAd").size());
    }

    @Test
    public void bannerShowsAndHideLoadsNewAd() {
        AdView banner = banner(launch().get());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        AdsAdmob.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdsAdmob.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        // showBanner and hideBanner together make exactly one banner load after launch.
        assertEquals(1, logged("AdView").size());
    }

    @Test
    public void lifecycleReachesRewardedAdAndInitReplaysEarlierResume() {
        // stop logs nothing because AppActivity has no onStop, so only pause and destroy reach the
        // rewarded ad.
        launch().pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "destroy"), logged("RewardedVideoAd"));
        // A fresh AdsAdmob resumed before init: init passes that earlier resume to the rewarded ad
        // it creates.
        AdsAdmob ads = new AdsAdmob();
        ads.onResume();
        ShadowLog.clear();
        ads.init();
        assertEquals(Arrays.asList("resume"), logged("RewardedVideoAd"));
    }

    @Test
    public void productDetailsAndUnknownId() {
        launch();
        InApps.requestDetails("gold_pack");
        InApps.requestDetails("unknown");
        // 990000 micros gives 0.99. For the unknown id, five empty strings joined by single spaces
        // give the six spaces before 0.0.
        assertEquals(Arrays.asList("nativeResultDetails true gold_pack Gold pack 500 gold coins $0.99 USD 0.99",
                "nativeResultDetails false      0.0"), logged(GameSide.TAG));
    }

    @Test
    public void purchaseIsCancelledUnpaidRefusedUnsignedAndAcceptedForTestId() throws Exception {
        AppActivity activity = launch().get();
        // No pay() yet, so this screen answers cancelled and the game gets an empty product id
        // with code 1.
        InApps.purchase("gold_pack");
        play.answerPurchaseScreen(activity);
        play.pay();
        // Paid this time, but with an empty signature, so gold_pack is reported with code 102 and
        // false.
        InApps.purchase("gold_pack");
        play.answerPurchaseScreen(activity);
        play.pay();
        // The reserved test id passes despite the empty signature and is reported with its id,
        // code 0 and true.
        InApps.purchase("android.test.purchased");
        play.answerPurchaseScreen(activity);
        assertEquals(Arrays.asList("nativeResultPurchase  1  false", "nativeResultPurchase  102  false",
                "nativeResultPurchase android.test.purchased 0  true"), logged(GameSide.TAG));
    }

    @Test
    public void ownedCheckAndConsume() throws Exception {
        AppActivity activity = launch().get();
        // Consuming an id that is not owned leaves isPurchased false.
        InApps.consume("android.test.purchased");
        assertFalse(InApps.isPurchased("android.test.purchased"));
        play.pay();
        InApps.purchase("android.test.purchased");
        play.answerPurchaseScreen(activity);
        assertTrue(InApps.isPurchased("android.test.purchased"));
        InApps.consume("android.test.purchased");
        // Called before the check, so the result reflects the service after consumePurchase
        // removed token-android.test.purchased.
        InApps.getNonConsumedProducts();
        assertFalse(InApps.isPurchased("android.test.purchased"));
    }

    @Test
    public void billingReleasedOnDestroyAndOwnedPurchasesLoadedFromPlayOnStart() throws Exception {
        ActivityController<AppActivity> first = launch();
        play.pay();
        InApps.purchase("android.test.purchased");
        play.answerPurchaseScreen(first.get());
        first.pause().stop().destroy();
        // Destroying the activity unbinds the billing service connection it made at start.
        assertEquals(1, shadowOf(getApplication()).getUnboundServiceConnections().size());
        // With default shared preferences cleared, the next start can learn of the purchase only
        // from the service's getPurchases.
        PreferenceManager.getDefaultSharedPreferences(getApplication()).edit().clear().commit();
        launch();
        // The same service instance still owns the test id, because registerPlay ran only once for
        // this test.
        assertTrue(InApps.isPurchased("android.test.purchased"));
    }
}
