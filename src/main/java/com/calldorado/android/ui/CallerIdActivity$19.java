package com.calldorado.android.ui;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.data.AdOverlayList;
import com.calldorado.data.AdOverlayModel;
import com.calldorado.util.Country;
import com.calldorado.util.EventTracker;

import java.util.Iterator;

/**
 * Runs after the ad container lays out. It sizes a tap-catching overlay over the bottom of the ad,
 * shows it for a limited time and then removes itself from adContainer3's observer.
 */
final class CallerIdActivity$19 implements ViewTreeObserver.OnGlobalLayoutListener {
    final AdResultSet adResultSet;
    final CallerIdActivity callerIdActivity;

    CallerIdActivity$19(CallerIdActivity activity, AdResultSet aRS) {
        this.callerIdActivity = activity;
        this.adResultSet = aRS;
    }

    @Override
    public final void onGlobalLayout() {
        Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout()");
        AdOverlayList mAdOverlayList = AdOverlayList.getInstance(this.callerIdActivity);
        // These defaults stay when no overlay model matches: zero dismiss time and zero coverage,
        // which give a zero-height overlay.
        int timeToDismiss = 0;
        double percentageToCover = 0.0D;
        if (mAdOverlayList.isEmpty()) {
            Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout: adOverlayList is empty");
        } else {
            Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout: adOverlayList is ok");
            if (this.adResultSet == null || this.adResultSet.getProfile() == null || this.adResultSet.getProfile().getId() == null) {
                Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout: adResultset null or adprofilemodel invalid");
            } else {
                CallerIdActivity callerIdActivity = this.callerIdActivity;
                // Both sides are compared ignoring case, so lowercasing does not change the match.
                // The first matching model in list order wins.
                String adId = this.adResultSet.getProfile().getId().toLowerCase();
                AdOverlayModel adOverlayModel = null;
                if (adId != null) {
                    Iterator<AdOverlayModel> iterator = mAdOverlayList.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        AdOverlayModel adOverlayModel1 = iterator.next();
                        if (adId.equalsIgnoreCase(adOverlayModel1.getId())) {
                            adOverlayModel = adOverlayModel1;
                            break;
                        }
                    }
                }
                // A null is assigned when nothing matched, which clears a model from an earlier
                // pass.
                callerIdActivity.adModel = adOverlayModel;
                if (this.callerIdActivity.adModel != null) {
                    Country countryCode = EventTracker.getCountry(this.callerIdActivity);
                    Logger.debug(CallerIdActivity.logTag, new StringBuilder("adoverlay onGlobalLayout: countryCode = ").append(countryCode == null ? "" : countryCode.code).toString());
                    // In debug mode with country code DK the dismiss time is a fixed 8000. In
                    // every other case, including an unknown country, the model's own value is
                    // used.
                    if (!CalldoradoApplication.getInstance(this.callerIdActivity).getClientConfig().getDebugConfig() || countryCode == null || countryCode.code == null || !"DK".equals(countryCode.code.toUpperCase())) {
                        timeToDismiss = this.callerIdActivity.adModel.getTimeToDismiss();
                    } else {
                        Logger.debug(CallerIdActivity.logTag, "Setting ad overlay to 8s for debug mode");
                        timeToDismiss = 8000;
                    }
                    // The value is multiplied straight into the height, so 0.25 on a 400 px
                    // container gives a 100 px overlay.
                    percentageToCover = (double) this.callerIdActivity.adModel.getPercentageToCover();
                } else {
                    Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout: adOverModel is null");
                }
            }
        }
        // When the list is empty or the profile has no id, adModel keeps its earlier value while
        // time and coverage stay zero.
        if (this.callerIdActivity.adModel != null) {
            // Each pass creates a new view. An overlay added to adContainer2 earlier is not
            // removed here.
            this.callerIdActivity.adModel.setOverlayView(new FrameLayout(this.callerIdActivity));
        }
        // The height is read after layout. Before layout the view reports 0.
        int currentHeight = this.callerIdActivity.adContainer2.getHeight();
        double heightOfOverlay = ((double) currentHeight) * percentageToCover;
        Logger.debug(CallerIdActivity.logTag, new StringBuilder("Adoverlay onGlobalLayout: timeToDismiss = ").append(timeToDismiss).append(",  percentageToCover = ").append(percentageToCover).append(" currentHeight = ").append(currentHeight).append(", heightOfOverlay = ").append(heightOfOverlay).toString());
        // -1 fills the width. The cast truncates, so 100.8 px becomes 100.
        FrameLayout.LayoutParams vidPar = new FrameLayout.LayoutParams(-1, (int) heightOfOverlay);
        // 80 anchors the overlay to the container's bottom edge.
        vidPar.gravity = 80;
        if (this.callerIdActivity.adModel != null) {
            if (this.callerIdActivity.clientConfig.getDebugConfig()) {
                // In debug mode a translucent red shows the covered area.
                this.callerIdActivity.adModel.getOverlayView().setBackgroundColor(Color.parseColor("#88ff0000"));
            }
            this.callerIdActivity.adModel.getOverlayView().setClickable(true);
            // Taps land on the overlay instead of the ad underneath and only report a stat.
            this.callerIdActivity.adModel.getOverlayView().setOnClickListener((View v) ->
            {
                StatsReceiver.reportEventName(callerIdActivity, "mrect_overlay_clicked");
                Logger.debug(CallerIdActivity.logTag, "adoverlay onGlobalLayout stat recorded");
            });
            this.callerIdActivity.adContainer2.addView(this.callerIdActivity.adModel.getOverlayView(), vidPar);
            // Dismissal and countdown share the same time.
            this.callerIdActivity.adModel.scheduleDismiss(timeToDismiss);
            this.callerIdActivity.adModel.startCountdown(timeToDismiss);
        }
        Logger.debug(CallerIdActivity.logTag, new StringBuilder("adoverlay onGlobalLayout: isDeviceInteractiveNoKeyguard = ").append(this.callerIdActivity.isDeviceInteractiveNoKeyguard()).toString());
        // The toggle runs now only when the device is interactive without keyguard. Otherwise a
        // one-shot listener runs it later with the same time.
        if (this.callerIdActivity.isDeviceInteractiveNoKeyguard()) {
            CallerIdActivity.access$8500(this.callerIdActivity, timeToDismiss, "Toggle global 1");
        } else {
            // Deferred until the device becomes interactive; the listener then clears itself
            final int dismissTime = timeToDismiss;
            this.callerIdActivity.setInteractiveListener(() -> {
                CallerIdActivity.access$8500(this.callerIdActivity, dismissTime, "Toggle global 2");
                this.callerIdActivity.setInteractiveListener((BaseActivity.InteractiveListener) null);
            });
        }
        // removeOnGlobalLayoutListener exists only from API 16. On older devices this listener
        // stays registered and runs on every layout.
        if (Build.VERSION.SDK_INT >= 16) {
            this.callerIdActivity.adContainer3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
