package com.calldorado.sdk.framework;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ping (RTT) part of a test definition: hosts and the ping command's settings.
 */
class PingConfig {

    private final JSONObject definition;

    PingConfig(JSONObject definition) {
        this.definition = definition == null ? new JSONObject() : definition;
    }

    boolean isEnabled() {
        return definition.optBoolean("enabled", false);
    }

    String getHost() {
        return definition.optString("host", TestConfig.PROBE_HOST);
    }

    List<String> getHosts() {
        List<String> hosts = new ArrayList<>();
        JSONArray array = definition.optJSONArray("hosts");
        for (int i = 0; array != null && i < array.length(); i++) {
            hosts.add(array.optString(i));
        }
        return hosts;
    }

    int getCount() {
        return definition.optInt("count", 5);
    }

    int getSize() {
        return definition.optInt("size", 56);
    }

    double getInterval() {
        return definition.optDouble("interval", 1.0);
    }

    int getDeadline() {
        return definition.optInt("deadline", 10);
    }

    int getTimeout() {
        return definition.optInt("timeout", 10);
    }

    int getRunTimeout() {
        return definition.optInt("runTimeout", 15);
    }

    String getOptions() {
        return definition.optString("options", "");
    }
}
