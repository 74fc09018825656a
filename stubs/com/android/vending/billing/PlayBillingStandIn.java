// Stand-in for the Play Store's in-app billing service (the binder behind the
// com.android.vending.billing.InAppBillingService.BIND intent, AIDL IInAppBillingService v3),
// which cannot be had here. Not the real service: it sells nothing. It answers supported, lists
// the products its caller added, owns nothing, and refuses every buy intent; only a test's own
// setOwned call makes it report a purchase (with no valid signature).
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PlayBillingStandIn extends IInAppBillingService.Stub {

    private static final String INAPP = "inapp";
    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, JSONObject> purchases = new LinkedHashMap<>();

    /** Lists a managed product; the price text is formatted for the default locale, as the store does. */
    public synchronized void addProduct(String productId, String title, long priceAmountMicros, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(currencyCode));
        try {
            products.put(productId, new JSONObject()
                    .put("productId", productId)
                    .put("type", INAPP)
                    .put("title", title)
                    .put("description", title)
                    .put("price", format.format(priceAmountMicros / 1_000_000.0))
                    .put("price_amount_micros", priceAmountMicros)
                    .put("price_currency_code", currencyCode));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** For tests only: reports the product as owned with this purchaseState (0 purchased, 1 canceled, 2 refunded). */
    public synchronized void setOwned(String productId, int purchaseState) {
        try {
            purchases.put(productId, new JSONObject()
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", purchaseState)
                    .put("purchaseToken", UUID.randomUUID().toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return isBillingSupported(apiVersion, packageName, type);
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        ArrayList<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (ids == null) {
            result.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return result;
        }
        ArrayList<String> details = new ArrayList<>();
        for (String id : ids) {
            JSONObject product = products.get(id);
            if (product != null && product.optString("type").equals(type)) {
                details.add(product.toString());
            }
        }
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if (INAPP.equals(type)) {
            // Every stored purchase is listed whatever its purchaseState, so a refunded one (2)
            // still appears; the Play service's getPurchases lists only products currently owned.
            for (Map.Entry<String, JSONObject> purchase : purchases.entrySet()) {
                ids.add(purchase.getKey());
                try {
                    data.add(new JSONObject(purchase.getValue().toString()).put("packageName", packageName).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                // The stand-in holds no Play signing key, so no purchase carries a valid signature.
                signatures.add("");
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        // History here is only the current purchase list, so consumed products drop out of it. The
        // Play service's history keeps the latest purchase of each product, consumed or not.
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    /** Nothing is for sale: an owned product answers "already owned", any other "unavailable". */
    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        JSONObject purchase = purchases.get(sku);
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", purchase != null && purchase.optInt("purchaseState") == 0
                ? RESULT_ITEM_ALREADY_OWNED : RESULT_ITEM_UNAVAILABLE);
        return result;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        // oldSkus is ignored, whereas the Play service uses it to name the subscriptions being
        // replaced.
        return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, JSONObject> purchase : purchases.entrySet()) {
            if (purchase.getValue().optString("purchaseToken").equals(purchaseToken)) {
                purchases.remove(purchase.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_BILLING_UNAVAILABLE;
    }
}
