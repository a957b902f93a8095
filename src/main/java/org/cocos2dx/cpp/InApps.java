package org.cocos2dx.cpp;

import android.content.Intent;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

public class InApps implements BillingProcessor.IBillingHandler {
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String LOG_TAG = "id_inapp";
    private static AppActivity app;
    private static BillingProcessor billingProcessor;
    static InApps me;
    private boolean readyToPurchase = false;

    private static native void nativeResultDetails(boolean success, String productId, String title, String description, String priceText, String currency, float priceValue);

    private static native void nativeResultPurchase(String productId, int errorCode, String message, boolean success);

    protected void onCreate(AppActivity appActivity) {
        me = this;
        app = appActivity;
        billingProcessor = new BillingProcessor(app, LICENSE_KEY, this);
    }

    public static void getNonConsumedProducts() {
        billingProcessor.loadOwnedPurchasesFromGoogle();
    }

    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
    }

    static String parce(String str) {
        return str.replace(',', '\u0001');
    }

    public static void requestDetails(String productId) {
        try {
            SkuDetails purchaseListingDetails = billingProcessor.getPurchaseListingDetails(productId);
            if (purchaseListingDetails != null) {
                nativeResultDetails(true, purchaseListingDetails.productId, purchaseListingDetails.title, purchaseListingDetails.description, purchaseListingDetails.priceText, purchaseListingDetails.currency, purchaseListingDetails.priceValue.floatValue());
                return;
            }
            nativeResultDetails(false, "", "", "", "", "", 0.0f);
        } catch (Exception unused) {
            nativeResultDetails(false, "", "", "", "", "", 0.0f);
        }
    }

    public static void purchase(String productId) {
        try {
            billingProcessor.purchase(app, productId);
        } catch (Exception unused) {
        }
    }

    public static void consume(String productId) {
        try {
            billingProcessor.consumePurchase(productId);
        } catch (Exception unused) {
        }
    }

    public void onBillingInitialized() {
        try {
            getNonConsumedProducts();
            Log.d(LOG_TAG, "onBillingInitialized");
        } catch (Exception unused) {
        }
    }

    public void onProductPurchased(String str, TransactionDetails transactionDetails) {
        try {
            boolean isValidTransactionDetails = billingProcessor.isValidTransactionDetails(transactionDetails);
            if (transactionDetails == null || !isValidTransactionDetails) {
                nativeResultPurchase(transactionDetails == null ? "" : transactionDetails.purchaseInfo.purchaseData.productId, 1, "not valid purchase", false);
            } else {
                nativeResultPurchase(transactionDetails.purchaseInfo.purchaseData.productId, 0, "", true);
            }
        } catch (Exception e) {
            nativeResultPurchase(transactionDetails == null ? "" : transactionDetails.purchaseInfo.purchaseData.productId, 1, "Exception on validate purchase. Message: " + e.getMessage(), false);
        }
    }

    public void onPurchaseHistoryRestored() {
        try {
            Log.d(LOG_TAG, "onPurchaseHistoryRestored");
        } catch (Exception unused) {
        }
    }

    public void onBillingError(int errorCode, Throwable error) {
        nativeResultPurchase("", errorCode, error != null ? error.getMessage() : "", false);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    public static boolean isPurchased(String str) {
        return me.restoreNonConsumed(str);
    }

    private boolean restoreNonConsumed(String str) {
        return billingProcessor.isPurchased(str);
    }
}
