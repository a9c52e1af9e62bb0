package com.calldorado.data;

import org.json.JSONObject;

/**
 * The billing state that ClientConfig keeps under "billingInfo".
 */
public class BillingInfo extends StoredJson {

    public static BillingInfo fromJson(JSONObject json) {
        return read(new BillingInfo(), json);
    }
}
