/*
 * Holds StatModel records and turns them into one serialized string of event parameters, a list of
 * their row ids, or a check for an event name. It also carries an int flag type; the two constants
 * in Type are the values it is meant to hold.
 */
package com.calldorado.analytics;

import java.util.ArrayList;

@SuppressWarnings("serial")
public final class EventList extends ArrayList<StatModel> {

    public static final class Type {

        public static final int TYPE_FIRST = 0x01;
        public static final int TYPE_SECOND = 0x02;

        protected Type() { }

        public static int[] values() {
            // Each call returns a new array, so a caller may change it freely.
            return new int[] { TYPE_FIRST, TYPE_SECOND };
        }

    }

    private int flagType;

    public final int getFlagType() {
        return this.flagType;
    }

    public final void setFlagType(final int value) {
        this.flagType = value;
    }

    public final String serialize() {
        final StringBuilder buf = new StringBuilder();
        // Entries are appended in list order, and no separator is added here; an empty list gives
        // an empty string.
        for (final StatModel stat : this) {
            buf.append(StatsManager
                    .buildEventParams(stat.getEvent(), stat.getTimestamp(), stat.getAdUnit()));
        }
        return buf.toString();
    }

    public final ArrayList<Long> getTimestamps() {
        final ArrayList<Long> out = new ArrayList<Long>();
        for (final StatModel stat : this) {
            out.add(stat.getRowId());
        }
        return out;
    }

    public final boolean containsKey(final String event){
        for(final StatModel stat : this){
            // An entry whose event is null never matches, so containsKey(null) always returns
            // false.
            if(stat.getEvent() != null && stat.getEvent().equals(event)){
                return true;
            }
        }
        return false;
    }

}
