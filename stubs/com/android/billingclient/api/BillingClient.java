// Stand-in for Google Play Billing: a device with no account and no purchase (see BillingClient).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects at once, owns no purchase and answers every billing flow unpaid (USER_CANCELED).
 * Only a test's own call of testOwn or testFlowResult gives it an owned purchase or another
 * answer to the next flow. Listeners are called on the caller's thread.
 */
public class BillingClient {
    private static final String TAG = "BillingClient";

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** Each owned purchase with its SkuType. */
    private static final Map<Purchase, String> owned = new LinkedHashMap<>();
    private static BillingResult nextFlowResult;
    private static List<Purchase> nextFlowPurchases;

    /** For tests: the account owns this purchase of the given SkuType. */
    public static void testOwn(String skuType, Purchase purchase) {
        owned.put(purchase, skuType);
    }

    /** For tests: the next billing flow ends with this result; its purchases are owned from then on. */
    public static void testFlowResult(String skuType, BillingResult result, List<Purchase> purchases) {
        nextFlowResult = result;
        nextFlowPurchases = purchases;
        if (purchases != null) for (Purchase p : purchases) testOwn(skuType, p);
    }

    /** For tests: forget what earlier tests gave. */
    public static void testReset() {
        owned.clear();
        nextFlowResult = null;
        nextFlowPurchases = null;
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    /**
     * Ignores the context, which the Play Billing library's client uses to bind to the Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no listener and without pending purchases enabled, where the library's build
         * throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public void startConnection(BillingClientStateListener listener) {
        Log.i(TAG, "startConnection");
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        Log.i(TAG, "endConnection");
        ready = false;
    }

    /**
     * Answers even when not connected, where the library answers SERVICE_DISCONNECTED.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> list = new ArrayList<>();
        for (Map.Entry<Purchase, String> entry : owned.entrySet()) {
            if (entry.getValue().equals(skuType)) list.add(entry.getKey());
        }
        Log.i(TAG, "queryPurchasesAsync " + skuType + ": " + list.size());
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list);
    }

    /**
     * Returns details for every sku asked, unknown ones too; Play lists only products set up for
     * the app.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        Log.i(TAG, "querySkuDetailsAsync " + params.getSkuType() + " " + params.getSkusList());
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    /**
     * Shows no purchase screen: the listener is called before this returns OK, whereas Play
     * answers after the user's choice.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "launchBillingFlow " + params.getSkuDetails().getSku());
        BillingResult flowResult = nextFlowResult != null ? nextFlowResult
                : result(BillingResponseCode.USER_CANCELED, "no account on this device");
        List<Purchase> purchases = nextFlowPurchases;
        nextFlowResult = null;
        nextFlowPurchases = null;
        purchasesUpdatedListener.onPurchasesUpdated(flowResult, purchases);
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        for (Iterator<Purchase> it = owned.keySet().iterator(); it.hasNext(); ) {
            if (it.next().getPurchaseToken().equals(token)) {
                it.remove();
                Log.i(TAG, "consumed " + token);
                listener.onConsumeResponse(result(BillingResponseCode.OK, ""), token);
                return;
            }
        }
        listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), token);
    }
}
