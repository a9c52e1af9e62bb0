/*
 * Shows a zero-size overlay dialog that cannot be cancelled and swallows every touch it receives,
 * and takes it down again. lockHomeKey creates and shows the dialog only when none is held, so
 * repeated calls keep a single dialog. unlockHomeKey dismisses it and clears the field, so the
 * next lock builds a fresh one. Both methods then log the dialog they hold.
 */
package com.calldorado.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.util.EventTracker;

public class HomeKeyLocker {
    private static final String TAG = "";
    private LockDialog dialog;


    private static final class LockDialog extends AlertDialog {
        public LockDialog(Activity activity, int themeResId) {
            super(activity, themeResId);
            // The window takes its type from EventTracker's overlay type and has no dimming, zero
            // width and height, and bottom gravity, so it covers no visible area.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.type = EventTracker.getOverlayWindowType();
            attributes.dimAmount = 0.0f;
            attributes.width = 0;
            attributes.height = 0;
            attributes.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attributes);
            getWindow().setFlags(524320, 16777215);
            setOwnerActivity(activity);
            // Because it is not cancelable, back presses leave it up and only unlockHomeKey
            // removes it.
            setCancelable(false);
        }

        @Override
        protected final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // Falls back to the dialog's own context when no owner activity is set.
            FrameLayout frameLayout = new FrameLayout(getOwnerActivity() == null ? getContext() : getOwnerActivity());
            frameLayout.setBackgroundColor(Color.TRANSPARENT);
            setContentView(frameLayout);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
            // Returning true consumes every touch without passing it to the content view.
            return true;
        }
    }

    public final void lockHomeKey(Activity activity) {
        if (this.dialog == null) {
            this.dialog = new LockDialog(activity, R.style.AlertDialogCustom);
            this.dialog.show();
        }
        Logger.log(TAG, new StringBuilder("Locking Homekey - dialog = ").append(this.dialog).toString());
    }

    public final void unlockHomeKey() {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
            this.dialog = null;
        }
        Logger.log(TAG, new StringBuilder("Unlocking Homekey - dialog = ").append(this.dialog).toString());
    }
}
