/*
 * Routes quick-action clicks to the fields and methods of wicLayout, which must be assigned before
 * the first click. SMS and reminder clicks open their overlay dialogs and hide the window, silent
 * and end-call clicks act on the call at once, and block clears the caller's data, after a
 * confirmation dialog for a number found in the contacts. Unlike the contact-view listeners inside
 * WICLayoutA, it reports stats only for blocking.
 */
package com.calldorado.android.ui.wic;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import callerid.CallActions;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.QuickActionView;

final class WICLayoutAQuickActionListener implements QuickActionView.QuickActionListener {

    WICLayoutA wicLayout;

    @Override
    public void onClose() {
        wicLayout.handleCustomSearch();
    }

    @Override
    public void onSmsClick() {
        // The same API 23 or forceSms gate as the contact-view listeners. Below it, the click only
        // hides the window.
        if (wicLayout.forceSms || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ClientConfig clientConfig = CalldoradoApplication.getInstance(
                    wicLayout.context.getApplicationContext()).getClientConfig();
            wicLayout.showSmsDialog();
            if (!clientConfig.getUseOverlayWic()) {
                WicDialogActivity.start(wicLayout.context);
            }
        }
        wicLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * There is no showSms guard here, so repeated clicks silence the call again.
     */
    @Override
    public void onSilentClick() {
        CalldoradoApplication.getInstance(wicLayout.context).getCallInfo().setSilenced(true);
        CallActions.getInstance(wicLayout.context).setSilent(true);
    }

    @Override
    public void onReminderClick() {
        // The window stays hidden until the reminder's set or cancel callback makes it visible
        // again.
        wicLayout.showReminder();
        wicLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBlockClick() {
        // A contact name found for the number is taken to mean the caller is a saved contact,
        // which triggers a confirmation dialog. An unknown number is blocked at once.
        boolean isConnected = ContactApi.getInstance().getContactName(wicLayout.context, wicLayout.phoneNumber) != null;

        if (isConnected) {
            // The dialog shows the caller name when there is one, and otherwise the raw number.
            DialogHandler.showBlockDialog(wicLayout.context, !TextUtils.isEmpty(wicLayout.callerName) ? wicLayout.callerName : wicLayout.phoneNumber, new DialogHandler.BlockCallback() {
                @Override
                public void onConfirm() {
                    wicLayout.clearCallerData();
                    StatsReceiver.reportWicEvent(wicLayout.context, "wic_click_block_submit");
                }

                @Override
                public void onCancel() {
                    StatsReceiver.reportWicEvent(wicLayout.context, "wic_click_block_cancel");
                }
            }, null, true);

        } else {
            wicLayout.clearCallerData();
        }
        // Reported on every block click in both branches, in addition to the submit and cancel
        // events.
        StatsReceiver.reportWicEvent(wicLayout.context, "wic_click_block");
    }

    @Override
    public void onEndCallClick() {
        CallActions.getInstance(wicLayout.context).endCall();
    }

    @Override
    public void onRecordClick() {
        // Needs wicLayout.controller to be non-null, and createAfterCall sets it to null once the
        // after-call request has gone out.
        wicLayout.controller.startRecording();
    }


}
