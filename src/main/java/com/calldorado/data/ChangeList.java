package com.calldorado.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list of changes from the server that ClientConfig keeps under "changeList" and "FollowUpLists".
 * Its JSON is kept as received: fromJson and toJson hand the same entries back and forth, so what
 * ClientConfig stores is read back unchanged.
 */
public class ChangeList {

    private JSONObject entries = new JSONObject();

    public static ChangeList fromJson(JSONObject json) {
        ChangeList result = new ChangeList();
        if (json != null) {
            try {
                result.entries = new JSONObject(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONObject toJson(ChangeList value) {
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
