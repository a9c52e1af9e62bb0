package com.calldorado.android.contact;

/**
 * An address-book contact found for a number: its contact id, raw id, lookup key, display name and
 * the number it was found by.
 */
public class Contact {

    private final int id;
    private final int rawId;
    private final String lookupKey;
    private final String name;
    private final String phoneNumber;

    public Contact(int id, int rawId, String lookupKey, String name, String phoneNumber) {
        this.id = id;
        this.rawId = rawId;
        this.lookupKey = lookupKey;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public int getId() { return id; }

    public int getRawId() { return rawId; }

    public String getLookupKey() { return lookupKey; }

    public String getName() { return name; }

    public String getPhoneNumber() { return phoneNumber; }
}
