package com.calldorado.data;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tap-catching overlay over the bottom of one ad profile's ad on the after-call screen: which
 * profile (id), how long it stays (ms) and how much of the ad's height it covers (0 to 1).
 */
public class AdOverlayModel {

    private final String id;
    private final int timeToDismiss;
    private final float percentageToCover;
    private View overlayView;
    private long dismissAt;

    public AdOverlayModel(String id, int timeToDismiss, float percentageToCover) {
        this.id = id;
        this.timeToDismiss = timeToDismiss;
        this.percentageToCover = percentageToCover;
    }

    public String getId() { return id; }

    public int getTimeToDismiss() { return timeToDismiss; }

    public float getPercentageToCover() { return percentageToCover; }

    public View getOverlayView() { return overlayView; }

    public void setOverlayView(View overlayView) { this.overlayView = overlayView; }

    /** Takes the overlay off the ad after the time. */
    public void scheduleDismiss(int millis) {
        final View view = overlayView;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        }, millis);
    }

    /** Starts counting down the overlay's time; getRemainingTime tells what is left. */
    public void startCountdown(int millis) {
        dismissAt = System.currentTimeMillis() + millis;
    }

    public long getRemainingTime() {
        return Math.max(0, dismissAt - System.currentTimeMillis());
    }
}
