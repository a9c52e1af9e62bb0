package com.calldorado.sdk.framework;

import org.json.JSONObject;

/**
 * One test definition of the configuration: test server, packet and timing settings, network
 * filters and the RTT (ping) part. Values are kept as the configuration gives them, in text.
 */
class NetworkRequest {

    private final JSONObject definition;
    private final PingConfig rttConfig;
    private RequestParams params;

    NetworkRequest(JSONObject definition) {
        this.definition = definition;
        this.rttConfig = new PingConfig(definition.optJSONObject("rtt"));
    }

    private String value(String key, String fallback) {
        return definition.optString(key, fallback);
    }

    JSONObject getDefinition() {
        return definition;
    }

    /** A server address the definition names, or the fallback. */
    String getServer(String key, String fallback) {
        return value(key, fallback);
    }

    String getTestId() {
        return value("testId", "0");
    }

    String getTestType() {
        return value("testType", "0");
    }

    String getServerId() {
        return value("serverId", "0");
    }

    String getPayload() {
        return value("payload", "");
    }

    String getPacketCount() {
        return value("packetCount", "10");
    }

    String getPacketSize() {
        return value("packetSize", "1");
    }

    String getPacketInterval() {
        return value("packetInterval", "100");
    }

    String getReceiveTimeout() {
        return value("receiveTimeout", "5");
    }

    String getDownloadTimeout() {
        return value("downloadTimeout", "10");
    }

    String getUploadTimeout() {
        return value("uploadTimeout", "10");
    }

    String getDownloadLimit() {
        return value("downloadLimit", "0");
    }

    String getUploadLimit() {
        return value("uploadLimit", "0");
    }

    String getWifiFilter() {
        return value("wifiFilter", "");
    }

    String getMobileFilter() {
        return value("mobileFilter", "");
    }

    String getMccMncFilter() {
        return value("mccMncFilter", "");
    }

    PingConfig getRttConfig() {
        return rttConfig;
    }

    RequestParams getParams() {
        return params;
    }

    void setParams(RequestParams params) {
        this.params = params;
    }
}
