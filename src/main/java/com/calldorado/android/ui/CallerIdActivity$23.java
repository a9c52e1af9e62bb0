package com.calldorado.android.ui;

import com.calldorado.android.Logger;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.mobileads.MoPubErrorCode;

final class CallerIdActivity$23 implements ConsentDialogListener {
    final CallerIdActivity callerIdActivity;

    CallerIdActivity$23(CallerIdActivity activity) {
        this.callerIdActivity = activity;
    }

    /**
     * The dialog is shown only when a personal info manager exists.
     */
    @Override
    public final void onConsentDialogLoaded() {
        if (this.callerIdActivity.personalInfoManager != null) {
            Logger.debug(CallerIdActivity.logTag, "Showing Mopub consent dialog");
            this.callerIdActivity.personalInfoManager.showConsentDialog();
        }
    }

    /**
     * A load failure makes the same call that follows an explicit consent answer, so the screen
     * does not wait for consent.
     */
    @Override
    public final void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
        Logger.debug(CallerIdActivity.logTag, "Mopub Consent dialog failed to load.");
        CallerIdActivity.access$8600(this.callerIdActivity, this.callerIdActivity.adResultSet);
    }
}
