package com.calldorado.data;

import android.content.Context;

import com.calldorado.android.contact.Contact;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a caller search: a status code (100 and 101 mean no result), the searched number
 * and the items found. Stored by ClientConfig as JSON and handed to screens as a Serializable.
 */
public class Search implements Serializable {

    private Integer status = 0;
    private String number;
    private ArrayList<Item> items = new ArrayList<>();

    public int getStatus() { return status == null ? 0 : status; }

    public void setStatus(int status) { this.status = status; }

    public Integer getStatusCode() { return status; }

    public void setStatusCode(Integer status) { this.status = status; }

    public ArrayList<Item> getItems() { return items; }

    public void setItems(ArrayList<Item> items) { this.items = items; }

    public boolean hasNumber() {
        return number != null && !number.isEmpty();
    }

    public void setNumber(String number) { this.number = number; }

    public String getNumber() { return number; }

    public static boolean hasItems(Search search) {
        return search != null && search.items != null && !search.items.isEmpty();
    }

    /**
     * A result is a search with items whose status is not one of the no-result codes 100 and 101.
     */
    public static boolean hasResult(Search search) {
        return hasItems(search) && search.getStatus() != 100 && search.getStatus() != 101;
    }

    public static boolean hasResults(Search search) {
        return hasResult(search);
    }

    public static Item getFirstItem(Search search) {
        return hasItems(search) ? search.items.get(0) : null;
    }

    public static Item getItem(Search search) {
        return getFirstItem(search);
    }

    /**
     * The searched number, or else the first item's first number.
     */
    public static String getPhone(Search search) {
        if (search == null) {
            return null;
        }
        if (search.hasNumber()) {
            return search.number;
        }
        Item item = getFirstItem(search);
        return item == null ? null : item.getPhoneNumber();
    }

    public static String getName(Search search) {
        Item item = getFirstItem(search);
        return item == null ? null : item.getName();
    }

    /**
     * A search answered from the address book: one item with the contact's name and the number.
     * Returns null when there is no named contact, so that the caller searches the server.
     */
    public static Search fromContact(Context context, Contact contact, String number) {
        if (contact == null || contact.getName() == null || contact.getName().isEmpty()) {
            return null;
        }
        Item item = new Item();
        item.setName(contact.getName());
        Phone phone = new Phone();
        phone.setNumber(number);
        Item.addPhone(item, phone);
        Search search = new Search();
        search.items.add(item);
        search.number = number;
        return search;
    }

    /**
     * Returns null for a null search.
     */
    public static JSONObject toJson(Search search) {
        if (search == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", search.status);
            json.put("number", search.number);
            JSONArray items = new JSONArray();
            if (search.items != null) {
                for (Item item : search.items) {
                    items.put(Item.toJson(item));
                }
            }
            json.put("items", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null for a null object.
     */
    public static Search fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Search search = new Search();
        search.status = json.has("status") ? json.optInt("status") : null;
        search.number = json.optString("number", null);
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            search.items.add(Item.fromJson(items.optJSONObject(i)));
        }
        return search;
    }

    @Override
    public String toString() {
        return "Search{status=" + status + ", number=" + number + ", items=" + items + "}";
    }
}
