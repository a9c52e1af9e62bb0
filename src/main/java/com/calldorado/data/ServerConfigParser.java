package com.calldorado.data;

import org.json.JSONObject;

/**
 * Reads the package exchange's JSON: "packageList" (a PackageList) and "packageRecord" (a
 * PackageRecord); each is null when absent.
 */
public class ServerConfigParser {

    private PackageList packageList;
    private PackageRecord packageRecord;

    public static ServerConfigParser parse(JSONObject json) {
        ServerConfigParser parser = new ServerConfigParser();
        parser.packageList = PackageList.fromJson(json.optJSONObject("packageList"));
        JSONObject record = json.optJSONObject("packageRecord");
        parser.packageRecord = record != null ? PackageRecord.fromJson(record) : null;
        return parser;
    }

    public PackageList getPackageList() {
        return packageList;
    }

    public PackageRecord getPackageRecord() {
        return packageRecord;
    }
}
