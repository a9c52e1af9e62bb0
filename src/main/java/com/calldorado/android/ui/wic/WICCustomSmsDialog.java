/*
 * Builds, entirely in code, an overlay that lets the user type a custom SMS reply and then either
 * send or cancel it. A translucent full-size frame holds a centred rounded card with a prompt, an
 * underlined text field and a right-aligned Cancel/Send row. Each constructor stores one callback,
 * and when the context is not a CallerIdActivity both button handlers pick the WICLayoutA or
 * WICLayout callback by comparing the client config's WIC type with "a". The constructor used must
 * therefore match that config. The soft keyboard follows the field's focus and is hidden before
 * either button handler goes on to a callback.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.util.EventTracker;

public class WICCustomSmsDialog extends FrameLayout
{

/**
 * Used to build every child view, and read again in the button handlers, where its instanceof test
 * decides which callback path runs.
 */
private Context context;

private CallerIdActivity.CustomSmsCallback activityCallback;
/**
 * Only the callback passed to the constructor that ran is set; the other stays null, and the click
 * handlers dereference whichever one the WIC type selects.
 */
private WICLayout.CustomSmsCallback layoutCallback;
private WICLayoutA.CustomSmsCallback layoutACallback;

/**
 * Kept as a field because the focus listener, both buttons and showImeRunnable all reach the same
 * field after buildLayout returns.
 */
private EditText editText;

/**
 * #AARRGGBB form: alpha 0x88 (136 of 255, about 53% opaque) over black, so whatever lies behind
 * the card shows through dimmed.
 */
private final int backgroundColor = Color.parseColor("#88000000");

public WICCustomSmsDialog(final Context context, final WICLayout.CustomSmsCallback callback)
{
    super(context);
    this.context = context;
    this.layoutCallback = callback;
    buildLayout();
}

public WICCustomSmsDialog(final Context context, final WICLayoutA.CustomSmsCallback callback)
{
    super(context);
    this.context = context;
    this.layoutACallback = callback;
    buildLayout();
}

/**
 * Assembles the view tree bottom-up: each child is configured and added to its parent, and the
 * finished card is attached to this frame last. It runs once per instance, from either
 * constructor, after the callback field is stored.
 */
private void buildLayout()
{
    Logger.log("WICCustomSmsDialog", "creating dialog");
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
    );
    lp.gravity = Gravity.CENTER;

    // Because this frame matches its parent and carries the dim colour, the overlay covers and
    // darkens everything around the card.
    setBackgroundColor(backgroundColor);
    setLayoutParams(lp);

    final LinearLayout mainLayout = new LinearLayout(context);
    LinearLayout.LayoutParams mainLayoutLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
    );
    mainLayout.setOrientation(LinearLayout.VERTICAL);
    mainLayoutLp.gravity = Gravity.CENTER_VERTICAL;
    mainLayout.setLayoutParams(mainLayoutLp);
    mainLayout.setGravity(Gravity.CENTER_VERTICAL);

    LinearLayout parentLayout = new LinearLayout(context);
    LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    // 24dp on every side keeps the card off the screen edges; dpToPx turns the dp values into
    // pixels for the device density.
    parentLayoutParams.setMargins(EventTracker.dpToPx(24, context),
            EventTracker.dpToPx(24, context),
            EventTracker.dpToPx(24, context),
            EventTracker.dpToPx(24, context));
    parentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
    parentLayout.setLayoutParams(parentLayoutParams);
    parentLayout.setOrientation(LinearLayout.VERTICAL);
    final int padding = EventTracker.dpToPx(15, context);
    // Bottom padding is 0 because the button row below adds its own 8dp above and below.
    parentLayout.setPadding(padding,
            EventTracker.dpToPx(5, context),
            padding,
            0);
    EventTracker.applyRoundedBackground(parentLayout, XMLAttributes.getInstance(context).getDialogBackgroundColor(), 2);

    TextView textView = new TextView(context);
    textView.setTextColor(Color.parseColor("#000000"));
    // The size is read from XMLAttributes and applied in dip units, so the prompt scales with
    // density.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getDialogTextSize());
    textView.setText(LocalStrings.getStrings(context).customMessageOption);
    textView.setPadding(0,
            EventTracker.dpToPx(10, context),
            0,
            EventTracker.dpToPx(10, context));
    parentLayout.addView(textView);

    FrameLayout editTextLayout = new FrameLayout(context);
    FrameLayout.LayoutParams editTextLayoutLp = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
    );
    editTextLayout.setLayoutParams(editTextLayoutLp);

    editText = new EditText(context);
    editText.setBackgroundResource(R.drawable.cdo_edit_underline);
    editText.setFocusable(true);
    // Ties the keyboard to focus: gaining focus posts the show runnable, and losing it cancels
    // that runnable and hides the keyboard.
    editText.setOnFocusChangeListener(new OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View view, boolean b)
        {
            Logger.log("WICCustomSmsDialog", "focus changed");
            setImeVisibility(b);
        }
    });
    // Cleared at build time so the keyboard does not open with the dialog; it appears only after
    // the user taps the field.
    editText.clearFocus();
    // A tap requests focus explicitly, which fires the focus listener above and so brings up the
    // keyboard.
    editText.setOnClickListener(new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            editText.requestFocus();
            Logger.log(
                    "WICCustomSmsDialog",
                    "editText clicked " +
                            "  -editText.hasFocus = " + editText.hasFocus()
            );
        }
    });
    editTextLayout.addView(editText);

    parentLayout.addView(editTextLayout);

    final LinearLayout buttonLayout = new LinearLayout(context);
    LinearLayout.LayoutParams buttonLayoutLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    // RIGHT gravity on the row's params pushes Cancel and Send to the right edge of the vertical
    // card.
    buttonLayoutLp.gravity = Gravity.RIGHT;
    buttonLayout.setPadding(0, EventTracker.dpToPx(8, context), 0, EventTracker.dpToPx(8, context));
    buttonLayout.setLayoutParams(buttonLayoutLp);

    // One 15dp value pads both buttons, so they get the same touch area.
    final int buttonPadding = EventTracker.dpToPx(15, context);

    final Button cancelButton = new Button(context);
    LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    cancelParams.setMargins(0, 0, EventTracker.dpToPx(4, context), 0);
    cancelParams.gravity = Gravity.LEFT;
    cancelButton.setLayoutParams(cancelParams);
    cancelButton.setText(LocalStrings.getStrings(context).cancelAction);
    cancelButton.setTextColor(Color.BLACK);
    cancelButton.setBackgroundColor(Color.TRANSPARENT);
    cancelButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
    cancelButton.setTypeface(null, Typeface.BOLD);
    cancelButton.setOnClickListener(new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Logger.log("WICCustomSmsDialog", "Cancelled sending custom SMS");
            // The keyboard is hidden first, so it does not stay on screen once the callback has
            // handled the overlay.
            setImeVisibility(false);
            if (context instanceof CallerIdActivity)
            {
                CallerIdActivity.CustomSmsCallback callback = activityCallback;
            }
            else
            {
                // Exactly "a" routes to layoutACallback and any other type to layoutCallback; the
                // chosen callback must be non-null or this throws NullPointerException.
                if (CalldoradoApplication.getInstance(context)
                        .getClientConfig().getWicType().equals("a"))
                {
                    layoutACallback.onCustomSmsCancelled();
                }
                else
                {
                    layoutCallback.onCustomSmsCancelled();
                }

            }
        }
    });
    buttonLayout.addView(cancelButton);

    final Button sendButton = new Button(this.context);
    LinearLayout.LayoutParams sendButtonLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    sendButtonLp.setMargins(EventTracker.dpToPx(8, context), 0, 0, 0);
    sendButtonLp.gravity = Gravity.RIGHT;
    sendButton.setLayoutParams(sendButtonLp);
    sendButton.setText(LocalStrings.getStrings(context).sendAction);

    sendButton.setTextColor(Color.BLACK);
    sendButton.setBackgroundColor(Color.TRANSPARENT);
    sendButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
    sendButton.setTypeface(null, Typeface.BOLD);

    sendButton.setOnClickListener(new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Logs the full typed message before sending it on.
            Logger.log("WICCustomSmsDialog",
                    "Sending custom SMS -message = " + editText.getText().toString());
            setImeVisibility(false);
            if (context instanceof CallerIdActivity)
            {
                CallerIdActivity.CustomSmsCallback callback = activityCallback;
                editText.getText();
            }
            else
            {
                if (CalldoradoApplication.getInstance(context)
                        .getClientConfig().getWicType().equals("a"))
                {
                    // The field's current text is passed as a String, even when nothing was typed.
                    layoutACallback.onCustomSmsSelected(editText.getText().toString());
                }
                else
                {
                    layoutCallback.onCustomSmsSelected(editText.getText().toString());
                }
            }

        }
    });
    buttonLayout.addView(sendButton);

    parentLayout.addView(buttonLayout);

    mainLayout.addView(parentLayout);
    addView(mainLayout);
}

/**
 * Showing is posted to this view's message queue rather than run at once, so it runs on a later
 * UI-thread pass after the current focus change. Hiding first removes any pending show, so a quick
 * focus in and out cannot reopen the keyboard after it was hidden.
 */
private void setImeVisibility(boolean visible)
{
    Logger.log("WICCustomSmsDialog", "setImeVisibility    visible = " + visible);
    if (visible)
    {
        post(showImeRunnable);
    }
    else
    {
        removeCallbacks(showImeRunnable);
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            // Uses this overlay's window token, with no flags.
            imm.hideSoftInputFromWindow(
                    getWindowToken(), 0
            );
        }
    }
}

/**
 * Held in a field so the same instance can be both posted and later removed with removeCallbacks;
 * a fresh Runnable on each call could not be cancelled.
 */
private Runnable showImeRunnable = new Runnable()
{
    @Override
    public void run()
    {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            // Asks for the keyboard on the text field itself, with no flags; the null check above
            // skips this when the service is unavailable.
            imm.showSoftInput(editText, 0);
        }
    }
};

}
