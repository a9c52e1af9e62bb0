package com.calldorado.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The targeting sent with ad requests: custom key/value pairs (alternating in one list) and the
 * user's targeting data by name. Nothing in this build sets any, so requests go without.
 */
public class TargetingConfig {
    private List<String> customTargetingKeyValues;
    private final Map<String, TargetingData> targetingData = new HashMap<>();

    public List<String> getCustomTargetingKeyValues() {
        return customTargetingKeyValues;
    }

    public TargetingData getTargetingData(String name) {
        return targetingData.get(name);
    }
}
