package com.calldorado.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a PackageRecord: another app on the device that carries the SDK, with its client
 * id, app id, whether it runs the pacemaker, and when it was last heard of.
 */
public class CallerRecord {

    String name;
    String clid;
    String apid;
    boolean pacemaker;
    long timestamp;

    public String getName() { return name; }

    public String getClid() { return clid; }

    public String getApid() { return apid; }

    public boolean isPacemaker() { return pacemaker; }

    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    /**
     * The same keys PackageRecord.fromJson reads; the timestamp is not written, since the reader
     * sets it to the time of parsing. Returns null for a null record.
     */
    public static JSONObject toJson(CallerRecord record) {
        if (record == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("name", record.name);
            json.put("clid", record.clid);
            json.put("apid", record.apid);
            json.put("pacemaker", record.pacemaker);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
