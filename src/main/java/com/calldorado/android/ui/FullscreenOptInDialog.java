package com.calldorado.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.util.EventTracker;
import com.calldorado.util.OptInSettings;

import java.util.ArrayList;

/**
 * The opt-in as a full-screen page: the opt-in text with deny and accept. Either answer goes on
 * to the permission request from the host's activity, as the opt-in dialog does, and closes the
 * opt-in screen.
 */
public class FullscreenOptInDialog extends Dialog {

    public FullscreenOptInDialog(final Activity activity, final boolean showRationale, final ArrayList<String> permissions) {
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        LocalStrings.BaseStrings strings = LocalStrings.getStrings(activity);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        int padding = EventTracker.dpToPx(24, activity);
        root.setPadding(padding, padding, padding, padding);

        TextView text = new TextView(activity);
        text.setTextColor(Color.BLACK);
        text.setTextSize(17);
        text.setText(String.format(strings.welcomeBodyFormat, EventTracker.getAppName(activity)));
        root.addView(text);

        Button deny = new Button(activity);
        deny.setText(strings.denyAction.toUpperCase());
        deny.setOnClickListener(v -> answer(activity, false, showRationale, permissions));
        root.addView(deny, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button accept = new Button(activity);
        accept.setText(strings.acceptLabel.toUpperCase());
        accept.setOnClickListener(v -> answer(activity, true, showRationale, permissions));
        root.addView(accept, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setCancelable(false);
    }

    private void answer(Activity activity, boolean accepted, boolean showRationale, ArrayList<String> permissions) {
        ClientConfig config = CalldoradoApplication.getInstance(activity).getClientConfig();
        config.setOptInHasBeenShown(true);
        config.setOptInAccepted(accepted);
        config.setUserOptOut(!accepted);
        OptInSettings.setOptIn(activity, accepted);
        dismiss();
        if (accepted) {
            CalldoradoPermissionHandler.handlePermissionsWithSource(CalldoradoPermissionHandler.getActivity(),
                    showRationale, permissions, "FullscreenOptInDialog");
        } else {
            CalldoradoPermissionHandler.handlePermissionRequest(CalldoradoPermissionHandler.getActivity(), false);
        }
        activity.finish();
    }
}
