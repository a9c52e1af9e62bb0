package com.calldorado.android.ui.wic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import callerid.CallActions;

import com.calldorado.CalldoradoHelper;
import com.calldorado.android.CallInfo;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.Address;
import com.calldorado.data.Item;
import com.calldorado.data.Search;
import com.calldorado.util.EventTracker;

/**
 * The in-call overlay (WIC) of one call: showWic builds the layout that ClientConfig.getWicType()
 * names ("a" gives WICLayoutA, anything else WICLayout), puts it in its own overlay window and
 * wires the fling, placement and drag handling; setSearch hands the caller's data to the layout;
 * removeWic takes the window away at the call's end or after a swipe. While the window is up it
 * answers the overlay's local broadcasts restart_wic, sms_status and open_keyboard.
 */
public class WICController {

    private static final String TAG = WICController.class.getSimpleName();

    public static final String ACTION_RESTART_WIC = "restart_wic";
    public static final String ACTION_SMS_STATUS = "sms_status";
    public static final String ACTION_OPEN_KEYBOARD = "open_keyboard";

    private static WICController instance;

    private final Context context;
    private final WindowManager windowManager;

    private RelativeLayout container;
    private WICLayoutType layout;
    private WindowManager.LayoutParams params;

    private boolean active;
    private boolean callEnded;
    private boolean destroyed;
    private boolean layoutReady;
    private boolean incoming;
    private String phoneNumber;
    private Search search;

    private final BroadcastReceiver overlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            Logger.debug(TAG, "overlay broadcast " + action);
            if (ACTION_RESTART_WIC.equals(action)) {
                restartWic();
            } else if (ACTION_SMS_STATUS.equals(action)) {
                // The SMS flow is over (sent, refused or failed): nothing holds the window any more.
                getClientConfig().setWillWaitForSms(0);
                if (callEnded) {
                    removeWic(false, "sms done");
                }
            } else if (ACTION_OPEN_KEYBOARD.equals(action)) {
                // The overlay itself never takes focus; this puts it behind the keyboard that the
                // SMS dialog opens, so the keyboard is not covered.
                if (container != null && container.getParent() != null) {
                    params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
                    windowManager.updateViewLayout(container, params);
                }
            }
        }
    };

    private WICController(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized WICController getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new WICController(app);
        }
        return instance;
    }

    /**
     * Shows the overlay for a call with phoneNumber; a window still up from an earlier call is
     * replaced.
     */
    public void showWic(boolean isIncoming, String phoneNumber) {
        Logger.debug(TAG, "showWic incoming=" + isIncoming + ", phone=" + phoneNumber);
        if (container != null) {
            removeView();
        }
        this.incoming = isIncoming;
        this.phoneNumber = phoneNumber;
        this.search = null;
        callEnded = false;
        destroyed = false;
        layoutReady = false;
        CalldoradoApplication.getInstance(context).getCallInfo().setPhoneNumber(phoneNumber);
        CalldoradoApplication.getInstance(context).getCallInfo().setSilenced(false);

        if ("a".equals(getClientConfig().getWicType())) {
            layout = new WICLayoutA(context, isIncoming, isIncoming, this);
        } else {
            layout = new WICLayout(context, isIncoming, isRecordingAvailable(), this);
        }
        layout.setCallerSearch(phoneNumber, null);

        container = new RelativeLayout(context);
        container.addView(layout);

        boolean fullWidth = layout instanceof WICLayout;
        params = new WindowManager.LayoutParams(
                fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                EventTracker.getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);

        GestureDetector detector = new GestureDetector(context, new SwipeGestureListener(context, layout,
                new SwipeGestureListener.SwipeCallback() {
                    @Override
                    public void onSwiped() {
                        removeWic(false, "swipe");
                    }
                }));
        container.getViewTreeObserver().addOnGlobalLayoutListener(new WICPositionListener(context, detector,
                windowManager, params, container, layout, this, container.getViewTreeObserver()));

        windowManager.addView(container, params);
        active = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RESTART_WIC);
        filter.addAction(ACTION_SMS_STATUS);
        filter.addAction(ACTION_OPEN_KEYBOARD);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(overlayReceiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(overlayReceiver, filter);
    }

    /**
     * Hands the caller's search result to the layout: name (the number when the search has none),
     * address, then the result itself for the spam and business looks.
     */
    public void setSearch(Search search) {
        this.search = search;
        if (layout == null) {
            return;
        }
        String name = Search.getName(search);
        layout.setCallerSearch(phoneNumber, search);
        layout.setCallerName(name != null && !name.isEmpty() ? name : phoneNumber);
        Item item = Search.getFirstItem(search);
        if (item != null && item.getAddresses() != null && !item.getAddresses().isEmpty()) {
            Address address = item.getAddresses().get(0);
            layout.setCallerAddress(address.getCity() != null ? address.getCity() : address.getCountry());
        }
        // Last, so that a spam caller's look and name win over the plain ones.
        layout.setSearch(search);
    }

    /**
     * The call has ended: a ringer the overlay silenced gets its sound back, and the window goes,
     * unless the user is still answering by SMS (willWaitForSms is -1); then sms_status removes it.
     */
    public void onCallEnded() {
        callEnded = true;
        CallInfo callInfo = CalldoradoApplication.getInstance(context).getCallInfo();
        if (callInfo.isSilenced()) {
            CallActions.getInstance(context).setSilent(false);
            callInfo.setSilenced(false);
        }
        if (getClientConfig().getWillWaitForSms() == -1) {
            Logger.debug(TAG, "call ended while an SMS is being written; the window stays");
            return;
        }
        removeWic(true, "call ended");
    }

    /**
     * Takes the window away. With slideOut the layout slides off screen first; a swipe has already
     * slid it out, so it passes false.
     */
    public void removeWic(boolean slideOut, String reason) {
        Logger.debug(TAG, "removeWic slideOut=" + slideOut + ", reason=" + reason);
        active = false;
        // Dismissed while the call goes on; after the call's end the SMS flow may still ask for
        // the after-call screen.
        destroyed = !callEnded;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(overlayReceiver);
        if (container == null) {
            return;
        }
        if (slideOut && layout != null) {
            final RelativeLayout leaving = container;
            WicAnimations.slideOffScreen(layout, new WicAnimations.AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    removeView(leaving);
                }
            });
            container = null;
            layout = null;
        } else {
            removeView();
        }
    }

    /** After the SMS dialog was cancelled during the call: the window comes back. */
    private void restartWic() {
        if (callEnded) {
            return;
        }
        if (layout != null && container != null && container.getParent() != null) {
            layout.setVisibility(View.VISIBLE);
        } else {
            showWic(incoming, phoneNumber);
            if (search != null) {
                setSearch(search);
            }
        }
    }

    /** The record quick action: tells the host to start recording this call. */
    public void startRecording() {
        CalldoradoHelper.broadcastCallRecording(context, phoneNumber,
                layout != null ? layout.getCallerName() : null, true);
    }

    private void removeView() {
        removeView(container);
        container = null;
        layout = null;
    }

    private void removeView(RelativeLayout view) {
        try {
            if (view != null && view.getParent() != null) {
                windowManager.removeView(view);
            }
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "WIC window already removed", e);
        }
    }

    /**
     * The record action is offered only when the host listens for the recording broadcast.
     */
    private boolean isRecordingAvailable() {
        Intent intent = new Intent("com.calldorado.android.intent.CALL_RECORDING");
        intent.setPackage(context.getPackageName());
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    private ClientConfig getClientConfig() {
        return CalldoradoApplication.getInstance(context).getClientConfig();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isCallEnded() {
        return callEnded;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setLayoutReady(boolean layoutReady) {
        this.layoutReady = layoutReady;
    }
}
