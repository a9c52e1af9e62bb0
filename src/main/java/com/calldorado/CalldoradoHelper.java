/*
 * Static helpers behind the SDK's entry points: recording accepted conditions, opening settings,
 * sending broadcasts, running a manual number search, re-showing caller-id info for the last call,
 * and logging whether optional libraries are present. A manual search first tries a local contact
 * lookup when WRITE_CONTACTS is granted. If that yields no Search, it sends an encrypted-number
 * search broadcast instead. Either way the listener is registered with ManualSearchManager, or a
 * LoadingActivity is started when there is no listener. searchLastCall reuses a contact or server
 * Search stored in ClientConfig and passes it to generateBundle, which builds CallerIdActivity's
 * extras; with neither, it searches the newest call-log number. The static errorMessage is shared
 * by softCheck and checkDependencies and is overwritten on every assignment.
 */
package com.calldorado;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import callerid.BroadcastSender;
import callerid.CallHistoryProvider;
import callerid.SearchHistory;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.SettingsActivity;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.ReEngagement;
import com.calldorado.data.Search;
import com.calldorado.data.WaterfallLoader;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.manual_search.CDOSearchProcessListener;
import com.calldorado.manual_search.LoadingActivity;
import com.calldorado.manual_search.ManualSearchManager;
import com.calldorado.util.ByteEncoder;
import com.calldorado.util.CryptoUtil;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.util.EventTracker;
import com.calldorado.util.PermissionChecker;
import com.calldorado.util.SearchInputValidator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class CalldoradoHelper {

    /**
     * Package-private so other classes in this package log under the same tag.
     */
    static final String TAG = CalldoradoHelper.class.getSimpleName();
    /**
     * Holds only the most recently assigned dependency or library message; softCheck and each loop
     * pass in checkDependencies overwrite it.
     */
    private static String errorMessage = "";


    /**
     * Collects a comma-terminated token string from the entries whose value is true. For example,
     * EULA=true and PRIVACY_POLICY=true give "eula,privacy,", in the map's iteration order. A null
     * or empty map leaves the string empty.
     */
    protected static void saveConditions(Context context,
                                         Map<Calldorado.Condition, Boolean> conditionList) {

        String conditions = "";

        if (conditionList != null && !conditionList.isEmpty()) {

            for (Map.Entry<Calldorado.Condition, Boolean> entry : conditionList.entrySet()) {

                if (entry.getValue()) {
                    if (entry.getKey() == Calldorado.Condition.EULA) {
                        conditions += "eula,";
                        // The stats event fires only while ClientConfig still reports the EULA as
                        // not accepted.
                        if (!CalldoradoApplication.getInstance(context).getClientConfig().isEulaAccepted()) {
                            StatsReceiver.reportEventIfEnabled(context, "dev_eula_accepted", null);
                        }
                    }
                    if (entry.getKey() == Calldorado.Condition.PRIVACY_POLICY) {
                        conditions += "privacy,";
                    }

                }
            }

        }

        // Runs whatever the map held, so consent is recorded as given even with an empty condition
        // string.
        EventTracker.setConsent(context, true, true);
        EventTracker.setAcceptedConditions(context, conditions);

    }

    /**
     * Opens SettingsActivity in a new task with no recents entry. An A/B flag decides whether the
     * screen stays in history.
     */
    protected static void openSettings(Activity context) {

        boolean hasInterstitialOnSettingsEnter;

        // Any failure reading the A/B settings is logged and treated as the flag being off.
        try {
            hasInterstitialOnSettingsEnter = CalldoradoApplication.getInstance(context).getClientConfig()
                    .getAbSettings().isEnabled("settings_enter_interstitial");

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            hasInterstitialOnSettingsEnter = false;
        }

        Intent intent = new Intent(context, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // With no interstitial on entry, NO_HISTORY finishes the settings screen once the user
        // leaves it. With the flag on, the screen stays on the back stack.
        if (!hasInterstitialOnSettingsEnter) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }

        Logger.info(TAG, "hasInterstitialOnSettingsEnter="
                + hasInterstitialOnSettingsEnter + ", flags: " + intent.getFlags());
        // Copies the caller activity's reactivation extra, which defaults to false when absent.
        intent.putExtra("reactivation", context.getIntent().getBooleanExtra("reactivation", false));
        context.startActivity(intent);
    }


    /**
     * A null reEngagement still sends the broadcast, with an empty name and no debug log.
     */
    public static void broadcastReEngagement(Context context, ReEngagement reEngagement) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.calldorado.android.intent.DYNAMIC_RE_ENGAGEMENT_SHOWN");
        broadcastIntent.putExtra("reEngagementName", reEngagement != null ? reEngagement.getName() : "");

        if (reEngagement != null) {
            Logger.debug(Calldorado.class.getSimpleName(), "broadcastDynamicReEngagementShown reEngagement=" + reEngagement.toString());
        }
        // On API 26 and later the intent is handed to BroadcastSender rather than
        // Context.sendBroadcast. Android O limits implicit broadcasts, and this intent names no
        // package or component.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BroadcastSender.send(context, broadcastIntent);
        } else {
            context.sendBroadcast(broadcastIntent);
        }
    }


    /**
     * Announces a recording start or stop for the given number and name. It uses the same
     * API-level split for sending as broadcastReEngagement.
     */
    public static void broadcastCallRecording(Context context, String phone, String name, boolean isStart) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.calldorado.android.intent.CALL_RECORDING");
        broadcastIntent.putExtra("phoneNumber", phone);
        broadcastIntent.putExtra("name", name);
        broadcastIntent.putExtra("fromCdo", true);
        broadcastIntent.putExtra("isStart", isStart);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BroadcastSender.send(context, broadcastIntent);
        } else {
            context.sendBroadcast(broadcastIntent);
        }
        Logger.info(TAG, "Wic Call recording button receiver send");

    }

    /**
     * Preconditions: the input must pass SearchInputValidator, the handshake flag must be set, and
     * allowSearch must permit another search. When any precondition fails, the method returns
     * without throwing.
     */
    public static void startManualSearch(final Activity context, final CDOPhoneNumber
            phoneNumber, final CDOSearchProcessListener cdoSearchProcessListener, boolean triggeredFromWic) {

        // Invalid input ends the method here; this method itself sends the listener no callback.
        if (SearchInputValidator.hasErrors(phoneNumber, cdoSearchProcessListener)) {
            Logger.error(TAG, "Phone input errors");
            return;
        }

        // Clears the cached contact so a previous lookup cannot leak into this search.
        CalldoradoApplication.setCachedContact(null, false);

        CalldoradoApplication application = CalldoradoApplication.getInstance(context);
        ClientConfig config = application.getClientConfig();

        // Without the config-server handshake the method only logs and returns; the listener is
        // not called.
        if (config.getCfgSrvHandshakeEX()) {
            Logger.debug(TAG, "Starting search - handshake ok");

            // Set before the rate check, so it stays set even when the search is then refused.
            config.setBypassActionRec(true);

            // allowSearch is the rate gate; the refusal text below uses getBatchSize as the
            // per-minute count.
            boolean canSearchManually = config.allowSearch();
            Logger.debug(TAG, "canSearchManually = " + canSearchManually);
            if (canSearchManually) {
                // Stored on the singleton manager so later stages of this search know where it
                // started.
                ManualSearchManager.getInstance(context).setTriggeredFromWic(triggeredFromWic);

                String phone = phoneNumber.getNumber();
                Search search = null;
                Contact contact = null;

                // If we have contact_write permission, search. Else not
                if (PermissionChecker.hasPermission(context, Manifest.permission.WRITE_CONTACTS)) {
                    // isContact only feeds the log line; the Search below is built from contact
                    // whatever its value.
                    boolean isContact;
                    String cleanNumber = "";
                    try {
                        // Tries the first normalised variant of the number. A null or empty array
                        // throws, is caught, and leaves contact null, so the raw-number lookup
                        // below runs.
                        cleanNumber = EventTracker.getCleanNumbers(context, phoneNumber.getNumber())[0];
                        Logger.info(TAG, "cleanNumber = " + cleanNumber);
                        contact = ContactApi.getInstance().getContact(context, cleanNumber);
                    } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                    }

                    // A contact with a null or empty name counts as not found. cleanNumber is then
                    // reset to the raw number whether or not the raw lookup matches. For example,
                    // a clean "123" with no match followed by a raw "+45 123" match passes "+45
                    // 123" on.
                    if (contact == null || contact.getName() == null || contact.getName().isEmpty()) {
                        contact = ContactApi.getInstance().getContact(context, phoneNumber.getNumber());
                        if (contact == null || contact.getName() == null || contact.getName().isEmpty()) {
                            isContact = false;
                        } else {
                            isContact = true;
                        }
                        cleanNumber = phone;
                    } else {
                        isContact = true;
                    }
                    Logger.info(TAG, "isContact = " + isContact);

                    // fromContact may give null, which the check below sends down the
                    // server-search path.
                    search = Search.fromContact(context, contact, cleanNumber);
                }

                // Server path: the raw number is encrypted and dispatched as an in-app search
                // broadcast.
                if (search == null) {
                    Logger.info(TAG, "contactSearch==null making a serversearch");
                    Intent localIntent = new Intent();
                    // A fresh IV is made per search. The receiver needs both the IV and the
                    // ciphertext, and ByteEncoder turns the ciphertext into text for the String
                    // extra.
                    byte[] iv = CryptoUtil.generateIv();
                    byte[] plain = phoneNumber.getNumber().getBytes();
                    byte[] encPhone = CryptoUtil.encrypt(plain, iv);

                    localIntent.putExtra("iv", iv);
                    localIntent.putExtra("phone", ByteEncoder.encode(encPhone));
                    localIntent.putExtra("isAb", false);
                    localIntent.putExtra("manualSearch", true);
                    localIntent.putExtra("triggeredFromWic", triggeredFromWic);
                    // setPackage limits delivery to receivers inside this app's own package.
                    localIntent.setAction("com.calldorado.android.intent.SEARCH");
                    localIntent.setPackage(context.getPackageName());

                    // With no listener, progress is shown by a LoadingActivity marked as a
                    // non-local result. With a listener, that listener gets progress instead and
                    // no activity is started.
                    if (cdoSearchProcessListener == null) {
                        Logger.info(TAG, "searchProcessListener is null");
                        Intent activityIntent = new Intent(context, LoadingActivity.class);
                        activityIntent.putExtra("LOCAL_CONTACT", false);
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                        context.startActivity(activityIntent);

                    } else {
                        ManualSearchManager.getInstance(context).setSearchProcessListener(cdoSearchProcessListener);

                    }
                    // Set on the manager before the broadcast goes out, so the number is in place
                    // when the search is dispatched.
                    ManualSearchManager.getInstance(context).setSearchNumber(phoneNumber.getNumber());
                    CallHistoryProvider callHistoryProvider = new CallHistoryProvider(context);
                    callHistoryProvider.setPhoneNumber(phoneNumber.getNumber());
                    context.sendBroadcast(localIntent);
                } else {
                    Logger.info(TAG, "contactSearch=" + search.toString());

                    // Local-contact path: the contact Search is stored as the server result and
                    // completion is signalled at once, without a network round trip.
                    application.getClientConfig().setServerSearch(search);
                    application.getSearchCoordinator().onSearchCompleted(context);

                    SearchHistory searchHistory = SearchHistory.getInstance(context);
                    // Records the searched number and name in the search history before the result
                    // is shown.
                    searchHistory.add(Search.getPhone(search),
                            Search.getName(search));
                    application.getCallHistoryProvider().setSearchedPhone(Search.getPhone(search));

                    // With no listener, LoadingActivity opens with LOCAL_CONTACT true. With a
                    // listener, the sent and success callbacks fire back to back on this thread.
                    if (cdoSearchProcessListener == null) {
                        Intent localIntent = new Intent(context, LoadingActivity.class);
                        localIntent.putExtra("LOCAL_CONTACT", true);
                        localIntent.putExtra("triggeredFromWic", triggeredFromWic);
                        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(localIntent);
                    } else {
                        ManualSearchManager.getInstance(context).setSearchProcessListener(cdoSearchProcessListener);
                        ManualSearchManager.getInstance(context).notifySearchSent();
                        ManualSearchManager.getInstance(context).notifySearchSuccess();
                    }

                }
            } else {
                // The exception exists only to print a stack trace. The listener, if present, gets
                // the per-minute limit code. With a batch size of 5 the message reads "limited to
                // 5 a minute."
                try {
                    throw new Exception("Search too fast - limited to "
                            + config.getBatchSize() + " a minute.");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (cdoSearchProcessListener != null) {
                        cdoSearchProcessListener.onSearchFailed("ERROR_SEARCH_LIMIT_PER_MINUTE_REACHED");
                    }
                }
            }
        } else {
            Logger.error(TAG, "Not starting search - handshake not performed");
            // The exception is caught at once, so the caller sees a normal return and only the log
            // line records the refusal.
            try {
                throw new RuntimeException("Please initialize before searching");
            } catch (RuntimeException e) {
            }
        }
    }

    /**
     * Logs integration problems in order: empty IDs, optional ad libraries, then RecyclerView and
     * AppCompat. Every RuntimeException raised here is caught in place, so nothing reaches the
     * caller.
     */
    public static void softCheck(Activity a) {

        CalldoradoApplication application = CalldoradoApplication.getInstance(a);

        String accountId = application.getClientConfig().getAccountId();
        String apId = application.getClientConfig().getApid();

        Logger.info(TAG, "SoftCheck()" +
                "   accountId = " + accountId +
                ",      apId = " + apId);

        // An empty account or app ID only produces a log error, since the message allows for a
        // first run.
        if (accountId == null || accountId.isEmpty() || apId == null || apId.isEmpty()) {
            Logger.error("Calldorado", "Unless running " + XMLAttributes.getInstance(a).getAppName() + " for the first time, please check Build.Gradle for having setup Calldorado IDs correctly.");
        }
        checkDependencies();

        // The message is stored in errorMessage, and the exception built from it is caught right
        // away.
        if (!isClassPresent("android.support.v7.widget.RecyclerView", "recyclerview")) {
            errorMessage = "Calldorado Exception: RecyclerView is not available. Please add library ../recyclerview to project";

            try {
                throw new RuntimeException(errorMessage);
            } catch (Exception e) {
            }
        }

        if (!isClassPresent("android.support.v7.appcompat.R", "appcompat_v7")) {
            errorMessage = "Calldorado Exception: AppCompat_v7 is not available. Please add library ../appcompat_v7 to project";

            try {
                throw new RuntimeException(errorMessage);
            } catch (Exception e) {
            }
        }


    }

    /**
     * Runs the class-presence probe once per listed coordinate and logs each missing library.
     */
    private static void checkDependencies() {
        /*
         * adds all dependencies to a list and finds out if any of them havent been found. if so,
         * it logs a message to the developer which one that is missing and how to implement it
         */
        errorMessage = "";
        // The hard-coded list is split on commas into group:artifact:version strings.
        List<String> dependencies = Arrays.asList(("com.google.android.gms:play-services-ads:17.1.1," +
                "com.facebook.android:audience-network-sdk:5.1.0," +
                "com.mopub:mopub-sdk-banner:5.4.1," +
                "com.smaato:soma:9.1.3," +
                "com.flurry.android:ads:8.2.0," +
                "com.mopub:mopub-sdk-native-video:5.4.1").split(","));

        ArrayList<String> dependencyList = new ArrayList<>();
        dependencyList.addAll(dependencies);

        Logger.info(TAG, "dependencyList.size() = " + dependencyList.size()
                + ",     dependencyList = " + dependencyList.toString());


        for (String dependency : dependencyList) {
            String version = "";
            if (dependency != null && dependency.contains(":")) {
                version = dependency.substring(dependency.indexOf(":"));
            }


            // Maps each coordinate to a short key by keyword. Two coordinates map to the same key,
            // so that class check runs twice. Any string matching no keyword keeps its full text
            // and falls to the default case.
            if (dependency.contains("facebook")) {
                dependency = "facebook";
            } else if (dependency.contains("play-services-ads")) {
                dependency = "dfp";
            } else if (dependency.contains("mopub")) {
                dependency = "mopub";
            } else if (dependency.contains("smaato")) {
                dependency = "smaato";
            } else if (dependency.contains("flurry")) {
                dependency = "flurry";
            }

            Logger.info(TAG, "dependency name = " + dependency);

            boolean exceptionThrown = false;
            // Each case probes one class from its library. errorMessage is assigned whether or not
            // the class is found, so after the loop it holds the text for the last list entry.
            switch (dependency) {
                case "facebook":
                    exceptionThrown = !isClassPresent("com.facebook.ads.NativeAd", dependency);
                    errorMessage = "Missing dependency discovered. Please add following dependency to Gradle file: compile 'com.facebook.android:audience-network-sdk" + version + "'";
                    break;

                case "dfp":
                    exceptionThrown = !isClassPresent("com.google.android.gms.ads.doubleclick.PublisherAdView", dependency);
                    errorMessage = "Missing dependency discovered. Please add following dependency to Gradle file: compile 'com.google.android.gms:play-services-ads" + version + "'";
                    break;

                case "mopub":
                    exceptionThrown = !isClassPresent("com.mopub.mobileads.MoPubView", dependency);
                    errorMessage = "Missing dependency discovered. Please add following dependency to Gradle file: compile 'com.mopub:mopub-sdk-banner" + version + "'";
                    break;

                case "smaato":
                    exceptionThrown = !isClassPresent("com.smaato.soma.BannerView", dependency);
                    errorMessage = "Missing dependency discovered. Please add following dependency to Gradle file: compile 'com.smaato:soma" + version + "'";
                    break;

                case "flurry":
                    exceptionThrown = !isClassPresent("com.flurry.android.FlurryAgent", dependency);
                    errorMessage = "Missing dependency discovered. Please add following dependency to Gradle file: compile 'com.flurry.android:ads" + version + "' and  compile 'com.flurry.android:analytics" + version + "'";
                    break;

                // Unmatched keys leave exceptionThrown false, so this text is stored but never
                // logged.
                default:
                    errorMessage = "Unknown dependency. A case for this particular dependency should be set up by the Calldorado team. Provider = " + dependency;
            }

            // Only a missing class is logged; the exception built from the message is caught
            // immediately.
            if (exceptionThrown) {
                Logger.error(TAG, "Exception thrown: " + errorMessage);
                try {
                    throw new RuntimeException(errorMessage);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Class.forName also initialises the class when found. Any Exception, including
     * ClassNotFoundException, returns false, while Errors such as LinkageError are not caught and
     * propagate.
     */
    private static boolean isClassPresent(String someClass, String dependency) {
        /*
         * tests if a specific dependency has an existing class reference within this application
         */
        try {
            Logger.info(TAG, "Testing for dependency: " + dependency + " by checking presence of class: " + someClass);
            Class.forName(someClass);
            return true;
        } catch (Exception xception) {
            Logger.info(TAG, "Failed to find local class: " + someClass);
            return false;
        }
    }

    protected static boolean isServiceEnabled(Context context) {
        return EventTracker.isServiceEnabled(context);
    }
    /**
     * Reports the event with "inapp" as its source tag.
     */
    protected static void sendInAppStat(Context context, String event) {
        StatsReceiver.reportEventIfEnabled(context, event, "inapp");
    }

    /**
     * Re-shows caller-id info for the most recent call. A stored Search is preferred; otherwise
     * the number is searched again. READ_CONTACTS is required before anything else happens.
     */
    public static final void searchLastCall(Activity activity) {

        CalldoradoApplication.setCachedContact(null, false);
        CalldoradoApplication application = CalldoradoApplication.getInstance(activity);

        // Both stored searches are read before the permission check. On the permission branch they
        // go unused, and the re-entry reads them again.
        Search serverSearch = application.getClientConfig().getServerSearch();
        Search contactSearch = application.getClientConfig().getContactSearch();

        CallHistoryProvider callHistoryProvider = application.getCallHistoryProvider();

        boolean isContact = false;

        String phoneNumber = callHistoryProvider.getPhoneNumber();
        Logger.info(TAG, "phoneNumber 1 = " + phoneNumber);

        // Without READ_CONTACTS, four permissions are requested and the method returns. The
        // callback re-enters only if both READ_CONTACTS and READ_PHONE_STATE end up granted;
        // otherwise nothing further runs.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ArrayList<String> permissionsList = new ArrayList<>();
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            permissionsList.add(Manifest.permission.CALL_PHONE);
            permissionsList.add(Manifest.permission.WRITE_CONTACTS);
            permissionsList.add(Manifest.permission.READ_CONTACTS);

            Calldorado.requestPermissions(activity, permissionsList, false, new Calldorado.CalldoradoFullCallback() {
                @Override
                public void onPermissionResult(boolean granted, String[] permissions, int[] grantResults) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        searchLastCall(activity);
                    }
                }
            });
            return;
        }

        // Same contact resolution as the manual search: the first normalised number, then the raw
        // one. A contact without a name counts as no contact.
        String[] array = EventTracker.getCleanNumbers(activity, phoneNumber);
        Contact contact;
        if (array != null && array.length > 0) {
            String cleanNumber = array[0];
            Logger.info(TAG, "cleanNumber = " + cleanNumber);
            contact = ContactApi.getInstance().getContact(activity, cleanNumber);
        }
        else {
            contact = null;
        }

        if(contact == null || contact.getName() == null || contact.getName().isEmpty()) {
            contact = ContactApi.getInstance().getContact(activity, phoneNumber);
            if (contact == null || contact.getName() == null || contact.getName().isEmpty()) {
                isContact = false;
            } else {
                isContact = true;
            }
        }
        else {
            isContact = true;
        }

        // 2 marks an incoming call and 3 any other; generateBundle treats exactly 2 as incoming.
        int callType = (callHistoryProvider.isIncoming())
                ? 2
                : 3;
        Logger.info(TAG, "isContact = " + isContact + " callType = " + callType);

        // A stored contact Search wins over a server Search. Either one opens the caller-id screen
        // with no new search.
        if (contactSearch != null) {
            generateBundle(activity, contactSearch, application, isContact, callType, callHistoryProvider);
        } else if (serverSearch != null) {
            generateBundle(activity, serverSearch, application, isContact, callType, callHistoryProvider);
        } else {
            // With READ_CALL_LOG, the newest log row (sorted by date descending) replaces the
            // provider's number. An empty log keeps the provider's number and searches it anyway.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                Cursor cursor = null;
                try {
                    String[] projection = new String[]{CallLog.Calls.NUMBER};

                    cursor = activity.getApplicationContext().getContentResolver()
                            .query(CallLog.Calls.CONTENT_URI, projection, null, null,
                                    CallLog.Calls.DATE + " DESC");
                    if (cursor != null) {
                        int nameIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
                        if (cursor.moveToFirst()) {
                            phoneNumber = cursor.getString(nameIndex);
                            Logger.debug(TAG, "phoneNumber 2 =" + phoneNumber);
                        }
                    } else {
                        Logger.warn(TAG, "Cursor was null, not querying");
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    } else {
                        Logger.warn(TAG, "Cursor was null, not closing");
                    }
                }

                Calldorado.search(activity, new CDOPhoneNumber(phoneNumber));

            } else if (phoneNumber != null && !phoneNumber.isEmpty()) {

                Calldorado.search(activity, new CDOPhoneNumber(phoneNumber));

            } else {
                // Reached only without call-log permission and with no stored number.
                Toast.makeText(activity, "No information about last call available", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Starts ad loading with SEARCH_INTENT first, through the job service on API 23 and later. It
     * then fills CallerIdActivity's extras from the Search and the call state and hands them to
     * startCallerIdActivity.
     */
    public static void generateBundle(   Context context
                                        , Search search
                                        , CalldoradoApplication appRef
                                        , boolean isInContacts
                                        , int callType
                                        , CallHistoryProvider callHistoryProvider) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            AdLoadingJobService.startAction(context, "SEARCH_INTENT");
        else
            AdLoadingService.startAction(context, "SEARCH_INTENT");

        Bundle callerIdBundle = new Bundle();
        Logger.info(TAG, "callType = " + callType);

        callerIdBundle.putInt("callType", callType);
        callerIdBundle.putBoolean("completedCall", callHistoryProvider.isCompleted());
        // Call time is formatted as 24-hour HH:mm in the default locale, for example 14:05.
        callerIdBundle.putString("time", (new SimpleDateFormat(
                "HH:mm", Locale.getDefault())).format(callHistoryProvider.getCallTime()));
        callerIdBundle.putBoolean("outgoing", !callHistoryProvider.isIncoming());
        // A default that is replaced further down whenever search is non-null.
        callerIdBundle.putBoolean("isBusiness", false);

        // Default screen type 2. A number not in contacts with status 100 gives 6, which takes
        // precedence. Otherwise an uncompleted call gives 3 if incoming and 4 if outgoing. For
        // example, a missed incoming call from an unknown number with status 0 gives 3.
        int screenType = 2;

        callerIdBundle.putBoolean("usePostLoading", true);
        callerIdBundle.putBoolean("isIncoming", callType == 2);




        if (!isInContacts && search != null && search.getStatus() == 100) {
            screenType = 6;
        } else if (!callHistoryProvider.isCompleted()) {
            screenType = callHistoryProvider.isIncoming() ? 3 : 4;
        }

        callerIdBundle.putInt("screen_type", screenType);

        // A null argument never comes from searchLastCall. screen_type was computed from the
        // argument before this substitution, so a null argument cannot yield 6. If the stored
        // contact Search serialises to null, a minimal Search is built from the last call's number
        // with status 0.
        if (search == null) {
            search = appRef.getClientConfig().getContactSearch();

            JSONObject searchJson = Search.toJson(appRef.getClientConfig().getContactSearch());

            if (searchJson == null) {
                // No stored search: build one holding only the last call's number
                Search fallbackSearch = new Search();
                Item item = new Item();
                ArrayList<Phone> phones = new ArrayList<>();
                Phone phone = new Phone();
                phone.setNumber(callHistoryProvider.getPhoneNumber());

                phones.add(phone);
                item.setPhones(phones);

                ArrayList<Item> items = new ArrayList<>();
                items.add(item);
                fallbackSearch.setItems(items);
                fallbackSearch.setStatus(0);

                Logger.info(TAG, "ss= " + fallbackSearch.toString());
                callerIdBundle.putString("search",
                        (Search.toJson(fallbackSearch)).toString());
            } else {
                callerIdBundle.putString("search", searchJson.toString());
            }
        } else {
            Logger.info(TAG, "search= " + search.toString());
            // Fills in the last call's number when the Search has none; this changes the Search
            // object passed in.
            if (!search.hasNumber()) {
                search.setNumber(callHistoryProvider.getPhoneNumber());
            }
            callerIdBundle.putString("search",
                    Search.toJson(search)
                            .toString());
        }


        // isBusiness can become true only when the first item exists and the Search reports a
        // result.
        if (search != null) {
            Item item = Search.getFirstItem(search);

            if (item != null && Search.hasResult(search)) {
                boolean isBusiness = item.isBusiness();
                callerIdBundle.putBoolean("isBusiness", isBusiness);
            } else {
                callerIdBundle.putBoolean("isBusiness", false);
            }
        }

        callerIdBundle.putBoolean("isInContacts", isInContacts);
        callerIdBundle.putString("from", "generateBundleToActivity");

        // phone always carries the provider's number, even when the Search holds a different one.
        callerIdBundle.putString("phone", callHistoryProvider.getPhoneNumber());

        startCallerIdActivity(context, callerIdBundle);
    }


    /**
     * Starts the activity only while the provider's activity start state is 0; any other value
     * reports a skip instead. Failures while starting are printed and the method returns normally.
     */
    private static void startCallerIdActivity(Context context, Bundle bundle) {
        Logger.debug(TAG, "Ad loaded - starting activity!");
        Intent intent = new Intent(context, CallerIdActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("triggerAcFromHost", true);
        // NEW_TASK is required because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (CalldoradoApplication.getInstance(context.getApplicationContext()).getCallHistoryProvider()
                .getActivityStartState() == 0) {
            try {
                Logger.info(TAG, "Starting calleridactivity");
                StatsReceiver.reportStartActivityCall(context);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StatsReceiver.reportDontStartActivityCall(context);
            Logger.info(TAG, "Skipping start of activity");
        }
    }

    /**
     * Builds a new WaterfallLoader from the current config, applies the three int settings, and
     * installs it as the application's loader.
     */
    protected static void saveCallerIdSettings(Context context, int displayInContacts, int
            increaseCallerIdInFront, int displayInDialer) {

        WaterfallLoader waterfallLoader =
                new WaterfallLoader(CalldoradoApplication.getInstance(context).getClientConfig());

        waterfallLoader.setDisplayInContacts(displayInContacts);
        waterfallLoader.setDisplayInDialer(displayInDialer);
        waterfallLoader.setIncreaseCallerIdInFront(increaseCallerIdInFront);
        CalldoradoApplication.getInstance(context).setWaterfallLoader(waterfallLoader);

    }


    // Static lookup data, filled when the class is loaded; not read in this class.
    private static byte[] decodeTable;

    private static int decodeOffset;

    static {
        // Runs once during class initialisation, before any static method of this class executes.
        initDecodeTable();
    }

    private static void initDecodeTable() {
        decodeTable = new byte[]{17, -24, 83, -2, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17,
                -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
        decodeOffset = 105;
    }


}
