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

/**
 * Handles the name typed into the help-us dialog that card 390 opens.
 */
final class CallerIdActivity$15$4 implements ContactNameListener {
    final CallerIdActivity$15 this$1;

    CallerIdActivity$15$4(CallerIdActivity$15 callerIdActivity$15) {
        this.this$1 = callerIdActivity$15;
    }

    @Override
    public final void onContactNameEntered(Dialog dialog, String contactName) {
        // An empty name leaves the dialog open, sends nothing and shows no thank-you.
        if (!TextUtils.isEmpty(contactName)) {
            dialog.dismiss();
            // isReviewed allows only one manual-contact broadcast while it stays set. Later names
            // still close the dialog and show the thank-you.
            if (!this.this$1.this$0.isReviewed) {
                this.this$1.this$0.isReviewed = true;
                Intent intent2 = new Intent();
                intent2.setAction("com.calldorado.android.intent.CONTACT_MANUAL");
                // Limited to this app, so its manifest receiver gets it from API 26 on as well.
                intent2.setPackage(this.this$1.this$0.getPackageName());
                ManualContact manualContact = new ManualContact();
                manualContact.setName(contactName);
                Logger.debug(CallerIdActivity.TAG, "Send update contact - Name: " + contactName);
                Logger.debug(CallerIdActivity.TAG, "Send update contact - Phone number: " + CalldoradoApplication.getInstance(this.this$1.this$0).getCallInfo().getPhoneNumber());
                manualContact.setPhone(CalldoradoApplication.getInstance(this.this$1.this$0).getCallInfo().getPhoneNumber());
                // The contact is sent as a JSON string extra that pairs the typed name with the
                // current call's number.
                intent2.putExtra("contact-manual-data", ManualContact.toJson(manualContact).toString());
                this.this$1.this$0.sendBroadcast(intent2);
            }
            SnackbarUtil.showSnackbar(this.this$1.this$0, this.this$1.this$0.rootLayout, LocalStrings.getStrings(this.this$1.this$0).helpThanksMessage);
        }
    }
}
