package com.calldorado.android.ui.Dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.android.Logger;
import com.calldorado.android.ui.WebPageDialog;
import com.calldorado.android.ui.wic.DialogLayout;
import com.calldorado.util.EventTracker;

/**
 * The dialogs the in-call overlay and the after-call screen share, and the pieces (title, buttons,
 * button bar) their own dialog layouts are built from.
 */
public class DialogHandler {
    private static final String TAG = DialogHandler.class.getSimpleName();

    /** The SMS reply dialog reports a chosen or typed text, or a cancel. */
    public interface SMSCallback {
        void onSendSms(String text);

        void onCancel();
    }

    /** The reminder dialog reports the delay chosen, in milliseconds, or a cancel. */
    public interface ReminderCallback {
        void onReminderSet(long millis);

        void onCancel();
    }

    /** The block question reports the answer. */
    public interface BlockCallback {
        void onConfirm();

        void onCancel();
    }

    public static TextView createTitleView(Context context, String title) {
        TextView titleView = new TextView(context);
        int padding = EventTracker.dpToPx(10, context);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        return titleView;
    }

    /** A horizontal bar, right-aligned, that the dialogs add their buttons to in order. */
    public static ViewGroup createButtonContainer(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    public static Button createButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setAllCaps(true);
        return button;
    }

    public static Button createCancelButton(Context context) {
        return createButton(context, LocalStrings.getStrings(context).cancelAction);
    }

    public static TextView createSmsCancelButton(Context context) {
        return createCancelButton(context);
    }

    public static TextView createSmsSendButton(Context context) {
        return createButton(context, LocalStrings.getStrings(context).sendAction);
    }

    /**
     * Shows the reminder choices (5 min, 30 min, 1 h, a custom time) over the given screen; the
     * chosen delay goes to the callback.
     */
    public static void showReminderDialog(Context context, final ReminderCallback callback) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DialogLayout[] holder = new DialogLayout[1];
        holder[0] = new DialogLayout(context, new ReminderCallback() {
            @Override
            public void onReminderSet(long millis) {
                remove(windowManager, holder[0]);
                callback.onReminderSet(millis);
            }

            @Override
            public void onCancel() {
                remove(windowManager, holder[0]);
                callback.onCancel();
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        windowManager.addView(holder[0], params);
    }

    /**
     * Asks whether to block the caller. From the overlay (overlay true) the question is shown as an
     * overlay window, since there is no activity to hold it. A null message asks the standard
     * question.
     */
    public static void showBlockDialog(Context context, String name, final BlockCallback callback,
                                       String message, boolean overlay) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(LocalStrings.getStrings(context).blockAction + " " + name);
        builder.setMessage(message != null ? message : LocalStrings.getStrings(context).blockContactQuestion);
        builder.setPositiveButton(LocalStrings.getStrings(context).blockAction, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        builder.setNegativeButton(LocalStrings.getStrings(context).cancelAction, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        AlertDialog dialog = builder.create();
        if (overlay && dialog.getWindow() != null) {
            dialog.getWindow().setType(EventTracker.getOverlayWindowType());
        }
        dialog.show();
    }

    /**
     * Asks for the caller's name to help others identify the number. The listener gets the typed
     * name on submit and closes the dialog when it takes the name.
     */
    public static void showHelpUsDialog(Context context, boolean isManualSearch, final ContactNameListener listener) {
        LocalStrings.BaseStrings strings = LocalStrings.getStrings(context);
        final EditText nameInput = new EditText(context);
        nameInput.setHint(strings.enterNameHint);
        nameInput.setSingleLine();
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(strings.helpIdentifyNumberPrompt)
                .setView(nameInput)
                .setPositiveButton(strings.submitAction, null)
                .setNegativeButton(strings.cancelAction, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContactNameEntered(dialog, nameInput.getText().toString().trim());
            }
        });
    }

    /** Asks for one to five stars; they are sent, or a review is written to go with them. */
    public static void showRatingDialog(Context context, final RatingListener listener) {
        LocalStrings.BaseStrings strings = LocalStrings.getStrings(context);
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        LinearLayout holder = new LinearLayout(context);
        holder.setGravity(Gravity.CENTER);
        holder.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setTitle(strings.rateCompanyTitle)
                .setView(holder)
                .setPositiveButton(strings.submitAction, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onRatingSubmitted(ratingBar.getRating());
                    }
                })
                .setNeutralButton(strings.writeReviewAction, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onWriteReviewClicked(ratingBar.getRating());
                    }
                })
                .setNegativeButton(strings.cancelAction, null)
                .show();
    }

    /** Asks for a review of the caller; it is sent on send. */
    public static void showReviewDialog(Context context, boolean isManualSearch, final ReviewListener listener) {
        LocalStrings.BaseStrings strings = LocalStrings.getStrings(context);
        final EditText reviewInput = new EditText(context);
        reviewInput.setHint(strings.writeReviewOptionalHint);
        new AlertDialog.Builder(context)
                .setTitle(strings.writeReviewAction)
                .setView(reviewInput)
                .setPositiveButton(strings.sendAction, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onReviewWritten(reviewInput.getText().toString());
                    }
                })
                .setNegativeButton(strings.cancelAction, null)
                .show();
    }

    /** Shows the page at the address in a full-screen web dialog. */
    public static void showWebDialog(Context context, String url) {
        new WebPageDialog(context, url).show();
    }

    private static void remove(WindowManager windowManager, View view) {
        try {
            if (view != null && view.getParent() != null) {
                windowManager.removeView(view);
            }
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "dialog already removed", e);
        }
    }
}
