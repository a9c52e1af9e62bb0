package com.calldorado.data;

import java.io.Serializable;

/**
 * One e-mail address of a search result or contact, with its type ("private" or "business").
 */
public class Email implements Serializable {

    private String address;
    private String type;

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }
}
