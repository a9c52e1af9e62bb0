package com.calldorado.data;

import org.json.JSONObject;

/**
 * The no-show list that ClientConfig keeps under "noShowList".
 */
public class DataStore extends StoredJson {

    public static DataStore fromJson(JSONObject json) {
        return read(new DataStore(), json);
    }
}
