/*
 * Receives the name typed into the help-us dialog that the card listener opens. A non-empty name
 * closes the dialog and shows a thank-you snackbar. The first time this happens on the activity,
 * it also broadcasts a manual contact as JSON, pairing the name with the call's phone number. The
 * activity's isReviewed flag is the guard that stops repeat broadcasts.
 */
package com.calldorado.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import app.callerid.LocalStrings;

import com.calldorado.android.Logger;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ui.Dialogs.ContactNameListener;
import com.calldorado.data.ManualContact;
import com.calldorado.util.SnackbarUtil;

final class CallerIdActivity$15$4 implements ContactNameListener {
    final CallerIdActivity$15 cardListener;

    CallerIdActivity$15$4(CallerIdActivity$15 cardListener) {
        this.cardListener = cardListener;
    }

    @Override
    public final void onContactNameEntered(Dialog dialog, String contactName) {
        // TextUtils.isEmpty also catches null, so an empty or missing name leaves the dialog open
        // and does nothing.
        if (!TextUtils.isEmpty(contactName)) {
            dialog.dismiss();
            // The flag is set before sending, so later names on the same activity only show the
            // snackbar.
            if (!this.cardListener.activity.isReviewed) {
                this.cardListener.activity.isReviewed = true;
                Intent intent = new Intent();
                intent.setAction("com.calldorado.android.intent.CONTACT_MANUAL");
                // Limited to this app, so its manifest receiver gets it from API 26 on as well.
                intent.setPackage(this.cardListener.activity.getPackageName());
                ManualContact manualContact = new ManualContact();
                manualContact.setName(contactName);
                Logger.debug(CallerIdActivity.TAG, "Send update contact - Name: " + contactName);
                Logger.debug(CallerIdActivity.TAG, "Send update contact - Phone number: " + CalldoradoApplication.getInstance(this.cardListener.activity).getCallInfo().getPhoneNumber());
                manualContact.setPhone(CalldoradoApplication.getInstance(this.cardListener.activity).getCallInfo().getPhoneNumber());
                // The contact goes out as a JSON string under contact-manual-data.
                intent.putExtra("contact-manual-data", ManualContact.toJson(manualContact).toString());
                this.cardListener.activity.sendBroadcast(intent);
            }
            SnackbarUtil.showSnackbar(this.cardListener.activity, this.cardListener.activity.rootLayout, LocalStrings.getStrings(this.cardListener.activity).helpThanksMessage);
        }
    }
}
