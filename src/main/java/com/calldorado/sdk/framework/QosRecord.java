/*
 * Holds one QoS record: six fields are set once in the protected constructor and read through
 * getters. toString joins them with ", " in constructor order, and computeChecksum folds that text
 * into an int.
 */
package com.calldorado.sdk.framework;

class QosRecord
{
    static final int STATE_IDLE = 0;
    static final int STATE_ACTIVE = 1;
    static final int STATE_DONE = 2;

    private final int id;
    private final String label;
    private final int count;
    private final long time;
    private final int status;
    private final int kind;

    protected QosRecord(int id,
                     String label,
                     int count,
                     long time,
                     int status,
                     int kind)
    {
        this.id = id;
        this.label = label;
        this.count = count;
        this.time = time;
        this.status = status;
        this.kind = kind;
    }

    int getId()
    {
        return id;
    }

    int getKind()
    {
        return kind;
    }

    String getLabel()
    {
        return label;
    }

    int getCount()
    {
        return count;
    }

    long getTime()
    {
        return time;
    }

    int getStatus()
    {
        return status;
    }

    @Override
    public String toString()
    {
        return "" + id + ", " + label + ", " + count + ", " + time + ", " + status + ", " + kind;
    }

    /**
     * Only time is cast to int, truncating the long, and the sum can wrap on overflow. For id 1,
     * label "ab", count 3, time 100, status 0 and kind 2, toString is 19 ASCII bytes, so the
     * result is 100 + 3 + 19*13711 + 2 = 260614. A null label makes length() throw
     * NullPointerException.
     */
    int computeChecksum()
    {
        return (int) time + count + toString().getBytes().length * 13711 + label.length();
    }

}
