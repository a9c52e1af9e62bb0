package com.calldorado.android.ui;

import android.app.Activity;

/**
 * The after-call screen, as far as the overlay's dialogs need it: they check whether they are
 * shown on it, and its custom SMS callback. The screen itself is not built here yet.
 */
public class CallerIdActivity extends Activity {

    /** The after-call screen's answer to the custom SMS dialog. */
    public interface CustomSmsCallback {
        void onCustomSmsSelected(String message);

        void onCustomSmsCancelled();
    }
}
