package com.elnezo.cuebiqsdk.sdk2.api;

/**
 * A failure of the location library, carried inside ElnezoError.
 */
public class ElnezoException extends Exception {

    public ElnezoException(String message) {
        super(message);
    }
}
