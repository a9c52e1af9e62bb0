package com.calldorado.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The targeting sent with ad requests: custom key/value pairs (alternating in one list) and the
 * user's targeting data by name.
 */
public class TargetingConfig {
    private List<String> customTargetingKeyValues;
    private final Map<String, TargetingData> targetingData = new HashMap<>();

    public List<String> getCustomTargetingKeyValues() {
        return customTargetingKeyValues;
    }

    public void setCustomTargetingKeyValues(List<String> keyValues) {
        customTargetingKeyValues = keyValues;
    }

    public TargetingData getTargetingData(String name) {
        return targetingData.get(name);
    }

    public void setTargetingData(String name, TargetingData data) {
        targetingData.put(name, data);
    }
}
