package com.calldorado.android.ui.debugDialogItems;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.service.CalldoradoCommunicationService;
import com.calldorado.util.EventTracker;

/**
 * The views and server requests the debug screen's tabs share.
 */
public class DebugDialogItems {

    /**
     * An empty scrolling page; the tab adds the one layout that holds its rows.
     */
    public static ViewGroup createRootLayout(Context context) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setBackgroundColor(Color.WHITE);
        return scrollView;
    }

    /**
     * A thin grey line between two sections.
     */
    public static View createDivider(Context context) {
        View divider = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, EventTracker.dpToPx(1, context));
        params.setMargins(0, EventTracker.dpToPx(8, context), 0, EventTracker.dpToPx(8, context));
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.LTGRAY);
        return divider;
    }

    /**
     * Sends the client's config, as the debug screen shows it, to the server.
     */
    public static void sendConfig(Context context, RequestCallback callback) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        Intent request = new Intent();
        request.putExtra("type", "debug_config");
        request.putExtra("config", config.toString());
        request(context, request, callback);
    }

    /**
     * Asks the server for the config again; with the debug config flag on, for its debug config.
     */
    public static void updateConfig(Context context, RequestCallback callback) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        Intent request = new Intent();
        request.putExtra("type", "config");
        request.putExtra("debugConfig", config.getDebugConfig());
        request(context, request, callback);
    }

    private static void request(Context context, Intent request, final RequestCallback callback) {
        callback.onStart();
        CalldoradoCommunicationService.dispatch(context, request);
        CalldoradoCommunicationService.afterPending(new Runnable() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onEnd();
                    }
                });
            }
        });
    }

    /**
     * Told when a request starts and when it has ended.
     */
    public interface RequestCallback {
        void onStart();

        void onEnd();
    }
}
