package com.calldorado.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad zones of the app.
 */
public class AdZoneList extends ArrayList<AdZone> {

    public AdZone getZoneByName(String name) {
        for (AdZone zone : this) {
            if (zone != null && zone.getName() != null && zone.getName().equals(name)) {
                return zone;
            }
        }
        return null;
    }

    public boolean containsZone(String name) {
        return getZoneByName(name) != null;
    }

    /**
     * The server's ad list, {"zones": [{"name": ..., "profiles": [{"id", "key", "provider",
     * "adUnitId", "adSize"}, ...]}, ...]}; null for none or one that does not read.
     */
    public static AdZoneList fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONArray zones = new JSONObject(json).getJSONArray("zones");
            AdZoneList list = new AdZoneList();
            for (int i = 0; i < zones.length(); i++) {
                JSONObject zone = zones.getJSONObject(i);
                JSONArray array = zone.getJSONArray("profiles");
                AdProfileList profiles = new AdProfileList();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject profile = array.getJSONObject(j);
                    profiles.add(new AdProfileModel(profile.optString("id"), profile.optString("key"),
                            profile.optString("provider"), profile.optString("adUnitId"), profile.optString("adSize")));
                }
                list.add(new AdZone(zone.getString("name"), profiles));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
