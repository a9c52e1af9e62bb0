/*
 * Gates quota use: when SdkStateChecker.isActive is false every check returns true and usage is
 * not recorded; otherwise each call goes to MonthlyCellQuota with quota settings from
 * FrameworkState.
 */
package com.calldorado.sdk.framework;

import android.content.Context;

class QuotaGate {

    static boolean checkLimits(Context context, int appQuotaLimit, int daysBetweenQuotaResets) {
        if (!SdkStateChecker.isActive(context)) return true;
        return MonthlyCellQuota.isWithinLimits(context, appQuotaLimit, daysBetweenQuotaResets,
                FrameworkState.getSettings().dataQuotaLimit,
                FrameworkState.getSettings().quotaPeriod,
                FrameworkState.getSettings().quotaResetDay);
    }

    static boolean checkRequest(Context context, ServerRegistry opts, boolean showToast) {
        if (!SdkStateChecker.isActive(context)) return true;
        // The ping and timeout times come from the server options and go with the current time
        // window to the request check.
        RequestTimings requestTimings = new RequestTimings(opts);
        long timeoutTime = requestTimings.getTimeoutTime();
        long pingTime = requestTimings.getPingTime();
        return MonthlyCellQuota.isRequestAllowed(context,
                TimeWindows.getStartTime(),
                TimeWindows.getEndTime(),
                pingTime, timeoutTime,
                FrameworkState.getSettings().dataQuotaLimit,
                FrameworkState.getSettings().quotaPeriod,
                FrameworkState.getSettings().quotaResetDay, showToast);
    }

    static boolean checkTimeLimit(Context context, long maxSamplingPause, boolean saveNewSample) {
        if (!SdkStateChecker.isActive(context)) return true;
        return MonthlyCellQuota.tryConsumeVideoQuota(context, maxSamplingPause,
                UpdaterProvider.getUpdater(context).getVideoMonthlyCellularQuota(), saveNewSample);
    }

    static void recordUsage(Context context, long seconds) {
        if (!SdkStateChecker.isActive(context)) return;
        MonthlyCellQuota.addUsage(context, seconds);
    }

}
