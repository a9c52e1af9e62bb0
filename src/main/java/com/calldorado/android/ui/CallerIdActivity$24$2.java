package com.calldorado.android.ui;

import com.calldorado.analytics.StatsReceiver;
import com.mopub.common.privacy.ConsentStatus;

final class CallerIdActivity$24$2 implements Runnable {
    final ConsentStatus status;
    final CallerIdActivity$24 consentListener;

    CallerIdActivity$24$2(CallerIdActivity$24 consentListener, ConsentStatus newConsent) {
        this.consentListener = consentListener;
        this.status = newConsent;
    }

    /**
     * Statuses are compared by enum name. Only explicit yes or no is reported and marked handled
     * and continues with access$8600. Any other status leaves consent unhandled.
     */
    @Override
    public final void run() {
        if ("EXPLICIT_YES".equals(this.status.name())) {
            StatsReceiver.reportEventIfEnabled(this.consentListener.callerIdActivity, "mopub_consent_yes", null);
        } else if ("EXPLICIT_NO".equals(this.status.name())) {
            StatsReceiver.reportEventIfEnabled(this.consentListener.callerIdActivity, "mopub_consent_no", null);
        }

        if ("EXPLICIT_YES".equals(this.status.name()) || "EXPLICIT_NO".equals(this.status.name())) {
            this.consentListener.callerIdActivity.clientConfig.setHasMopubConsent();
            CallerIdActivity.access$8600(this.consentListener.callerIdActivity, this.consentListener.callerIdActivity.adResultSet);
        }
    }
}
