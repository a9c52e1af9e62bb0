package com.calldorado.sdk.framework;

/**
 * The framework's checked exception. Its static members are the sentinel numbers that stand for
 * a value that was not measured, not set or not valid.
 */
public class TUException extends Exception {

    private static final int NOT_SET = Integer.MAX_VALUE;

    TUException(String message) {
        super(message);
    }

    static int invalidValue() {
        return NOT_SET;
    }

    static int getInvalidValue() {
        return NOT_SET;
    }

    static int missingValue() {
        return NOT_SET;
    }

    static int notMeasuredValue() {
        return NOT_SET;
    }

    static int getUnsetValue() {
        return NOT_SET;
    }

    static int getDefaultValue() {
        return NOT_SET;
    }

    static int defaultValue() {
        return NOT_SET;
    }

    static int getDefaultInt() {
        return NOT_SET;
    }

    static int getErrorValue() {
        return NOT_SET;
    }

    static int getDefaultErrorCode() {
        return NOT_SET;
    }

    static int defaultQualityIndicator() {
        return NOT_SET;
    }
}
