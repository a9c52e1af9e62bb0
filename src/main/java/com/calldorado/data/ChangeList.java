package com.calldorado.data;

import org.json.JSONObject;

/**
 * The list of changes from the server that ClientConfig keeps under "changeList" and "FollowUpLists".
 */
public class ChangeList extends StoredJson {

    public static ChangeList fromJson(JSONObject json) {
        return read(new ChangeList(), json);
    }
}
