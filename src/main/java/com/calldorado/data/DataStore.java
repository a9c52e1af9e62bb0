package com.calldorado.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The no-show list that ClientConfig keeps under "noShowList".
 * Its JSON is kept as received: fromJson and toJson hand the same entries back and forth, so what
 * ClientConfig stores is read back unchanged.
 */
public class DataStore {

    private JSONObject entries = new JSONObject();

    public static DataStore fromJson(JSONObject json) {
        DataStore result = new DataStore();
        if (json != null) {
            try {
                result.entries = new JSONObject(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONObject toJson(DataStore value) {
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
