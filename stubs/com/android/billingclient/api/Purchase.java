// Stand-in for the Google Play Billing library's Purchase (written from its callers in this project).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store describes it: its JSON and the store's signature of that JSON. */
public class Purchase {
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", json.optString("token"));
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    /** In the JSON, state 0 is a completed purchase; anything else is still pending. */
    public int getPurchaseState() {
        return json.optInt("purchaseState", 0) == 0 ? PURCHASED : PENDING;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", false);
    }
}
