// Stand-in for the game's native C++ side of the JNI bridge, which is not in this project: Robolectric
// shadows of the native callbacks of AdsAdmob and InApps, logging each call under the tag "Game".
package org.cocos2dx.cpp;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class GameSide {
    public static final String TAG = "Game";

    static void received(Object... call) {
        StringBuilder line = new StringBuilder();
        for (Object part : call) {
            line.append(line.length() == 0 ? "" : " ").append(part);
        }
        Log.i(TAG, line.toString());
    }

    @Implements(AdsAdmob.class)
    public static class Ads {
        @Implementation
        protected static void onRewardedClosed() {
            received("onRewardedClosed");
        }

        @Implementation
        protected static void onRewardedLoaded() {
            received("onRewardedLoaded");
        }

        @Implementation
        protected static void onRewardedLoadedFailed() {
            received("onRewardedLoadedFailed");
        }

        @Implementation
        protected static void onRewardedOpened() {
            received("onRewardedOpened");
        }

        @Implementation
        protected static void onRewardedReward() {
            received("onRewardedReward");
        }
    }

    @Implements(InApps.class)
    public static class Billing {
        @Implementation
        protected static void nativeResultDetails(boolean success, String productId, String title, String description, String priceText, String currency, float priceValue) {
            received("nativeResultDetails", success, productId, title, description, priceText, currency, priceValue);
        }

        @Implementation
        protected static void nativeResultPurchase(String productId, int errorCode, String message, boolean success) {
            received("nativeResultPurchase", productId, errorCode, message, success);
        }
    }
}
