package com.calldorado.android.inapp.cdo.communication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host app's data that ClientConfig keeps under "HostAppDataConfig" and "TempHostAppDataList".
 * Its JSON is kept as received: fromJson and toJson hand the same entries back and forth, so what
 * ClientConfig stores is read back unchanged.
 */
public class HostAppDataConfig {

    private JSONObject entries = new JSONObject();

    public static HostAppDataConfig fromJson(JSONObject json) {
        HostAppDataConfig result = new HostAppDataConfig();
        if (json != null) {
            try {
                result.entries = new JSONObject(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONObject toJson(HostAppDataConfig value) {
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
