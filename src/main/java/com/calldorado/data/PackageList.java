package com.calldorado.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * The apps sharing the SDK, first the one with priority, and the time the list was made; a newer
 * list replaces an older one.
 */
public class PackageList {

    private Date date = new Date(0);
    private final ArrayList<PackageEntry> entries = new ArrayList<>();

    public Date getDate() {
        return date;
    }

    public ArrayList<PackageEntry> getEntries() {
        return entries;
    }

    public static PackageList fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PackageList list = new PackageList();
        list.date = new Date(json.optLong("date"));
        JSONArray entries = json.optJSONArray("entries");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            list.entries.add(PackageEntry.fromJson(entries.optJSONObject(i)));
        }
        return list;
    }

    public static JSONObject toJson(PackageList list) {
        JSONObject json = new JSONObject();
        try {
            json.put("date", list.date.getTime());
            JSONArray entries = new JSONArray();
            for (PackageEntry entry : list.entries) {
                entries.put(PackageEntry.toJson(entry));
            }
            json.put("entries", entries);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
