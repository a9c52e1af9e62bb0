/*
 * Wraps one phone number string, fixed at construction and read back through getNumber.
 */
package com.calldorado.manual_search;

public class CDOPhoneNumber {

    private String number;

    public CDOPhoneNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return this.number;
    }
}
