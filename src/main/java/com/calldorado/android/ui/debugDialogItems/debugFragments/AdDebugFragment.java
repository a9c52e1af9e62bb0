/*
 * Builds an ad debug screen in code: the waterfall status of the zone named by
 * AdHelper.getZoneName(2), lifetime ad counters from ClientConfig, AdLoadingService statistics and
 * the contents of the ad result queue, plus controls to open a custom waterfall screen, reset the
 * waterfall, switch server settings or set an ad timeout. onCreateView binds to AdLoadingService,
 * and when the connection arrives it fills the statistic texts, draws the queue and registers the
 * fragment as the service's listener, so onAdsReady can redraw the queue later. Between onStart
 * and onStop a local broadcast receiver passes waterfall updates to updateWaterfallStatus, which
 * rebuilds the styled status text through buildAdInfo. The static DebugActivity.isBound flag is
 * shared with the activity and gates the onAdsReady redraws.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;

import app.callerid.AdQueue;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdHelper;
import com.calldorado.android.ad.AdLoadingListener;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ad.AdRequestState;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.android.ui.debugDialogItems.DebugDialogItems;
import com.calldorado.android.ui.debugDialogItems.waterfall.WaterfallActivity;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdZoneList;
import com.calldorado.util.DisplayUtils;

/**
 * Implements AdLoadingListener so the bound AdLoadingService can call onAdsReady on this fragment.
 * Every view that a callback writes to is created in onCreateView, so the receiver and the service
 * connections assume that method has already run.
 */
public class AdDebugFragment extends Fragment implements AdLoadingListener {
    static final String TAG = "AdDebugFragment";
    LinearLayout container;
    TextView activeWaterfallsText;
    TextView bufferSizeText;
    TextView startIdText;
    ClientConfig clientConfig;
    Context context;
    private boolean initialized = false;
    /**
     * Set only in adServiceConnection.onServiceConnected; while it is null, updateAdBufferInfo
     * returns without drawing anything.
     */
    private AdLoadingService loadingService;
    /**
     * Holds the result of the bindService call in onCreateView, so onDestroyView only unbinds when
     * that bind was accepted.
     */
    private boolean adServiceBound = false;
    private TextView waterfallStatusText;
    /**
     * The queue section currently shown. Each refresh removes it from the container before a new
     * one is added, so only one copy is ever on screen.
     */
    private LinearLayout adBufferLayout;
    private LinearLayout displayedAdLayout;
    private TextView displayedAdInfoText;
    private CalldoradoApplication calldoradoApplication;
    /**
     * Registered in onStart and unregistered in onStop, so waterfall updates only reach the screen
     * while the fragment is started.
     */
    private BroadcastReceiver waterfallUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info(TAG, "waterfallUpdateReceiver");
            // The model is read from the broadcast, which carries the waterfall's latest state.
            AdProfileModel model = (AdProfileModel) intent.getSerializableExtra("AD_DEBUG_BROADCAST_EXTRA");

            // The extra can be null when the broadcast lacks it; updateWaterfallStatus then lists
            // every profile from the stored zone list unchanged.
            updateWaterfallStatus(model);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Cached in a field because the receiver, both service connections and the click handlers
        // all use it after this method returns.
        context = getContext();
        calldoradoApplication = CalldoradoApplication.getInstance(context);
        clientConfig = calldoradoApplication.getClientConfig();

        Intent adServiceIntent = new Intent(context, AdLoadingService.class);
        // Binding starts before any view exists. The connection callback is delivered later on the
        // main thread, after this method has built the text views it writes to.
        adServiceBound = context.bindService(adServiceIntent, adServiceConnection, Context.BIND_AUTO_CREATE);

        // Everything below is placed in this.container, and that container is attached to this
        // root only at the end of the method.
        ViewGroup view = DebugDialogItems.createRootLayout(context);

        this.container = new LinearLayout(context);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setLayoutParams(params6);

        LinearLayout waterfall_layout = new LinearLayout(getContext());
        waterfall_layout.setOrientation(LinearLayout.VERTICAL);

        TextView waterFallStatus = new TextView(context);
        waterFallStatus.setTextColor(Color.BLACK);
        waterFallStatus.setText("\nWaterfall status:");
        waterFallStatus.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams layoutParams234 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        waterfall_layout.addView(waterFallStatus, layoutParams234);

        // Left empty here; updateWaterfallStatus fills it from the activity intent at the end of
        // this method and from later broadcasts.
        waterfallStatusText = new TextView(getContext());
        waterfallStatusText.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams layoutParams23 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        waterfall_layout.addView(waterfallStatusText, layoutParams23);

        Button customWaterfall = new Button(getContext());
        customWaterfall.setText("Set custom waterfall");
        customWaterfall.setTextColor(Color.BLACK);
        customWaterfall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom waterfall is edited in a separate activity; this screen only sees the
                // result through the waterfall broadcasts.
                Intent waterfallIntent = new Intent(getContext(), WaterfallActivity.class);
                getActivity().startActivity(waterfallIntent);
            }
        });
        waterfall_layout.addView(customWaterfall);

        Button resetWaterfall = new Button(getContext());
        resetWaterfall.setText("Reset waterfall");
        resetWaterfall.setTextColor(Color.BLACK);
        resetWaterfall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset runs in order: it clears the handshake flag in the client config,
                // requests a new ad list with an empty argument, then sends an INITSDK broadcast
                // limited to a package whose name is fetched by reflection. Any throwable is
                // rethrown unchecked through sneakyThrow, so a failure escapes the click handler
                // instead of being ignored.
                try {
                    CalldoradoApplication application = CalldoradoApplication.getInstance(getActivity());
                    ClientConfig config = application.getClientConfig();
                    config.setCfgSrvHandshakeEX(false);

                    Logger.info(TAG, "Requesting new ad list");
                    application.getAdProfileManager().requestAds("");

                    Intent initIntent = new Intent();
                    initIntent.setAction("com.calldorado.android.intent.INITSDK");
                    initIntent.putExtra("from", TAG);

                    // The target package is not written out here. A class name and a method name
                    // are built by decodeString from STRING_DATA, the method is looked up with no
                    // parameter types and called on context with no arguments, and its result is
                    // cast to String.
                    String packageName;
                    try {
                        // The class-name key is the last element of STRING_DATA and is passed as
                        // all three arguments of decodeString.
                        byte classKey = STRING_DATA[38];
                        Class<?> t = Class.forName(decodeString(classKey, classKey, classKey));
                        // Only the two low bits of decodeSeed are kept: 125 & 3 = 1, so the method
                        // name is decoded with key 1.
                        byte methodKey = (byte) (decodeSeed & 3);
                        Method m = t.getMethod(decodeString(methodKey, methodKey, methodKey), (Class<?>[]) null);
                        packageName = (String) m.invoke(context, (Object[]) null);
                    } catch (Throwable e) {
                        // Method.invoke wraps any exception thrown by the target in
                        // InvocationTargetException. Rethrowing the cause hands the outer catch
                        // the real error rather than the wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // setPackage limits delivery of the INITSDK broadcast to receivers in that
                    // package.
                    initIntent.setPackage(packageName);
                    context.sendBroadcast(initIntent);
                } catch (Throwable t) {
                    // sneakyThrow never returns. Its RuntimeException return type only lets this
                    // line be written as a throw statement, so the compiler accepts it as the end
                    // of the catch block.
                    throw sneakyThrow(t);
                }
            }
        });
        waterfall_layout.addView(resetWaterfall);

        // The counters are read once, when the view is created. They are not refreshed while the
        // screen stays open.
        String data = new StringBuilder("\nTotal counters:")
                .append("\nTotalAftercallCounter=").append(clientConfig.getTotalAftercallCounter())
                .append("\nTotalInterstitialControllerRequestCounter=").append(clientConfig.getTotalInterstitialControllerRequestCounter())
                .append("\nTotalInterstitialDFPRequestCounter=").append(clientConfig.getTotalInterstitialDFPRequestCounter())
                .append("\nTotalInterstitialFailed=").append(clientConfig.getTotalInterstitialFailed())
                .append("\nTotalInterstitialSuccess=").append(clientConfig.getTotalInterstitialSuccess())
                .append("\nTotalLoadscreenStarted=").append(clientConfig.getTotalLoadscreenStarted())
                .append("\nTotalTimeouts=").append(clientConfig.getTotalTimeouts())
                .append("\nTotalInterstitialsShown=").append(clientConfig.getTotalInterstitialsShown())
                .toString();

        TextView counterView = new TextView(context);
        counterView.setTextColor(Color.BLACK);
        counterView.setText(data);
        waterfall_layout.addView(counterView);

        this.container.addView(waterfall_layout);
        this.container.addView(DebugDialogItems.createDivider(context));

        LinearLayout idContainer = new LinearLayout(context);
        idContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Placeholder text; both service connections overwrite it with the service's start id once
        // they connect.
        startIdText = new TextView(context);
        startIdText.setText("Start cmd id = 0");
        startIdText.setTextColor(Color.BLACK);

        idContainer.addView(startIdText);

        this.container.addView(idContainer);
        this.container.addView(DebugDialogItems.createDivider(context));

        // Like bufferSizeText below, this text is a placeholder until a service connection
        // replaces it with live values.
        activeWaterfallsText = new TextView(context);
        activeWaterfallsText.setText("Active wazerfalls");
        activeWaterfallsText.setTextColor(Color.BLACK);

        bufferSizeText = new TextView(context);
        bufferSizeText.setText("Buffersize");
        bufferSizeText.setTextColor(Color.BLACK);

        TextView googleReffererId = new TextView(context);
        googleReffererId.setTextColor(Color.BLACK);
        // The referral value is read once from ClientConfig when the view is built.
        googleReffererId.setText("Google referrer id = " + clientConfig.getGooglePlayReferral());

        this.container.addView(googleReffererId);
        this.container.addView(activeWaterfallsText);
        this.container.addView(bufferSizeText);
        this.container.addView(DebugDialogItems.createDivider(context));

        displayedAdLayout = new LinearLayout(context);
        displayedAdLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView chosenAdTextView = new TextView(context);
        chosenAdTextView.setText("Displayed ad info = ");
        chosenAdTextView.setTextColor(Color.BLACK);

        displayedAdLayout.addView(chosenAdTextView);

        displayedAdInfoText = new TextView(context);
        displayedAdInfoText.setTextColor(Color.BLACK);
        displayedAdLayout.addView(displayedAdInfoText);

        this.container.addView(displayedAdLayout);
        this.container.addView(DebugDialogItems.createDivider(context));

        TextView availableAdProviders = new TextView(context);
        availableAdProviders.setTextColor(Color.BLACK);
        // A fixed, comma-separated list of provider libraries. It is turned into one line per
        // entry under a heading and is not checked against what is actually present.
        String versions = "com.google.android.gms:play-services-ads:17.1.1,com.facebook.android:audience-network-sdk:4.99.3,com.mopub:mopub-sdk-banner:4.15.0,com.smaato:soma:6.1.1,com.flurry.android:ads:8.2.0";
        versions = versions.replace(",", "\n");
        versions = "Ad providers: \n" + versions;
        availableAdProviders.setText(versions);

        this.container.addView(availableAdProviders);
        this.container.addView(DebugDialogItems.createDivider(context));

        LinearLayout overrideTimeoutContainer = new LinearLayout(context);
        overrideTimeoutContainer.setOrientation(LinearLayout.HORIZONTAL);

        // A width of 0 with weight 1.0 gives the label, the input and the button an equal third of
        // the row each.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        TextView titleTextView = new TextView(context);
        titleTextView.setText("Set timeout in seconds: ");
        titleTextView.setTextColor(Color.BLACK);

        final EditText editText = new EditText(getContext());
        editText.setHint("(0=default)");
        editText.setTextColor(Color.BLACK);

        Button applyButton = new Button(getContext());
        applyButton.setText("Ok");

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Input is handled in order. "staging" or "production", in any letter case,
                // switches the server URL, server addresses and stats URL and returns. Otherwise a
                // numeric string sets the debug ad timeout. Empty or non-numeric input is ignored
                // without any message.
                String s = editText.getText().toString();

                if ("staging".equalsIgnoreCase(s)) {
                    clientConfig.setStaging(true);
                    // baseUrl is assigned before the server addresses are reset, and the stats URL is set after
                    // it.
                    CalldoradoApplication.serverUrl = "https://staging-traffic.vendor.example";

                    clientConfig.setServerAddresses(false);
                    clientConfig.setStatsUrl("https://stats.staging.vendor.example/r/Report.ashx");

                    Toast.makeText(context, "URL used = " + CalldoradoApplication.serverUrl, Toast.LENGTH_SHORT).show();
                    return;
                } else if ("production".equalsIgnoreCase(s)) {
                    // Mirrors the staging branch with production values, keeping the same order of
                    // server URL, address reset and stats URL.
                    clientConfig.setStaging(false);
                    CalldoradoApplication.serverUrl = "https://traffic.vendor.example";

                    clientConfig.setServerAddresses(false);
                    clientConfig.setStatsUrl("https://stats.vendor.example/r/Report.ashx");

                    Toast.makeText(context, "URL used = " + CalldoradoApplication.serverUrl, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(s)) {
                    if (DisplayUtils.isNumeric(s)) {
                        long time = Long.valueOf(s);
                        // The number is stored as typed; the label asks for seconds. The service
                        // later receives clientConfig.getDebugAdTimeoutMillis(), so any conversion
                        // to milliseconds is left to ClientConfig.
                        clientConfig.setDebugAdTimeout(time);
                        Logger.info(TAG, "time = " + s);

                        Intent adServiceIntent = new Intent(context, AdLoadingService.class);
                        // A second, short-lived binding is opened with its own connection. It
                        // pushes the new timeout to the service, refreshes the three statistic
                        // texts and then unbinds itself. The main adServiceConnection binding is
                        // left untouched.
                        context.bindService(adServiceIntent, new ServiceConnection() {
                            @Override
                            public void onServiceConnected(ComponentName name, IBinder service) {
                                Logger.info(TAG, "binding to AdLoadingService to set debug time");
                                Logger.info(TAG, "clientConfig.getDebugAdTimeoutMillis() = " + clientConfig.getDebugAdTimeoutMillis());
                                // Sets the flag shared with DebugActivity. Unbinding at the end of
                                // this callback does not run onServiceDisconnected, so the flag is
                                // not cleared here.
                                DebugActivity.isBound = true;

                                final AdLoadingService.LocalBinder binder = (AdLoadingService.LocalBinder) service;
                                AdLoadingService adLoadingService = binder.getService();
                                // The value comes back out of ClientConfig rather than from the
                                // typed text, so the service gets the same timeout that was just
                                // stored.
                                adLoadingService.setDebugTime(clientConfig.getDebugAdTimeoutMillis());
                                Toast.makeText(context, "Debug time updated = " + s, Toast.LENGTH_SHORT).show();

                                startIdText.setText("start cmd id = " + adLoadingService.getStartId());
                                activeWaterfallsText.setText("Active waterfalls = " + adLoadingService.getActiveWaterfalls());
                                bufferSizeText.setText("Buffersize = " + calldoradoApplication.getAdResultQueue().getBufferTotalSize());

                                activeWaterfallsText.invalidate();
                                bufferSizeText.invalidate();
                                startIdText.invalidate();
                                // Ends only this temporary binding. The binding made in
                                // onCreateView stays active until onDestroyView.
                                context.unbindService(this);
                            }

                            @Override
                            public void onServiceDisconnected(ComponentName name) {
                                DebugActivity.isBound = false;
                                Logger.info(TAG, "unbinding from AdLoadingService");
                            }
                        }, Context.BIND_AUTO_CREATE);
                    }
                }
            }
        });

        overrideTimeoutContainer.addView(titleTextView, layoutParams2);
        overrideTimeoutContainer.addView(editText, layoutParams2);
        overrideTimeoutContainer.addView(applyButton, layoutParams2);

        this.container.addView(overrideTimeoutContainer);

        view.addView(this.container);

        // Populate fields with values
        updateWaterfallStatus((AdProfileModel) getActivity().getIntent().getSerializableExtra("AD_DEBUG_BROADCAST_EXTRA"));

        return view;
    }

    /**
     * Sets the page name "Ads" under PAGE_NAME_KEY in the arguments. This class never reads that
     * argument itself.
     */
    public static AdDebugFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("PAGE_NAME_KEY", "Ads");

        final AdDebugFragment fragment = new AdDebugFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lists every profile of the zone named by AdHelper.getZoneName(2), one line each. A profile
     * whose id equals the given model's id is replaced by that model, so its latest state appears,
     * while the others show the stored list's state. Example: profiles A, B, C and a broadcast
     * model with B's id give the lines A, broadcast B, C. Null entries are logged and skipped, and
     * profiles with a null id are always shown from the list.
     */
    private void updateWaterfallStatus(AdProfileModel adProfileModelFromWaterfall) {

        AdZoneList adZones = CalldoradoApplication.getInstance(context).getAdContainer().getAdZoneList();
        // The method returns without touching the view when the zone list or the zone for
        // index 2 are missing. The status text then keeps whatever it showed before.
        if (adZones == null || adZones.getZoneByName(AdHelper.getZoneName(2)) == null) {
            return;
        }

        // The zone is looked up again after the null check above, so the check and this lookup
        // must use the same zone name.
        AdProfileList adProfileModels = adZones.getZoneByName(AdHelper.getZoneName(2)).getProfiles();
        Logger.info(TAG, "adProfileModels size = " + adProfileModels.size());

        waterfallStatusText.setText("");
        SpannableStringBuilder combinedAdProfileModels = new SpannableStringBuilder();
        combinedAdProfileModels.append("Zone=").append(AdHelper.getZoneName(2)).append("\n");
        for (AdProfileModel adProfileModel : adProfileModels) {
            if (adProfileModel == null || adProfileModelFromWaterfall == null || adProfileModel.getId() == null || !adProfileModel.getId().equals(adProfileModelFromWaterfall.getId())) {

                if (adProfileModel != null) {
                    combinedAdProfileModels.append(buildAdInfo(adProfileModel));
                } else {
                    Logger.warn(TAG, "adProfileModel==null, not updating");
                }
                continue;
            }
            combinedAdProfileModels.append(buildAdInfo(adProfileModelFromWaterfall));
        }
        // SPANNABLE keeps the bold and colour spans that buildAdInfo sets on each line.
        waterfallStatusText.setText(combinedAdProfileModels, TextView.BufferType.SPANNABLE);
        waterfallStatusText.invalidate();
    }

    /**
     * Builds one status line: the profile name in bold upper case, a colon, the status coloured by
     * state, then the optional timing, network, kbps and loadedFrom fields, ending in a newline.
     * Example: a profile whose times and duration are "-", whose network is null, whose kbps is 0
     * and whose loadedFrom is null yields just the name, ": " and the status.
     */
    private static SpannableStringBuilder buildAdInfo(AdProfileModel model) {
        SpannableStringBuilder buffer = new SpannableStringBuilder();

        Logger.debug(TAG, model.toString());

        Spannable nameSpannable = new SpannableString(model.getName().toUpperCase());
        nameSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, model.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buffer.append(nameSpannable)
                .append(": ");

        Spannable statusSpannable = new SpannableString(model.getStatus());
        // Colours by state: SUCCESS is green and bold, any status that starts with FAILED is red
        // and bold, NOT_REQUESTED is blue, IN_TRANSIT is black and bold, and anything else is
        // plain black. startsWith lets failure statuses that carry extra text still match.
        if (model.getStatus().equals(String.valueOf(AdRequestState.SUCCESS))) {
            statusSpannable.setSpan(new ForegroundColorSpan(0xFF00FF00), 0, model.getStatus().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, model.getStatus().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (model.getStatus().startsWith(String.valueOf(AdRequestState.FAILED))) {
            statusSpannable.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, model.getStatus().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, model.getStatus().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (model.getStatus().equals(String.valueOf(AdRequestState.NOT_REQUESTED))) {
            statusSpannable.setSpan(new ForegroundColorSpan(0xFF0000FF), 0, model.getStatus().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (model.getStatus().equals(String.valueOf(AdRequestState.IN_TRANSIT))) {
            statusSpannable.setSpan(new ForegroundColorSpan(0xFF000000), 0, model.getStatus().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, model.getStatus().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            statusSpannable.setSpan(new ForegroundColorSpan(0xFF000000), 0, model.getStatus().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        buffer.append(statusSpannable);

        // "-" marks a time or duration that was not recorded, and those fields are left out of the
        // line.
        if (!"-".equals(model.getStartTime())) {
            buffer.append(", s=").append(model.getStartTime());
        }
        if (!"-".equals(model.getEndTime())) {
            buffer.append(" e=").append(model.getEndTime());
        }
        if (!"-".equals(model.getDuration())) {
            buffer.append(" d=").append(model.getDuration()).append("ms.");
        }
        if (model.getNetwork() != null) {
            buffer.append(", n=").append(model.getNetwork());
        }
        // A kbps of 0 is treated as unmeasured and omitted.
        if (0 != model.getKbps()) {
            buffer.append(", kbps=").append(String.valueOf(model.getKbps()));
        }
        if (null != model.getLoadedFrom()) {
            buffer.append(", loadedFrom=").append(String.valueOf(model.getLoadedFrom()));
        }
        buffer.append("\n");

        return buffer;
    }

    @Override
    public void onStart() {
        super.onStart();
        // LocalBroadcastManager only delivers broadcasts sent inside this process with the
        // "AD_DEBUG_BROADCAST_ACTION" action.
        LocalBroadcastManager.getInstance(context).registerReceiver(waterfallUpdateReceiver, new IntentFilter("AD_DEBUG_BROADCAST_ACTION"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Unregisters the receiver registered in onStart, so updates stop while the fragment is
        // stopped.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(waterfallUpdateReceiver);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The binding made in onCreateView is released with the view. The static isBound flag is
        // shared with DebugActivity; it is cleared once this fragment's own binding is let go.
        if (adServiceBound) {
            context.unbindService(adServiceConnection);
            adServiceBound = false;
            DebugActivity.isBound = false;
        }
        super.onDestroyView();
    }

    /**
     * Rebuilds the queue section: it removes the previous section, then adds a header with the
     * queue length and one line per AdResultSet from toDetailedString, appended at the bottom of
     * the container. It does nothing until the main service connection has set loadingService.
     */
    private void updateAdBufferInfo() {
        if (loadingService == null) {
            return;
        }
        if (adBufferLayout != null) {
            container.removeView(adBufferLayout);
            container.invalidate();
        }
        adBufferLayout = new LinearLayout(context);
        adBufferLayout.setOrientation(LinearLayout.VERTICAL);

        AdQueue adPriorityQueue = calldoradoApplication.getAdResultQueue();

        TextView adBufferCount = new TextView(context);
        adBufferCount.setTextColor(Color.BLACK);
        adBufferCount.setText("\nAd queue buffer length is = " + adPriorityQueue.size() + "\n");
        Logger.info(TAG, "Ad queue buffer length is = " + adPriorityQueue.size());
        adBufferLayout.addView(adBufferCount);

        // Lines follow AdQueue's own iteration order, and each item's detailed string is built
        // twice, once for the view and once for the log.
        for (AdResultSet ad : adPriorityQueue) {

            TextView adBufferCountItem = new TextView(context);
            adBufferCountItem.setText("Ad buffer item = " + ad.toDetailedString(getContext()));
            Logger.info(TAG, "Ad buffer item = " + ad.toDetailedString(getContext()));
            adBufferCountItem.setTextColor(Color.BLACK);
            adBufferLayout.addView(adBufferCountItem);
        }
        container.addView(adBufferLayout);
        container.invalidate();
    }

    @Override
    public final void onAdsReady() {
        Logger.info(TAG, "onBufferIncoming");
        if (DebugActivity.isBound) {
            updateAdBufferInfo();
        }
    }

    /**
     * Main binding, opened in onCreateView and released in onDestroyView. When it connects it
     * keeps the service reference, fills the statistics and registers this fragment as the
     * service's listener.
     */
    private ServiceConnection adServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.info(TAG, "binding to AdLoadingService to set debug ad info");
            DebugActivity.isBound = true;

            final AdLoadingService.LocalBinder binder = (AdLoadingService.LocalBinder) service;
            // Stored before updateAdBufferInfo is called, because that method returns early while
            // the reference is null.
            loadingService = binder.getService();

            // The queue section is drawn before the listener is registered, so the first view does
            // not wait for an onAdsReady call.
            updateAdBufferInfo();
            startIdText.setText("start cmd id = " + loadingService.getStartId());
            activeWaterfallsText.setText("Active waterfalls = " + loadingService.getActiveWaterfalls());
            bufferSizeText.setText("Buffersize = " + calldoradoApplication.getAdResultQueue().getBufferTotalSize());
            activeWaterfallsText.invalidate();
            bufferSizeText.invalidate();
            startIdText.invalidate();

            // Register listener
            loadingService.setListener(AdDebugFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the shared flag is cleared. loadingService keeps its old reference, so a later
            // updateAdBufferInfo call still runs if one is triggered.
            DebugActivity.isBound = false;
            Logger.info(TAG, "unbinding from AdLoadingService");
        }
    };

    /**
     * Only its two low bits are used, as the key for the method name in the reset handler.
     */
    private static int decodeSeed = 125;
    /**
     * Byte table read by decodeString. Each step subtracts one byte, plus 8, from the previous
     * character value, and the last element also serves as the class-name key.
     */
    private static final byte[] STRING_DATA = {94, 115, 107, 24, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62,
            -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};

    // Decodes an obfuscated string from STRING_DATA
    private static String decodeString(int shift, byte lengthKey, byte startKey) {
        // Builds a string from a key in three parts: the first character value is shift * 6 + 97,
        // reading starts at startKey * 22 + 4, and the length is 23 - lengthKey * 9. Each later
        // character is the previous value minus the next table byte minus 8. Example: key 1 gives
        // 14 characters, built from 13 bytes read from index 26 onward.
        int value = shift * 6 + 97;
        int position = startKey * 22 + 4;
        byte[] data = STRING_DATA;
        int length = 23 - lengthKey * 9;
        byte[] chars = new byte[length];
        int index = -1;
        int last = length - 1;
        if (data == null) {
            position++;
            value = value + -last - 8;
        }
        while (true) {
            index++;
            // The cast keeps only the low 8 bits of the running value, so it may wrap below zero
            // or above 127.
            chars[index] = (byte) value;
            if (index == last) {
                // The two-argument String constructor uses 0 as the high byte, so each stored byte
                // becomes the character with its unsigned 8-bit value.
                return new String(chars, 0);
            }
            byte delta = data[position];
            position++;
            value = value + -delta - 8;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast checks nothing and the original throwable
        // propagates unchanged, even a checked one, though no throws clause declares it.
        throw (T) thrown;
    }
}
