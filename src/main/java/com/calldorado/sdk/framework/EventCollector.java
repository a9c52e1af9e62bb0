package com.calldorado.sdk.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Events that wait for AnalyticsEngine.sendPendingEvents().
 */
class EventCollector {

    private final List<Object[]> pending = new ArrayList<>();

    synchronized void add(EventType type, long time, int connectionId) {
        pending.add(new Object[]{type, time, connectionId});
    }

    synchronized List<Object[]> drain() {
        List<Object[]> events = new ArrayList<>(pending);
        pending.clear();
        return events;
    }
}
