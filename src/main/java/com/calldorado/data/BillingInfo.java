package com.calldorado.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billing state that ClientConfig keeps under "billingInfo".
 * Its JSON is kept as received: fromJson and toJson hand the same entries back and forth, so what
 * ClientConfig stores is read back unchanged.
 */
public class BillingInfo {

    private JSONObject entries = new JSONObject();

    public static BillingInfo fromJson(JSONObject json) {
        BillingInfo result = new BillingInfo();
        if (json != null) {
            try {
                result.entries = new JSONObject(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONObject toJson(BillingInfo value) {
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(value.entries.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
