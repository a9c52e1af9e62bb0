package com.calldorado.data;

import java.util.ArrayList;

/**
 * The ad zones of the app.
 */
public class AdZoneList extends ArrayList<AdZone> {

    public AdZone getZoneByName(String name) {
        for (AdZone zone : this) {
            if (zone != null && zone.getName() != null && zone.getName().equals(name)) {
                return zone;
            }
        }
        return null;
    }

    public boolean containsZone(String name) {
        return getZoneByName(name) != null;
    }
}
