package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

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
import java.util.List;

/** Launches AppActivity as Android does and plays the game's part through the public statics. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    PlayBillingService play;

    @Before
    public void registerPlay() throws Exception {
        play = PlayBillingService.register();
        play.addProduct("gold_pack", "Gold pack", "500 gold coins", "$0.99", 990000, "USD");
        play.addProduct("android.test.purchased", "Test", "Reserved test id", "$1.00", 1000000, "USD");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static ActivityController<AppActivity> launch() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return app;
    }

    static void idle() {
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
        return (AdView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startSetsInstanceAddsHiddenBannerAndLoadsAds() {
        AppActivity activity = launch().get();
        assertSame(activity, AppActivity.instance);
        assertEquals(View.GONE, banner(activity).getVisibility());
        assertTrue(AdsAdmob.isRewardedLoaded());
        assertTrue(AdsAdmob.isInterstitialLoaded());
        assertTrue(logged("id_inapp").contains("onBillingInitialized"));
    }
}
