package com.calldorado.android.inapp.cdo.communication;

import com.calldorado.data.StoredJson;

import org.json.JSONObject;

/**
 * The host app's data that ClientConfig keeps under "HostAppDataConfig" and "TempHostAppDataList".
 */
public class HostAppDataConfig extends StoredJson {

    public static HostAppDataConfig fromJson(JSONObject json) {
        return read(new HostAppDataConfig(), json);
    }
}
