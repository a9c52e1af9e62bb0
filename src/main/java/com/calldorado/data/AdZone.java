package com.calldorado.data;

/**
 * A place in the app an ad is shown (e.g. the after-call screen's bottom), with its waterfall.
 */
public class AdZone {
    private final String name;
    private final AdProfileList profiles;

    public AdZone(String name, AdProfileList profiles) {
        this.name = name;
        this.profiles = profiles;
    }

    public String getName() {
        return name;
    }

    public AdProfileList getProfiles() {
        return profiles;
    }

    /**
     * Readies the zone's profiles for the next load.
     */
    public void preload() {
        if (profiles != null) {
            profiles.refresh();
        }
    }
}
