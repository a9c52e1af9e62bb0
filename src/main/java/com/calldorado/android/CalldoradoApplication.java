package com.calldorado.android;

import android.content.Context;

import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.BlockedNumbers;

/**
 * The SDK's app-wide objects, one set per app: getInstance hands out the same instance for every
 * context of the app, and a new one for another app (as each Robolectric test has).
 */
public class CalldoradoApplication {

    /** The traffic server the SDK talks to; ClientConfig switches to it after repeated failures. */
    public static String serverUrl = "https://traffic.service.example";

    private static CalldoradoApplication instance;

    private final Context context;

    private ClientConfig clientConfig;

    private CalldoradoApplication(Context context) {
        this.context = context;
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new CalldoradoApplication(app);
        }
        return instance;
    }

    public synchronized ClientConfig getClientConfig() {
        if (clientConfig == null) {
            clientConfig = new ClientConfig(context);
        }
        return clientConfig;
    }

    // The in-call overlay's objects (issue 8): the call being followed, the colours, the blocked
    // numbers and the host's custom views for the overlay.

    private CallInfo callInfo;
    private ColorScheme colorScheme;
    private BlockedNumbers blockedNumbers;
    private CalldoradoCustomView wicCustomView;
    private CalldoradoCustomView quickActionCustomView;
    private SearchHandler searchHandler;

    public synchronized CallInfo getCallInfo() {
        if (callInfo == null) {
            callInfo = new CallInfo();
        }
        return callInfo;
    }

    public synchronized ColorScheme getColorScheme() {
        if (colorScheme == null) {
            colorScheme = new ColorScheme();
        }
        return colorScheme;
    }

    public synchronized BlockedNumbers getBlockedNumbers() {
        if (blockedNumbers == null) {
            blockedNumbers = new BlockedNumbers(context);
        }
        return blockedNumbers;
    }

    public synchronized SearchHandler getSearchHandler() {
        if (searchHandler == null) {
            searchHandler = new SearchHandler(context);
        }
        return searchHandler;
    }

    /** The host's view shown inside the overlay, or null for none. */
    public CalldoradoCustomView getWicCustomView() {
        return wicCustomView;
    }

    public void setWicCustomView(CalldoradoCustomView wicCustomView) {
        this.wicCustomView = wicCustomView;
    }

    /** The host's button added to the overlay's quick actions, or null for none. */
    public CalldoradoCustomView getQuickActionCustomView() {
        return quickActionCustomView;
    }

    public void setQuickActionCustomView(CalldoradoCustomView quickActionCustomView) {
        this.quickActionCustomView = quickActionCustomView;
    }
}
