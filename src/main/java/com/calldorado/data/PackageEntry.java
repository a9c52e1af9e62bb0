package com.calldorado.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app of the list that apps sharing the SDK exchange: its package name and the data sent for it.
 */
public class PackageEntry {

    private final String packageName;
    private final String data;

    public PackageEntry(String packageName, String data) {
        this.packageName = packageName;
        this.data = data;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getData() {
        return data;
    }

    static PackageEntry fromJson(JSONObject json) {
        return new PackageEntry(json.optString("package", null), json.optString("data", null));
    }

    static JSONObject toJson(PackageEntry entry) throws JSONException {
        return new JSONObject().put("package", entry.packageName).put("data", entry.data);
    }
}
