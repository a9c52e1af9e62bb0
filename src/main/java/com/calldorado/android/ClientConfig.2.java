package com.calldorado.android;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.calldorado.data.ChangeList;
import app.callerid.MigratingPreferences;

import com.calldorado.android.inapp.cdo.communication.HostAppDataConfig;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;
import org.json.JSONObject;

/**
 * In-memory copy of settings read once from MigratingPreferences in the constructor. Each field's
 * initial value is the default used when its key has never been saved.
 */
public class ClientConfig {
    private static final String logTag;
    private String cfgDefaultText = "";
    private int frequencyRange = 0;
    private int blockTime = 1000;
    private boolean enabled2 = true;
    private boolean reviewDialog = false;
    private String adId = null;
    private int sstId = 0;
    boolean showNoResultUserChoice = true;
    boolean showHeaderView = true;
    boolean showActionBar = false;
    boolean showNoResult = false;
    private int cstId = 0;
    private int sclId = 0;
    private int pendingCommFailedNew = 0;
    private int timeoutSeconds = 30;
    private int maxUiDelay = 1000;
    private int fbClickZone = 0;
    private int searchThrottle = 4;
    private int communicationRetryCount = 2;
    private boolean adsDisabled = false;
    private boolean inline = false;
    private boolean statsEnabled = true;
    private String reportUrl = "https://stats.example/r/Report.ashx";
    private boolean newXmlLoaded = false;
    private String accountId = "";
    private boolean wasLastCallRecorded = false;
    private String syncTrigger = "";
    private String reOptinDialogConditions = "";
    private String reOptinNotificationConditions = "";
    private String language = "";
    private String reActivateNotificationConditions = "";
    /**
     * Long.MAX_VALUE marks a date never set, and the constructor reads it back with the same
     * default.
     */
    private long reOptinActivationDate = Long.MAX_VALUE;
    private boolean reOptinEnable = false;
    private long deleteDataStatId = 0L;
    private String customColorJson = null;
    private String customIconJson = null;
    private boolean cfgSrvHandshakeEX = false;
    private int cfgWindowLocation = 1;
    private int cfgWindowLastWicLocation = -1;
    private int cfgWindowLastWicLocationOnLockedScreen = 0;
    private boolean cfgWindowLastLocationSetFromWic = false;
    private boolean firstTimeWic = true;
    private boolean allowNotifications = true;
    private boolean backFromAppSettings = false;
    private boolean cfgNotAskWicPermissionAgain = false;
    private boolean cfgWicPermissionDeniedBefore = false;
    private boolean autoSync = true;
    private boolean cfgUserOptOut = true;
    private int serverAddressesPointer = 0;
    private String cfgGuidInit = "0";
    private String cfgGuid = "0";
    private int cfgCTx = 10000;
    private int cfgCT = 34000;
    private int cfgRT = 11000;
    private int cfgPt = -1;
    private int cfgTt = 4000;
    private boolean cfgBannerTesting = true;
    private boolean cfgQWCB = false;
    private boolean cfgIIFB = false;
    private String apid = null;
    private int rseq = 0;
    private int cfgSleepTime = 0;
    private int cfgSleepCount = 0;
    private long clientTimeout = 0L;
    private long lastRun = 0L;
    private int cfgRetryTime = 0;
    private int cfgRetryCount = 2;
    private int abGroup = 1;
    private boolean noNetwork = false;
    private boolean cfgPostLoading = true;
    private Context appContext = null;
    private boolean showAds = true;
    private String appName = "exampleapp";
    private int previousVersion = 0;
    private boolean wicBlockPressed = false;
    private boolean bypassActionRec = false;
    private int willWaitForSms = 0;
    private boolean staging = false;
    private boolean demoMode = false;
    private boolean killStaging = false;
    /**
     * Integer.MAX_VALUE is the value when nothing is stored under "calltime".
     */
    private int callTime = Integer.MAX_VALUE;
    private boolean p3Enabled = false;
    private boolean elnezoEnabled = false;
    private boolean tutelaEnabled = false;
    private boolean isBlockHomeEnabled = false;
    private boolean isBlockBackEnabled = false;
    private boolean googlePlayReferralSent = false;
    private String acceptedConditions = "";
    private String elnezoConditions = "";
    private String p3Conditions = "";
    private String tutelaConditions = "";
    private String wicType = "";
    private boolean wicMinimized = false;
    private long apiReferrerTimestamp = 0L;
    private long apiReferrerDelay = 0L;
    private boolean isBlockingActivated = false;
    private boolean hasSdkStartBeenCalled = false;
    private String hostAppBlockActivity = null;
    private int ringerVolume = 0;
    private int statBundleSize = 30;
    private boolean isNewUser = true;
    private boolean isBlocked = false;
    private int sendStatsLimit = 150;
    private String tenjinConditions = "";
    private boolean hasTenjinRunOnce = false;
    private boolean preventAcIfBlocked = false;
    private long aftercallDelayThreshold = 3000L;
    private boolean interstitialLoadSuccess = false;
    private long interstitialMinimumDelay = 2000L;
    private boolean callBlockerCommonSpammers = false;
    private boolean adsEnabled = false;
    private boolean callBlockerInternationalNumbers = false;
    private boolean blockTypeHangup = true;
    private String fcmToken = null;
    private boolean optInHasBeenShown = false;
    private boolean isNotificationEnabled = false;
    private boolean isPermissionCheckRunning = false;
    private long startTiming = 0L;
    private long handler = 0L;
    private boolean resumeSync = true;
    private long firstSeenTime = 0L;
    private String neverAskAgainTemp = "";
    private long endTiming = 0L;
    private long initTiming = 0L;
    private long optinTiming = 0L;
    private long webTiming = 0L;
    private boolean firstTimeDialogShown = false;
    private int errorCode = -1;
    private int errorStreak = 0;
    private String adUnitId = "";
    private boolean adLeftApplication = true;
    private String lastSmsMessageSent = "";
    private int cardType = 0;
    private boolean guideListAlreadyCreated = false;
    private long favouriteTimestamp = 0L;
    private int favouriteCount = 0;
    private boolean favoriteTimeout = false;
    private boolean interstitialInApp = true;
    private int fanNumber = 0;
    private boolean appVersionSent = false;
    private String serverConfigForDebug = "";
    private int interstitialMaxTries = 5;
    private int totalInterstitialsShown = 0;
    private int infoCardDisplay = 0;
    private long latestDauReportedTimestamp = 0L;
    private boolean isWaterfallRunning = false;
    private long waterfallLastStartInMillis = 0L;
    private long waterfallLastEndInMillis = 0L;
    private String lastKnownWaterfallStatus = "";
    private String lastAdLoaded = "";
    private int totalAdsLoaded = 0;
    private int aftercallsLoadedWithAd = 0;
    private long lastCallCommited = 0L;
    private boolean hasMopubConsent = false;
    private String showConsent = "";
    private long lastKnownAftercallTime = 0L;
    private int autoStartRequestCounter = 0;
    private boolean serverForceDefaultUI = false;
    private boolean useOverlayWic = false;
    private boolean searchOnWicEnabled = true;
    private boolean brandingEnabled = false;
    private int aftercallBrand = -1;
    private String aftercallNotificationsSetup = "";
    private String aftercallNotificationsList = "";
    private boolean acAfterSearchFromWic = false;
    private boolean tryHandshakeAgain = true;
    /**
     * Key for callTime. With no stored value callTime keeps Integer.MAX_VALUE.
     */
    private final String callTimeKey = "calltime";
    private long newsTimestamp = 0L;
    private int newsPointer = 0;
    private String newsContent = "";
    private boolean newsEnabled = true;
    private int newsCount = 0;
    private MigratingPreferences configStore;
    private Date delay;
    private boolean dirty;
    private boolean manualSearch;
    private int dummyReturnCode;
    private boolean debugConfig;
    private boolean wsf;
    private long debugAdTimeout;
    private int enableCache;
    private String callerIdCreatedTime;
    private String activeSubs;
    private String ownedItems;
    private String hostName;
    private String useLanguage;
    private String storeId;
    private String externalAdUnitId;
    private String distributionPartnerId;
    private String googlePlayReferral;
    private int serverBlockControl;
    private boolean blockIsMuteEnabled;
    private String aftercallScrollType;
    private int startAnimationCounter;
    private long lastSearch;
    private int searchCount;
    private int loadType;
    private String dialogType;
    private String cookie;
    private String firstAppPackageName;
    private int tooltipCounter;

    /**
     * With a null context nothing is read and configStore stays null, so every field keeps its
     * declared default.
     */
    public ClientConfig(Context context) {
        appContext = context;
        if (appContext != null) {

            configStore = new MigratingPreferences(appContext);
            configStore.flushSecurePrefs();

            // Each migration runs only while its flag reads false. Both run before any value is
            // read below, so the loads see whatever the migrations wrote.
            if (!configStore.getBoolean("hasMigrated", false)) {
                migrateSdkPrefs();
            }
            if (!configStore.getBoolean("hasMigratedScreenConf", false)) {
                migrateScreenConfigPrefs();
            }

            // Stored keys often differ from field names, for example timeoutSeconds under
            // "wicDisplayTime" and cookie under "packageName". Keep each key string as it is when
            // renaming a field, or values saved by earlier installs are no longer found.
            cstId = configStore.getInt("cstid", cstId);
            sstId = configStore.getInt("sstid", sstId);

            // delay starts as the current time and is then overwritten with the stored millis.
            // With no stored value it becomes Long.MAX_VALUE, a date far in the future.
            delay = Calendar.getInstance(TimeZone.getDefault()).getTime();
            if (delay != null) {
                delay.setTime(configStore.getLong("delay", Long.MAX_VALUE));
            }

            previousVersion = configStore.getInt("previousVersion", previousVersion);

            if (previousVersion == 0) {
                try {
                    // previousVersion 0 means nothing was stored. The fallback strips the dots
                    // from the version string, so "5.9.56.2109" becomes 59562109, and saves it so
                    // later constructions read it back. If the stripped string is not a valid int,
                    // the catch leaves previousVersion at 0 and saves nothing, so this branch runs
                    // again on the next construction.
                    int x = Integer.parseInt("5.9.56.2109".replaceAll("\\.", ""));
                    previousVersion = x;
                    commitPreference("previousVersion", Integer.valueOf(x));
                } catch (NumberFormatException nfe) {

                }
            }
            Logger.debug(logTag, "previousVersion = " + previousVersion);


            cfgWindowLocation = configStore.getInt("cfgWindowLocation", cfgWindowLocation);
            cfgWindowLastWicLocation = configStore.getInt("cfgWindowLastWICLocation", cfgWindowLastWicLocation);
            cfgWindowLastWicLocationOnLockedScreen = configStore.getInt("cfgWindowLastWICLocationOnLockedScreen", cfgWindowLastWicLocationOnLockedScreen);

            cfgWindowLastLocationSetFromWic = configStore.getBoolean("cfgWindowLastLocationSetFromWIC", false);
            firstTimeWic = configStore.getBoolean("firstTimeWic", firstTimeWic);
            allowNotifications = configStore.getBoolean("cfgShowSettingsNoteDialog", true);
            backFromAppSettings = configStore.getBoolean("cfgBackFromAppSettings", false);

            cfgWicPermissionDeniedBefore = configStore.getBoolean("cfgWicPermissionDeniedBefore", false);
            cfgNotAskWicPermissionAgain = configStore.getBoolean("cfgNotAskWicPermissionAgain", false);
            autoSync = configStore.getBoolean("cfgIsOptInAccepted", true);

            cfgUserOptOut = configStore.getBoolean("cfgUserOptOut", true);
            dirty = configStore.getBoolean("refreshAfterCallView", false);
            wicBlockPressed = configStore.getBoolean("wicBlockPressed", false);
            manualSearch = configStore.getBoolean("manualSearch", false);
            dummyReturnCode = configStore.getInt("dummyReturnCode", 0);

            apiReferrerDelay = configStore.getLong("apiReferrerDelay", 0);
            debugConfig = configStore.getBoolean("debugConfig", false);
            wicMinimized = configStore.getBoolean("wicMinimized", false);
            hasSdkStartBeenCalled = configStore.getBoolean("hasCalldoradoStartBeenCalled", hasSdkStartBeenCalled);
            interstitialMinimumDelay = configStore.getLong("interstitialMinimumDelay", interstitialMinimumDelay);
            wsf = configStore.getBoolean("wsf", false);

            syncTrigger = configStore.getString("syncTrigger", "");
            reOptinEnable = configStore.getBoolean("reOptinEnable", false);
            reOptinDialogConditions = configStore.getString("reOptinDialogConditions", "");
            reOptinNotificationConditions = configStore.getString("reOptinNotificationConditions", "");
            language = configStore.getString("reActivateDialogConditions", "");
            reActivateNotificationConditions = configStore.getString("reActivateNotificationConditions", "");
            reOptinActivationDate = configStore.getLong("reOptinActivationDate", Long.MAX_VALUE);

            customColorJson = configStore.getString("customColorJson", null);
            customIconJson = configStore.getString("customIconJson", null);

            debugAdTimeout = configStore.getLong("debugAdTimeout", 0);
            enableCache = configStore.getInt("enableCache", 0);

            willWaitForSms = configStore.getInt("willWaitForSms", 0);
            apiReferrerTimestamp = configStore.getLong("apiReferrerTimestamp", 0);

            callerIdCreatedTime = configStore.getString("callerIdCreatedTime", "0");

            activeSubs = configStore.getString("activeSubs", "");
            ownedItems = configStore.getString("ownedItems", "");


            hostName = configStore.getString("skuID", "");

            useLanguage = configStore.getString("useLanguage", null);

            isBlockingActivated = configStore.getBoolean("isBlockingActivated", false);
            hostAppBlockActivity = configStore.getString("hostAppBlockActivity", null);
            storeId = configStore.getString("storeId", "");

            externalAdUnitId = configStore.getString("externalAdUnitId", null);
            distributionPartnerId = configStore.getString("distributionPartnerId", null);
            googlePlayReferral = configStore.getString("googlePlayReferral", null);
            googlePlayReferralSent = configStore.getBoolean("googlePlayReferralSent", false);

            staging = configStore.getBoolean("staging", false);
            demoMode = configStore.getBoolean("demoMode", demoMode);
            killStaging = configStore.getBoolean("killStaging", false);
            ringerVolume = configStore.getInt("ringerVolume", ringerVolume);

            wicType = configStore.getString("wicType", "");
            serverBlockControl = configStore.getInt("serverBlockControl", 1);
            blockIsMuteEnabled = configStore.getBoolean("blockIsMuteEnabled", true);
            aftercallScrollType = configStore.getString("aftercallScrollType", "");
            startAnimationCounter = configStore.getInt("startAnimationCounter", 0);


            cfgSrvHandshakeEX = configStore.getBoolean("cfgSrvHandshakeEX", cfgSrvHandshakeEX);
            showNoResultUserChoice = configStore.getBoolean("showNoResultUserChoice", true);
            showHeaderView = configStore.getBoolean("showHeaderView", true);
            showActionBar = configStore.getBoolean("showActionBar", false);
            showNoResult = configStore.getBoolean("showNoResult", false);

            // With no stored value lastSearch is the construction time, so a first read acts as if
            // a search had just happened, not as time 0.
            lastSearch = configStore.getLong("lastSearch", System.currentTimeMillis());
            searchCount = configStore.getInt("searchCount", 0);
            bypassActionRec = configStore.getBoolean("bypassActionRec", false);
            loadType = configStore.getInt("loadType", 3);
            dialogType = configStore.getString("dialogType", "Dialog");
            preventAcIfBlocked = configStore.getBoolean("preventAcIfBlocked", false);
            timeoutSeconds = configStore.getInt("wicDisplayTime", timeoutSeconds);
            abGroup = configStore.getInt("useAb", abGroup);
            cfgGuid = configStore.getString("cfgGuid", cfgGuid);
            adId = configStore.getString("adidString", adId);
            cfgDefaultText = configStore.getString("logLevelString", cfgDefaultText);
            frequencyRange = configStore.getInt("frequencyRangeString", frequencyRange);
            blockTime = configStore.getInt("blockTimeString", blockTime);
            enabled2 = configStore.getBoolean("nativeActionString", enabled2);
            reviewDialog = configStore.getBoolean("reviewDialogString", reviewDialog);

            Logger.debug(logTag, "cfgGuid = " + cfgGuid);
            // "0" is the unset value for both GUIDs. A fresh init GUID is made only when cfgGuid
            // and the stored cfgGuidInit are both still "0". Once an id is saved, later
            // constructions reuse it instead of making a new one.
            if ("0".equals(cfgGuid)) {
                cfgGuidInit = configStore.getString("cfgGuidInit", cfgGuidInit);
                if ("0".equals(cfgGuidInit)) {
                    // Result is "bx-" plus a random UUID, for example "bx-" followed by 36
                    // characters. It is saved at once so the same value survives a restart.
                    cfgGuidInit = "bx-" + UUID.randomUUID().toString();
                    commitPreference("cfgGuidInit", cfgGuidInit);
                }
            }

            accountId = configStore.getString("accountID", accountId);
            callTime = configStore.getInt(callTimeKey, callTime);
            cfgCT = configStore.getInt("cfgCT", cfgCT);
            cfgCTx = configStore.getInt("cfgCTx", cfgCTx);
            cfgRT = configStore.getInt("cfgRT", cfgRT);
            cfgPt = configStore.getInt("cfgPT", cfgPt);
            cfgTt = configStore.getInt("cfgTT", cfgTt);

            sclId = configStore.getInt("SCLID", sclId);
            clientTimeout = configStore.getLong("clientTimeout", clientTimeout);
            // Same as lastSearch: a missing lastRun defaults to now, not 0.
            lastRun = configStore.getLong("lastRun", System.currentTimeMillis());
            cookie = configStore.getString("packageName", "App");
            firstAppPackageName = configStore.getString("firstAppPackageName", "");
            deleteDataStatId = configStore.getLong("deleteDataStatId", 0);

            cfgQWCB = configStore.getBoolean("cfgQWCB", cfgQWCB);
            cfgIIFB = configStore.getBoolean("cfgIIFB", cfgIIFB);
            // The logger is initialised only when one of these stored flags is true. Each block
            // calls init on its own, so init can run twice when both are set.
            if (cfgIIFB) {
                Logger.init(appContext);
                Logger.setIifbEnabled(cfgIIFB);
            }
            if (cfgQWCB) {
                Logger.init(appContext);
                Logger.setQwcbEnabled(cfgQWCB);
            }

            isSoundEnabled = configStore.getBoolean("killSwitch", false);

            cfgSleepCount = configStore.getInt("cfgSleepCount", cfgSleepCount);
            cfgSleepTime = configStore.getInt("cfgSleepTime", cfgSleepTime);
            cfgRetryCount = configStore.getInt("cfgRetryCount", cfgRetryCount);
            cfgRetryTime = configStore.getInt("cfgRetryTime", cfgRetryTime);
            statsEnabled = configStore.getBoolean("stats_enabled", statsEnabled);
            inline = configStore.getBoolean("inline", inline);
            adsDisabled = configStore.getBoolean("askedPermission", adsDisabled);
            reportUrl = configStore.getString("statsUrl", reportUrl);
            newXmlLoaded = configStore.getBoolean("newXmlLoaded", newXmlLoaded);
            noNetwork = configStore.getBoolean("noNetwork", noNetwork);
            showAds = configStore.getBoolean("showAds", showAds);
            cfgBannerTesting = configStore.getBoolean("cfgBannerTesting", cfgBannerTesting);
            apid = configStore.getString("apid", apid);
            rseq = configStore.getInt("rseq", rseq);

            maxUiDelay = configStore.getInt("maxUiDelay", maxUiDelay);
            fbClickZone = configStore.getInt("fbClickZone", fbClickZone);
            infoCardDisplay = configStore.getInt("infoCardDisplay", infoCardDisplay);
            searchThrottle = configStore.getInt("searchThrottle", searchThrottle);
            communicationRetryCount = configStore.getInt("communicationRetryCount", communicationRetryCount);
            appName = configStore.getString("appName", appName);
            statBundleSize = configStore.getInt("statBundleSize", statBundleSize);
            serverAddressesPointer = configStore.getInt("serverAdressePointer", serverAddressesPointer);
            if (getServerAddress() == null) {
                setServerAddresses(false);
            }
            pendingCommFailedNew = configStore.getInt("pendingCommFailedNew", pendingCommFailedNew);
            adsAllowed = configStore.getBoolean("firstTimeDeclinedForeignNumber", true);
            isHapticEnabled = configStore.getBoolean("firstTimeHiddenNmber", true);
            isDarkMode = configStore.getBoolean("showOptInDialog", false);

            tooltipCounter = configStore.getInt("tooltipCounter", 4);
            batchSize = configStore.getInt("currentTooltipCount", 0);

            cfgPostLoading = configStore.getBoolean("cfgPostLoading", cfgPostLoading);

            Logger.debug(logTag, "Stored appName = " + appName);

            String savedFlUpstring = configStore.getString("FollowUpLists", null);
            Logger.debug(logTag, "followup json = " + savedFlUpstring);
            // A missing key gives an empty ChangeList. Malformed or unreadable JSON also gives an
            // empty list, so corrupt saved data is dropped silently and construction continues.
            try {
                if (savedFlUpstring == null) {
                    followUpLists = new ChangeList();
                } else {
                    followUpLists = ChangeList.fromJson(new JSONObject(savedFlUpstring));
                }
            } catch (Exception e) {
                followUpLists = new ChangeList();
            }

            String savedCardlsString = configStore.getString("CardLists", null);
            Logger.debug(logTag, "card json = " + savedCardlsString);
            // Same rule as the follow-up lists: a missing key, bad JSON or any parse exception
            // yields an empty card list instead of an error.
            try {
                if (savedCardlsString == null) {
                    cardList = new com.calldorado.android.ui.CardList.DebugLog();
                } else {
                    cardList = com.calldorado.android.ui.CardList.DebugLog.fromJson(new JSONObject(savedCardlsString));
                }
            } catch (Exception e) {
                cardList = new com.calldorado.android.ui.CardList.DebugLog();
            }


            cfgFlagC = configStore.getBoolean("contactimage", true);
            cfgFlagB2 = configStore.getBoolean("hasShare", true);

            adPrioManagerEnabled = configStore.getBoolean("adPrioManagerEnabled", false);

            p3Enabled = configStore.getBoolean("p3Enabled", false);
            elnezoEnabled = configStore.getBoolean("elnezoEnabled", false);
            isBlockHomeEnabled = configStore.getBoolean("isBlockHomeEnabled", false);
            isBlockBackEnabled = configStore.getBoolean("isBlockBackEnabled", false);
            wasLastCallRecorded = configStore.getBoolean("wasLastCallRecorded", false);

            acceptedConditions = configStore.getString("acceptedConditions", "");
            elnezoConditions = configStore.getString("elnezoConditions", "");
            p3Conditions = configStore.getString("p3Conditions", "");

            partnerName = configStore.getString("customStatusBarColor", "");
            bodyText = configStore.getString("customTopBarColor", "");
            elnezoToken = configStore.getString("customSettingsIconColor", "");
            deviceToken = configStore.getString("customAppNameColor", "");
            buttonText = configStore.getString("customContactCircleBorderColor", "");
            linkUrl = configStore.getString("customTopbarAppNameText", null);

            exitAfterInterstitial = configStore.getBoolean("exitAfterInterstitial", true);
            regionCode = configStore.getString("weatherUnit", "C");
            postalCode = configStore.getString("weatherCache", "");
            cityName = configStore.getString("weatherLocation", "");
            fetchStartMs = configStore.getLong("weatherCacheLast", 0);
            fetchEndMs = configStore.getLong("weatherCacheTime", 0);
            callInfoCache = configStore.getString("callInfoCache", "");
            factsCache = configStore.getString("factsCache", "");

            accountId2 = configStore.getString("adOverlayConfig", accountId2);
            apiKey = configStore.getString("howToBlock", "HangUp");
            isHostAppInstalled = configStore.getBoolean("willBlockHidden", false);
            isUpgradeRequired = configStore.getBoolean("willBlockInternationals", false);
            autostartEnabled = configStore.getBoolean("isEEATermsAccepted", false);

            isNewUser = configStore.getBoolean("isNewUser", true);
            isBlocked = configStore.getBoolean("isOptinReady", false);

            // Colors are stored as packed ARGB ints. Color.parseColor("#000000") gives opaque
            // black, 0xFF000000, as the default. "#e4eaf1" has no alpha part, so it is also fully
            // opaque.
            requestCode = configStore.getInt("wicTextAndIconColor", Color.parseColor("#000000"));
            colWidth = configStore.getInt("wicBgColor", Color.parseColor("#e4eaf1"));
            cacheFilePath = configStore.getString("carouselItens", "");
            cacheFileName = configStore.getString("clientGuideStatusString", "");
            accountName = configStore.getString("countryListforHistoryFact", "");

            newsTimestamp = configStore.getLong("newsTimestamp", 0);
            newsPointer = configStore.getInt("newsPointer", 0);

            tutelaEnabled = configStore.getBoolean("tutelaEnabled", tutelaEnabled);
            tutelaConditions = configStore.getString("tutelaConditions", tutelaConditions);

            isRoaming = configStore.getBoolean("swipingEnabled", false);

            aftercallDelayThreshold = configStore.getLong("aftercallDelayThreshold", aftercallDelayThreshold);
            interstitialLoadSuccess = configStore.getBoolean("interstitialLoadSuccess", interstitialLoadSuccess);

            sendStatsLimit = configStore.getInt("sendStatsLimit", 150);

            callBlockerCommonSpammers = configStore.getBoolean("callBlockerCommonSpammers", callBlockerCommonSpammers);
            adsEnabled = configStore.getBoolean("callBlockerHiddenNumbers", adsEnabled);
            callBlockerInternationalNumbers = configStore.getBoolean("callBlockerInternationalNumbers", callBlockerInternationalNumbers);
            blockTypeHangup = configStore.getBoolean("blockTypeHangup", blockTypeHangup);

            fcmToken = configStore.getString("ownCountryPrefix", fcmToken);
            optInHasBeenShown = configStore.getBoolean("optInHasBeenShown", optInHasBeenShown);

            isNotificationEnabled = configStore.getBoolean("sdkIsInitialized", isNotificationEnabled);

            maxSlots = configStore.getInt("totalAftercallCounter", maxSlots);
            totalInterstitialControllerRequestCounter = configStore.getInt("totalInterstitialControllerRequestCounter", totalInterstitialControllerRequestCounter);
            freeSlots = configStore.getInt("totalInterstitialDFPRequestCounter", freeSlots);
            reserveSlots = configStore.getInt("totalInterstitialFailed", reserveSlots);
            minSlots = configStore.getInt("totalInterstitialSuccess", minSlots);
            peakSlots = configStore.getInt("totalLoadscreenStarted", peakSlots);
            limitSlots = configStore.getInt("totalTimeouts", limitSlots);
            startTiming = configStore.getLong("startTiming", startTiming);
            isPermissionCheckRunning = configStore.getBoolean("isPermissionCheckRunning", isPermissionCheckRunning);
            handler = configStore.getLong("handler", handler);
            resumeSync = configStore.getBoolean("resumeSync", resumeSync);
            firstSeenTime = configStore.getLong("installationTime", firstSeenTime);
            neverAskAgainTemp = configStore.getString("neverAskAgainTemp", neverAskAgainTemp);
            endTiming = configStore.getLong("endTiming", endTiming);
            initTiming = configStore.getLong("initTiming", initTiming);
            optinTiming = configStore.getLong("optinTiming", optinTiming);
            webTiming = configStore.getLong("webTiming", webTiming);
            firstTimeDialogShown = configStore.getBoolean("first_time_dialog_shown", firstTimeDialogShown);
            errorCode = configStore.getInt("smsPermissionStatus", errorCode);
            errorStreak = configStore.getInt("optInPage", errorStreak);
            adUnitId = configStore.getString("userlogo", adUnitId);
            adLeftApplication = configStore.getBoolean("onAdLeftApplication", adLeftApplication);
            lastSmsMessageSent = configStore.getString("lastSmsMessageSent", lastSmsMessageSent);

            cardType = configStore.getInt("cardType", cardType);
            guideListAlreadyCreated = configStore.getBoolean("guideListAlreadyCreated", guideListAlreadyCreated);
            favouriteTimestamp = configStore.getLong("favouriteTimestamp", favouriteTimestamp);
            favouriteCount = configStore.getInt("favouriteCount", favouriteCount);
            favoriteTimeout = configStore.getBoolean("favoriteTimeout", favoriteTimeout);

            interstitialInApp = configStore.getBoolean("interstitialInApp", interstitialInApp);
            fanNumber = configStore.getInt("fanNumber", fanNumber);

            appVersionSent = configStore.getBoolean("appVersionSent", appVersionSent);

            isWifiOnly = configStore.getBoolean("isTenjinEnabled", false);
            hasTenjinRunOnce = configStore.getBoolean("hasTenjinRunOnce", hasTenjinRunOnce);
            tenjinConditions = configStore.getString("tenjinConditions", "");
            serverConfigForDebug = configStore.getString("serverConfigForDebug", "");
            interstitialMaxTries = configStore.getInt("interstitialMaxTries", interstitialMaxTries);


            totalInterstitialsShown = configStore.getInt("totalInterstitialsShown", totalInterstitialsShown);
            latestDauReportedTimestamp = configStore.getLong("latestDauReportedtimestamp", latestDauReportedTimestamp);

            isWaterfallRunning = configStore.getBoolean("isWaterfallRunning", false);
            waterfallLastStartInMillis = configStore.getLong("waterfallLastStartInMillis", 0);
            waterfallLastEndInMillis = configStore.getLong("waterfallLastEndInMillis", 0);
            lastKnownWaterfallStatus = configStore.getString("lastKnownWaterfallStatus", "");
            lastAdLoaded = configStore.getString("lastAdLoaded", "");
            totalAdsLoaded = configStore.getInt("totalAdsLoaded", 0);
            aftercallsLoadedWithAd = configStore.getInt("aftercallsLoadedWithAd", 0);

            lastCallCommited = configStore.getLong("lastCallCommited", 0);

            hasMopubConsent = configStore.getBoolean("hasMopubConsent", false);
            showConsent = configStore.getString("showConsent", "");
            serverForceDefaultUI = configStore.getBoolean("serverForceDefaultUI", serverForceDefaultUI);
            lastKnownAftercallTime = configStore.getLong("lastKnownAftercallTime", 0);
            autoStartRequestCounter = configStore.getInt("autoStartRequestCounter", 0);


            useOverlayWic = configStore.getBoolean("useOverlayWic", useOverlayWic);
            brandingEnabled = configStore.getBoolean("brandingEnabled", brandingEnabled);
            searchOnWicEnabled = configStore.getBoolean("searchOnWicEnabled", searchOnWicEnabled);
            aftercallBrand = configStore.getInt("aftercallBrand", aftercallBrand);
            acAfterSearchFromWic = configStore.getBoolean("acAfterSearchFromWic", acAfterSearchFromWic);
            aftercallBrand = configStore.getInt("aftercallBrand", aftercallBrand);
            aftercallNotificationsSetup = configStore.getString("aftercallNotificationsSetup", aftercallNotificationsSetup);
            aftercallNotificationsList = configStore.getString("aftercallNotificationsList", aftercallNotificationsList);
            tryHandshakeAgain = configStore.getBoolean("tryHandshakeAgain", tryHandshakeAgain);

            String savedHostAppJson = configStore.getString("HostAppDataConfig", "");
            Logger.debug(logTag, "hostAppDataConfig = " + savedHostAppJson);
            // An empty or missing string and any parse failure both fall back to a default
            // HostAppDataConfig, so hostAppConfig is never left null here.
            try {
                if (TextUtils.isEmpty(savedHostAppJson)) {
                    hostAppConfig = new HostAppDataConfig();
                } else {
                    hostAppConfig = HostAppDataConfig.fromJson(new JSONObject(savedHostAppJson));
                }
            } catch (Exception e) {
                hostAppConfig = new HostAppDataConfig();
            }

            String saveTempHostAppJson = configStore.getString("TempHostAppDataList", "");
            Logger.debug(logTag, "tempHostAppDataConfig = " + saveTempHostAppJson);
            // Unlike hostAppConfig, the temporary copy stays null when absent or unreadable. Code
            // reading hostAppCache must expect null.
            try {
                if (TextUtils.isEmpty(saveTempHostAppJson)) {
                    hostAppCache = null;
                } else {
                    hostAppCache = HostAppDataConfig.fromJson(new JSONObject(saveTempHostAppJson));
                }
            } catch (Exception e) {
                hostAppCache = null;
            }
        }
    }

    /**
     * Returns the loaded flag, which is true when never saved. The counter updates around the read
     * do not change the returned value.
     */
    public final boolean getTryHandshakeAgain() {
        // Advances the shared rotation counters around the read.
        int i = cycleB + 107;
        cycleA = i % 128;
        int i1 = i % 2;
        boolean tryHandshakeAgain = this.tryHandshakeAgain;
        int i2 = cycleB + 31;
        cycleA = i2 % 128;
        int i3 = i2 % 2;
        return tryHandshakeAgain;
    }

}
