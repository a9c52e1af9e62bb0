package com.calldorado.android.ui;

import com.calldorado.android.Logger;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;

final class CallerIdActivity$24 implements ConsentStatusChangeListener {
    final CallerIdActivity callerIdActivity;

    CallerIdActivity$24(CallerIdActivity activity) {
        this.callerIdActivity = activity;
    }

    /**
     * Both statuses must be non-null for the log line. The follow-up work is posted with
     * runOnUiThread, which runs it at once when already on the UI thread.
     */
    @Override
    public final void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus, boolean z) {
        Logger.debug(CallerIdActivity.logTag, "oldConsent: " + oldConsentStatus.name() + ",      newConsent: " + newConsentStatus.name());
        this.callerIdActivity.runOnUiThread(new CallerIdActivity$24$2(this, newConsentStatus));
    }
}
