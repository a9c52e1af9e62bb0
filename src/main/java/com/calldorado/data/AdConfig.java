package com.calldorado.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server addresses ClientConfig keeps under "serverAdresse": an id, a revision and the list of
 * server URLs, of which "serverAdressesPointer" names the active one.
 */
public class AdConfig {

    private String id;

    private String revision;

    private ArrayList<String> addresses;

    public AdConfig(String id, String revision, ArrayList<String> addresses) {
        this.id = id;
        this.revision = revision;
        this.addresses = addresses == null ? new ArrayList<String>() : addresses;
    }

    public ArrayList<String> getAddresses() {
        return addresses;
    }

    public static AdConfig fromJson(JSONObject json) {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array = json.optJSONArray("addresses");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return new AdConfig(json.optString("id", "0"), json.optString("revision", "0"), list);
    }

    public static JSONObject toJson(AdConfig config) {
        if (config == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", config.id);
            json.put("revision", config.revision);
            json.put("addresses", new JSONArray(config.addresses));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
