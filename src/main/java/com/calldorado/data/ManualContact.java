package com.calldorado.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A name the user gave for a number (the after-call screen's help-identify card), sent to the
 * server as JSON with the keys "name" and "phone".
 */
public class ManualContact {

    private String name;
    private String phone;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public static JSONObject toJson(ManualContact contact) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", contact.name);
            json.put("phone", contact.phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
