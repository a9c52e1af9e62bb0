/*
 * Holds a package id, a creation time string and a list of caller records, and converts them to
 * and from JSON with the keys "pkid", "created" and "package". Each key is read in its own try
 * block, so one missing key leaves only that field at its default. Entries are written back
 * through CallerRecord.toJson.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PackageRecord implements Serializable {
    String pkid;
    ArrayList<CallerRecord> packages;
    /**
     * The default "0" does not fit the date pattern, so getCreatedDate returns null until a real
     * value is loaded.
     */
    private String created = "0";

    public final String getPkid() {
        return this.pkid;
    }

    public final ArrayList<CallerRecord> getPackages() {
        // Creates the list on first access, so callers always get a non-null list and anything
        // they add to it lands in this record.
        if (this.packages == null) {
            this.packages = new ArrayList<>();
        }

        return this.packages;
    }

    public static PackageRecord fromJson(JSONObject obj) {
        PackageRecord record = new PackageRecord();

        try {
            record.pkid = obj.getString("pkid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            record.created = obj.getString("created");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray array = obj.getJSONArray("package");

            for (int i = 0; i < array.length(); ++i) {
                // The list is created inside the loop, so an empty "package" array leaves packages
                // null, just as a missing key does.
                if (record.packages == null) {
                    record.packages = new ArrayList<>();
                }

                JSONObject entry = array.getJSONObject(i);
                CallerRecord callerRecord = new CallerRecord();
                // A missing key or a wrong type in any entry throws and ends the loop, and entries
                // added before it are kept. Each timestamp is the time of parsing, not a value
                // from the JSON.
                callerRecord.name = entry.getString("name");
                callerRecord.clid = entry.getString("clid");
                callerRecord.apid = entry.getString("apid");
                callerRecord.pacemaker = entry.getBoolean("pacemaker");
                callerRecord.timestamp = System.currentTimeMillis();
                record.packages.add(callerRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return record;
    }

    public static JSONObject toJson(PackageRecord record) {
        JSONObject json;
        if (record == null) {
            json = null;
        } else {
            json = new JSONObject();

            try {
                json.put("pkid", record.pkid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                json.put("created", record.created);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray array = new JSONArray();
            // Assigns the empty list to the record itself, so serializing also initializes the
            // record, and the output then has an empty "package" array.
            if (record.packages == null) {
                record.packages = new ArrayList<>();
            }

            Iterator iterator = record.packages.iterator();

            while (iterator.hasNext()) {
                CallerRecord callerRecord = (CallerRecord) iterator.next();
                array.put(CallerRecord.toJson(callerRecord));
            }

            try {
                json.put("package", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    public final CallerRecord findByClid(String clid) {
        CallerRecord ret = null;
        if (this.packages != null) {
            for (CallerRecord cr : this.packages) {
                // Returns the first entry whose clid matches, or null when none match or the list
                // was never created.
                if (cr.clid.equals(clid)) {
                    ret = cr;
                    return ret;
                }
            }

        }

        return ret;
    }

    public final Date getCreatedDate() {
        Date date;

        try {
            // Expects year, month, day, hour, minute and second separated by colons, read in the
            // default time zone. Text that does not parse is logged and gives null.
            SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
            date = format.parse(this.created);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }
}
