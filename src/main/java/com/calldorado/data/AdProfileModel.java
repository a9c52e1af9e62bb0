package com.calldorado.data;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdRequestState;
import com.calldorado.android.ad.AdResultSet;

import java.io.Serializable;

/**
 * One entry of a zone's waterfall: which network (provider) to ask for which ad unit and size,
 * with the state of its last request.
 */
public class AdProfileModel implements Serializable {

    /** How long a loaded ad stays fresh when the profile names no timeout: one hour. */
    private static final long DEFAULT_AD_TIMEOUT_MILLIS = 3600000L;

    private String id;
    private String key;
    private String provider;
    private String adUnitId;
    private String adSize;
    private String publisherId;
    private String config;
    private int clickZone;
    private long adTimeoutMillis = DEFAULT_AD_TIMEOUT_MILLIS;
    private boolean enabled = true;
    private boolean fillEnabled = true;
    private boolean testIds;
    private boolean debugEnabled;

    private String requestState = String.valueOf(AdRequestState.NOT_REQUESTED);
    private long requestStartMillis;
    private long requestEndMillis;
    private boolean loadFinished;

    /** The ad's size in dp, set by the adapter that loads it. */
    public int width;
    public int height;

    public AdProfileModel(String id, String key, String provider, String adUnitId, String adSize) {
        this.id = id;
        this.key = key;
        this.provider = provider;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getProvider() {
        return provider;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getConfig() {
        return config;
    }

    public int getClickZone() {
        return clickZone;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFillEnabled() {
        return fillEnabled;
    }

    public boolean useTestIds() {
        return testIds;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * How long an ad loaded from this profile stays fresh. The debug screen's timeout, once set,
     * stands for every profile while the debug config is on.
     */
    public long getAdTimeout(Context context, AdResultSet.TriggerReason reason) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        if (config.getDebugConfig()) {
            return config.getDebugAdTimeoutMillis();
        }
        return adTimeoutMillis;
    }

    public void setRequestState(String requestState) {
        this.requestState = requestState;
    }

    public void setRequestStartMillis(long requestStartMillis) {
        this.requestStartMillis = requestStartMillis;
    }

    public void setRequestEndMillis(long requestEndMillis) {
        this.requestEndMillis = requestEndMillis;
    }

    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    @Override
    public String toString() {
        return "AdProfileModel{id=" + id + ", key=" + key + ", provider=" + provider + ", adUnitId="
                + adUnitId + ", adSize=" + adSize + ", requestState=" + requestState + ", duration="
                + (requestEndMillis - requestStartMillis) + "ms}";
    }

    // The debug screen's waterfall status

    private String network;
    private int kbps;
    private AdResultSet.TriggerReason loadedFrom;

    /**
     * The network the request ended on, its speed, and what started the waterfall.
     */
    public void setNetworkInfo(String network, int kbps, AdResultSet.TriggerReason loadedFrom) {
        this.network = network;
        this.kbps = kbps;
        this.loadedFrom = loadedFrom;
    }

    public String getName() {
        return provider;
    }

    public String getStatus() {
        return requestState;
    }

    /** "-" until the request has started. */
    public String getStartTime() {
        return requestStartMillis == 0 ? "-" : String.valueOf(requestStartMillis);
    }

    /** "-" until the request has ended. */
    public String getEndTime() {
        return requestEndMillis == 0 ? "-" : String.valueOf(requestEndMillis);
    }

    /** In milliseconds; "-" until the request has both started and ended. */
    public String getDuration() {
        return requestStartMillis == 0 || requestEndMillis == 0 ? "-" : String.valueOf(requestEndMillis - requestStartMillis);
    }

    public String getNetwork() {
        return network;
    }

    public int getKbps() {
        return kbps;
    }

    public AdResultSet.TriggerReason getLoadedFrom() {
        return loadedFrom;
    }
}
