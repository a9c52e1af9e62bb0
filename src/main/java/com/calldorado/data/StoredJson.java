package com.calldorado.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A value ClientConfig keeps as JSON, kept as received: fromJson and toJson hand the same entries
 * back and forth, so what ClientConfig stores is read back unchanged.
 */
public class StoredJson {

    private JSONObject entries = new JSONObject();

    protected static <T extends StoredJson> T read(T result, JSONObject json) {
        if (json != null) {
            try {
                ((StoredJson) result).entries = new JSONObject(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONObject toJson(StoredJson value) {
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
