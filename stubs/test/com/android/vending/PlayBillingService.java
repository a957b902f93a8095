// Stand-in for the Google Play billing service (a billing service that can't be had here), which the billing
// library binds to. It answers unpaid: only a test's own call to pay() lets the next purchase screen pay.
package com.android.vending;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayBillingService extends IInAppBillingService.Stub {
    private final Map<String, String> catalogue = new HashMap<>();
    private final Map<String, String> owned = new HashMap<>();
    private String buying;
    private String payload;
    private boolean paid;

    /** Registers a new service for the library's bind intent; call before AppActivity is created. */
    public static PlayBillingService register() {
        PlayBillingService service = new PlayBillingService();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", PlayBillingService.class.getName()), service);
        return service;
    }

    public void addProduct(String id, String title, String description, String priceText, long priceMicros, String currency) throws JSONException {
        catalogue.put(id, new JSONObject().put("productId", id).put("type", "inapp").put("price", priceText)
                .put("price_amount_micros", priceMicros).put("price_currency_code", currency)
                .put("title", title).put("description", description).toString());
    }

    /** A test's own call: the next purchase screen is paid. */
    public void pay() {
        paid = true;
    }

    /** The purchase screen's answer, delivered to the activity for the library's request code. */
    public void answerPurchaseScreen(Activity activity) throws JSONException {
        Intent data = new Intent();
        if (paid) {
            String purchase = new JSONObject().put("productId", buying).put("purchaseToken", "token-" + buying)
                    .put("purchaseState", 0).put("developerPayload", payload).toString();
            owned.put(buying, purchase);
            // Every purchase here gets an empty signature, whereas Google Play sends a signature
            // of the purchase data.
            data.putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", "");
        } else {
            data.putExtra("RESPONSE_CODE", 1);
        }
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
                paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        paid = false;
    }

    /**
     * Always answers 0 (OK) whatever the version and type, whereas the service checks support for
     * them.
     */
    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
            if (catalogue.containsKey(id)) {
                details.add(catalogue.get(id));
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", !catalogue.containsKey(sku) ? 4 : owned.containsKey(sku) ? 7 : 0);
        if (answer.getInt("RESPONSE_CODE") == 0) {
            buying = sku;
            payload = developerPayload;
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
        }
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Map<String, String> purchases = "inapp".equals(type) ? owned : Collections.emptyMap();
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(purchases.keySet()));
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases.values()));
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.nCopies(purchases.size(), "")));
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.keySet().removeIf(id -> purchaseToken.equals("token-" + id)) ? 0 : 8;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return 3;
    }

    /**
     * This method, getBuyIntentExtraParams and getPurchaseHistory return null here, whereas the
     * service answers with a Bundle.
     */
    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return null;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return null;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return null;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return 3;
    }
}
