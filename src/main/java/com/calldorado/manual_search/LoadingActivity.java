/*
 * Shows a dimmed full-screen overlay with a progress bar and an animated please-wait line while a
 * manual search runs. On creation it installs itself as the search manager's listener, so a
 * success or failure callback finishes it. When it is started with the LOCAL_CONTACT extra set to
 * true, it reports the search as sent and successful itself. That closes the overlay and lets the
 * manager open the caller screen.
 */
package com.calldorado.manual_search;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.android.ui.wic.dancing_dots.DotsTextView;

public class LoadingActivity extends Activity {

    private static final String TAG = LoadingActivity.class.getSimpleName();

    private boolean contactLocally;

    private final int timeout = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the extra is absent it counts as false, and the activity then waits for the
        // manager's callbacks.
        contactLocally = getIntent().getBooleanExtra("LOCAL_CONTACT", false);

        Logger.debug(TAG, "hasContactLocally = " + contactLocally);

        // The manager is one shared instance with a single listener slot, so this replaces any
        // earlier listener. It must be set before the local-contact branch below, because without
        // a listener the notify methods skip their callback, the ad loading and the caller screen
        // launch.
        ManualSearchManager.getInstance(LoadingActivity.this).setSearchProcessListener(new CDOSearchProcessListener() {
            @Override
            public void onSearchSent() {
                Logger.debug(TAG, "onSearchSent");
            }

            @Override
            public void onSearchSuccess() {
                Logger.debug(TAG, "onSearchSuccess");
                LoadingActivity.this.finish();
            }

            @Override
            public void onSearchFailed(String error) {
                Logger.error(TAG, "onSearchFailed with " + error);
                // The failure is only logged with a stack trace and is not rethrown; the overlay
                // closes either way.
                try {
                    throw new Exception("onSearchFailed with " + error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoadingActivity.this.finish();
            }
        });



        LinearLayout linearLayout;

        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout layout = new FrameLayout(LoadingActivity.this);

        // This ARGB color is black at partial opacity, so the screen beneath stays visible.
        layout.setBackgroundColor(Color.parseColor("#88000000"));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER;

        LinearLayout rowLayout = new LinearLayout(LoadingActivity.this);

        rowLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER_HORIZONTAL;

        // The root of the inflated layout must be a LinearLayout, or this cast throws.
        linearLayout = (LinearLayout) View.inflate(LoadingActivity.this, R.layout.cdo_progress_bar, null);

        linearLayout.setBackgroundColor(Color.TRANSPARENT);

        rowLayout.addView(linearLayout);

        LinearLayout dotslayout = new LinearLayout(LoadingActivity.this);

        dotslayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView infoTextFinding = new TextView(LoadingActivity.this);
        infoTextFinding.setTextColor(getResources().getColor(R.color.white_translucid));
        infoTextFinding.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // Strips the ellipsis from the localized message, because the separate view next to it
        // shows the dots.
        infoTextFinding.setText(LocalStrings.getStrings(LoadingActivity.this)
                .pleaseWaitMessage.replace("...", ""));

        dotslayout.addView(infoTextFinding);

        TextView infoTextDots;

        // Devices newer than API 10 get the animated dots view; older devices get a static
        // ellipsis.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            infoTextDots = new DotsTextView(LoadingActivity.this);
            ((DotsTextView) infoTextDots).setPeriod(1000);
        } else {
            infoTextDots = new TextView(LoadingActivity.this);
            infoTextDots.setText("...");
        }

        infoTextDots.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        infoTextDots.setTextColor(getResources().getColor(R.color.white_translucid));
        infoTextDots.setLayoutParams(params);

        dotslayout.addView(infoTextDots);

        rowLayout.addView(dotslayout, params);

        layout.addView(rowLayout, layoutParams);

        setContentView(layout, p);

        Logger.debug(TAG, "hasContactLocally=" + contactLocally);

        // Contact is available locally, so report the search as sent and successful right away.
        if(contactLocally){
            // Sending starts ad loading. Success then finishes this activity through the listener
            // above and asks the manager to open the caller screen.
            ManualSearchManager.getInstance(LoadingActivity.this).notifySearchSent();
            ManualSearchManager.getInstance(LoadingActivity.this).notifySearchSuccess();
        }

    }

}
