package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One result of a search: a person or business with its phones, addresses and e-mails.
 */
public class Item implements Serializable {

    private String name;
    private boolean business;
    private boolean spam;
    private ArrayList<Phone> phones = new ArrayList<>();
    private ArrayList<Address> addresses = new ArrayList<>();
    private ArrayList<Email> emails = new ArrayList<>();

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public boolean isBusiness() { return business; }

    public void setBusiness(boolean business) { this.business = business; }

    public boolean isSpam() { return spam; }

    public void setSpam(boolean spam) { this.spam = spam; }

    public ArrayList<Phone> getPhones() { return phones; }

    public void setPhones(ArrayList<Phone> phones) { this.phones = phones; }

    public ArrayList<Address> getAddresses() { return addresses; }

    public ArrayList<Email> getEmails() { return emails; }

    /**
     * The number of the first phone, or null when the item has none.
     */
    public String getPhoneNumber() {
        return phones == null || phones.isEmpty() ? null : phones.get(0).getNumber();
    }

    public static void addPhone(Item item, Phone phone) {
        item.phones.add(phone);
    }

    public static void addAddress(Item item, Address address) {
        item.addresses.add(address);
    }

    public static void addEmail(Item item, Email email) {
        item.emails.add(email);
    }

    static JSONObject toJson(Item item) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", item.name);
        json.put("isBusiness", item.business);
        json.put("isSpam", item.spam);
        JSONArray phones = new JSONArray();
        for (Phone phone : item.phones) {
            phones.put(new JSONObject().put("number", phone.getNumber()).put("type", phone.getType()));
        }
        json.put("phones", phones);
        JSONArray addresses = new JSONArray();
        for (Address address : item.addresses) {
            addresses.put(new JSONObject().put("street", address.getStreet()).put("city", address.getCity())
                    .put("poBox", address.getPoBox()).put("postalCode", address.getPostalCode())
                    .put("state", address.getState()).put("country", address.getCountry()));
        }
        json.put("addresses", addresses);
        JSONArray emails = new JSONArray();
        for (Email email : item.emails) {
            emails.put(new JSONObject().put("address", email.getAddress()).put("type", email.getType()));
        }
        json.put("emails", emails);
        return json;
    }

    static Item fromJson(JSONObject json) {
        Item item = new Item();
        item.name = json.optString("name", null);
        item.business = json.optBoolean("isBusiness");
        item.spam = json.optBoolean("isSpam");
        JSONArray phones = json.optJSONArray("phones");
        for (int i = 0; phones != null && i < phones.length(); i++) {
            JSONObject entry = phones.optJSONObject(i);
            Phone phone = new Phone();
            phone.setNumber(entry.optString("number", null));
            phone.setType(entry.optString("type", null));
            item.phones.add(phone);
        }
        JSONArray addresses = json.optJSONArray("addresses");
        for (int i = 0; addresses != null && i < addresses.length(); i++) {
            JSONObject entry = addresses.optJSONObject(i);
            Address address = new Address();
            address.setStreet(entry.optString("street", null));
            address.setCity(entry.optString("city", null));
            address.setPoBox(entry.optString("poBox", null));
            address.setPostalCode(entry.optString("postalCode", null));
            address.setState(entry.optString("state", null));
            address.setCountry(entry.optString("country", null));
            item.addresses.add(address);
        }
        JSONArray emails = json.optJSONArray("emails");
        for (int i = 0; emails != null && i < emails.length(); i++) {
            JSONObject entry = emails.optJSONObject(i);
            Email email = new Email();
            email.setAddress(entry.optString("address", null));
            email.setType(entry.optString("type", null));
            item.emails.add(email);
        }
        return item;
    }

    @Override
    public String toString() {
        return "Item{name=" + name + ", business=" + business + ", spam=" + spam + ", phones=" + phones + "}";
    }
}
