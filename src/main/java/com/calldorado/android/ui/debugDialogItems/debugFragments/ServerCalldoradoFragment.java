/*
 * Builds a debug page, entirely in code, that shows and edits the shared client configuration. It
 * has a status block comparing server flags with the client's accepted conditions, buttons that
 * send or refetch the config, toggles for debug config, server environment and demo mode, and two
 * rows of numbered selector buttons. Every control writes straight to the ClientConfig held by the
 * application instance, so a change takes effect beyond this page as soon as it is made. The
 * environment toggle is gated by a password dialog whose outcome goes through PasswordCallback,
 * which either commits the new server addresses or reverts the checkbox. Turning demo mode off
 * binds once to AdLoadingService, clears the ad result queue and restarts its actions before
 * unbinding.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.android.ui.debugDialogItems.DebugDialogItems;
import com.calldorado.util.DisplayUtils;
import com.calldorado.util.EventTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fragment page whose whole view tree is rebuilt on each onCreateView; the selector-button fields
 * are reassigned on each build.
 */
public class ServerCalldoradoFragment extends Fragment {
    public static final String TAG = "ServerCalldoradoFragment";
    Context context;
    CalldoradoApplication application;
    ClientConfig clientConfig;
    /**
     * Each selector row keeps its buttons in fields so a click handler can reset every sibling to
     * black before highlighting itself; the fields stay null until that row is built.
     */
    Button fanButton0, fanButton1, fanButton2, fanButton3, fanButton4;
    Button zoneButton0, zoneButton1, zoneButton2,
            zoneButton3, zoneButton4, zoneButton5;

    /**
     * Lays the page out top to bottom. Context, application and config go into fields first
     * because the listeners and both row builders read them later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Context comes from the container, so container must be non-null here; a null container
        // throws before any view is made.
        context = container.getContext();
        application = CalldoradoApplication.getInstance(context);
        clientConfig = application.getClientConfig();
        ViewGroup linearLayout = DebugDialogItems.createRootLayout(context);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);


        // Shows each flag as sent by the server, then the client side as DisplayUtils describes it
        // from the accepted conditions against that flag's own conditions. The text is built once,
        // so it goes stale until the view is rebuilt.
        TextView status = new TextView(context);
        status.setTextColor(Color.BLACK);
        status.setText("\nFROM SERVER" +
                "\nTutela: " + clientConfig.isTutelaEnabled() +
                "\nMarsMedia: " + clientConfig.isMarsMediaEnabled() +
                "\nTenjin: " + clientConfig.isTenjinEnabled() +
                "\nP3: " + clientConfig.isP3Enabled() +
                "\n\nFROM CLIENT" +
                "\nTutela: " + DisplayUtils.describeConditions(clientConfig.getAcceptedConditions(), clientConfig.getTutelaConditions()) +
                "\nMarsMedia: " + DisplayUtils.describeConditions(clientConfig.getAcceptedConditions(), clientConfig.getMarsMediaConditions()) +
                "\nTenjin: " + DisplayUtils.describeConditions(clientConfig.getAcceptedConditions(), clientConfig.getTenjinConditions()) +
                "\nP3: " + DisplayUtils.describeConditions(clientConfig.getAcceptedConditions(), clientConfig.getP3Conditions())
        );

        contentLayout.addView(status);
        contentLayout.addView(DebugDialogItems.createDivider(context));

        // The callback disables the button and relabels it for the length of the request, so a
        // second tap cannot start another send until onEnd runs.
        final Button optInButton = new Button(getContext());
        optInButton.setText("Send config");
        optInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugDialogItems.sendConfig(getContext(), new DebugDialogItems.RequestCallback() {
                    @Override
                    public void onStart() {
                        optInButton.setText("Sending config...");
                        optInButton.setEnabled(false);
                    }

                    @Override
                    public void onEnd() {
                        optInButton.setText("Send config");
                        optInButton.setEnabled(true);
                    }
                });
            }
        });
        contentLayout.addView(optInButton);

        LinearLayout debugConfigLayout = new LinearLayout(getContext());
        debugConfigLayout.setOrientation(LinearLayout.HORIZONTAL);


        TextView debugText = new TextView(context);
        debugText.setTextColor(Color.BLACK);
        debugText.setText("Debug config");
        // Changing this box only stores the flag; nothing is fetched until Update config is
        // pressed.
        CompoundButton debugConfigSwitch = new CheckBox(getContext());
        debugConfigSwitch.setChecked(clientConfig.getDebugConfig());
        debugConfigSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clientConfig.setDebugConfig(isChecked);
            }
        });

        // Same guard as Send config, around updateConfig instead.
        final Button debugConfig = new Button(getContext());
        debugConfig.setText("Update config");
        debugConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugDialogItems.updateConfig(getContext(), new DebugDialogItems.RequestCallback() {
                    @Override
                    public void onStart() {
                        debugConfig.setText("Getting config...");
                        debugConfig.setEnabled(false);
                    }

                    @Override
                    public void onEnd() {
                        debugConfig.setText("Update config");
                        debugConfig.setEnabled(true);
                    }
                });
            }
        });


        debugConfigLayout.addView(debugText);
        debugConfigLayout.addView(debugConfigSwitch);
        debugConfigLayout.addView(debugConfig);

        contentLayout.addView(debugConfigLayout);

        contentLayout.addView(DebugDialogItems.createDivider(context));

        LinearLayout serverLayout = new LinearLayout(getContext());
        serverLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The label names the opposite environment, the one a change would switch to: a checked
        // box, meaning staging, reads Switch to production.
        final CheckBox stagingSwitch = new CheckBox(getContext());
        stagingSwitch.setChecked(clientConfig.isStaging());
        stagingSwitch.setText(stagingSwitch.isChecked() ? "Switch to production" : "Switch to staging");

        // Each change is provisional: the box has already flipped when this runs, and the password
        // dialog decides whether to keep it.
        stagingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Kept so onRejected can reattach this same listener after its silent revert.
                final CompoundButton.OnCheckedChangeListener listener = this;
                final PasswordCallback callback = new PasswordCallback() {
                    @Override
                    public void onAccepted() {
                        // The box already shows isChecked, so this setChecked fires no new change
                        // event. The label, staging flag, server URL and stats URL are then set
                        // together for the chosen side, and setServerAddresses(false) comes last.
                        stagingSwitch.setChecked(isChecked);
                        stagingSwitch.setText(isChecked ? "Switch to production" : "Switch to staging");
                        clientConfig.setStaging(isChecked);
                        CalldoradoApplication.serverUrl = isChecked ? "https://staging-traffic.example" : "https://traffic.example";
                        clientConfig.setStatsUrl(isChecked ? "https://staging-traffic.example"
                                : "https://stats.example/r/Report.ashx");
                        clientConfig.setServerAddresses(false);
                    }

                    @Override
                    public void onRejected() {
                        // Detaching the listener first keeps the revert from counting as a user
                        // change, which would open a second password dialog; reattaching restores
                        // the guard for the next tap.
                        stagingSwitch.setOnCheckedChangeListener(null);
                        stagingSwitch.setChecked(!isChecked);
                        stagingSwitch.setOnCheckedChangeListener(listener);
                    }
                };

                // Password prompt guarding the server switch; the password is the current date
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Restricted");
                builder.setMessage("Enter the password");

                final EditText input = new EditText(getContext());
                builder.setView(input);


                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input is rejected at once with a toast and is never compared with
                        // the date.
                        String pass = "";
                        if (!TextUtils.isEmpty(input.getText().toString())) {
                            pass = input.getText().toString();
                        } else {
                            Toast.makeText(getContext(), "Wrong empty", Toast.LENGTH_SHORT).show();
                            if (callback != null) {
                                callback.onRejected();
                            }
                            return;
                        }

                        // SimpleDateFormat renders E as a day-of-week name in the default locale,
                        // so the expected value depends on the device language as well as on the
                        // local day.
                        String date = new SimpleDateFormat("ddMMEyy").format(new Date());
                        // An exact, case-sensitive comparison; either result shows a toast and
                        // then reports to the callback.
                        if (date.toString().equals(pass)) {
                            Toast.makeText(getContext(), "Match!", Toast.LENGTH_SHORT).show();
                            if (callback != null) {
                                callback.onAccepted();
                            }
                        } else {
                            Toast.makeText(getContext(), "Wrong no match", Toast.LENGTH_SHORT).show();
                            if (callback != null) {
                                callback.onRejected();
                            }
                        }
                    }
                });
                // A back press or a touch outside reaches onRejected through the cancel listener,
                // so both the OK button and a cancel end in a commit or a revert.
                builder.setCancelable(true);
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onRejected();
                        }
                    }
                });
                builder.show();
            }
        });
        serverLayout.addView(stagingSwitch);
        contentLayout.addView(serverLayout);

        contentLayout.addView(DebugDialogItems.createDivider(context));

        LinearLayout demoModeLayout = new LinearLayout(getContext());
        demoModeLayout.setOrientation(LinearLayout.HORIZONTAL);

        final CheckBox demoModeSwitch = new CheckBox(getContext());
        demoModeSwitch.setChecked(clientConfig.getDemoMode());
        demoModeSwitch.setText("Demo mode");

        // The stored flag changes first; the cache value and the service actions then follow the
        // new state.
        demoModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clientConfig.setDemoMode(isChecked);
                if (isChecked) {
                    // Turning demo on stores -1 as the cache setting, asks the service to apply a
                    // new cache size, then starts the REBOOT_INTENT action twenty times in a row.
                    clientConfig.setEnableCache(-1);
                    AdLoadingService.startAction(context, "NEW_CACHE_SIZE");
                    for (int i = 0; i < 20; i++) {
                        AdLoadingService.startAction(context, "REBOOT_INTENT");
                    }
                } else {
                    // Turning it off stores 0 and binds to the service instead; the rest of the
                    // work waits for the connection.
                    clientConfig.setEnableCache(0);
                    Intent intent = new Intent(context, AdLoadingService.class);
                    context.bindService(intent, new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            Logger.log(TAG, "binding to AdLoadingService to set debug time");
                            // The shared flag on DebugActivity marks the bind as live only between
                            // this connection and the unbind a few lines below.
                            DebugActivity.adServiceBound = true;
                            AdLoadingService.LocalBinder binder = (AdLoadingService.LocalBinder) service;
                            AdLoadingService adLoadingService = binder.getService();
                            // The result queue is emptied before the cache-size and reboot actions
                            // start, so results queued earlier are dropped.
                            application.getAdResultQueue().clear();
                            AdLoadingService.startAction(context, "NEW_CACHE_SIZE");
                            AdLoadingService.startAction(context, "REBOOT_INTENT");
                            // Unbinding from inside onServiceConnected makes this a one-shot
                            // connection: each switch-off binds, runs once and lets go.
                            context.unbindService(this);
                            DebugActivity.adServiceBound = false;
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            DebugActivity.adServiceBound = false;
                            Logger.log(TAG, "unbinding from AdLoadingService");
                        }
                    }, Context.BIND_AUTO_CREATE);
                }
            }
        });

        demoModeLayout.addView(demoModeSwitch);
        contentLayout.addView(demoModeLayout);

        contentLayout.addView(DebugDialogItems.createDivider(context));
        // Both selector rows read the stored values while they are built, so the green button
        // matches the current config.
        contentLayout.addView(createFanLayout());
        contentLayout.addView(DebugDialogItems.createDivider(context));
        contentLayout.addView(createClickZoneLayout());
        contentLayout.addView(DebugDialogItems.createDivider(context));
        // The full config dump is taken once, so the toggles above do not update it until the page
        // is rebuilt.
        TextView clientConf = new TextView(context);
        clientConf.setTextColor(Color.BLACK);
        clientConf.setText(clientConfig.toString());
        contentLayout.addView(clientConf);

        linearLayout.addView(contentLayout);

        return linearLayout;
    }

    /**
     * The page name under PAGE_NAME_KEY is the only argument set.
     */
    public static ServerCalldoradoFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("PAGE_NAME_KEY", "Server");
        ServerCalldoradoFragment fragment = new ServerCalldoradoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a labelled horizontal row of five buttons, numbered 0 to 4, that picks and stores the
     * fan number.
     */
    private LinearLayout createFanLayout() {
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView fanText = new TextView(context);
        fanText.setLayoutParams(nameParams);
        fanText.setText("FAN Layout: ");
        fanText.setTextColor(Color.BLACK);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        linearLayout.addView(fanText);

        for (int i = 0; i < 5; i++) {

            // Each button is a fixed 40 dp wide, converted to pixels for this context, so button
            // width does not depend on its digit.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    EventTracker.dpToPx(40, context),
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Read afresh on every pass; nothing in the loop writes it, so all passes see the same
            // value.
            final int fanNumber = CalldoradoApplication.getInstance(context)
                    .getClientConfig().getFanNumber();

            final int tempI = i;
            final Button fanButton = new Button(context);
            fanButton.setLayoutParams(buttonParams);
            fanButton.setText(String.valueOf(i));

            // If the stored number is 2, button 2 starts green and the rest black; a stored value
            // outside 0 to 4 leaves every button black.
            if (fanNumber == i) { // is selected
                fanButton.setTextColor(Color.GREEN);
            } else {
                fanButton.setTextColor(Color.BLACK);
            }

            fanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blackening all five and then coloring the clicked one leaves one green:
                    // clicking 4 while 2 is green turns 2 black, 4 green, and stores 4.
                    if (fanButton0 != null) fanButton0.setTextColor(Color.BLACK);
                    if (fanButton1 != null) fanButton1.setTextColor(Color.BLACK);
                    if (fanButton2 != null) fanButton2.setTextColor(Color.BLACK);
                    if (fanButton3 != null) fanButton3.setTextColor(Color.BLACK);
                    if (fanButton4 != null) fanButton4.setTextColor(Color.BLACK);

                    fanButton.setTextColor(Color.GREEN);
                    CalldoradoApplication application = CalldoradoApplication.getInstance(context);
                    ClientConfig clientConfig = application.getClientConfig();
                    clientConfig.setFanNumber(tempI);
                }
            });

            // Storing each button in its field lets the click handler find its siblings; no
            // handler can run before the loop has filled all five.
            switch (i) {
                case 0:
                    fanButton0 = fanButton;
                    break;
                case 1:
                    fanButton1 = fanButton;
                    break;
                case 2:
                    fanButton2 = fanButton;
                    break;
                case 3:
                    fanButton3 = fanButton;
                    break;
                case 4:
                    fanButton4 = fanButton;
                    break;
            }

            linearLayout.addView(fanButton);
        }
        return linearLayout;
    }

    /**
     * Same scheme as the fan row, with six buttons, 0 to 5, that write the click-zone setting and
     * use the zoneButton fields.
     */
    private LinearLayout createClickZoneLayout() {
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView fanText = new TextView(context);
        fanText.setLayoutParams(nameParams);
        fanText.setText("FAN Click Zones: ");
        fanText.setTextColor(Color.BLACK);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        linearLayout.addView(fanText);

        for (int i = 0; i < 6; i++) {

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    EventTracker.dpToPx(40, context),
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // A stored zone outside 0 to 5 leaves every button black until one is clicked.
            final int clickZoneNumber = CalldoradoApplication.getInstance(context)
                    .getClientConfig().getFbClickZone();

            final int tempI = i;
            final Button fanButton = new Button(context);
            fanButton.setLayoutParams(buttonParams);
            fanButton.setText(String.valueOf(i));

            if (clickZoneNumber == i) { // is selected
                fanButton.setTextColor(Color.GREEN);
            } else {
                fanButton.setTextColor(Color.BLACK);
            }

            fanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset all six before highlighting, as in the fan row, so one zone button
                    // stays green after each click.
                    if (zoneButton0 != null) zoneButton0.setTextColor(Color.BLACK);
                    if (zoneButton1 != null) zoneButton1.setTextColor(Color.BLACK);
                    if (zoneButton2 != null) zoneButton2.setTextColor(Color.BLACK);
                    if (zoneButton3 != null) zoneButton3.setTextColor(Color.BLACK);
                    if (zoneButton4 != null) zoneButton4.setTextColor(Color.BLACK);
                    if (zoneButton5 != null) zoneButton5.setTextColor(Color.BLACK);

                    fanButton.setTextColor(Color.GREEN);
                    CalldoradoApplication application = CalldoradoApplication.getInstance(context);
                    ClientConfig clientConfig = application.getClientConfig();
                    clientConfig.setFbClickZone(tempI);
                }
            });

            switch (i) {
                case 0:
                    zoneButton0 = fanButton;
                    break;
                case 1:
                    zoneButton1 = fanButton;
                    break;
                case 2:
                    zoneButton2 = fanButton;
                    break;
                case 3:
                    zoneButton3 = fanButton;
                    break;
                case 4:
                    zoneButton4 = fanButton;
                    break;
                case 5:
                    zoneButton5 = fanButton;
                    break;
            }

            linearLayout.addView(fanButton);
        }
        return linearLayout;
    }

    /**
     * Outcome of the password dialog: onAccepted commits the environment switch, onRejected puts
     * the checkbox back without firing its listener.
     */
    interface PasswordCallback {
        void onAccepted();

        void onRejected();
    }
}
