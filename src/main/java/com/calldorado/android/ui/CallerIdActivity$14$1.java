/*
 * Handles the name typed into the help-us dialog opened from the card list. A non-empty name
 * closes the dialog and broadcasts that name with the current call's phone number as a manual
 * contact, at most once per activity. A thank-you banner follows in either case.
 */
package com.calldorado.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import app.consent.LocalizedStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.Dialogs.ContactNameCallback;
import com.calldorado.data.ManualContact;
import com.calldorado.util.BannerUtil;

final class CallerIdActivity$14$1 implements ContactNameCallback {
    final CallerIdActivity$14 outer;

    CallerIdActivity$14$1(CallerIdActivity$14 outer2) {
        this.outer = outer2;
    }

    @Override
    public final void onNameEntered(Dialog dialog, String str) {
        // An empty or null name does nothing, so the dialog stays open.
        if (!TextUtils.isEmpty(str)) {
            dialog.dismiss();
            // isHidden is set before sending, so a second entry on the same activity skips the
            // broadcast but still shows the banner.
            if (!this.outer.activity.isHidden) {
                this.outer.activity.isHidden = true;
                Intent intent = new Intent();
                intent.setAction("com.calldorado.android.intent.CONTACT_MANUAL");
                ManualContact manualContact = new ManualContact();
                manualContact.setName(str);
                Logger.log(CallerIdActivity.LOG_TAG, "Send update contact - Name: " + str);
                Logger.log(CallerIdActivity.LOG_TAG, "Send update contact - Phone number: " + CalldoradoApplication.getInstance(this.outer.activity).getCallInfo().getPhoneNumber());
                manualContact.setPhoneNumber(CalldoradoApplication.getInstance(this.outer.activity).getCallInfo().getPhoneNumber());
                // The contact travels as a JSON string under the contact-manual-data extra of the
                // CONTACT_MANUAL action.
                intent.putExtra("contact-manual-data", ManualContact.toJson(manualContact).toString());
                this.outer.activity.sendBroadcast(intent);
            }
            BannerUtil.show(this.outer.activity, this.outer.activity.rootLayout, LocalizedStrings.getInstance(this.outer.activity).thankYouMessage);
        }
    }
}
