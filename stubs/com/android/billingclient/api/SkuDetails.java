// Stand-in for the Google Play Billing library's SkuDetails (written from its callers in this project).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product offered by the store, from its JSON description. */
public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    /** The formatted price, e.g. "€ 4,99". */
    public String getPrice() {
        return json.optString("price");
    }
}
