package com.calldorado.data;

/**
 * What the user told about themself for ad targeting; null where unknown.
 */
public class TargetingData {
    public String gender;
    /** As "yyyy-MM-dd". */
    public String birthday;
    /** Comma-separated. */
    public String keywords;
    public String age;
}
