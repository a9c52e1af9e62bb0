/*
 * Immutable record of one stats event: its name, time in milliseconds, ad unit and cdo_version,
 * plus the events table _id it came from. StatsDatabase builds it when reading rows and reads its
 * getters when inserting. getStats uses its toString length to cap a batch's byte size.
 */
package com.calldorado.analytics;

public final class StatModel {

    private long rowId;
    private String event, adUnit, cdoVersion;
    private long timestamp;


    public StatModel(String event, long timestamp, String adUnit, String cdoVersion) {
        // Rows not yet stored get rowId -1; insertStat never writes rowId and lets the table
        // assign _id.
        this(-1, event, timestamp, adUnit, cdoVersion);
    }

    public StatModel(long rowId, String event, long timestamp, String adUnit, String cdoVersion) {
        this.rowId = rowId;
        this.event = event;
        this.timestamp = timestamp;
        this.adUnit = adUnit;
        this.cdoVersion = cdoVersion;
    }

    public final long getRowId() {
        return rowId;
    }

    public final String getEvent() {
        return event;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getAdUnit() {
        return adUnit;
    }

    public final String getCdoVersion() {
        return cdoVersion;
    }

    @Override
    public final String toString() {
        return "StatModel{" +
                "rowId=" + rowId +
                ", event='" + event + '\'' +
                ", timestamp=" + timestamp +
                ", adUnit='" + adUnit + '\'' +
                ", cdoVersion='" + cdoVersion + '\'' +
                '}';
    }
}
