/*
 * Lists framework event kinds, each with a fixed integer code. A SparseArray, built once when the
 * enum class initializes, maps codes back to constants for fromCode.
 */
package com.calldorado.sdk.framework;

import android.util.SparseArray;

enum EventType {

    OnStart(0),
    ConnectionChange(1),
    LocationChange(2),
    BackgroundFetch(3),
    OnStop(4),
    OnEnteringForeground(5),
    OnEnteringBackground(6),
    OnManualRequest(7),
    OnExport(8),
    OnServerResponseTimer(9),
    OnThroughputTimer(10),
    ConnectionEnd(11),
    ExportStart(12),
    VideoStart(13),
    VideoEnd(14);

    private final int code;

    private static final SparseArray<EventType> CODE_MAP;
    static {
        EventType[] types = EventType.values();
        CODE_MAP = new SparseArray<>(types.length);
        for (EventType type : types) {
            // Two constants sharing a code make class initialization throw a RuntimeException that
            // names both, so each new code must be unique.
            if (CODE_MAP.get(type.code) != null) {
                throw new RuntimeException(
                        "Duplicate representation number " + type.code +
                                " for " + type.name() +
                                ", already assigned to " + CODE_MAP.get(type.code).name());
            }
            CODE_MAP.put(type.code, type);
        }
    }

    EventType(int code) {
        this.code = code;
    }

    /**
     * Returns null for a code with no constant, for example 15.
     */
    protected static EventType fromCode(int code) {
        return CODE_MAP.get(code);
    }

    protected final int getCode() {
        return code;
    }
}
