package com.calldorado.android.ui.Dialogs;

import android.app.Dialog;

/** The name typed into the help-identify dialog; the listener closes the dialog when it takes it. */
public interface ContactNameListener {
    void onContactNameEntered(Dialog dialog, String contactName);
}
