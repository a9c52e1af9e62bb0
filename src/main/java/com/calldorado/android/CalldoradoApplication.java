package com.calldorado.android;

import android.content.Context;

import app.callerid.PackageStore;
import callerid.CallHistoryProvider;

import com.calldorado.android.contact.Contact;
import com.calldorado.data.Setting;
import com.calldorado.data.WaterfallLoader;
import com.elnezo.cuebiqsdk.bea.BeaSharedPref;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.BlockedNumbers;

/**
 * The SDK's app-wide objects, one set per app: getInstance hands out the same instance for every
 * context of the app, and a new one for another app (as each Robolectric test has).
 */
public class CalldoradoApplication {

    /** The traffic server the SDK talks to; ClientConfig switches to it after repeated failures. */
    public static String serverUrl = "https://traffic.service.example";

    /** The SDK's version. */
    private static final String SDK_VERSION = "5.9.56.2109";

    private static final java.util.Map<Context, CalldoradoApplication> instances = new java.util.HashMap<>();

    private static Contact cachedContact;
    private static boolean contactCached;

    private final Context context;

    private ClientConfig clientConfig;

    private CallHistoryProvider callHistoryProvider;

    private BeaSharedPref elnezoManager;

    private SearchCoordinator searchCoordinator;

    private WaterfallLoader waterfallLoader;

    private CalldoradoApplication(Context context) {
        this.context = context;
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CalldoradoApplication instance = instances.get(app);
        if (instance == null) {
            instance = new CalldoradoApplication(app);
            instances.put(app, instance);
        }
        return instance;
    }

    public synchronized ClientConfig getClientConfig() {
        if (clientConfig == null) {
            clientConfig = new ClientConfig(context);
        }
        return clientConfig;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * The SDK's version without its revision, e.g. "5.9.56".
     */
    public static String getVersion() {
        return SDK_VERSION.substring(0, SDK_VERSION.lastIndexOf('.'));
    }

    /**
     * The contact last looked up by number; cached is true once a lookup has answered, also when
     * it found no contact (null).
     */
    public static void setCachedContact(Contact contact, boolean cached) {
        cachedContact = contact;
        contactCached = cached;
    }

    public static boolean isContactCached() {
        return contactCached;
    }

    public static Contact getCachedContact() {
        return cachedContact;
    }

    /**
     * Caller ID is on while any of its call screens is switched on in the user's settings.
     */
    public boolean isCalldoradoEnabled() {
        Setting setting = getClientConfig().getSetting();
        return setting.isWic() || setting.isRedial() || setting.isMissedCall() || setting.isCompletedCall()
                || setting.isUnknownCaller();
    }

    /**
     * Whether the hosting app runs its own opt-in and reported it through Calldorado.setConditions.
     */
    public boolean hasExternalOptin() {
        return getClientConfig().getConsentConfig().contains("consent");
    }

    public synchronized CallHistoryProvider getCallHistoryProvider() {
        if (callHistoryProvider == null) {
            callHistoryProvider = new CallHistoryProvider(context);
        }
        return callHistoryProvider;
    }

    /**
     * The location library's manager.
     */
    public synchronized BeaSharedPref getElnezoManager() {
        if (elnezoManager == null) {
            elnezoManager = new BeaSharedPref(context);
        }
        return elnezoManager;
    }

    public synchronized SearchCoordinator getSearchCoordinator() {
        if (searchCoordinator == null) {
            searchCoordinator = new SearchCoordinator();
        }
        return searchCoordinator;
    }

    /**
     * The hosting app's after-call colours.
     */
    public synchronized void setWaterfallLoader(WaterfallLoader waterfallLoader) {
        this.waterfallLoader = waterfallLoader;
    }

    private PackageStore packageStore;

    public synchronized PackageStore getPackageStore() {
        if (packageStore == null) {
            packageStore = new PackageStore(context);
        }
        return packageStore;
    }

    // The in-call overlay's objects: the call being followed, the colours, the blocked
    // numbers, the search the overlay can start and the host's custom views for the overlay.

    private CallInfo callInfo;
    private ColorScheme colorScheme;
    private BlockedNumbers blockedNumbers;
    private CalldoradoCustomView wicCustomView;
    private CalldoradoCustomView quickActionCustomView;
    private SearchHandler searchHandler;

    public synchronized CallInfo getCallInfo() {
        if (callInfo == null) {
            callInfo = new CallInfo();
        }
        return callInfo;
    }

    public synchronized ColorScheme getColorScheme() {
        if (colorScheme == null) {
            colorScheme = new ColorScheme(getClientConfig());
        }
        return colorScheme;
    }

    public synchronized BlockedNumbers getBlockedNumbers() {
        if (blockedNumbers == null) {
            blockedNumbers = new BlockedNumbers(context);
        }
        return blockedNumbers;
    }

    public synchronized SearchHandler getSearchHandler() {
        if (searchHandler == null) {
            searchHandler = new SearchHandler(context);
        }
        return searchHandler;
    }

    /** The host's view shown inside the overlay, or null for none. */
    public CalldoradoCustomView getWicCustomView() {
        return wicCustomView;
    }

    public void setWicCustomView(CalldoradoCustomView wicCustomView) {
        this.wicCustomView = wicCustomView;
    }

    /** The host's button added to the overlay's quick actions, or null for none. */
    public CalldoradoCustomView getQuickActionCustomView() {
        return quickActionCustomView;
    }

    public void setQuickActionCustomView(CalldoradoCustomView quickActionCustomView) {
        this.quickActionCustomView = quickActionCustomView;
    }

    // Ads

    private com.calldorado.android.ad.AdContainer adContainer;

    private app.callerid.AdQueue adResultQueue;

    private com.calldorado.data.TargetingConfig targetingConfig;

    private AdSettings adSettings;

    /** The ad zones with their waterfalls, as last stored from the server's ad list. */
    public synchronized com.calldorado.android.ad.AdContainer getAdContainer() {
        if (adContainer == null) {
            adContainer = new com.calldorado.android.ad.AdContainer();
            adContainer.setAdZoneList(com.calldorado.data.AdZoneList.fromJson(getClientConfig().getAdZones()));
        }
        return adContainer;
    }

    private com.calldorado.android.ad.AdProfileManager adProfileManager;

    public synchronized com.calldorado.android.ad.AdProfileManager getAdProfileManager() {
        if (adProfileManager == null) {
            adProfileManager = new com.calldorado.android.ad.AdProfileManager(context);
        }
        return adProfileManager;
    }

    /** The preloaded ad results the after-call screen takes its ad from. */
    public synchronized app.callerid.AdQueue getAdResultQueue() {
        if (adResultQueue == null) {
            adResultQueue = new app.callerid.AdQueue();
        }
        return adResultQueue;
    }

    public synchronized com.calldorado.data.TargetingConfig getTargetingConfig() {
        if (targetingConfig == null) {
            targetingConfig = new com.calldorado.data.TargetingConfig();
        }
        return targetingConfig;
    }

    public synchronized AdSettings getAdSettings() {
        if (adSettings == null) {
            adSettings = new AdSettings();
        }
        return adSettings;
    }

    /**
     * Whether ads need the user's consent first: in the European Economic Area they do.
     */
    public boolean isConsentRequired() {
        return com.calldorado.Calldorado.isEeaUser(context);
    }

    // The settings screen.

    /**
     * Which after-call screens are on in the stored settings, for the settings screen's "current
     * screen" label.
     */
    public static class CallerScreenState {
        private final Setting setting;

        CallerScreenState(Setting setting) {
            this.setting = setting;
        }

        public boolean isCompletedOrMissedCallOn() {
            return setting.isCompletedCall() || setting.isMissedCall();
        }

        public boolean isUnknownCallerOn() {
            return setting.isUnknownCaller();
        }
    }

    public CallerScreenState getCallerScreenState() {
        return new CallerScreenState(getClientConfig().getSetting());
    }

    /** Whether the user may turn personalised ads off in the settings (key "adsPersonalizationAvailable"). */
    public boolean isAdsPersonalizationAvailable() {
        return getClientConfig().getConsentConfig().getBoolean("adsPersonalizationAvailable", true);
    }

    /** Logs whether caller ID is on after the settings screen switched every call screen off or on. */
    public static void updateState(Context context) {
        Logger.debug("CalldoradoApplication", "updateState: caller ID enabled = "
                + getInstance(context).getClientConfig().isCallerIdEnabled());
    }
}
