package com.calldorado.data;

import java.io.Serializable;

/**
 * One postal address of a search result or contact.
 */
public class Address implements Serializable {

    private String street;
    private String city;
    private String poBox;
    private String postalCode;
    private String state;
    private String country;

    public String getStreet() { return street; }

    public void setStreet(String street) { this.street = street; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getPoBox() { return poBox; }

    public void setPoBox(String poBox) { this.poBox = poBox; }

    public String getPostalCode() { return postalCode; }

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    public String getState() { return state; }

    public void setState(String state) { this.state = state; }

    public String getCountry() { return country; }

    public void setCountry(String country) { this.country = country; }
}
