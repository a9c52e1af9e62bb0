package com.calldorado.util;

/**
 * Text helpers of the debug screen.
 */
public class DisplayUtils {

    /**
     * Whether the text is a whole number of at most 18 digits (so it fits a long).
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d{1,18}");
    }

    /**
     * Whether a provider may run on the client: every condition it needs (comma-separated) is among
     * the accepted ones. A provider that needs none is "true".
     */
    public static String describeConditions(String accepted, String needed) {
        if (needed == null || needed.trim().isEmpty()) {
            return "true";
        }
        for (String condition : needed.split(",")) {
            if (!EventTracker.hasSource(accepted, condition.trim())) {
                return "false (needs " + needed + ")";
            }
        }
        return "true";
    }
}
