/*
 * Holds one waterfall outcome: the adapter that loaded or failed, its profile, the fill flag, the
 * priority, the creation time and the trigger reason. The creation time and trigger combine with
 * the profile's timeout in isExpired and in the detailed debug string. compareTo orders results by
 * ascending priority.
 */
package com.calldorado.android.ad;

import android.content.Context;

import com.calldorado.android.ad.adaptor.AdAdapter;
import com.calldorado.data.AdProfileModel;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/* Container format for the final result: fill or no fill */
public class AdResultSet implements Serializable, Comparable {
    /**
     * Why a load started. It is stored on each result and passed to the profile to choose that
     * result's timeout.
     */
    public enum TriggerReason implements Serializable {
        INIT_SDK,
        REBOOT,
        UPGRADE,
        CALL,
        TIMER,
        SEARCH,
        RECOVERED,
        END_CALL
    }

    private AdAdapter adLoader;
    private AdProfileModel profile;
    private boolean fillSuccess;
    private int priority;
    private long timestamp;
    private String noFillCause;
    private TriggerReason loadedFrom;

    /**
     * Ascending by priority through subtraction; for example, priorities 1 and 3 give -2. An
     * argument that is not an AdResultSet throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        AdResultSet res = (AdResultSet) o;
        return this.priority - res.priority;
    }

    public final AdProfileModel getProfile() {
        return profile;
    }

    /**
     * The no-fill cause starts as null and is set later through setNoFillCause. time is the
     * creation instant in milliseconds that isExpired measures from.
     */
    public AdResultSet(AdAdapter adLoader, boolean fillSuccess, long time, int priority,
                       AdProfileModel model, TriggerReason reason) {
        this.adLoader = adLoader;
        this.profile = model;
        this.fillSuccess = fillSuccess;
        this.timestamp = time;
        this.priority = priority;
        this.loadedFrom = reason;
    }

    public final AdAdapter getAdLoader() {
        return adLoader;
    }

    public final boolean isFillSuccess() {
        return fillSuccess;
    }

    /**
     * True only when an adapter exists and it returns a view. A fill can still be false here.
     */
    public final boolean hasView() {
        return adLoader != null && adLoader.getAdView() != null;
    }

    public final int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "AdResultSet{" +
                "adLoader=" + adLoader +
                ", fillResultSuccess=" + fillSuccess +
                ", hasView=" + (adLoader != null && adLoader.getAdView() != null) +
                ", priority=" + priority +
                ", timeStamp=" + timestamp +
                ", profileModel=" + profile +
                ", loadedFrom=" + loadedFrom +
                '}';
    }

    /**
     * Multi-line debug text. The nofill cause line appears only once a cause is set. The timestamp
     * is shown as hours, minutes, seconds and milliseconds, and the timeout in whole seconds, so
     * 45000 ms reads 45sec. loadedFrom must be non-null here.
     */
    public final String toDetailedString(Context context) {
        Timestamp stamp = new Timestamp(this.timestamp);
        DateFormat format = new SimpleDateFormat("HH:mm:ss:S");
        String failReason = this.noFillCause != null ? ",\n     nofill cause=" + noFillCause : "";
        return "AdResultSet{" +
                "\n    hashCode=" + this.hashCode() +
                ",\n     provider=" + (adLoader != null ? adLoader.getProviderName() : null) +
                ",\n     fillResultSuccess=" + fillSuccess + failReason +
                ",\n     hasView=" + (adLoader != null && adLoader.getAdView() != null) +
                ",\n     priority=" + priority +
                ",\n     click zone=" + (profile != null ? profile.getClickZone() : null) +
                ",\n     loaded from=" + loadedFrom.toString() +
                ",\n     ad key=" + (profile != null ? profile.getKey() : null) +
                ",\n     timestamp=" + format.format(stamp) +
                ",\n     ad timeout=" + (this.profile != null ? (this.profile.getAdTimeout(context, this.loadedFrom) / 1000L) + "sec." : "null") +
                "\n}";
    }

    /**
     * A result without a profile never expires. Otherwise it expires once its creation time plus
     * the profile's timeout for its trigger is reached; for example, created at 1000 with a 600
     * timeout, it counts as expired from 1600 on.
     */
    public final boolean isExpired(Context context) {
        if (profile == null) return false;

        // Timeout for this profile and the origin of the load event
        long roomSize = profile.getAdTimeout(context, loadedFrom);

        long currentTime = System.currentTimeMillis();
        return timestamp + roomSize <= currentTime;
    }

    public final TriggerReason getLoadedFrom() {
        return loadedFrom;
    }

    public final void setNoFillCause(String s) {
        noFillCause = s;
    }

    /**
     * Returns an empty string instead of null when there is no profile.
     */
    public final String getAdKey() {
        return profile != null ? profile.getKey() : "";
    }
}
