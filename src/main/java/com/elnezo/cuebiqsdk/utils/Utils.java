package com.elnezo.cuebiqsdk.utils;

import com.google.gson.Gson;

/**
 * Shared helpers of the location library.
 */
public final class Utils {

    public static final Gson GSON = new Gson();

    private Utils() {
    }
}
