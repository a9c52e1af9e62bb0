package com.calldorado.android.ui.debugDialogItems;

/**
 * One stats event name with the number of its queued rows, as the debug screens list them.
 */
public class CountedEvent {

    private final String event;
    private final String count;

    public CountedEvent(String event, String count) {
        this.event = event;
        this.count = count;
    }

    public String getEvent() { return event; }

    public String getCount() { return count; }
}
