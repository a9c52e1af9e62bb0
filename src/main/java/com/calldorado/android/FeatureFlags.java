package com.calldorado.android;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The server's switches for optional stats, given as a comma-separated list of the enabled ones.
 */
public class FeatureFlags {

    private final Set<String> enabled = new HashSet<>();

    public FeatureFlags(String enabledList) {
        if (enabledList != null) {
            for (String flag : Arrays.asList(enabledList.split(","))) {
                if (!flag.trim().isEmpty()) {
                    enabled.add(flag.trim());
                }
            }
        }
    }

    public boolean isEnabled(String flag) {
        return enabled.contains(flag);
    }
}
