package com.calldorado.util;

/**
 * A country by its ISO 3166 code ("DK").
 */
public class Country {
    public final String code;

    public Country(String code) {
        this.code = code;
    }
}
