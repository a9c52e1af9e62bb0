package com.calldorado.data;

import java.io.Serializable;

/**
 * One phone number of a search result or contact, with its type ("private", "business-mobile", …).
 */
public class Phone implements Serializable {

    private String number;
    private String type;

    public String getNumber() { return number; }

    public void setNumber(String number) { this.number = number; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    @Override
    public String toString() {
        return "Phone{number=" + number + ", type=" + type + "}";
    }
}
