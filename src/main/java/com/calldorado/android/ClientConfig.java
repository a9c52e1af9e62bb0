/*
 * Keeps the SDK's client settings in a MigratingPreferences store and mirrors most of them in
 * fields. The constructor first copies old preference files into the store once, then loads each
 * field from its key, using a default when the key is absent. Most getters return the field. Most
 * setters assign the field and then write the key, usually with a synchronous commit through
 * commitPreference and in a few cases with applyPreference. Some values are JSON-backed objects
 * parsed lazily and cached under their own lock, and some getters read the store on every call
 * instead of a field. Static counters are stepped around most reads and writes without changing
 * any value returned.
 */
package com.calldorado.android;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import app.callerid.MigratingPreferences;
import com.calldorado.android.inapp.cdo.communication.HostAppDataConfig;
import com.calldorado.android.ui.CardList.CardListConfig;
import com.calldorado.data.AdConfig;
import com.calldorado.data.BillingInfo;
import com.calldorado.data.ChangeList;
import com.calldorado.data.DataStore;
import com.calldorado.data.PackageRecord;
import com.calldorado.data.Search;
import com.calldorado.data.Setting;
import com.calldorado.util.ContextUtil;
import com.calldorado.util.EventTracker;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

/**
 * One instance holds two copies of each setting: the in-memory field and the persisted key. A
 * field changed without its setter, or a key written through getConsentConfig or applyBundle,
 * leaves the two copies different until the next construction reloads the fields from the store.
 */
public class ClientConfig {

    /**
     * Loaded from and written to the key "logLevelString"; empty when nothing is stored.
     */
    private String cfgDefaultText = "";

    /**
     * Persisted under the key "frequencyRangeString", not under its own name.
     */
    private int frequencyRange = 0;

    /**
     * Persisted under "blockTimeString"; the 1000 here is only the value used when that key is
     * absent.
     */
    private int blockTime = 1000;

    private boolean enabled2 = true;

    /**
     * Persisted under "reviewDialogString".
     */
    private boolean reviewDialog = false;

    private String adId = null;

    private int sstId = 0;

    /**
     * Loaded from "showNoResultUserChoice", with true when the key is absent.
     */
    boolean showNoResultUserChoice = true;


    /**
     * Set by applyConfigString from a "showactionbar" pair and stored under "showActionBar".
     */
    boolean showActionBar = false;

    /**
     * Set by applyConfigString from a "shownoresult" pair and stored under "showNoResult".
     */
    boolean showNoResult = false;

    /**
     * Stored under the lower-case key "cstid"; see getCstId and setCstId.
     */
    private int cstId = 0;

    /**
     * Stored under the upper-case key "SCLID".
     */
    private int sclId = 0;

    private int pendingCommFailedNew = 0;

    /**
     * Loaded from the key "wicDisplayTime", not a key with this field's name; 30 when absent.
     */
    private int timeoutSeconds = 30;

    /**
     * Persisted under "maxUiDelay"; 1000 when absent.
     */
    private int maxUiDelay = 1000;

    private int fbClickZone = 0;

    /**
     * The most searches allowSearch lets through in one window, and also the value getBatchSize
     * returns; 4 when absent.
     */
    private int searchThrottle = 4;

    /**
     * Persisted under "communicationRetryCount"; 2 when absent.
     */
    private int communicationRetryCount = 2;

    /**
     * Loaded from the key "askedPermission"; the key name and the field name differ, so code
     * reading the store must use the key.
     */
    private boolean adsDisabled = false;

    private boolean inline = false;

    /**
     * Persisted under "stats_enabled", with an underscore; true when absent.
     */
    private boolean statsEnabled = true;

    /**
     * Loaded from the key "statsUrl". The literal here is only the value kept when that key is
     * absent.
     */
    private String reportUrl = "https://stats.example/r/Report.ashx";

    /**
     * Only ever set to true, by markNewXmlLoaded, and loaded from "newXmlLoaded" at construction.
     */
    private boolean newXmlLoaded = false;

    /**
     * Persisted under "accountID" with a capital D; getAccountId and getClientId both return it.
     */
    private String accountId = "";

    /**
     * Written by setWasLastCallRecorded, but isWasLastCallRecorded reads the key from the store
     * rather than this field.
     */
    private boolean wasLastCallRecorded = false;

    private String syncTrigger = "";

    private String reOptinDialogConditions = "";

    private String reOptinNotificationConditions = "";

    private String language = "";

    private String reActivateNotificationConditions = "";

    /**
     * Long.MAX_VALUE when nothing is stored, so a comparison with any real time in milliseconds
     * finds it still in the future.
     */
    private long reOptinActivationDate = Long.MAX_VALUE;

    private boolean reOptinEnable = false;

    private long deleteDataStatId = 0L;

    /**
     * Raw JSON text kept as a string. Null when absent, so readers must allow null.
     */
    private String customColorJson = null;

    private String customIconJson = null;

    /**
     * Persisted under "cfgSrvHandshakeEX"; false when absent.
     */
    private boolean cfgSrvHandshakeEX = false;

    /**
     * Window location loaded from "cfgWindowLocation", 1 when absent. setWindowLocation also flags
     * it as user-chosen.
     */
    private int cfgWindowLocation = 1;

    private int cfgWindowLastWicLocation = -1;

    private int cfgWindowLastWicLocationOnLockedScreen = 0;

    /**
     * Persisted under "cfgWindowLastLocationSetFromWIC", with WIC in capitals. It becomes true
     * whenever a last WIC location is saved.
     */
    private boolean cfgWindowLastLocationSetFromWic = false;

    /**
     * True until clearFirstTimeWic is called. Nothing in this class turns it back on.
     */
    private boolean firstTimeWic = true;

    private boolean allowNotifications = true;

    private boolean backFromAppSettings = false;

    private boolean cfgNotAskWicPermissionAgain = false;

    /**
     * Only ever set to true, by markWicPermissionDeniedBefore.
     */
    private boolean cfgWicPermissionDeniedBefore = false;

    private boolean autoSync = true;

    /**
     * True when absent; shouldAskOptin needs both this and cfgIsOptInAccepted to be false.
     */
    private boolean cfgUserOptOut = true;

    /**
     * Persisted under "serverAdressesPointer", spelled with one d. It is reset to 0 each time
     * setServerAddresses installs a new address list.
     */
    private int serverAddressesPointer = 0;

    /**
     * Stays "0" until the constructor generates a random id with the "bx-" prefix; getLastGuid
     * returns it.
     */
    private String cfgGuidInit = "0";

    /**
     * The constructor treats "0" as no id assigned. setGuid ignores null, so once set this never
     * goes back to null.
     */
    private String cfgGuid = "0";


    /**
     * Persisted under "cfgCT"; 34000 when absent. getCT widens it to long.
     */
    private int cfgCT = 34000;

    /**
     * Persisted under "cfgRT"; 11000 when absent.
     */
    private int cfgRT = 11000;

    /**
     * Persisted under the key "cfgPT" with upper-case PT; -1 when absent.
     */
    private int cfgPt = -1;

    /**
     * Persisted under "cfgTT"; 4000 when absent.
     */
    private int cfgTt = 4000;

    /**
     * True when absent. setCfgBannerTesting ignores a null argument, so this stays a plain
     * boolean.
     */
    private boolean cfgBannerTesting = true;

    /**
     * When true at load, the constructor gives Logger the context and turns this logging switch
     * on.
     */
    private boolean cfgQWCB = false;

    /**
     * When true at load, the constructor gives Logger the context and turns this logging switch
     * on, before the QWCB check.
     */
    private boolean cfgIIFB = false;

    private String apid = null;

    /**
     * Sequence counter behind nextRseq, persisted under "rseq"; 0 before the first call.
     */
    private int rseq = 0;

    private int cfgSleepTime = 0;

    private int cfgSleepCount = 0;

    private long clientTimeout = 0L;

    private long lastRun = 0L;

    private int cfgRetryTime = 0;

    /**
     * Persisted under "cfgRetryCount"; 2 when absent. It is read through getRetryCount.
     */
    private int cfgRetryCount = 2;

    /**
     * Persisted under the key "useAb", not a key with this field's name; 1 when absent.
     */
    private int abGroup = 1;

    /**
     * Loaded from "noNetwork"; in this class only clearNoNetwork changes it, and only to false.
     */
    private boolean noNetwork = false;

    /**
     * Written with applyPreference instead of the synchronous commit most setters use; true when
     * absent.
     */
    private boolean cfgPostLoading = true;

    /**
     * The context given to the constructor. When it is null, nothing is loaded and configStore
     * stays null.
     */
    private Context appContext = null;

    private boolean showAds = true;

    private String appName = "exampleapp";

    /**
     * 0 means no version is stored; in that case the constructor seeds it from a fixed version
     * string.
     */
    private int previousVersion = 0;

    /**
     * Only ever set to true, by markWicBlockPressed.
     */
    private boolean wicBlockPressed = false;

    private boolean bypassActionRec = false;

    private int willWaitForSms = 0;

    private boolean staging = false;

    private boolean demoMode = false;

    private boolean killStaging = false;

    /**
     * Persisted under the key held in callTimeKey, "calltime"; Integer.MAX_VALUE when absent.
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

    /**
     * Persisted under "statBundleSize"; 30 when absent.
     */
    private int statBundleSize = 30;

    /**
     * True until markNotNewUser is called; persisted under "isNewUser".
     */
    private boolean isNewUser = true;

    private boolean isBlocked = false;

    /**
     * Persisted under "sendStatsLimit". The constructor's default is the literal 150, which
     * matches this initial value.
     */
    private int sendStatsLimit = 150;

    private String tenjinConditions = "";

    private boolean hasTenjinRunOnce = false;

    private boolean preventAcIfBlocked = false;

    /**
     * Persisted under "aftercallDelayThreshold"; 3000 when absent.
     */
    private long aftercallDelayThreshold = 3000L;

    private boolean interstitialLoadSuccess = false;

    /**
     * Loaded from "interstitialMinimumDelay", but setInterstitialMinimumDelay changes only this
     * field, not the key.
     */
    private long interstitialMinimumDelay = 2000L;

    private boolean callBlockerCommonSpammers = false;

    /**
     * Loaded from the key "callBlockerHiddenNumbers".
     */
    private boolean adsEnabled = false;

    private boolean callBlockerInternationalNumbers = false;

    private boolean blockTypeHangup = true;

    /**
     * Loaded from the key "ownCountryPrefix".
     */
    private String fcmToken = null;

    private boolean optInHasBeenShown = false;

    /**
     * Loaded from the key "sdkIsInitialized"; isSdkInitialized returns it.
     */
    private boolean isNotificationEnabled = false;

    private boolean isPermissionCheckRunning = false;

    private long startTiming = 0L;

    private long handler = 0L;

    private boolean resumeSync = true;

    /**
     * Loaded from the key "installationTime"; 0 when absent.
     */
    private long firstSeenTime = 0L;

    private String neverAskAgainTemp = "";

    private long endTiming = 0L;

    private long initTiming = 0L;

    private long optinTiming = 0L;

    private long webTiming = 0L;

    private boolean firstTimeDialogShown = false;

    private int errorCode = -1;

    /**
     * Loaded from the key "optInPage"; getOptInPage returns it.
     */
    private int errorStreak = 0;

    /**
     * Loaded from the key "userlogo"; getUserlogo and setUserlogo use it.
     */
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

    /**
     * Loaded from "interstitialMaxTries"; 5 when absent. getMaxRetries returns it.
     */
    private int interstitialMaxTries = 5;

    private int totalInterstitialsShown = 0;

    private int infoCardDisplay = 0;

    /**
     * Its key is "latestDauReportedtimestamp", with a lower-case t.
     */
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

    /**
     * -1 when absent. getOverlayState returns it only while brandingEnabled is true.
     */
    private int aftercallBrand = -1;

    private String aftercallNotificationsSetup = "";

    private String aftercallNotificationsList = "";

    private boolean acAfterSearchFromWic = false;

    private boolean tryHandshakeAgain = true;

    /**
     * Key for callTime. setCalltime writes the literal "calltime", which must stay equal to this
     * constant.
     */
    private final String callTimeKey = "calltime";

    private long newsTimestamp = 0L;

    private int newsPointer = 0;

    private String newsContent = "";

    private boolean newsEnabled = true;

    private int newsCount = 0;

    /**
     * The backing store: every commit and apply goes through its editor. It is null when the
     * constructor got a null context.
     */
    private MigratingPreferences configStore;

    /**
     * Set at construction from the "delay" key. getDelay reads the key again instead of returning
     * this field.
     */
    private Date delay;

    /**
     * Loaded from the key "refreshAfterCallView".
     */
    private boolean dirty;

    private boolean manualSearch;

    private int dummyReturnCode;

    private boolean debugConfig;

    private boolean wsf;

    /**
     * A time in seconds; getDebugAdTimeoutMillis converts it to milliseconds.
     */
    private long debugAdTimeout;

    private int enableCache;

    /**
     * "0" when absent; it is kept as a string, not a number.
     */
    private String callerIdCreatedTime;

    private String activeSubs;

    private String ownedItems;

    /**
     * Loaded from the key "skuID".
     */
    private String hostName;

    /**
     * Null when absent.
     */
    private String useLanguage;

    private String storeId;

    private String externalAdUnitId;

    private String distributionPartnerId;

    private String googlePlayReferral;

    /**
     * Loaded with default 1; getBlockingMode returns the same value.
     */
    private int serverBlockControl;

    /**
     * True when absent.
     */
    private boolean blockIsMuteEnabled;

    private String aftercallScrollType;

    private int startAnimationCounter;


    /**
     * Searches counted in the current window of allowSearch; persisted under "searchCount" so the
     * count survives a restart.
     */
    private int searchCount;

    /**
     * 3 when absent.
     */
    private int loadType;

    /**
     * "Dialog" when absent. getDialogType returns this field directly; there is no per-call store
     * read.
     */
    private String dialogType;

    /**
     * Loaded from the key "packageName", with "App" when absent. loadPackageName writes that key
     * but leaves this field unchanged.
     */
    private String cookie;

    private String firstAppPackageName;

    /**
     * 4 when absent.
     */
    private int tooltipCounter;

    /**
     * Starts at 0; only the static block or initKeyBytes can move it before first use.
     */
    private static int flowSeed;

    /**
     * Read only by the static block.
     */
    private static int flowIndex;

    private static final String TAG;

    /**
     * Holds 71 after the static block. The flow accessors then step it in turn with flowShadow.
     */
    private static int flowState;

    private Search lastSearchResult;

    private Search previousSearchResult;

    /**
     * Loaded from and saved under "sstid"; getSstId and setSstId use it.
     */
    private int errorCount = 0;

    /**
     * Guards both the lazy load and the replacement of adConfig.
     */
    private final Object configLock = new Object();

    /**
     * Guards adConfig2, the cached BillingInfo.
     */
    private final Object billingLock = new Object();

    boolean enabled = true;

    boolean secondaryEnabled = true;

    /**
     * Consecutive communication failures, persisted under "pendingCommFailedNew"; onCommFailed
     * increments it.
     */
    private int lastErrorCode2 = 0;

    private String appVersion = "";

    private String cachedKey = "";

    private String cfgNote = "";

    private String rText = "";

    private long lastSyncTime = 0;

    /**
     * The DataStore cached by getNoShowList, guarded by cacheLock.
     */
    private DataStore dataStore = null;

    private final Object cacheLock = new Object();

    private int connectTimeoutMs = 10000;

    private int readTimeoutMs = 34000;

    private boolean cfgBannerTestingEnabled = false;

    /**
     * Guards currentSearch.
     */
    private Object callLock = new Object();

    /**
     * Guards contactSearch.
     */
    private Object contactSearchLock = new Object();

    /**
     * The cached server address config. It is null until it is loaded or set, and also when the
     * stored text is empty or not valid JSON.
     */
    private AdConfig adConfig = null;

    /**
     * Holds the BillingInfo that getBillingInfo caches.
     */
    private BillingInfo adConfig2 = null;

    /**
     * Guards packageInfo.
     */
    private Object packageLock = new Object();

    private PackageRecord packageInfo = null;

    /**
     * Guards changeList.
     */
    private Object changeLock = new Object();

    private ChangeList changeList = null;

    /**
     * Guards cachedSetting.
     */
    private final Object settingLock = new Object();

    /**
     * Built once by getSetting and replaced by setSetting.
     */
    private Setting cachedSetting = null;

    private final Object CACHE_SETTING_LOCK = new Object();

    /**
     * Built once by getSavedSetting and replaced by setSavedSetting.
     */
    private Setting cachedSavedSetting = null;

    /**
     * Persisted under "isBlockHomeEnabled".
     */
    private boolean blockHomeEnabled = false;

    /**
     * Persisted under "isBlockBackEnabled".
     */
    private boolean blockBackEnabled = false;

    private long lastShowTime = 0;

    private long lastPingMs = 0;

    private boolean dataCollectionEnabled = false;

    private String deviceToken2 = null;

    private int intervalDays = 30;

    private boolean intervalEnabled = true;

    private boolean intervalPaused = false;

    private long intervalStartTime = 0L;

    private int itemLimit = 150;

    private String pendingRequestId = null;

    private boolean requestPending = false;

    private String requestStatus = "";

    private boolean animationShown = false;

    private boolean animationRunning = false;

    private long animationDelayMs = 3000L;

    private boolean customPositionSet = false;

    private int customPositionX = -1;

    private float customPositionRatio = -1.0F;

    private int displayMode = 1;

    private long displayDelayMs = 2000L;

    private boolean displayLocked = false;

    private boolean displayHidden = false;

    private boolean displayDismissed = false;

    /**
     * Loaded from the key "smsPermissionStatus"; -1 when absent.
     */
    private int lastErrorCode = -1;

    /**
     * Persisted under the hyphenated key "ask-auto-run"; true when absent.
     */
    private boolean askAutoRun = true;

    private boolean isFiltered = false;

    /**
     * Holds the text given to setNewsSettings, which stores it under "newsSettings".
     */
    private String deviceModel;

    /**
     * The constructor does not load this field, so it is false in each new instance until
     * setBadgeEnable is called.
     */
    private boolean badgeEnable;

    private int cachedNewsLimit;

    private boolean manualSearchFlag;

    private int dummyReturnCodeAlt;

    private boolean debugConfigFlag;

    private boolean wsfFlag;

    private long debugAdTimeoutAlt;

    private int enableCacheAlt;

    private String callerIdCreatedTimeAlt;

    private String activeSubsAlt;

    private String ownedItemsAlt;

    private String hostNameAlt;

    private String storeIdAlt;

    private int serverBlockControlAlt;

    private boolean blockIsMuteEnabledAlt;

    private String aftercallScrollTypeAlt;

    private int startAnimationCounterAlt;

    private long lastSearchAlt;

    private int searchCountAlt;

    private int loadTypeAlt;

    private String dialogTypeAlt;

    private String cookieAlt;

    private String firstAppPackageNameAlt;

    private boolean isSoundEnabledAlt;

    /**
     * Loaded from "firstTimeDeclinedForeignNumber"; true when absent.
     */
    private boolean adsAllowedAlt;

    /**
     * Loaded from "firstTimeHiddenNmber", spelled as shown; true when absent.
     */
    private boolean isHapticEnabledAlt;

    private boolean isDarkModeAlt;

    private int batchSize;

    /**
     * Loaded at construction. getFollowUpLists ignores it and parses the store instead.
     */
    private ChangeList followUpLists;

    /**
     * Loaded at construction, falling back to a new CardListConfig when the value is absent or
     * unreadable.
     */
    private CardListConfig cardList;

    private boolean cfgFlagC;

    private boolean cfgFlagB2;

    private boolean adPrioManagerEnabledAlt;

    /**
     * Loaded from "customStatusBarColor".
     */
    private String partnerName;

    /**
     * Loaded from "customTopBarColor".
     */
    private String bodyText;

    /**
     * Loaded from "customSettingsIconColor".
     */
    private String elnezoToken;

    /**
     * Loaded from "customAppNameColor".
     */
    private String deviceToken;

    /**
     * Loaded from "customContactCircleBorderColor".
     */
    private String buttonText;

    private String linkUrl;

    /**
     * True when absent.
     */
    private boolean exitAfterInterstitial;

    private String regionCodeAlt;

    private String postalCodeAlt;

    private String cityNameAlt;

    private long fetchStartMsAlt;

    private long fetchEndMsAlt;

    private String callInfoCacheAlt;

    private String factsCacheAlt;

    private String accountId2;

    private String apiKey;

    private boolean isHostAppInstalledAlt;

    private boolean isUpgradeRequiredAlt;

    private boolean autostartEnabled;

    /**
     * Loaded from "wicTextAndIconColor". The default is opaque black from Color.parseColor,
     * -16777216 as an int.
     */
    private int requestCode;

    /**
     * Loaded from "wicBgColor". The default "#e4eaf1" parses to 0xFFE4EAF1, which is -1774863 as a
     * signed int.
     */
    private int colWidth;

    private String cacheFilePath;

    /**
     * Loaded from "clientGuideStatusString"; getClientGuideStatus returns it.
     */
    private String cacheFileName;

    /**
     * Loaded from "countryListforHistoryFact"; setHistoryCountryList writes it.
     */
    private String accountName;

    /**
     * Loaded from "swipingEnabled"; isSwipingEnabled returns it.
     */
    private boolean isRoaming;

    private boolean isWifiOnly;

    private int maxSlots;

    /**
     * Persisted under a key of the same name; 0 when absent.
     */
    private int totalInterstitialControllerRequestCounter;

    private int freeSlots;

    private int reserveSlots;

    private int minSlots;

    private int peakSlots;

    private int limitSlots;

    private HostAppDataConfig hostAppConfig;

    private HostAppDataConfig hostAppCache;

    // Counters stepped by the control-flow checks in every accessor.
    private static int cycleA;

    /**
     * Paired with cycleA: each step writes one of the two from the other plus a constant, modulo
     * 128.
     */
    private static int cycleB;

    /**
     * Set by initKeyBytes; buildString callers use only its lowest bit.
     */
    private static int cipherSeed;

    private int storedCount;

    private int storedTotal;

    private static int flowCounter;

    private int relationAge = 1000;

    private boolean newXMLSettings = false;

    /**
     * Returned by getHostAppDataConfig. It can become null only through
     * setHostAppDataConfig(null).
     */
    private HostAppDataConfig hostAppDataConfig;

    /**
     * May be null. It holds a parsed value only when a non-empty, valid one was stored.
     */
    private HostAppDataConfig tempHostAppDataList;

    /**
     * Loaded from "cfgWindowLastWICLocation"; -1 when absent.
     */
    private int cfgWindowLastWICLocation = -1;

    /**
     * Loaded from "cfgWindowLastWICLocationOnLockedScreen"; 0 when absent.
     */
    private int cfgWindowLastWICLocationOnLockedScreen = 0;

    /**
     * Persisted under "cfgShowSettingsNoteDialog"; true when absent.
     */
    private boolean cfgShowNoteDialog = true;

    private boolean cfgBackFromAppSettings = false;

    private int cfgMessageFrequency;

    /**
     * True when absent, so a fresh install counts as accepted for shouldAskOptin.
     */
    private boolean cfgIsOptInAccepted = true;

    /**
     * getCTX returns it only while READ_CALL_LOG is granted; 10000 when absent.
     */
    private int cfgCTX = 10000;

    /**
     * Parsed lazily from "serverSearch" and guarded by callLock.
     */
    private Search currentSearch;

    /**
     * Parsed lazily from "contactSearch" and guarded by contactSearchLock.
     */
    private Search contactSearch;

    private int cfgCta = 1000;

    private boolean cfgCanShow = true;

    private String pendingText = null;

    private final Object settingsLock = new Object();

    private final Object stateLock = new Object();

    boolean firstStart = true;

    boolean firstCall = true;

    private int numberCallCount = 0;

    private int noAds = 0;

    private boolean configExpired = false;

    private String countryIsoCode = "";

    private String excludedList = "";

    private long reactivationTimeMillis = Long.MAX_VALUE;

    private long lastUpdateTime = 0L;

    private String sid = null;

    private String email = null;

    private final Object dataStoreLock = new Object();

    private int cfgAdc = 1;

    private int lastResultCode = -1;

    private int cfgAdi = 0;

    private boolean canNotify = false;

    private boolean soundEnabled = true;

    private boolean vibrationEnabled = true;

    private boolean testMode = false;

    private boolean blockEnabled;

    /**
     * Persisted under "killSwitch"; false when absent.
     */
    private boolean killSwitch;

    private boolean showOptInDialog;

    /**
     * "C" when absent.
     */
    private String weatherUnit;

    private String weatherCache;

    private String weatherLocation;

    private long weatherCacheLast;

    private long weatherCacheTime;

    private String callInfoCache;

    private String factsCache;

    /**
     * Paired with flowState; the two step each other in the flow accessors.
     */
    private static int flowShadow;

    /**
     * Guards cachedSavedSetting. It shares the "wic".."unknown_caller" keys with settingLock's entry,
     * so writes to those keys under the two locks are not ordered against each other; the last
     * commit wins per key.
     */
    private final Object cacheSettingLock = new Object();

    private int cfgRt = 11 * 1000;

    private int cfgCounter = 0;

    private int currentTooltipCount;

    /**
     * Paired with routeShadow; stepped by allowSearch, commitPreference, applyPreference and the
     * accessors between them.
     */
    private static int routeCounter;

    private static int routeShadow;

    private Search cachedSearch;

    private boolean noNetworkLastRun = true;

    private final Object lock = new Object();

    boolean primaryEnabled = true;

    private String configString = "";

    private int prefetchDelay = 0;

    private String targetingPriority = "";

    private int loadRetries = 2;

    private boolean shouldFallbackSearch = false;

    private Context context = null;

    private boolean appEnabled = true;

    private PackageRecord packageRecord = null;

    private Object adConfigLock = new Object();

    private BillingInfo billingInfo = null;

    private boolean waterfallRunning;

    private String pendingItems;

    /**
     * Start of the current search window. allowSearch moves it on each allowed search and persists
     * it as "lastSearch".
     */
    private long lastSearchTime;

    private boolean adLoadFailed;

    private boolean aftercallShown;

    private boolean wicShown;

    private boolean dialogShown;

    private int adsRequested;

    private boolean contactImage;

    private boolean hasShare;

    private boolean adPrioManagerEnabled;

    /**
     * Persisted under "nativeActionString"; true when absent.
     */
    private boolean nativeAction = true;

    /**
     * Persisted under "adidString"; null when absent.
     */
    private String adid = null;

    boolean flagEnabled = true;

    private String cfgDefault = "";

    private int cfgVolatileValue = 1000;

    private int cfgLevel = 4;

    private String routeRequestId = "";

    private int routeParams = 2;

    private boolean routeValidationFlag = false;

    private boolean setupFlag = false;

    private boolean setupDefaultFlag = true;

    private String reActivateDialogConditions = "";

    private Setting setting = null;

    private final Object secondSettingLock = new Object();

    private Setting secondSetting = null;

    private boolean settingFlag = false;

    private boolean settingActive = false;

    private boolean auxFlag = false;

    private int limitValue = Integer.MAX_VALUE;

    private boolean cachedFlag;

    private boolean pendingSync;

    private long storedTimestamp;

    private String storedText;

    private String extraText;

    private String auxText;

    private String optionText;

    private int storedLevel;

    private String primaryValue;

    private String secondaryValue;

    private int minValue;

    private int maxValue;

    private boolean optionEnabled;

    private boolean optionVisible;

    private boolean optionActive;

    private boolean flagged = false;

    private String pendingValue = null;

    private int pendingCount = 0;

    private boolean hasOverlayPermission = false;

    private boolean hasStartBeenCalled = false;

    private String referrerData = null;

    private boolean optinReady = false;

    private String regionCode;

    private boolean hostAppInstalled;

    /**
     * "HangUp" when absent.
     */
    private String howToBlock;

    private boolean willBlockHidden;

    private boolean willBlockInternationals;

    /**
     * Loaded from "isEEATermsAccepted".
     */
    private boolean eeaTermsAccepted;

    private String pendingPayload;

    private boolean pendingUpdate = false;

    private String primaryLabel = "";

    private String secondaryLabel = "";

    private boolean labelsLoaded = false;

    private String entryName = "";

    private String entryValue = "";

    private String entryType = "";

    private String entrySource = "";

    private String entryTarget = "";

    private long createdAt = 0L;

    private long updatedAt = 0L;

    private long startedAt = 0L;

    private long finishedAt = 0L;

    private boolean requestSent = false;

    private boolean responseReceived = false;

    private int retryCount = 0;

    private boolean defaultEnabled = true;

    private boolean forcedEnabled = false;

    private long lastBlockedMs = 0L;

    private String lastCallNumber = null;

    private boolean debugMode = false;

    /**
     * Memory-only value behind setLastErrorCode and getLastErrorCode; it is never written to the
     * store.
     */
    private int audioMode = -1;

    /**
     * Memory only; -1 until setBatteryThreshold is called.
     */
    private float batteryThreshold = -1.0F;

    /**
     * Memory only; 1 until setColumnCount is called.
     */
    private int columnCount = 1;

    private boolean initialized;

    private boolean loaded;

    private boolean active;

    private String titleText;

    private String footerText;

    private long lastCheckTime;

    private long nextCheckTime;

    private String originName;

    private String originValue;

    private String referenceText;

    private boolean visible;

    private boolean expanded;

    private String carouselItems;

    private HostAppDataConfig pendingHostAppDataConfig;

    private String userLogo = "";

    /**
     * Filled by initKeyBytes from the static block; buildString indexes it.
     */
    private static byte[] keyBytes;

    private String primaryId = "";

    private String secondaryId = "";

    private long expiryTime = Long.MAX_VALUE;

    private boolean expired = false;

    private int schemaVersion = 1;

    private long installTime = 0L;

    private long lastRequestTime = 0L;

    private long lastResponseTime = 0L;

    private boolean favouritesSynced = false;

    private int sessionCount = 0;

    private boolean notificationsEnabled = true;

    /**
     * Set by registerLaunch from the stored "launchCount" plus one.
     */
    private int launchCount = 0;

    private boolean optedOut = false;

    private int maxAttempts = 5;

    /**
     * Null when absent.
     */
    private String adOverlayConfig;

    /**
     * Persisted under "totalAftercallCounter" with applyPreference; 0 when absent.
     */
    private int totalAftercallCounter;

    private int totalInterstitialDFPRequestCounter;

    private int totalInterstitialFailed;

    private int totalInterstitialSuccess;

    private int totalLoadscreenStarted;

    private int totalTimeouts;


    // Sets up the static data and the log tag, stepping the flow counters on the way
    static {
        // Set to 1 before initKeyBytes runs, so that call sees 1 and not the default 0.
        flowState = 1;
        // Must run before any buildString call, which both the screen migration and
        // loadPackageName make.
        initKeyBytes();
        // Assigned only after initKeyBytes returns; a read of TAG from inside that call gets
        // null.
        TAG = ClientConfig.class.getSimpleName();
        // flowIndex is still 0 here unless initKeyBytes changed it, which gives 71.
        int i = flowIndex + 71;
        flowState = i % 128;
    }

    /**
     * Builds the config from the store, after any one-time migrations. With a null context every
     * step is skipped, so fields keep their initial values and configStore stays null.
     */
    public ClientConfig(Context context) {
        appContext = context;
        if (appContext != null) {

            // The store is created first because both migrations and every load below read or
            // write it.
            configStore = new MigratingPreferences(appContext);
            configStore.flushSecurePrefs();

            // The "hasMigrated" flag is written in the same commit as the copied data, so a
            // migration that fails before committing runs again at the next construction.
            if (!configStore.getBoolean("hasMigrated", false)) {
                migrateCalldoradoPrefs();
            }
            // The screen files work the same way: "hasMigratedScreenConf" is set in the commit
            // that stores the copied entries.
            if (!configStore.getBoolean("hasMigratedScreenConf", false)) {
                migrateScreenConfigPrefs();
            }

            cstId = configStore.getInt("cstid", cstId);
            // The "sstid" value goes into errorCount, which getSstId returns.
            errorCount = configStore.getInt("sstid", errorCount);

            // The Calendar only supplies a Date object; its time is replaced at once by the stored
            // value, or by Long.MAX_VALUE when the key is absent.
            delay = Calendar.getInstance(TimeZone.getDefault()).getTime();
            if (delay != null) {
                delay.setTime(configStore.getLong("delay", Long.MAX_VALUE));
            }

            previousVersion = configStore.getInt("previousVersion", previousVersion);

            // With no stored version, the fixed string is used with its dots removed:
            // "5.9.56.2109" becomes 59562109. That value is stored so later starts find it.
            if (previousVersion == 0) {
                try {
                    int x = Integer.parseInt("5.9.56.2109".replaceAll("\\.", ""));
                    previousVersion = x;
                    commitPreference("previousVersion", Integer.valueOf(x));
                } catch (NumberFormatException nfe) {

                }
            }
            Logger.debug(TAG, "previousVersion = " + previousVersion);


            cfgWindowLocation = configStore.getInt("cfgWindowLocation", cfgWindowLocation);
            cfgWindowLastWICLocation = configStore.getInt("cfgWindowLastWICLocation", cfgWindowLastWICLocation);
            cfgWindowLastWICLocationOnLockedScreen = configStore.getInt("cfgWindowLastWICLocationOnLockedScreen", cfgWindowLastWICLocationOnLockedScreen);

            // The key ends in "WIC" in capitals, unlike the field's "Wic".
            cfgWindowLastLocationSetFromWic = configStore.getBoolean("cfgWindowLastLocationSetFromWIC", false);
            firstTimeWic = configStore.getBoolean("firstTimeWic", firstTimeWic);
            // The field is cfgShowNoteDialog, but the key is "cfgShowSettingsNoteDialog".
            cfgShowNoteDialog = configStore.getBoolean("cfgShowSettingsNoteDialog", true);
            cfgBackFromAppSettings = configStore.getBoolean("cfgBackFromAppSettings", false);

            cfgWicPermissionDeniedBefore = configStore.getBoolean("cfgWicPermissionDeniedBefore", false);
            cfgNotAskWicPermissionAgain = configStore.getBoolean("cfgNotAskWicPermissionAgain", false);
            cfgIsOptInAccepted = configStore.getBoolean("cfgIsOptInAccepted", true);

            cfgUserOptOut = configStore.getBoolean("cfgUserOptOut", true);
            dirty = configStore.getBoolean("refreshAfterCallView", false);
            wicBlockPressed = configStore.getBoolean("wicBlockPressed", false);
            manualSearch = configStore.getBoolean("manualSearch", false);
            dummyReturnCode = configStore.getInt("dummyReturnCode", 0);

            apiReferrerDelay = configStore.getLong("apiReferrerDelay", 0);
            debugConfig = configStore.getBoolean("debugConfig", false);
            wicMinimized = configStore.getBoolean("wicMinimized", false);
            hasStartBeenCalled = configStore.getBoolean("hasCalldoradoStartBeenCalled", hasStartBeenCalled);
            interstitialMinimumDelay = configStore.getLong("interstitialMinimumDelay", interstitialMinimumDelay);
            wsf = configStore.getBoolean("wsf", false);

            syncTrigger = configStore.getString("syncTrigger", "");
            reOptinEnable = configStore.getBoolean("reOptinEnable", false);
            reOptinDialogConditions = configStore.getString("reOptinDialogConditions", "");
            reOptinNotificationConditions = configStore.getString("reOptinNotificationConditions", "");
            reActivateDialogConditions = configStore.getString("reActivateDialogConditions", "");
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
            // "showHeaderView" feeds secondaryEnabled; applyConfigString writes the same pair.
            secondaryEnabled = configStore.getBoolean("showHeaderView", true);
            showActionBar = configStore.getBoolean("showActionBar", false);
            showNoResult = configStore.getBoolean("showNoResult", false);

            // With no stored value lastSearchTime is the construction time, so a first read acts as
            // if a search had just happened, not as time 0.
            lastSearchTime = configStore.getLong("lastSearch", System.currentTimeMillis());
            searchCount = configStore.getInt("searchCount", 0);
            bypassActionRec = configStore.getBoolean("bypassActionRec", false);
            loadType = configStore.getInt("loadType", 3);
            dialogType = configStore.getString("dialogType", "Dialog");
            preventAcIfBlocked = configStore.getBoolean("preventAcIfBlocked", false);
            timeoutSeconds = configStore.getInt("wicDisplayTime", timeoutSeconds);
            abGroup = configStore.getInt("useAb", abGroup);
            cfgGuid = configStore.getString("cfgGuid", cfgGuid);
            adid = configStore.getString("adidString", adid);
            cfgDefaultText = configStore.getString("logLevelString", cfgDefaultText);
            frequencyRange = configStore.getInt("frequencyRangeString", frequencyRange);
            blockTime = configStore.getInt("blockTimeString", blockTime);
            nativeAction = configStore.getBoolean("nativeActionString", nativeAction);
            reviewDialog = configStore.getBoolean("reviewDialogString", reviewDialog);

            Logger.debug(TAG, "cfgGuid = " + cfgGuid);
            cfgGuidInit = configStore.getString("cfgGuidInit", cfgGuidInit);
            // A fresh random id is made only when neither a server guid nor an earlier random id
            // exists. Once stored, later constructions reuse it.
            if ("0".equals(cfgGuid)) {
                if ("0".equals(cfgGuidInit)) {
                    cfgGuidInit = "bx-" + UUID.randomUUID().toString();
                    commitPreference("cfgGuidInit", cfgGuidInit);
                }
            }

            accountId = configStore.getString("accountID", accountId);
            callTime = configStore.getInt(callTimeKey, callTime);
            cfgCT = configStore.getInt("cfgCT", cfgCT);
            cfgCTX = configStore.getInt("cfgCTX", cfgCTX);
            cfgRT = configStore.getInt("cfgRT", cfgRT);
            cfgPt = configStore.getInt("cfgPT", cfgPt);
            cfgTt = configStore.getInt("cfgTT", cfgTt);

            sclId = configStore.getInt("SCLID", sclId);
            clientTimeout = configStore.getLong("clientTimeout", clientTimeout);
            // Same as lastSearchTime: a missing lastRun defaults to now, not 0.
            lastRun = configStore.getLong("lastRun", System.currentTimeMillis());
            cookie = configStore.getString("packageName", "App");
            firstAppPackageName = configStore.getString("firstAppPackageName", "");
            deleteDataStatId = configStore.getLong("deleteDataStatId", 0);

            cfgQWCB = configStore.getBoolean("cfgQWCB", cfgQWCB);
            cfgIIFB = configStore.getBoolean("cfgIIFB", cfgIIFB);
            // Logger is configured here so both switches take effect as soon as the config is
            // built, without waiting for a setter call.
            if (cfgIIFB) {
                Logger.setContext(appContext);
                Logger.setIifbEnabled(cfgIIFB);
            }
            if (cfgQWCB) {
                Logger.setContext(appContext);
                Logger.setQwcbEnabled(cfgQWCB);
            }

            killSwitch = configStore.getBoolean("killSwitch", false);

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
            serverAddressesPointer = configStore.getInt("serverAdressesPointer", serverAddressesPointer);
            // getServerAddress parses and caches "serverAdresse". When that value is empty or
            // unreadable, a one-entry list with the current server URL is stored, and the pointer
            // read just above is reset to 0.
            if (getServerAddress() == null) {
                setServerAddresses(false);
            }
            lastErrorCode2 = configStore.getInt("pendingCommFailedNew", lastErrorCode2);
            adsAllowedAlt = configStore.getBoolean("firstTimeDeclinedForeignNumber", true);
            isHapticEnabledAlt = configStore.getBoolean("firstTimeHiddenNmber", true);
            showOptInDialog = configStore.getBoolean("showOptInDialog", false);

            tooltipCounter = configStore.getInt("tooltipCounter", 4);
            currentTooltipCount = configStore.getInt("currentTooltipCount", 0);

            cfgPostLoading = configStore.getBoolean("cfgPostLoading", cfgPostLoading);

            Logger.debug(TAG, "Stored appName = " + appName);

            // An absent key gives null and a new ChangeList. An empty or malformed value fails in
            // the JSON parse and also gives a new ChangeList.
            String savedFlUpstring = configStore.getString("FollowUpLists", null);
            Logger.debug(TAG, "followup json = " + savedFlUpstring);
            try {
                if (savedFlUpstring == null) {
                    followUpLists = new ChangeList();
                } else {
                    followUpLists = ChangeList.fromJson(new JSONObject(savedFlUpstring));
                }
            } catch (Exception e) {
                followUpLists = new ChangeList();
            }

            // Same fallback for the card lists, so cardList is never null after construction.
            String savedCardlsString = configStore.getString("CardLists", null);
            Logger.debug(TAG, "card json = " + savedCardlsString);
            try {
                if (savedCardlsString == null) {
                    cardList = new CardListConfig();
                } else {
                    cardList = CardListConfig.fromJson(new JSONObject(savedCardlsString));
                }
            } catch (Exception e) {
                cardList = new CardListConfig();
            }


            contactImage = configStore.getBoolean("contactimage", true);
            hasShare = configStore.getBoolean("hasshare", true);

            adPrioManagerEnabled = configStore.getBoolean("adPrioManagerEnabled", false);

            p3Enabled = configStore.getBoolean("p3Enabled", false);
            elnezoEnabled = configStore.getBoolean("elnezoEnabled", false);
            blockHomeEnabled = configStore.getBoolean("isBlockHomeEnabled", false);
            blockBackEnabled = configStore.getBoolean("isBlockBackEnabled", false);
            wasLastCallRecorded = configStore.getBoolean("wasLastCallRecorded", false);

            acceptedConditions = configStore.getString("acceptedConditions", "");
            elnezoConditions = configStore.getString("elnezoConditions", "");
            p3Conditions = configStore.getString("p3Conditions", "");

            // These keys name colours and text, but they feed fields with other names; code
            // reading the stored values must use the keys shown here.
            partnerName = configStore.getString("customStatusBarColor", "");
            bodyText = configStore.getString("customTopBarColor", "");
            elnezoToken = configStore.getString("customSettingsIconColor", "");
            deviceToken = configStore.getString("customAppNameColor", "");
            buttonText = configStore.getString("customContactCircleBorderColor", "");
            regionCode = configStore.getString("customTopbarAppNameText", null);

            exitAfterInterstitial = configStore.getBoolean("exitAfterInterstitial", true);
            weatherUnit = configStore.getString("weatherUnit", "C");
            weatherCache = configStore.getString("weatherCache", "");
            weatherLocation = configStore.getString("weatherLocation", "");
            weatherCacheLast = configStore.getLong("weatherCacheLast", 0);
            weatherCacheTime = configStore.getLong("weatherCacheTime", 0);
            callInfoCache = configStore.getString("callInfoCache", "");
            factsCache = configStore.getString("factsCache", "");

            adOverlayConfig = configStore.getString("adOverlayConfig", adOverlayConfig);
            howToBlock = configStore.getString("howToBlock", "HangUp");
            willBlockHidden = configStore.getBoolean("willBlockHidden", false);
            willBlockInternationals = configStore.getBoolean("willBlockInternationals", false);
            eeaTermsAccepted = configStore.getBoolean("isEEATermsAccepted", false);

            isNewUser = configStore.getBoolean("isNewUser", true);
            optinReady = configStore.getBoolean("isOptinReady", false);

            // Both colour defaults are ints from Color.parseColor, which sets full alpha for
            // six-digit codes.
            requestCode = configStore.getInt("wicTextAndIconColor", Color.parseColor("#000000"));
            colWidth = configStore.getInt("wicBgColor", Color.parseColor("#e4eaf1"));
            carouselItems = configStore.getString("carouselItens", "");
            cacheFileName = configStore.getString("clientGuideStatusString", "");
            accountName = configStore.getString("countryListforHistoryFact", "");

            newsTimestamp = configStore.getLong("newsTimestamp", 0);
            newsPointer = configStore.getInt("newsPointer", 0);

            tutelaEnabled = configStore.getBoolean("tutelaEnabled", tutelaEnabled);
            tutelaConditions = configStore.getString("tutelaConditions", tutelaConditions);

            isRoaming = configStore.getBoolean("swipingEnabled", false);

            aftercallDelayThreshold = configStore.getLong("aftercallDelayThreshold", aftercallDelayThreshold);
            interstitialLoadSuccess = configStore.getBoolean("interstitialLoadSuccess", interstitialLoadSuccess);

            // The default here is the literal 150, which matches the field's initial value.
            sendStatsLimit = configStore.getInt("sendStatsLimit", 150);

            callBlockerCommonSpammers = configStore.getBoolean("callBlockerCommonSpammers", callBlockerCommonSpammers);
            adsEnabled = configStore.getBoolean("callBlockerHiddenNumbers", adsEnabled);
            callBlockerInternationalNumbers = configStore.getBoolean("callBlockerInternationalNumbers", callBlockerInternationalNumbers);
            blockTypeHangup = configStore.getBoolean("blockTypeHangup", blockTypeHangup);

            fcmToken = configStore.getString("ownCountryPrefix", fcmToken);
            optInHasBeenShown = configStore.getBoolean("optInHasBeenShown", optInHasBeenShown);

            isNotificationEnabled = configStore.getBoolean("sdkIsInitialized", isNotificationEnabled);

            totalAftercallCounter = configStore.getInt("totalAftercallCounter", totalAftercallCounter);
            totalInterstitialControllerRequestCounter = configStore.getInt("totalInterstitialControllerRequestCounter", totalInterstitialControllerRequestCounter);
            totalInterstitialDFPRequestCounter = configStore.getInt("totalInterstitialDFPRequestCounter", totalInterstitialDFPRequestCounter);
            totalInterstitialFailed = configStore.getInt("totalInterstitialFailed", totalInterstitialFailed);
            totalInterstitialSuccess = configStore.getInt("totalInterstitialSuccess", totalInterstitialSuccess);
            totalLoadscreenStarted = configStore.getInt("totalLoadscreenStarted", totalLoadscreenStarted);
            totalTimeouts = configStore.getInt("totalTimeouts", totalTimeouts);
            startTiming = configStore.getLong("startTiming", startTiming);
            isPermissionCheckRunning = configStore.getBoolean("permissionCheckRunning", isPermissionCheckRunning);
            handler = configStore.getLong("handler", handler);
            resumeSync = configStore.getBoolean("resumeSync", resumeSync);
            firstSeenTime = configStore.getLong("installationTime", firstSeenTime);
            neverAskAgainTemp = configStore.getString("neverAskAgainTemp", neverAskAgainTemp);
            endTiming = configStore.getLong("endTiming", endTiming);
            initTiming = configStore.getLong("initTiming", initTiming);
            optinTiming = configStore.getLong("optinTiming", optinTiming);
            webTiming = configStore.getLong("webTiming", webTiming);
            firstTimeDialogShown = configStore.getBoolean("first_time_dialog_shown", firstTimeDialogShown);
            lastErrorCode = configStore.getInt("smsPermissionStatus", lastErrorCode);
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
            askAutoRun = configStore.getBoolean("ask-auto-run", askAutoRun);
            targetingPriority = configStore.getString("targetingPriotrity", targetingPriority);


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
            Logger.debug(TAG, "hostAppDataConfig = " + savedHostAppJson);
            // An empty or missing string and any parse failure both fall back to a default
            // HostAppDataConfig, so hostAppDataConfig is never left null here.
            try {
                if (TextUtils.isEmpty(savedHostAppJson)) {
                    hostAppDataConfig = new HostAppDataConfig();
                } else {
                    hostAppDataConfig = HostAppDataConfig.fromJson(new JSONObject(savedHostAppJson));
                }
            } catch (Exception e) {
                hostAppDataConfig = new HostAppDataConfig();
            }

            String saveTempHostAppJson = configStore.getString("TempHostAppDataList", "");
            Logger.debug(TAG, "tempHostAppDataConfig = " + saveTempHostAppJson);
            // Unlike hostAppDataConfig, the temporary copy stays null when absent or unreadable. Code
            // reading tempHostAppDataList must expect null.
            try {
                if (TextUtils.isEmpty(saveTempHostAppJson)) {
                    tempHostAppDataList = null;
                } else {
                    tempHostAppDataList = HostAppDataConfig.fromJson(new JSONObject(saveTempHostAppJson));
                }
            } catch (Exception e) {
                tempHostAppDataList = null;
            }
        }
    }

    /**
     * Returns the flag loaded from "tryHandshakeAgain", which is true when absent.
     */
    public final boolean getTryHandshakeAgain() {
        // Advances the shared rotation counters around the read.
        int i = cycleB + 107;
        cycleA = i % 128;
        boolean tryHandshakeAgain = this.tryHandshakeAgain;
        int i2 = cycleB + 31;
        cycleA = i2 % 128;
        return tryHandshakeAgain;
    }

    /**
     * Assigns the field first and then commits. If the commit fails, memory and store disagree
     * until the next construction.
     */
    public final void setTryHandshakeAgain(boolean tryHandshakeAgain) {
        int cycle = cycleA + 23;
        cycleB = cycle % 128;
        // Both arms do the same write, so the counter's parity only decides which copy of it runs.
        if ((cycle % 2 == 0 ? 18 : 24) != 24) {
            this.tryHandshakeAgain = tryHandshakeAgain;
            commitPreference("tryHandshakeAgain", tryHandshakeAgain);
        } else {
            this.tryHandshakeAgain = tryHandshakeAgain;
            commitPreference("tryHandshakeAgain", tryHandshakeAgain);
        }
    }

    /**
     * Returns the value of "ask-auto-run", true unless something stored false.
     */
    public final boolean getAskAutoRun() {
        int cycle = cycleA + 43;
        cycleB = cycle % 128;
        boolean askAutoRun;
        if ((cycle % 2 == 0 ? 31 : 42) != 42) {
            askAutoRun = this.askAutoRun;
        } else {
            askAutoRun = this.askAutoRun;
        }
        int cycle2 = cycleA + 35;
        cycleB = cycle2 % 128;
        return askAutoRun;
    }

    /**
     * Stores under the hyphenated key "ask-auto-run", which differs from the field name.
     */
    public final void setAskAutoRun(boolean askAutoRun) {
        int cycle = cycleB + 91;
        cycleA = cycle % 128;
        if ((cycle % 2 != 0 ? 0 : 1) != 1) {
            this.askAutoRun = askAutoRun;
            commitPreference("ask-auto-run", askAutoRun);
        } else {
            this.askAutoRun = askAutoRun;
            commitPreference("ask-auto-run", askAutoRun);
        }
    }

    /**
     * 0 when never stored. This class has no increment method; callers pass the next value to the
     * setter.
     */
    public final int getAutoStartRequestCounter() {
        int cycle = cycleB + 33;
        cycleA = cycle % 128;
        int autoStartRequestCounter = this.autoStartRequestCounter;
        int cycle3 = cycleA + 27;
        cycleB = cycle3 % 128;
        return autoStartRequestCounter;
    }

    /**
     * Replaces the count and commits it synchronously under "autoStartRequestCounter".
     */
    public final void setAutoStartRequestCounter(int autoStartRequestCounter) {
        int cycle = cycleB + 11;
        cycleA = cycle % 128;
        if ((cycle % 2 != 0 ? 10 : 33) != 10) {
            this.autoStartRequestCounter = autoStartRequestCounter;
            commitPreference("autoStartRequestCounter", autoStartRequestCounter);
        } else {
            this.autoStartRequestCounter = autoStartRequestCounter;
            commitPreference("autoStartRequestCounter", autoStartRequestCounter);
        }
    }

    /**
     * 0 when never stored.
     */
    public final long getLastKnownAftercallTime() {
        int cycle = cycleA + 15;
        cycleB = cycle % 128;
        long lastKnownAftercallTime;
        if ((cycle % 2 == 0 ? 78 : 66) != 78) {
            lastKnownAftercallTime = this.lastKnownAftercallTime;
        } else {
            lastKnownAftercallTime = this.lastKnownAftercallTime;
        }
        return lastKnownAftercallTime;
    }

    /**
     * Stores any long as given; the value is not checked against the current time.
     */
    public final void setLastKnownAftercallTime(long lastKnownAftercallTime) {
        int cycle = cycleB + 31;
        cycleA = cycle % 128;
        if ((cycle % 2 != 0 ? 0 : 1) != 0) {
            this.lastKnownAftercallTime = lastKnownAftercallTime;
            commitPreference("lastKnownAftercallTime", lastKnownAftercallTime);
        } else {
            this.lastKnownAftercallTime = lastKnownAftercallTime;
            commitPreference("lastKnownAftercallTime", lastKnownAftercallTime);
        }
        int cycle2 = cycleB + 21;
        cycleA = cycle2 % 128;
    }

    /**
     * Loaded from the key "lastCallCommited", spelled with one t, which the setter writes too.
     */
    public final long getLastCallCommited() {
        int cycle = cycleA + 53;
        cycleB = cycle % 128;
        long lastCallCommited;
        if ((cycle % 2 == 0 ? 't' : ',') != 't') {
            lastCallCommited = this.lastCallCommited;
        } else {
            lastCallCommited = this.lastCallCommited;
        }
        int cycle2 = cycleA + 95;
        cycleB = cycle2 % 128;
        return lastCallCommited;
    }

    /**
     * Commits this.lastCallCommited after assigning it, which is the same value as the argument.
     */
    public final void setLastCallCommited(long lastCallCommited) {
        int cycle = cycleB + 85;
        cycleA = cycle % 128;
        if ((cycle % 2 != 0 ? 'H' : '.') != 'H') {
            this.lastCallCommited = lastCallCommited;
            commitPreference("lastCallCommited", this.lastCallCommited);
        } else {
            this.lastCallCommited = lastCallCommited;
            commitPreference("lastCallCommited", this.lastCallCommited);
        }
        int cycle2 = cycleB + 49;
        cycleA = cycle2 % 128;
    }

    /**
     * The constructor restores this flag from the store. If a process ends while it is true, the
     * next instance starts with true until setWaterfallRunning(false) is called.
     */
    public final boolean isWaterfallRunning() {
        int cycle = cycleB + 99;
        cycleA = cycle % 128;
        boolean isWaterfallRunning = this.isWaterfallRunning;
        int cycle3 = cycleA + 89;
        cycleB = cycle3 % 128;
        if ((cycle3 % 2 == 0 ? 0 : 1) != 0) {
            return isWaterfallRunning;
        }
        return isWaterfallRunning;
    }

    /**
     * Persisted synchronously. The trailing parity check returns in both cases.
     */
    public final void setWaterfallRunning(boolean isWaterfallRunning) {
        int cycle = cycleA + 57;
        cycleB = cycle % 128;
        if ((cycle % 2 == 0 ? 0 : 1) != 0) {
            this.isWaterfallRunning = isWaterfallRunning;
            commitPreference("isWaterfallRunning", this.isWaterfallRunning);
        } else {
            this.isWaterfallRunning = isWaterfallRunning;
            commitPreference("isWaterfallRunning", this.isWaterfallRunning);
        }
        int cycle2 = cycleA + 115;
        cycleB = cycle2 % 128;
        if ((cycle2 % 2 == 0 ? ',' : 'J') != ',') {
            return;
        }
    }

    /**
     * 0 when never stored.
     */
    public final long getWaterfallLastStartInMillis() {
        int cycle = cycleA + 101;
        cycleB = cycle % 128;
        long waterfallLastStartInMillis;
        if ((cycle % 2 == 0 ? 21 : '@') != '@') {
            waterfallLastStartInMillis = this.waterfallLastStartInMillis;
        } else {
            waterfallLastStartInMillis = this.waterfallLastStartInMillis;
        }
        return waterfallLastStartInMillis;
    }

    /**
     * No branch here: the counters are stepped before and after the commit.
     */
    public final void setWaterfallLastStartInMillis(long waterfallLastStartInMillis) {
        int cycle = cycleB + 97;
        cycleA = cycle % 128;
        this.waterfallLastStartInMillis = waterfallLastStartInMillis;
        commitPreference("waterfallLastStartInMillis", this.waterfallLastStartInMillis);
        int cycle3 = cycleA + 115;
        cycleB = cycle3 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final long getWaterfallLastEndInMillis() {
        int cycle = cycleB + 1;
        cycleA = cycle % 128;
        long waterfallLastEndInMillis;
        if ((cycle % 2 != 0 ? 20 : 45) != 45) {
            waterfallLastEndInMillis = this.waterfallLastEndInMillis;
        } else {
            waterfallLastEndInMillis = this.waterfallLastEndInMillis;
        }
        return waterfallLastEndInMillis;
    }

    /**
     * The value is committed as given; no check that it follows the start time.
     */
    public final void setWaterfallLastEndInMillis(long waterfallLastEndInMillis) {
        int cycle = cycleA + 53;
        cycleB = cycle % 128;
        int i = cycle % 2 == 0 ? 22 : 87;
        int i2 = 0;
        if (i != 22) {
            this.waterfallLastEndInMillis = waterfallLastEndInMillis;
            commitPreference("waterfallLastEndInMillis", waterfallLastEndInMillis);
        } else {
            this.waterfallLastEndInMillis = waterfallLastEndInMillis;
            commitPreference("waterfallLastEndInMillis", waterfallLastEndInMillis);
        }
        int cycle2 = cycleB + 119;
        cycleA = cycle2 % 128;
    }

    /**
     * Empty string when never stored.
     */
    public final String getLastKnownWaterfallStatus() {
        int cycle = cycleA + 15;
        cycleB = cycle % 128;
        String lastKnownWaterfallStatus = this.lastKnownWaterfallStatus;
        int cycle3 = cycleB + 33;
        cycleA = cycle3 % 128;
        return lastKnownWaterfallStatus;
    }

    /**
     * A null status sets the field to null but puts nothing, so the stored status keeps its old
     * value and returns at the next construction.
     */
    public final void setLastKnownWaterfallStatus(String lastKnownWaterfallStatus) {
        int cycle = cycleA + 75;
        cycleB = cycle % 128;
        this.lastKnownWaterfallStatus = lastKnownWaterfallStatus;
        commitPreference("lastKnownWaterfallStatus", lastKnownWaterfallStatus);
        int cycle3 = cycleA + 79;
        cycleB = cycle3 % 128;
    }

    /**
     * Empty string when never stored.
     */
    public final String getLastAdLoaded() {
        int cycle = cycleA + 79;
        cycleB = cycle % 128;
        String lastAdLoaded;
        if ((cycle % 2 == 0 ? 'L' : 0) != 'L') {
            lastAdLoaded = this.lastAdLoaded;
        } else {
            lastAdLoaded = this.lastAdLoaded;
        }
        int cycle2 = cycleA + 3;
        cycleB = cycle2 % 128;
        return lastAdLoaded;
    }

    /**
     * Same null caveat as the other string setters: null clears the field only, not the key.
     */
    public final void setLastAdLoaded(String lastAdLoaded) {
        int cycle = cycleB + 53;
        cycleA = cycle % 128;
        if ((cycle % 2 != 0 ? ' ' : 26) != ' ') {
            this.lastAdLoaded = lastAdLoaded;
            commitPreference("lastAdLoaded", lastAdLoaded);
        } else {
            this.lastAdLoaded = lastAdLoaded;
            commitPreference("lastAdLoaded", lastAdLoaded);
        }
        int cycle2 = cycleA + 39;
        cycleB = cycle2 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final int getTotalAdsLoaded() {
        int cycle = cycleB + 13;
        cycleA = cycle % 128;
        int totalAdsLoaded = this.totalAdsLoaded;
        int cycle3 = cycleA + 77;
        cycleB = cycle3 % 128;
        return totalAdsLoaded;
    }

    /**
     * Uses applyPreference, so the disk write is not waited for, unlike the commit most setters
     * use.
     */
    public final void setTotalAdsLoaded(int totalAdsLoaded) {
        int cycle = cycleB + 49;
        cycleA = cycle % 128;
        if ((cycle % 2 != 0 ? '8' : 14) != '8') {
            this.totalAdsLoaded = totalAdsLoaded;
            applyPreference("totalAdsLoaded", totalAdsLoaded);
        } else {
            this.totalAdsLoaded = totalAdsLoaded;
            applyPreference("totalAdsLoaded", totalAdsLoaded);
        }
        int cycle2 = cycleA + 79;
        cycleB = cycle2 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final int getAftercallsLoadedWithAd() {
        int cycle = cycleB + 49;
        cycleA = cycle % 128;
        int aftercallsLoadedWithAd;
        if ((cycle % 2 != 0 ? 23 : 0) != 0) {
            aftercallsLoadedWithAd = this.aftercallsLoadedWithAd;
        } else {
            aftercallsLoadedWithAd = this.aftercallsLoadedWithAd;
        }
        int cycle2 = cycleB + 55;
        cycleA = cycle2 % 128;
        return aftercallsLoadedWithAd;
    }

    /**
     * Committed synchronously, unlike setTotalAdsLoaded.
     */
    public final void setAftercallsLoadedWithAd(int aftercallsLoadedWithAd) {
        int cycle = cycleA + 31;
        cycleB = cycle % 128;
        if ((cycle % 2 == 0 ? '%' : ' ') != ' ') {
            this.aftercallsLoadedWithAd = aftercallsLoadedWithAd;
            commitPreference("aftercallsLoadedWithAd", aftercallsLoadedWithAd);
        } else {
            this.aftercallsLoadedWithAd = aftercallsLoadedWithAd;
            commitPreference("aftercallsLoadedWithAd", aftercallsLoadedWithAd);
        }
    }

    // Copies every entry of the old "calldorado" preference file into the config store, then deletes that file.
    private void migrateCalldoradoPrefs() {
        ContextUtil.init(this.appContext);
        SharedPreferences oldPrefs = this.appContext.getSharedPreferences("calldorado", Context.MODE_PRIVATE);
        // Every entry goes into one editor and one commit, so the copied values are written
        // together.
        SharedPreferences.Editor ed = this.configStore.edit();
        // Each value keeps its type. A String-set value matches none of the type tests and is
        // dropped. A key already in the store is overwritten by the old file's value.
        Iterator it = oldPrefs.getAll().entrySet().iterator();
        while (it.hasNext()) {
            int cycle = cycleA + 19;
            cycleB = cycle % 128;
            Map.Entry entryMap = (Map.Entry) it.next();
            String key = (String) entryMap.getKey();
            Object value = entryMap.getValue();
            // The char comparisons reduce to instanceof tests in this order: Integer, String,
            // Boolean, Long, Float.
            if ((value instanceof Integer ? 'H' : 11) != 'H') {
                if ((value instanceof String ? 'L' : 8) != 'L') {
                    if ((value instanceof Boolean ? 'E' : 'W') != 'E') {
                        if ((value instanceof Long ? 'b' : '!') == 'b') {
                            ed.putLong(key, ((Long) value).longValue());
                        } else {
                            if ((value instanceof Float ? 'H' : 'V') == 'H') {
                                ed.putFloat(key, ((Float) value).floatValue());
                            }
                            int cycle3 = cycleA + 17;
                            cycleB = cycle3 % 128;
                        }
                    } else {
                        int cycle5 = cycleB + 3;
                        cycleA = cycle5 % 128;
                        if ((cycle5 % 2 != 0 ? 1 : 0) != 1) {
                            ed.putBoolean(key, ((Boolean) value).booleanValue());
                        } else {
                            ed.putBoolean(key, ((Boolean) value).booleanValue());
                        }
                    }
                } else {
                    int cycle6 = cycleA + 51;
                    cycleB = cycle6 % 128;
                    if ((cycle6 % 2 == 0 ? '2' : 'R') != 'R') {
                        ed.putString(key, (String) value);
                    } else {
                        ed.putString(key, (String) value);
                    }
                }
            } else {
                int cycle7 = cycleB + 119;
                cycleA = cycle7 % 128;
                if (cycle7 % 2 != 0) {
                    ed.putInt(key, ((Integer) value).intValue());
                } else {
                    ed.putInt(key, ((Integer) value).intValue());
                }
            }
        }
        // The flag goes into the same commit as the data, before the old file is deleted.
        ed.putBoolean("hasMigrated", true);
        ed.commit();
        // The old file is deleted only after the commit. If the process dies in between, the file
        // stays, but the next start sees "hasMigrated" and does not copy it again.
        MigratingPreferences.deletePrefsFile(this.appContext, "calldorado");
        int cycle8 = cycleA + 35;
        cycleB = cycle8 % 128;
    }

    // Copies the old screen preference files into the config store, then clears them.
    private void migrateScreenConfigPrefs() {
        // Any failure, including one from the reflective call, is rethrown unchanged through
        // rethrow and so reaches the constructor.
        try {
            SharedPreferences oldPrefs = this.appContext.getSharedPreferences("screen_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = this.configStore.edit();
            // Same type-preserving copy as the first migration; String-set values are skipped.
            for (Map.Entry entryMap : oldPrefs.getAll().entrySet()) {
                int cycle = cycleA + 93;
                cycleB = cycle % 128;
                String key = (String) entryMap.getKey();
                Object value = entryMap.getValue();
                if ((value instanceof Integer ? 'H' : '+') != '+') {
                    int cycle3 = cycleA + 5;
                    cycleB = cycle3 % 128;
                    ed.putInt(key, ((Integer) value).intValue());
                } else {
                    if ((value instanceof String ? '<' : ' ') != ' ') {
                        ed.putString(key, (String) value);
                    } else {
                        if ((value instanceof Boolean ? '\"' : 27) != 27) {
                            int cycle5 = cycleB + 93;
                            cycleA = cycle5 % 128;
                            ed.putBoolean(key, ((Boolean) value).booleanValue());
                        } else {
                            if ((value instanceof Long ? '*' : ' ') == '*') {
                                ed.putLong(key, ((Long) value).longValue());
                            } else {
                                if ((value instanceof Float ? (char) 30 : 'O') != 'O') {
                                    ed.putFloat(key, ((Float) value).floatValue());
                                }
                            }
                        }
                    }
                }
            }
            int cycle7 = cycleA + 61;
            cycleB = cycle7 % 128;
            // The prefix of the second file name comes from a method on the context that is looked up by reflection.
            String prefix;
            // The class and method that supply the file-name prefix are named by buildString and
            // invoked on the app context with no arguments.
            try {
                byte keyByte = keyBytes[38];
                byte nextKeyByte = (byte) (keyByte + 1);
                Class<?> targetClass = Class.forName(buildString(keyByte, nextKeyByte, nextKeyByte));
                byte seedBit = (byte) (cipherSeed & 1);
                byte methodKeyByte = keyBytes[38];
                prefix = (String) targetClass.getMethod(buildString(seedBit, methodKeyByte, methodKeyByte), (Class[]) null).invoke(this.appContext, (Object[]) null);
            } catch (Throwable th) {
                // A wrapped failure, such as one from Method.invoke, is unwrapped to its cause. A
                // throwable without a cause is thrown itself.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // The second file's name is the reflected prefix followed by "settings".
            String prefsName = prefix + "settings";
            SharedPreferences oldPrefs2 = this.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // These entries go into the same editor after the first file's. For a key present in
            // both files, the second file's value is the one committed.
            for (Map.Entry entryMap2 : oldPrefs2.getAll().entrySet()) {
                int cycle9 = cycleB + 63;
                cycleA = cycle9 % 128;
                String key2 = (String) entryMap2.getKey();
                Object value2 = entryMap2.getValue();
                if ((value2 instanceof Integer ? '/' : '-') != '/') {
                    if ((value2 instanceof String ? 'V' : '1') != 'V') {
                        if ((value2 instanceof Boolean ? '2' : 'T') != '2') {
                            if (value2 instanceof Long) {
                                ed.putLong(key2, ((Long) value2).longValue());
                            } else if (value2 instanceof Float) {
                                ed.putFloat(key2, ((Float) value2).floatValue());
                            }
                        } else {
                            int cycle13 = cycleA + 47;
                            cycleB = cycle13 % 128;
                            ed.putBoolean(key2, ((Boolean) value2).booleanValue());
                        }
                    } else {
                        ed.putString(key2, (String) value2);
                    }
                } else {
                    int cycle11 = cycleA + 7;
                    cycleB = cycle11 % 128;
                    ed.putInt(key2, ((Integer) value2).intValue());
                }
            }
            // The flag and both files' entries land in one commit; only then are the old files
            // cleared.
            ed.putBoolean("hasMigratedScreenConf", true);
            ed.commit();
            // Clearing uses apply, so it finishes in the background. The flag already committed
            // stops the copy from running again.
            SharedPreferences.Editor oldEd = oldPrefs.edit();
            oldEd.clear();
            oldEd.apply();
            SharedPreferences.Editor oldEd2 = oldPrefs2.edit();
            oldEd2.clear();
            oldEd2.apply();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns the same literal on every call and reads no setting.
     */
    public static String getAppKey() {
        cycleB = (cycleA + 7) % 128;
        int cycle2 = cycleB + 111;
        cycleA = cycle2 % 128;
        String appKey = "APP_KEY_PLACEHOLDER";
        return appKey;
    }

    /**
     * Value of "useAb"; 1 when absent.
     */
    public final int getAbGroup() {
        int cycle = cycleB + 15;
        cycleA = cycle % 128;
        int abGroup;
        if ((cycle % 2 != 0 ? 'V' : 1) != 'V') {
            abGroup = this.abGroup;
        } else {
            abGroup = this.abGroup;
        }
        return abGroup;
    }

    /**
     * Commits under "useAb", not under the field name.
     */
    public final void setAbGroup(int abGroup) {
        int cycle = cycleB + 63;
        cycleA = cycle % 128;
        this.abGroup = abGroup;
        commitPreference("useAb", abGroup);
        int cycle3 = cycleB + 81;
        cycleA = cycle3 % 128;
    }

    /**
     * True when never stored.
     */
    public final boolean isCfgPostLoading() {
        int cycle = cycleA + 101;
        cycleB = cycle % 128;
        boolean cfgPostLoading = this.cfgPostLoading;
        int cycle3 = cycleB + 79;
        cycleA = cycle3 % 128;
        return cfgPostLoading;
    }

    /**
     * Uses applyPreference, so the write completes without the caller waiting for the disk.
     */
    public final void setCfgPostLoading(boolean cfgPostLoading) {
        int cycle = cycleB + 3;
        cycleA = cycle % 128;
        if ((cycle % 2 != 0 ? 0 : 1) != 0) {
            this.cfgPostLoading = cfgPostLoading;
            applyPreference("cfgPostLoading", cfgPostLoading);
        } else {
            this.cfgPostLoading = cfgPostLoading;
            applyPreference("cfgPostLoading", cfgPostLoading);
        }
    }

    // Parses "name=1;name=0" pairs and stores the known view flags.
    public final void applyConfigString(String str) {
        // Null or empty input stores nothing; the counters at the end are stepped either way.
        if ((str != null ? 1 : 0) == 1 && (!str.isEmpty() ? 0 : 1) != 1) {
            // Example: "showheaderview=1;showactionbar=0;foo=1" sets secondaryEnabled to true and
            // showActionBar to false, and ignores foo.
            String[] pairs = str.split(";");
            int length = pairs.length;
            int index = 0;
            while ((index < length ? '9' : 19) == '9') {
                // String.split drops trailing empty parts, so "shownoresult=" yields one part and
                // is skipped. "a=b=c" yields three parts and is skipped too.
                String[] pair = pairs[index].split("=");
                if (pair.length == 2) {
                    String name = pair[0];
                    boolean equals;
                    // Only the exact text "1" means true; "true" or "yes" count as false.
                    if (pair[1].equals("1")) {
                        int cycle = cycleA + 1;
                        cycleB = cycle % 128;
                        equals = true;
                    } else {
                        equals = false;
                    }
                    int option = -1;
                    // The hash switch narrows the candidates and equals confirms the name, so
                    // matching is exact and case-sensitive.
                    switch (name.hashCode()) {
                        case 608194331:
                            if (name.equals("shownoresult")) {
                                int cycle3 = cycleA + 23;
                                cycleB = cycle3 % 128;
                                option = 2;
                            }
                            break;
                        case 1579159919:
                            if (name.equals("showheaderview")) {
                                option = 0;
                            }
                            break;
                        case 1847983040:
                            if ((name.equals("showactionbar") ? '\'' : '\n') != '\n') {
                                option = 1;
                            }
                            break;
                    }
                    // For an unknown name option stays -1, which no case handles, so nothing is
                    // written.
                    switch (option) {
                        case 0:
                            this.secondaryEnabled = equals;
                            commitPreference("showHeaderView", equals);
                            break;
                        case 1:
                            this.showActionBar = equals;
                            commitPreference("showActionBar", equals);
                            break;
                        case 2:
                            this.showNoResult = equals;
                            commitPreference("showNoResult", equals);
                            break;
                    }
                }
                index++;
            }
        }
        int cycle5 = cycleB + 67;
        cycleA = cycle5 % 128;
    }

    /**
     * Reads from the preference store on every call, not from the followUpLists field. A missing,
     * null or unparsable "FollowUpLists" value yields a new empty ChangeList, so callers never get
     * null.
     */
    public final ChangeList getFollowUpLists() {
        ChangeList changeListInSharedPreferences = null;
        // The default "" is not null, so an absent key reaches the JSON parse, fails there and
        // takes the catch path.
        String str = configStore.getString("FollowUpLists","");
        try {
            if (str == null) {
                throw new Exception();
            }
            JSONObject jsonObject = new JSONObject(str);
            changeListInSharedPreferences = ChangeList.fromJson(jsonObject);

        } catch (Exception e) {
            return new ChangeList();
        }
        return changeListInSharedPreferences;
    }

    public final void setFollowUpLists(ChangeList changeListData) {
        // The field is only assigned here; getFollowUpLists reads the key, not this field.
        this.followUpLists = changeListData;
        String str = "";

        if (changeListData != null) {
            JSONObject jsonObject = ChangeList.toJson(changeListData);
            str = jsonObject.toString();
        }

        // A null list is committed as an empty string rather than as JSON, so the next
        // getFollowUpLists call falls back to an empty list.
        commitPreference("FollowUpLists", str);
    }

    /**
     * Returns the card lists
     */
    public final CardListConfig getCardLists() {
        // Returns the instance loaded at construction or the last one set, possibly null after
        // setCardLists(null). The store is not read again.
        return this.cardList;
    }

    /**
     * Sets the card lists
     */
    public final void setCardLists(CardListConfig callerListData) {
        // A null list is kept in memory as null but stored as "". At the next construction that ""
        // fails the JSON parse and becomes a new CardListConfig.
        this.cardList = callerListData;

        String str = "";

        if (callerListData != null) {
            JSONObject jsonObject = CardListConfig.toJson(callerListData);
            str = jsonObject.toString();
        }

        commitPreference("CardLists", str);
    }

    public final HostAppDataConfig getHostAppDataConfig() {
        // Null only after setHostAppDataConfig(null); construction never leaves it null.
        return this.hostAppDataConfig;
    }

    public final void setHostAppDataConfig(HostAppDataConfig hostAppData) {
        String str = "";
        this.hostAppDataConfig = hostAppData;
        if (hostAppData != null) {
            JSONObject jsonObject = HostAppDataConfig.toJson(hostAppData);
            str = jsonObject.toString();
        }
        // As in setCardLists, a null value is committed here as an empty string, not as null.
        commitPreference("HostAppDataConfig", str);
    }

    public final HostAppDataConfig getTempHostAppDataList() {
        // Null when nothing valid is stored, so callers must check.
        return this.tempHostAppDataList;
    }

    /**
     * Storing "" for null matches the constructor, which reads an empty value back as null.
     */
    public final void setTempHostAppDataList(HostAppDataConfig hostAppData) {
        this.tempHostAppDataList = hostAppData;
        String str = "";

        if (hostAppData != null) {
            str = HostAppDataConfig.toJson(hostAppData).toString();
        }

        commitPreference("TempHostAppDataList", str);
    }

    /**
     * Value of "noNetwork" from construction, false when absent.
     */
    public final boolean getNoNetwork() {
        return this.noNetwork;
    }

    /**
     * Clears both the field and the key; this class has no matching method that sets them to true.
     */
    public final void clearNoNetwork() {
        this.noNetwork = false;
        commitPreference("noNetwork", false);
    }

    /**
     * Installs a one-entry address list and points at its first entry. With useTestUrl, the shared
     * static serverUrl is overwritten first, and every other reader of that static sees the new
     * URL.
     */
    public final void setServerAddresses(boolean useTestUrl) {

        // switch back to the traffic server when requested
        if (useTestUrl) {
            CalldoradoApplication.serverUrl = "https://traffic.service.example";
        }
        // The list holds only the current serverUrl.
        ArrayList<String> addressList = new ArrayList<>();
        addressList.add(CalldoradoApplication.serverUrl);
        AdConfig adConfig = new AdConfig("0", "0", addressList);
        setServerAddress(adConfig);

        // reset active one
        this.serverAddressesPointer = 0;
        // Saved so the next construction loads pointer 0 together with the new list.
        commitPreference("serverAdressesPointer", serverAddressesPointer);
    }

    /**
     * Counts one failed exchange. Trace: a stored count of 10 plus this failure makes 11, which is
     * over 10, so the count goes back to 0, setServerAddresses(true) runs and 0 is committed.
     */
    public final void onCommFailed() {
        // The count is persisted and reloaded at construction, so failures across restarts add up
        // until resetPendingCommFailed is called.
        this.lastErrorCode2++;
        Logger.log(TAG, "pendingCommFailed" + this.lastErrorCode2);
        if (this.lastErrorCode2 > 10) {
            this.lastErrorCode2 = 0;
            setServerAddresses(true);
        }
        commitPreference("pendingCommFailedNew", this.lastErrorCode2);
    }

    /**
     * Resets the failed communication counter
     */
    public final void resetPendingCommFailed() {
        // The next failure then counts from 1.
        this.lastErrorCode2 = 0;
        commitPreference("pendingCommFailedNew", lastErrorCode2);
    }

    /**
     * Returns the client timeout
     */
    public final long getClientTimeout() {
        // 0 when never stored.
        return this.clientTimeout;
    }

    /**
     * Sets the client timeout
     */
    public final void setClientTimeout(long clientTimeout) {
        this.clientTimeout = clientTimeout;
        commitPreference("clientTimeout", this.clientTimeout);
    }

    /**
     * Returns the last run time
     */
    public final long getLastRun() {
        return this.lastRun;
    }

    /**
     * Sets the last run time
     */
    public final void setLastRun(long lastRun) {
        this.lastRun = lastRun;
        commitPreference("lastRun", lastRun);
    }

    /**
     * Reads "delay" from the store on each call rather than the delay field. It returns a new
     * Date, so callers cannot change shared state. An absent key gives Long.MAX_VALUE, a date far
     * in the future.
     */
    public final Date getDelay() {

        Calendar dateCal = Calendar.getInstance(TimeZone.getDefault());
        Date delayDate = dateCal.getTime();
        long dateLong = configStore.getLong("delay", Long.MAX_VALUE);
        delayDate.setTime(dateLong);
        Date ret = new Date(delayDate.getTime());
        return ret;
    }

    /**
     * d must not be null. The field keeps a copy, so later changes to d do not reach it.
     */
    public final void setDelay(Date d) {
        this.delay = new Date(d.getTime());
        commitPreference("delay", d.getTime());
    }

    /**
     * Also records that the user chose the location, by committing true under
     * "cfgWindowLocationSetByUser".
     */
    public final void setWindowLocation(int location) {
        this.cfgWindowLocation = location;
        commitPreference("cfgWindowLocation", this.cfgWindowLocation);
        commitPreference("cfgWindowLocationSetByUser", true);
    }

    /**
     * Seeded by the constructor when none is stored, and replaced when updateFromContext succeeds.
     */
    public final int getPreviousVersion() {
        return this.previousVersion;
    }

    public final void setPreviousVersion(int versionCode) {
        this.previousVersion = versionCode;
        commitPreference("previousVersion", this.previousVersion);
    }

    /**
     * -1 until a location is saved.
     */
    public final int getWindowLastWICLocation() {
        return this.cfgWindowLastWICLocation;
    }

    /**
     * Saving a location also marks it as coming from the WIC, which getWindowLocationSetFromWic
     * then reports.
     */
    public final void setWindowLastWICLocation(int lastLocation) {
        this.cfgWindowLastWICLocation = lastLocation;
        commitPreference("cfgWindowLastWICLocation", this.cfgWindowLastWICLocation);
        this.cfgWindowLastLocationSetFromWic = true;
        commitPreference("cfgWindowLastLocationSetFromWIC", true);
    }

    public final int getWindowLastWICLocationOnLockedScreen() {
        return this.cfgWindowLastWICLocationOnLockedScreen;
    }

    /**
     * Locked-screen counterpart, with the same side effect on the set-from-WIC flag.
     */
    public final void setWindowLastWICLocationOnLockedScreen(int location) {
        Logger.log(TAG, "saving position   position = " + location);
        this.cfgWindowLastWICLocationOnLockedScreen = location;
        commitPreference("cfgWindowLastWICLocationOnLockedScreen", this.cfgWindowLastWICLocationOnLockedScreen);
        this.cfgWindowLastLocationSetFromWic = true;
        commitPreference("cfgWindowLastLocationSetFromWIC", true);
    }

    public final boolean getShowSettingsNoteDialog() {
        return this.cfgShowNoteDialog;
    }

    /**
     * The argument is stored unchanged as the show flag; true lets the dialog show.
     */
    public final void setShowSettingsNoteDialog(boolean notAskAgain) {
        this.cfgShowNoteDialog = notAskAgain;
        commitPreference("cfgShowSettingsNoteDialog", notAskAgain);
    }

    public final boolean getBackFromAppSettings() {
        return this.cfgBackFromAppSettings;
    }

    public final void setBackFromAppSettings(boolean backFromAppSettings) {
        this.cfgBackFromAppSettings = backFromAppSettings;
        commitPreference("cfgBackFromAppSettings", backFromAppSettings);
    }

    public final boolean getNotAskWicPermissionAgain() {
        return this.cfgNotAskWicPermissionAgain;
    }

    public final void setNotAskWicPermissionAgain(boolean notAskAgain) {
        this.cfgNotAskWicPermissionAgain = notAskAgain;
        commitPreference("cfgNotAskWicPermissionAgain", this.cfgNotAskWicPermissionAgain);
    }

    public final boolean getWicPermissionDeniedBefore() {
        return this.cfgWicPermissionDeniedBefore;
    }

    /**
     * One-way: nothing here sets the flag back to false.
     */
    public final void markWicPermissionDeniedBefore() {
        this.cfgWicPermissionDeniedBefore = true;
        commitPreference("cfgWicPermissionDeniedBefore", this.cfgWicPermissionDeniedBefore);
    }

    /**
     * True when never stored.
     */
    public final boolean getOptInAccepted() {
        return this.cfgIsOptInAccepted;
    }

    /**
     * Logs the value and commits it; shouldAskOptin reads this through getOptInAccepted.
     */
    public final void setOptInAccepted(boolean cfgIsOptInAccepted) {
        Logger.log(TAG, "cfgIsOptInAccepted = " + cfgIsOptInAccepted);
        this.cfgIsOptInAccepted = cfgIsOptInAccepted;
        commitPreference("cfgIsOptInAccepted", cfgIsOptInAccepted);
    }

    /**
     * True when never stored.
     */
    public final boolean getUserOptOut() {
        return this.cfgUserOptOut;
    }

    public final void setUserOptOut(boolean useroptout) {
        this.cfgUserOptOut = useroptout;
        commitPreference("cfgUserOptOut", useroptout);
    }

    public final String getGuid() {
        return this.cfgGuid;
    }

    /**
     * A null argument changes neither the field nor the store.
     */
    public final void setGuid(String gUid) {
        if (gUid != null) {
            this.cfgGuid = gUid;
            commitPreference("cfgGuid", cfgGuid);
        }
    }

    /**
     * Returns the locally generated id, not cfgGuid.
     */
    public final String getLastGuid() {
        return this.cfgGuidInit;
    }

    /**
     * Widened from the stored int; 34000 when absent.
     */
    public final long getCT() {
        return cfgCT;
    }

    public final void setCT(int cT) {
        this.cfgCT = cT;
        commitPreference("cfgCT", cT);
    }

    /**
     * Returns 0 whenever the calling process lacks READ_CALL_LOG, whatever is stored. Otherwise it
     * returns the stored value, 10000 when absent.
     */
    public final long getCTX() {
        if (appContext.checkCallingOrSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        } else {

            return cfgCTX;
        }
    }

    public final void setCTX(int cTX) {
        this.cfgCTX = cTX;
        commitPreference("cfgCTX", cTX);
    }

    /**
     * False unless the "killSwitch" key was stored as true.
     */
    public final boolean getKillSwitch() {
        int i = cycleA + 109;
        cycleB = i % 128;
        boolean killSwitch;
        if ((i % 2 == 0 ? 44 : 57) != 44) {
            killSwitch = this.killSwitch;
        } else {
            killSwitch = this.killSwitch;
        }
        return killSwitch;
    }

    /**
     * The trailing parity check returns on both paths, so the commit is always the last effect.
     */
    public final void setKillSwitch(boolean killSwitch) {
        int i = cycleA + 25;
        cycleB = i % 128;
        this.killSwitch = killSwitch;
        commitPreference("killSwitch", Boolean.valueOf(killSwitch));
        int i3 = cycleA + 23;
        cycleB = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
    }

    /**
     * False when never stored.
     */
    public final boolean getShowOptInDialog() {
        int i = cycleA + 17;
        cycleB = i % 128;
        boolean showOptInDialog = this.showOptInDialog;
        int i3 = cycleA + 41;
        cycleB = i3 % 128;
        return showOptInDialog;
    }

    public final void setShowOptInDialog(boolean showOptInDialog) {
        int i = cycleA + 11;
        cycleB = i % 128;
        this.showOptInDialog = showOptInDialog;
        commitPreference("showOptInDialog", Boolean.valueOf(showOptInDialog));
        int i3 = cycleB + 109;
        cycleA = i3 % 128;
    }

    /**
     * 1 when never stored; getBlockingMode returns the same value.
     */
    public final int getServerBlockControl() {
        int i = cycleB + 117;
        cycleA = i % 128;
        int i3 = this.serverBlockControl;
        int i4 = cycleB + 99;
        cycleA = i4 % 128;
        return i3;
    }

    /**
     * Both paths assign and commit the same value; the early return only skips the duplicate copy.
     */
    public final void setServerBlockControl(int i) {
        int i2 = cycleA + 115;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 45 : 11) != 45) {
            this.serverBlockControl = i;
            commitPreference("serverBlockControl", Integer.valueOf(i));
            return;
        }
        this.serverBlockControl = i;
        commitPreference("serverBlockControl", Integer.valueOf(i));
    }

    /**
     * True when never stored.
     */
    public final boolean getBlockIsMuteEnabled() {
        int i = cycleB + 69;
        cycleA = i % 128;
        boolean blockIsMuteEnabled = this.blockIsMuteEnabled;
        int i3 = cycleB + 25;
        cycleA = i3 % 128;
        if ((i3 % 2 != 0 ? 23 : 12) != 23) {
            return blockIsMuteEnabled;
        }
        return blockIsMuteEnabled;
    }

    public final void setBlockIsMuteEnabled(boolean blockIsMuteEnabled) {
        int i = cycleA + 31;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 75 : 97) != 75) {
            this.blockIsMuteEnabled = blockIsMuteEnabled;
            commitPreference("blockIsMuteEnabled", Boolean.valueOf(blockIsMuteEnabled));
            return;
        }
        this.blockIsMuteEnabled = blockIsMuteEnabled;
        commitPreference("blockIsMuteEnabled", Boolean.valueOf(blockIsMuteEnabled));
    }

    /**
     * 0 when never stored.
     */
    public final int getStartAnimationCounter() {
        int i = cycleB + 121;
        cycleA = i % 128;
        int i2;
        if ((i % 2 != 0 ? 73 : 63) != 63) {
            i2 = this.startAnimationCounter;
        } else {
            i2 = this.startAnimationCounter;
        }
        int i3 = cycleA + 33;
        cycleB = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) != 0) {
            return i2;
        }
        return i2;
    }

    /**
     * The counter is replaced, not incremented; the caller supplies the new value.
     */
    public final void setStartAnimationCounter(int i) {
        int i2 = cycleA + 33;
        cycleB = i2 % 128;
        this.startAnimationCounter = i;
        commitPreference("startAnimationCounter", Integer.valueOf(i));
        int i4 = cycleB + 41;
        cycleA = i4 % 128;
    }

    /**
     * Parses "serverSearch" on first use and then returns the cached Search. An empty or absent
     * value leaves the cache null, so later calls try the store again. Malformed JSON is logged
     * and also leaves null.
     */
    public final Search getServerSearch() {
        Logger.debug(TAG, "getServerSearch");
        synchronized (callLock) {
            // The lock covers the check and the load, so two threads do not both parse. The return
            // reads the field after the lock is released.
            if (this.currentSearch == null) {
                try {
                    String string = this.configStore.getString("serverSearch", "");
                    if (string != null && !string.isEmpty()) {
                        Logger.debug(TAG, "ServerConfig serverSearch " + string);
                        JSONObject jSONObject = new JSONObject(string);
                        Logger.debug(TAG, "jsonServerSearch onCreateConfig: " + jSONObject);
                        this.currentSearch = Search.fromJson(jSONObject);
                        Logger.debug(TAG, "serverSearch getServerSearch(): " + Search.toJson(this.currentSearch));
                    }
                } catch (JSONException e) {
                    Logger.debug(TAG, "getServerSearch crash");
                    e.printStackTrace();
                    this.currentSearch = null;
                }
            }
        }
        return this.currentSearch;
    }

    /**
     * Null clears the cache and stores "", which the getter treats as absent.
     */
    public final void setServerSearch(Search search) {
        synchronized (callLock) {
            this.currentSearch = search;
            if (search != null) {
                commitPreference("serverSearch", String.valueOf(Search.toJson(search)));
            } else {
                commitPreference("serverSearch", "");
            }
        }
    }

    /**
     * Same lazy load as getServerSearch, but from "contactSearch" under contactSearchLock. An
     * empty value leaves null, and nothing is cached.
     */
    public final Search getContactSearch() {
        synchronized (contactSearchLock) {
            if (this.contactSearch == null) {
                try {
                    String string = this.configStore.getString("contactSearch", "");
                    if (string != null && !string.isEmpty()) {
                        Logger.debug(TAG, "ServerConfig contactSearch " + string);
                        JSONObject jSONObject = new JSONObject(string);
                        Logger.debug(TAG, "jsonContactSearch onCreateConfig: " + jSONObject);
                        this.contactSearch = Search.fromJson(jSONObject);
                        Logger.debug(TAG, "contactSearch getContactSearch(): " + Search.toJson(this.contactSearch));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.contactSearch = null;
                }
            }
        }
        return this.contactSearch;
    }

    /**
     * Null clears the cache and stores "", so a later getContactSearch returns null.
     */
    public final void setContactSearch(Search search) {
        synchronized (contactSearchLock) {
            this.contactSearch = search;
            if (search != null) {
                commitPreference("contactSearch", String.valueOf(Search.toJson(search)));
            } else {
                commitPreference("contactSearch", "");
            }
        }
    }

    /**
     * True when never stored.
     */
    public final boolean getShowAds() {
        int i = cycleA + 83;
        cycleB = i % 128;
        boolean showAds = this.showAds;
        int i3 = cycleA + 53;
        cycleB = i3 % 128;
        return showAds;
    }

    public final void setShowAds(boolean showAds) {
        int i = cycleA + 95;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 37 : 92) != 37) {
            this.showAds = showAds;
            commitPreference("showAds", Boolean.valueOf(showAds));
        } else {
            this.showAds = showAds;
            commitPreference("showAds", Boolean.valueOf(showAds));
        }
        int i3 = cycleA + 35;
        cycleB = i3 % 128;
    }

    /**
     * Null when never stored.
     */
    public final String getApid() {
        int i = cycleB + 3;
        cycleA = i % 128;
        String apid;
        if ((i % 2 != 0 ? 14 : 21) != 21) {
            apid = this.apid;
        } else {
            apid = this.apid;
        }
        return apid;
    }

    /**
     * A null apid sets the field to null but puts nothing, so the old stored value comes back at
     * the next construction.
     */
    public final void setApid(String apid) {
        int i = cycleB + 45;
        cycleA = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            this.apid = apid;
            commitPreference("apid", apid);
            return;
        }
        this.apid = apid;
        commitPreference("apid", apid);
    }

    /**
     * "C" when never stored.
     */
    public final String getWeatherUnit() {
        int i = cycleA + 107;
        cycleB = i % 128;
        String weatherUnit;
        if ((i % 2 == 0 ? 46 : 94) != 46) {
            weatherUnit = this.weatherUnit;
        } else {
            weatherUnit = this.weatherUnit;
        }
        int i3 = cycleB + 61;
        cycleA = i3 % 128;
        return weatherUnit;
    }

    public final void setWeatherUnit(String weatherUnit) {
        int i = cycleB + 115;
        cycleA = i % 128;
        this.weatherUnit = weatherUnit;
        commitPreference("weatherUnit", weatherUnit);
        int i3 = cycleA + 37;
        cycleB = i3 % 128;
    }

    /**
     * Empty string when never stored.
     */
    public final String getWeatherCache() {
        int i = cycleB + 1;
        cycleA = i % 128;
        String weatherCache = this.weatherCache;
        int i3 = cycleA + 69;
        cycleB = i3 % 128;
        if ((i3 % 2 == 0 ? 54 : 62) != 54) {
            return weatherCache;
        }
        return weatherCache;
    }

    public final void setWeatherCache(String weatherCache) {
        int i = cycleA + 59;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            this.weatherCache = weatherCache;
            commitPreference("weatherCache", weatherCache);
            return;
        }
        this.weatherCache = weatherCache;
        commitPreference("weatherCache", weatherCache);
    }

    /**
     * Empty string when never stored.
     */
    public final String getWeatherLocation() {
        int i = cycleB + 45;
        cycleA = i % 128;
        String weatherLocation;
        if ((i % 2 != 0 ? 4 : 77) != 4) {
            weatherLocation = this.weatherLocation;
        } else {
            weatherLocation = this.weatherLocation;
        }
        return weatherLocation;
    }

    public final void setWeatherLocation(String weatherLocation) {
        int i = cycleB + 19;
        cycleA = i % 128;
        if ((i % 2 != 0 ? 92 : 33) != 92) {
            this.weatherLocation = weatherLocation;
            commitPreference("weatherLocation", weatherLocation);
            return;
        }
        this.weatherLocation = weatherLocation;
        commitPreference("weatherLocation", weatherLocation);
    }

    /**
     * 0 when never stored.
     */
    public final long getWeatherCacheLast() {
        int i = cycleB + 99;
        cycleA = i % 128;
        long j;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            j = this.weatherCacheLast;
        } else {
            j = this.weatherCacheLast;
        }
        return j;
    }

    public final void setWeatherCacheLast(long j) {
        int i = cycleA + 83;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            this.weatherCacheLast = j;
            commitPreference("weatherCacheLast", Long.valueOf(j));
            return;
        }
        this.weatherCacheLast = j;
        commitPreference("weatherCacheLast", Long.valueOf(j));
    }

    /**
     * 0 when never stored.
     */
    public final long getWeatherCacheTime() {
        int i = cycleA + 25;
        cycleB = i % 128;
        int i2 = i % 2;
        long j;
        if (i2 == 0) {
            j = this.weatherCacheTime;
        } else {
            j = this.weatherCacheTime;
        }
        int i3 = cycleB + 107;
        cycleA = i3 % 128;
        if (i3 % 2 == 0) {
            return j;
        }
        return j;
    }

    public final void setWeatherCacheTime(long j) {
        int i = cycleA + 3;
        cycleB = i % 128;
        this.weatherCacheTime = j;
        commitPreference("weatherCacheTime", Long.valueOf(j));
        int i3 = cycleA + 45;
        cycleB = i3 % 128;
    }

    /**
     * Empty string when never stored.
     */
    public final String getCallInfoCache() {
        int i = cycleB + 89;
        cycleA = i % 128;
        String callInfoCache;
        if (i % 2 != 0) {
            callInfoCache = this.callInfoCache;
        } else {
            callInfoCache = this.callInfoCache;
        }
        int i2 = cycleB + 55;
        cycleA = i2 % 128;
        if (i2 % 2 != 0) {
            return callInfoCache;
        }
        return callInfoCache;
    }

    public final void setCallInfoCache(String callInfoCache) {
        int i = cycleB + 71;
        cycleA = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            this.callInfoCache = callInfoCache;
            commitPreference("callInfoCache", callInfoCache);
        } else {
            this.callInfoCache = callInfoCache;
            commitPreference("callInfoCache", callInfoCache);
        }
    }

    /**
     * Stores under "factsCache", which the constructor loads into the field.
     */
    public final void setFactsCache(String factsCache) {
        int i = cycleA + 109;
        cycleB = i % 128;
        this.factsCache = factsCache;
        commitPreference("factsCache", factsCache);
        int i3 = cycleA + 3;
        cycleB = i3 % 128;
    }

    /**
     * Increments first, then commits and returns, so a fresh store yields "1", then "2". The
     * number is returned as a string.
     */
    public final String nextRseq() {
        int i = cycleB + 55;
        cycleA = i % 128;
        this.rseq++;
        commitPreference("rseq", Integer.valueOf(this.rseq));
        return String.valueOf(this.rseq);
    }

    /**
     * False when never stored.
     */
    public final boolean getCfgSrvHandshakeEX() {
        int i = cycleB + 73;
        cycleA = i % 128;
        boolean cfgSrvHandshakeEX = this.cfgSrvHandshakeEX;
        int i3 = cycleA + 91;
        cycleB = i3 % 128;
        return cfgSrvHandshakeEX;
    }

    public final void setCfgSrvHandshakeEX(boolean cfgSrvHandshakeEX) {
        int i = cycleB + 113;
        cycleA = i % 128;
        int i2 = i % 2;
        if (i2 != 0) {
            this.cfgSrvHandshakeEX = cfgSrvHandshakeEX;
            commitPreference("cfgSrvHandshakeEX", Boolean.valueOf(cfgSrvHandshakeEX));
        } else {
            this.cfgSrvHandshakeEX = cfgSrvHandshakeEX;
            commitPreference("cfgSrvHandshakeEX", Boolean.valueOf(cfgSrvHandshakeEX));
        }
        int i3 = cycleB + 93;
        cycleA = i3 % 128;
    }

    public final boolean getCfgIIFB() {
        int i = cycleB + 119;
        cycleA = i % 128;
        boolean cfgIIFB;
        if ((i % 2 != 0 ? 37 : 62) != 62) {
            cfgIIFB = this.cfgIIFB;
        } else {
            cfgIIFB = this.cfgIIFB;
        }
        return cfgIIFB;
    }

    /**
     * Updates Logger with the given context before committing, so logging follows the new value at
     * once. Unlike setCfgQWCB, there is no null check on the context.
     */
    public final void setCfgIIFB(Context context, boolean cfgIIFB) {
        int i = cycleA + 81;
        cycleB = i % 128;
        this.cfgIIFB = cfgIIFB;
        Logger.setContext(context);
        Logger.setIifbEnabled(cfgIIFB);
        commitPreference("cfgIIFB", Boolean.valueOf(cfgIIFB));
        int i3 = cycleA + 59;
        cycleB = i3 % 128;
    }

    public final boolean getCfgQWCB() {
        int i = cycleA + 65;
        cycleB = i % 128;
        boolean cfgQWCB;
        if ((i % 2 == 0 ? 1 : 0) != 0) {
            cfgQWCB = this.cfgQWCB;
        } else {
            cfgQWCB = this.cfgQWCB;
        }
        return cfgQWCB;
    }

    /**
     * With a null context Logger is left alone but the value is still stored, so it only reaches
     * Logger at the next construction.
     */
    public final void setCfgQWCB(Context context, boolean cfgQWCB) {
        this.cfgQWCB = cfgQWCB;
        if (context != null) {
            int i = cycleB + 105;
            cycleA = i % 128;
            if ((i % 2 != 0 ? 54 : 94) != 54) {
                Logger.setContext(context);
                Logger.setQwcbEnabled(cfgQWCB);
            } else {
                Logger.setContext(context);
                Logger.setQwcbEnabled(cfgQWCB);
            }
        }
        commitPreference("cfgQWCB", Boolean.valueOf(cfgQWCB));
        int i2 = cycleB + 73;
        cycleA = i2 % 128;
    }

    public final boolean getCfgBannerTesting() {
        int i = cycleB + 33;
        cycleA = i % 128;
        boolean cfgBannerTesting = this.cfgBannerTesting;
        int i3 = cycleB + 29;
        cycleA = i3 % 128;
        return cfgBannerTesting;
    }

    /**
     * A null Boolean changes nothing. Otherwise it is unboxed into the field and committed.
     */
    public final void setCfgBannerTesting(Boolean bool) {
        int i = cycleB + 115;
        cycleA = i % 128;
        if (bool != null) {
            int i3 = cycleB + 13;
            cycleA = i3 % 128;
            this.cfgBannerTesting = bool;
            commitPreference("cfgBannerTesting", bool);
        }
        int i5 = cycleA + 61;
        cycleB = i5 % 128;
    }

    /**
     * Replaces the app name that the constructor loads and logs.
     */
    public final void setAppName(String appName) {
        int i = cycleB + 17;
        cycleA = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            this.appName = appName;
            commitPreference("appName", appName);
            return;
        }
        this.appName = appName;
        commitPreference("appName", appName);
    }

    /**
     * 0 when never stored.
     */
    public final int getCfgRetryTime() {
        int i = cycleA + 123;
        cycleB = i % 128;
        int i3 = this.cfgRetryTime;
        int i4 = cycleB + 33;
        cycleA = i4 % 128;
        return i3;
    }

    public final void setCfgRetryTime(int i) {
        int i2 = cycleB + 29;
        cycleA = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) != 0) {
            this.cfgRetryTime = i;
            commitPreference("cfgRetryTime", Integer.valueOf(i));
        } else {
            this.cfgRetryTime = i;
            commitPreference("cfgRetryTime", Integer.valueOf(i));
        }
        int i4 = cycleB + 3;
        cycleA = i4 % 128;
        if ((i4 % 2 != 0 ? 6 : 16) != 6) {
            return;
        }
    }

    /**
     * Integer.MAX_VALUE when never stored.
     */
    public final int getCalltime() {
        int i = cycleA + 103;
        cycleB = i % 128;
        int i2;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            i2 = this.callTime;
        } else {
            i2 = this.callTime;
        }
        return i2;
    }

    /**
     * Writes the literal "calltime", the same text as callTimeKey.
     */
    public final void setCalltime(int i) {
        int i2 = cycleB + 111;
        cycleA = i2 % 128;
        this.callTime = i;
        commitPreference("calltime", Integer.valueOf(i));
        int i4 = cycleA + 55;
        cycleB = i4 % 128;
    }

    public final void setCfgSleepTime(int i) {
        int i2 = cycleA + 29;
        cycleB = i2 % 128;
        this.cfgSleepTime = i;
        commitPreference("cfgSleepTime", Integer.valueOf(i));
        int i4 = cycleA + 35;
        cycleB = i4 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final int getCfgSleepCount() {
        int i = cycleA + 111;
        cycleB = i % 128;
        int i3 = this.cfgSleepCount;
        int i4 = cycleA + 109;
        cycleB = i4 % 128;
        return i3;
    }

    public final void setCfgSleepCount(int i) {
        int i2 = cycleA + 77;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 78 : 0) != 0) {
            this.cfgSleepCount = i;
            commitPreference("cfgSleepCount", Integer.valueOf(i));
        } else {
            this.cfgSleepCount = i;
            commitPreference("cfgSleepCount", Integer.valueOf(i));
        }
        int i4 = cycleA + 25;
        cycleB = i4 % 128;
        if ((i4 % 2 == 0 ? 15 : 40) != 15) {
            return;
        }
    }

    /**
     * Returns cfgRetryCount, 2 when absent. The flow accessors step flowState and flowShadow
     * instead of cycleA and cycleB.
     */
    public final int getRetryCount() {
        int step = flowState + 31;
        flowShadow = step % 128;
        int retryCount = cfgRetryCount;
        int step2 = flowShadow + 101;
        flowState = step2 % 128;
        if ((step2 % 2 != 0 ? 0 : 1) != 0) {
            return retryCount;
        }
        try {
            return retryCount;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setRetryCount(int i) {
        int step = flowShadow + 5;
        flowState = step % 128;
        cfgRetryCount = i;
        commitPreference("cfgRetryCount", i);
        int step2 = flowShadow + 11;
        flowState = step2 % 128;
    }

    /**
     * 0 after any setServerAddresses call.
     */
    public final int getServerAddressesPointer() {
        int step = flowShadow + 105;
        flowState = step % 128;
        int pointer;
        if ((step % 2 != 0 ? 53 : 94) != 94) {
            pointer = serverAddressesPointer;
        } else {
            pointer = serverAddressesPointer;
        }
        return pointer;
    }

    /**
     * Stored under the one-d key "serverAdressesPointer", which the constructor reads. The value
     * is not checked against the size of the address list.
     */
    public final void setServerAddressesPointer(int i) {
        int step = flowShadow + 123;
        flowState = step % 128;
        serverAddressesPointer = i;
        commitPreference("serverAdressesPointer", serverAddressesPointer);
        int step2 = flowShadow + 69;
        flowState = step2 % 128;
        if ((step2 % 2 != 0 ? 8 : 62) != 8) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Lazily parses "serverAdresse" into adConfig under configLock. An empty value leaves null,
     * which the constructor answers by installing a default list.
     */
    public final AdConfig getServerAddress() {
        synchronized (configLock) {
            if (adConfig == null) {
                try {
                    String string = configStore.getString("serverAdresse", "");

                    if (string != null && !string.isEmpty()) {
                        adConfig = AdConfig.fromJson(new JSONObject(string));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adConfig = null;
                }
            }
        }
        return adConfig;
    }

    /**
     * Replaces the cache and the stored JSON under the same lock; null stores "".
     */
    public final void setServerAddress(AdConfig serverAddress) {
        synchronized (configLock) {
            adConfig = serverAddress;
            if (adConfig != null) {
                commitPreference("serverAdresse", String.valueOf(AdConfig.toJson(serverAddress)));
            } else {
                commitPreference("serverAdresse", "");
            }
        }
    }

    /**
     * False until a last WIC location is saved or setWindowLocationSetFromWic is called.
     */
    public final boolean getWindowLocationSetFromWic() {
        int step = flowState + 95;
        flowShadow = step % 128;
        boolean setFromWic = cfgWindowLastLocationSetFromWic;
        int step2 = flowShadow + 115;
        flowState = step2 % 128;
        return setFromWic;
    }

    /**
     * One-way: always stores true.
     */
    public final void setWindowLocationSetFromWic() {
        int step = flowState + 29;
        flowShadow = step % 128;
        cfgWindowLastLocationSetFromWic = true;
        commitPreference("cfgWindowLastLocationSetFromWIC", true);
        int step2 = flowShadow + 15;
        flowState = step2 % 128;
        if ((step2 % 2 == 0 ? 0 : 1) != 0) {
            try {
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Lazily parses "billingInfo" under billingLock. An empty or malformed value leaves null, and
     * the next call tries again.
     */
    public final BillingInfo getBillingInfo() {
        synchronized (billingLock) {
            if (adConfig2 == null) {
                try {
                    String string = configStore.getString("billingInfo", "");

                    if (string != null && !string.isEmpty()) {
                        adConfig2 = BillingInfo.fromJson(new JSONObject(string));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adConfig2 = null;
                }
            }
        }
        return adConfig2;
    }

    /**
     * Null stores "", so a later getBillingInfo returns null.
     */
    public final void setBillingInfo(BillingInfo billingInfo) {
        synchronized (billingLock) {
            adConfig2 = billingInfo;
            if (adConfig2 != null) {
                commitPreference("billingInfo", String.valueOf(BillingInfo.toJson(billingInfo)));
            } else {
                commitPreference("billingInfo", "");
            }
        }
    }

    /**
     * Lists every stored key and value, sorted by key through the TreeMap, including keys that no
     * field mirrors. Each entry is written as a newline, key=value and another newline, so entries
     * are separated by blank lines.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Entire client config:\n");
        for (Map.Entry<?, ?> entry : new TreeMap<>(configStore.getAll()).entrySet()) {
            int step = flowShadow + 85;
            flowState = step % 128;
            sb.append("\n");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("\n");
            int step2 = flowState + 47;
            flowShadow = step2 % 128;
        }
        return sb.toString();
    }

    /**
     * Lazily parses "packageInfo" under packageLock; null when empty or malformed.
     */
    public final PackageRecord getPackageInfo() {
        synchronized (packageLock) {
            if (packageInfo == null) {
                try {
                    String string = configStore.getString("packageInfo", "");

                    if (string != null && !string.isEmpty()) {
                        packageInfo = PackageRecord.fromJson(new JSONObject(string));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    packageInfo = null;
                }
            }
        }

        return packageInfo;
    }

    /**
     * Null stores "", so a later getPackageInfo returns null.
     */
    public final void setPackageInfo(PackageRecord packageRecord) {
        synchronized (packageLock) {
            packageInfo = packageRecord;
            if (packageInfo != null) {
                commitPreference("packageInfo", String.valueOf(PackageRecord.toJson(packageRecord)));
            } else {
                commitPreference("packageInfo", "");
            }
        }
    }

    /**
     * Lazily parses "changeList" under changeLock; null when empty or malformed.
     */
    public final ChangeList getChangeList() {
        synchronized (changeLock) {
            if (changeList == null) {
                try {
                    String string = configStore.getString("changeList", "");

                    if (string != null && !string.isEmpty()) {
                        changeList = ChangeList.fromJson(new JSONObject(string));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    changeList = null;
                }
            }
        }
        return changeList;
    }

    /**
     * Null stores "", so a later getChangeList returns null.
     */
    public final void setChangeList(ChangeList changeList) {
        synchronized (changeLock) {
            this.changeList = changeList;
            if (this.changeList != null) {
                commitPreference("changeList", String.valueOf(ChangeList.toJson(changeList)));
            } else {
                commitPreference("changeList", "");
            }
        }
    }

    /**
     * 0 when never stored.
     */
    public final int getSclId() {
        int step = flowState + 33;
        flowShadow = step % 128;
        int id = sclId;
        int step2 = flowState + 49;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 21 : 76) != 76) {
            try {
                return id;
            } catch (Throwable e) {
                throw e;
            }
        }
        return id;
    }

    public final void setSclId(int i) {
        int step = flowShadow + 61;
        flowState = step % 128;
        sclId = i;
        commitPreference("SCLID", i);
        int step2 = flowState + 47;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 27 : 61) != 27) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * 0 when never stored.
     */
    public final int getCstId() {
        int step = flowShadow + 49;
        flowState = step % 128;
        int id;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            id = cstId;
        } else {
            id = cstId;
        }
        return id;
    }

    public final void setCstId(int i) {
        int step = flowShadow + 39;
        flowState = step % 128;
        if ((step % 2 != 0 ? 23 : 67) != 67) {
            cstId = i;
            commitPreference("cstid", i);
        } else {
            cstId = i;
            commitPreference("cstid", i);
        }
        int step2 = flowState + 77;
        flowShadow = step2 % 128;
    }

    /**
     * Returns errorCount, which holds the "sstid" value.
     */
    public final int getSstId() {
        int step = flowState + 65;
        flowShadow = step % 128;
        int id;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            id = errorCount;
        } else {
            id = errorCount;
        }
        return id;
    }

    /**
     * Writes errorCount and "sstid" together, so the constructor reloads the same value.
     */
    public final void setSstId(int i) {
        int step = flowState + 119;
        flowShadow = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            errorCount = i;
            commitPreference("sstid", i);
        } else {
            errorCount = i;
            commitPreference("sstid", i);
        }
    }

    /**
     * Lazily parses "noShowList" into a DataStore under cacheLock; null when empty or malformed.
     */
    public final DataStore getNoShowList() {
        synchronized (cacheLock) {
            if (dataStore == null) {
                try {
                    String string = configStore.getString("noShowList", "");

                    if (string != null && !string.isEmpty()) {
                        dataStore = DataStore.fromJson(new JSONObject(string));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataStore = null;
                }
            }
        }
        return dataStore;
    }

    /**
     * Builds cachedSetting once from twelve keys, each defaulting to true when absent. Later
     * calls return the same object until setSetting replaces it.
     */
    public final Setting getSetting() {
        synchronized (settingLock) {
            if (cachedSetting == null) {
                Logger.debug("ServerConfig", "getting Settings from shared preferences..");
                boolean isWic = configStore.getBoolean("wic", true);

                boolean isWicC = configStore.getBoolean("wic_in_contacts", true);

                boolean isRC = configStore.getBoolean("redial", true);

                boolean isRCC = configStore.getBoolean("redial_in_contacts", true);

                boolean isMC = configStore.getBoolean("missed_call", true);

                boolean isMCC = configStore.getBoolean("missed_call_in_contacts", true);

                boolean isCC = configStore.getBoolean("completed_call", true);

                boolean isCCC = configStore.getBoolean("completed_call_in_contacts", true);

                boolean isSUC = configStore.getBoolean("unknown_caller", true);

                boolean isLE = configStore.getBoolean("location_enabled", true);

                boolean isTE = configStore.getBoolean("tutorials_enabled", true);

                boolean isNE = configStore.getBoolean("notifications_enabled", true);

                Logger.debug("ServerConfig", "getSetting() -isWic : " + isWic + ", isWicC :" + isWicC + ", isRC : " + isRC + ", isRCC : " + isRCC + ", isMC : " + isMC +
                        ", isMCC : " + isMCC + ", isCC : " + isCC + ", isCCC : " + isCCC + ", isSUC : " + isSUC + ", isLE : " + isLE + ", isTE = " + isTE + ", isNE = " + isNE);
                cachedSetting = new Setting(isWic, isWicC, isRC, isRCC, isMC, isMCC, isCC, isCCC, isSUC, isLE, isTE, isNE);
            }
        }
        return cachedSetting;
    }

    /**
     * Setting must not be null. It is dereferenced in the log line before the lock is taken. All
     * twelve keys are written under settingLock. cachedSavedSetting is left as it was, so a
     * getSavedSetting result already cached keeps its earlier values.
     */
    public final void setSetting(Setting Setting, String extCaller) {
        Logger.debug(TAG, "Setting from " + extCaller + ", as = " + Setting.toString());

        synchronized (settingLock) {
            cachedSetting = Setting;
            commitPreference("wic", Setting.isWic());
            commitPreference("wic_in_contacts", Setting.isWicInContacts());
            commitPreference("redial", Setting.isRedial());
            commitPreference("redial_in_contacts", Setting.isRedialInContacts());
            commitPreference("missed_call", Setting.isMissedCall());
            commitPreference("missed_call_in_contacts", Setting.isMissedCallInContacts());
            commitPreference("completed_call", Setting.isCompletedCall());
            commitPreference("completed_call_in_contacts", Setting.isCompletedCallInContacts());
            commitPreference("unknown_caller", Setting.isUnknownCaller());
            commitPreference("location_enabled", Setting.isLocationEnabled());
            commitPreference("tutorials_enabled", Setting.isTutorialsEnabled());
            commitPreference("notifications_enabled", Setting.isNotificationsEnabled());
        }
    }

    /**
     * Reads the same keys as getSetting, but with different defaults. The first eight default to
     * false, and the last four default to true. The two results only differ for keys never stored.
     * Once built, cachedSavedSetting is not refreshed by setSetting.
     */
    public final Setting getSavedSetting() {
        synchronized (cacheSettingLock) {
            if (cachedSavedSetting == null) {
                boolean isWic = configStore.getBoolean("wic", false);

                boolean isWicC = configStore.getBoolean("wic_in_contacts", false);

                boolean isRC = configStore.getBoolean("redial", false);

                boolean isRCC = configStore.getBoolean("redial_in_contacts", false);

                boolean isMC = configStore.getBoolean("missed_call", false);

                boolean isMCC = configStore.getBoolean("missed_call_in_contacts", false);

                boolean isCC = configStore.getBoolean("completed_call", false);

                boolean isCCC = configStore.getBoolean("completed_call_in_contacts", false);

                boolean isSUC = configStore.getBoolean("unknown_caller", true);

                boolean isLE = configStore.getBoolean("location_enabled", true);

                boolean isTE = configStore.getBoolean("tutorials_enabled", true);

                boolean isNE = configStore.getBoolean("notifications_enabled", true);

                cachedSavedSetting = new Setting(isWic, isWicC, isRC, isRCC, isMC, isMCC, isCC, isCCC, isSUC, isLE, isTE, isNE);
            }
        }
        return cachedSavedSetting;
    }

    /**
     * Writes only the first nine keys. cachedSavedSetting takes all twelve values from the argument,
     * but "location_enabled", "tutorials_enabled" and "notifications_enabled" keep their stored
     * values. A getSetting that loads later sees the stored values, not the argument's. Setting
     * must not be null.
     */
    public final void setSavedSetting(Setting Setting) {
        synchronized (cacheSettingLock) {
            Logger.debug(TAG, "Save settings    notification = " + Setting.isNotificationsEnabled());
            cachedSavedSetting = Setting;
            commitPreference("wic", Setting.isWic());
            commitPreference("wic_in_contacts", Setting.isWicInContacts());
            commitPreference("redial", Setting.isRedial());
            commitPreference("redial_in_contacts", Setting.isRedialInContacts());
            commitPreference("missed_call", Setting.isMissedCall());
            commitPreference("missed_call_in_contacts", Setting.isMissedCallInContacts());
            commitPreference("completed_call", Setting.isCompletedCall());
            commitPreference("completed_call_in_contacts", Setting.isCompletedCallInContacts());
            commitPreference("unknown_caller", Setting.isUnknownCaller());
        }
    }

    /**
     * True when never stored.
     */
    public final boolean getStatsEnabled() {
        int step = flowState + 115;
        flowShadow = step % 128;
        boolean statsOn = statsEnabled;
        int step2 = flowShadow + 53;
        flowState = step2 % 128;
        return statsOn;
    }

    /**
     * Stored under "stats_enabled", with the underscore.
     */
    public final void setStatsEnabled(boolean value) {
        int step = flowState + 3;
        flowShadow = step % 128;
        statsEnabled = value;
        commitPreference("stats_enabled", value);
        int step2 = flowState + 103;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 89 : 5) != 89) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the stored URL, or the built-in one when none is stored.
     */
    public final String getStatsUrl() {
        int step = flowState + 111;
        flowShadow = step % 128;
        String url = reportUrl;
        int step2 = flowShadow + 21;
        flowState = step2 % 128;
        return url;
    }

    /**
     * Null sets the field to null but leaves the stored URL unchanged, because commitPreference
     * puts nothing for null.
     */
    public final void setStatsUrl(String statsUrl) {
        int step = flowState + 13;
        flowShadow = step % 128;
        if ((step % 2 == 0 ? 78 : 99) != 78) {
            reportUrl = statsUrl;
            commitPreference("statsUrl", statsUrl);
        } else {
            reportUrl = statsUrl;
            commitPreference("statsUrl", statsUrl);
        }
    }

    public final void setBypassActionRec(boolean value) {
        int step = flowState + 63;
        flowShadow = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            bypassActionRec = value;
            commitPreference("bypassActionRec", value);
        } else {
            bypassActionRec = value;
            commitPreference("bypassActionRec", value);
        }
    }

    /**
     * False when never stored.
     */
    public final boolean getBypassActionRec() {
        int step = flowState + 75;
        flowShadow = step % 128;
        boolean bypass = bypassActionRec;
        int step2 = flowState + 1;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 50 : 1) != 50) {
            return bypass;
        }
        try {
            return bypass;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * By reflection, calls a method named by buildString on the given context and commits its
     * result under "packageName". The result is stored only if it has one of commitPreference's
     * five types. The cookie field, loaded from the same key, keeps its old value until the next
     * construction.
     */
    public final void loadPackageName(Context context) {
        try {
            int step = flowShadow + 83;
            flowState = step % 128;
            int step2 = flowShadow + 13;
            flowState = step2 % 128;
            int step3 = flowShadow + 61;
            flowState = step3 % 128;
            byte[] keyBytes1 = keyBytes;
            Object packageName = null;
            try {
                byte b = (byte) keyBytes1[38];
                // buildString reads keyBytes, so initKeyBytes must have run; the static block
                // guarantees this.
                packageName = Class.forName(buildString((byte) (b), (byte) (b + 1), (byte) (b + 1)))
                        .getMethod(buildString((byte) (cipherSeed & 1), (byte) keyBytes1[38], (byte) keyBytes1[38]))
                        .invoke(context);
            } catch (Throwable th) {
                // A wrapped failure leaves as its cause; an unwrapped one leaves as itself.
                Throwable cause = th.getCause();
                if (cause == null) {
                    throw th;
                }
                throw cause;
            }
            commitPreference("packageName", packageName);
        } catch (Throwable th) {
            // Checked throwables leave unchanged through rethrow.
            throw rethrow(th);
        }
    }

    public final void setFirstAppPackageName(String str) {
        int step = flowState + 27;
        flowShadow = step % 128;
        firstAppPackageName = str;
        commitPreference("firstAppPackageName", str);
        int step2 = flowState + 27;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Empty string when never stored.
     */
    public final String getFirstAppPackageName() {
        int step = flowShadow + 89;
        flowState = step % 128;
        String str;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            str = firstAppPackageName;
        } else {
            str = firstAppPackageName;
        }
        return str;
    }

    /**
     * 4 when never stored.
     */
    public final int getTooltipCounter() {
        int step = flowShadow + 89;
        flowState = step % 128;
        int counter = tooltipCounter;
        int step2 = flowState + 125;
        flowShadow = step2 % 128;
        return counter;
    }

    public final void setTooltipCounter(int i) {
        int step = flowState + 19;
        flowShadow = step % 128;
        tooltipCounter = i;
        commitPreference("tooltipCounter", i);
        int step2 = flowState + 45;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 6 : 60) != 60) {
            try {
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * 0 when never stored.
     */
    public final int getCurrentTooltipCount() {
        int step = flowShadow + 115;
        flowState = step % 128;
        int count = currentTooltipCount;
        int step2 = flowShadow + 33;
        flowState = step2 % 128;
        return count;
    }

    public final void setCurrentTooltipCount(int i) {
        int step = flowState + 125;
        flowShadow = step % 128;
        currentTooltipCount = i;
        commitPreference("currentTooltipCount", i);
        int step2 = flowShadow + 53;
        flowState = step2 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final int getFbClickZone() {
        int step = flowState + 57;
        flowShadow = step % 128;
        int zone = fbClickZone;
        int step2 = flowState + 37;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 20 : 98) != 98) {
            try {
                return zone;
            } catch (Throwable e) {
                throw e;
            }
        }
        return zone;
    }

    public final void setFbClickZone(int fbClickZone) {
        int step = flowShadow + 77;
        flowState = step % 128;
        this.fbClickZone = fbClickZone;
        commitPreference("fbClickZone", fbClickZone);
        int step2 = flowState + 105;
        flowShadow = step2 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final int getInfoCardDisplay() {
        int step = flowState + 89;
        flowShadow = step % 128;
        int display;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            display = infoCardDisplay;
        } else {
            display = infoCardDisplay;
        }
        int step2 = flowShadow + 59;
        flowState = step2 % 128;
        return display;
    }

    public final void setInfoCardDisplay(int infoCardDisplay) {
        int step = flowState + 77;
        flowShadow = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            this.infoCardDisplay = infoCardDisplay;
            commitPreference("infoCardDisplay", infoCardDisplay);
        } else {
            this.infoCardDisplay = infoCardDisplay;
            commitPreference("infoCardDisplay", infoCardDisplay);
        }
        int step2 = flowState + 29;
        flowShadow = step2 % 128;
    }

    /**
     * Returns searchThrottle, the limit allowSearch uses, so setSearchThrottle changes both.
     */
    public final int getBatchSize() {
        int step = flowState + 85;
        flowShadow = step % 128;
        int size = searchThrottle;
        int step2 = flowState + 125;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 1 : 0) != 1) {
            return size;
        }
        try {
            return size;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Changes the allowSearch limit at once, including for the window already running.
     */
    public final void setSearchThrottle(int searchThrottle) {
        int i = routeCounter + 65;
        routeShadow = i % 128;
        this.searchThrottle = searchThrottle;
        commitPreference("searchThrottle", Integer.valueOf(searchThrottle));
        int i2 = routeCounter + 95;
        routeShadow = i2 % 128;
    }

    // Allows at most searchThrottle searches within one minute.
    public final boolean allowSearch() {
        long currentTimeMillis = System.currentTimeMillis();
        // elapsed counts from the last allowed search, not the first in the window, because
        // lastSearchTime moves on each allowed call.
        long elapsed = currentTimeMillis - lastSearchTime;
        Logger.debug(TAG, new StringBuilder("Settings searchCount=").append(this.searchCount).toString());
        // Example with searchThrottle 4: searches at 0, 10, 20 and 30 s pass with counts 1 to 4. A
        // call at 40 s has elapsed 10000, is refused and logs 50 sec. Only a call more than 60 s
        // after the 30 s search resets the count.
        if (elapsed > 60000L) {
            this.searchCount = 0;
            commitPreference("searchCount", Integer.valueOf(0));
            Logger.debug(TAG, new StringBuilder("Resetting searchCount=").append(this.searchCount).toString());
            int i1 = routeShadow + 97;
            routeCounter = i1 % 128;
        }
        int count = this.searchCount;
        // With searchThrottle 0 or below, no search passes.
        if (count < searchThrottle) {
            commitPreference("searchCount", Integer.valueOf(this.searchCount = count + 1));
            lastSearchTime = currentTimeMillis;
            commitPreference("lastSearch", Long.valueOf(currentTimeMillis));
            int i1 = routeShadow + 95;
            routeCounter = i1 % 128;
            return true;
        }
        long remaining = 60000L - elapsed;
        // Whole seconds, truncated: 50999 ms remaining shows as 50.
        long shown = remaining > 0L ? remaining / 1000L : remaining;
        Logger.info(TAG,
                new StringBuilder("Time until next possible search: ").append(shown).append(" sec").toString());
        return false;
    }

    /**
     * Loaded from the key "targetingPriotrity", spelled as shown, which the setter writes too.
     */
    public final String getTargetingPriority() {
        int i = routeCounter + 79;
        routeShadow = i % 128;
        String targetingPriority = this.targetingPriority;
        int i2 = routeShadow + 41;
        routeCounter = i2 % 128;
        return targetingPriority;
    }

    public final void setTargetingPriority(String targetingPriority) {
        int i = routeShadow + 67;
        routeCounter = i % 128;
        this.targetingPriority = targetingPriority;
        commitPreference("targetingPriotrity", targetingPriority);
    }

    /**
     * 1000 when never stored.
     */
    public final int getMaxUiDelay() {
        int i = routeCounter + 65;
        routeShadow = i % 128;
        int maxUiDelay = this.maxUiDelay;
        return maxUiDelay;
    }

    public final void setMaxUiDelay(int maxUiDelay) {
        int i = routeCounter + 51;
        routeShadow = i % 128;
        this.maxUiDelay = maxUiDelay;
        commitPreference("maxUiDelay", Integer.valueOf(maxUiDelay));
        int i2 = routeCounter + 9;
        routeShadow = i2 % 128;
    }

    /**
     * 2 when never stored.
     */
    public final int getCommunicationRetryCount() {
        int i = routeCounter + 9;
        routeShadow = i % 128;
        int communicationRetryCount = this.communicationRetryCount;
        int i2 = routeCounter + 93;
        routeShadow = i2 % 128;
        return communicationRetryCount;
    }

    public final void setCommunicationRetryCount(int communicationRetryCount) {
        int i = routeCounter + 69;
        routeShadow = i % 128;
        this.communicationRetryCount = communicationRetryCount;
        commitPreference("communicationRetryCount", Integer.valueOf(communicationRetryCount));
        int i2 = routeShadow + 99;
        routeCounter = i2 % 128;
    }

    /**
     * False when never stored.
     */
    public final boolean isInline() {
        int i = routeCounter + 19;
        routeShadow = i % 128;
        boolean isInline = inline;
        int i2 = routeShadow + 25;
        routeCounter = i2 % 128;
        return isInline;
    }

    public final void setInline(boolean isInline) {
        int i = routeCounter + 43;
        routeShadow = i % 128;
        inline = isInline;
        commitPreference("inline", Boolean.valueOf(isInline));
        int i2 = routeShadow + 93;
        routeCounter = i2 % 128;
    }

    public final boolean isNewXmlLoaded() {
        int i = routeCounter + 39;
        routeShadow = i % 128;
        boolean loaded = newXmlLoaded;
        int i2 = routeShadow + 47;
        routeCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return loaded;
        }
        return loaded;
    }

    /**
     * One-way: always stores true.
     */
    public final void markNewXmlLoaded() {
        int i = routeCounter + 69;
        routeShadow = i % 128;
        newXmlLoaded = true;
        commitPreference("newXmlLoaded", Boolean.TRUE);
        int i2 = routeShadow + 49;
        routeCounter = i2 % 128;
    }

    /**
     * True when never stored; the key is the lower-case "hasshare".
     */
    public final boolean hasShare() {
        int i = routeCounter + 43;
        routeShadow = i % 128;
        boolean share = hasShare;
        int i2 = routeShadow + 7;
        routeCounter = i2 % 128;
        return share;
    }

    public final void setHasShare(boolean share) {
        int i = routeCounter + 19;
        routeShadow = i % 128;
        hasShare = share;
        commitPreference("hasshare", Boolean.valueOf(share));
        int i2 = routeShadow + 7;
        routeCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return;
        }
    }

    /**
     * True when never stored; the key is the lower-case "contactimage".
     */
    public final boolean isContactImage() {
        int i = routeCounter + 115;
        routeShadow = i % 128;
        boolean showImage = contactImage;
        int i1 = routeCounter + 15;
        routeShadow = i1 % 128;
        if (i1 % 2 != 0) {
            return showImage;
        }
        return showImage;
    }

    public final void setContactImage(boolean showImage) {
        int i = routeShadow + 111;
        routeCounter = i % 128;
        contactImage = showImage;
        commitPreference("contactimage", Boolean.valueOf(showImage));
        int i2 = routeCounter + 81;
        routeShadow = i2 % 128;
    }

    /**
     * One-way: always stores true.
     */
    public final void markWicBlockPressed() {
        int i = routeCounter + 119;
        routeShadow = i % 128;
        wicBlockPressed = true;
        commitPreference("wicBlockPressed", Boolean.TRUE);
        int i1 = routeCounter + 3;
        routeShadow = i1 % 128;
    }

    /**
     * Value of "wicDisplayTime", 30 when absent.
     */
    public final int getTimeoutSeconds() {
        int i = routeCounter + 11;
        routeShadow = i % 128;
        int timeoutSeconds = this.timeoutSeconds;
        int i2 = routeShadow + 11;
        routeCounter = i2 % 128;
        return timeoutSeconds;
    }

    /**
     * Empty string when never stored.
     */
    public final String getAccountId() {
        int i = routeShadow + 81;
        routeCounter = i % 128;
        String id = accountId;
        int i2 = routeShadow + 43;
        routeCounter = i2 % 128;
        return id;
    }

    /**
     * Commits under "accountID", with a capital D.
     */
    public final void setAccountId(String id) {
        int i = routeShadow + 69;
        routeCounter = i % 128;
        accountId = id;
        commitPreference("accountID", id);
    }

    // Stores a value of a supported type and commits synchronously; write failures are ignored.
    private void commitPreference(String key, Object value) {
        SharedPreferences.Editor editor;
        try {
            // With a null configStore, edit() throws and the catch returns quietly, so the field
            // the caller already set stays in memory only.
            editor = configStore.edit();
            // Only these five boxed types are written. Null or any other type puts nothing, yet
            // commit still runs, so the old stored value for the key survives.
            if (value instanceof Integer) {
                int i = routeCounter + 119;
                routeShadow = i % 128;
                editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof String) {
                int i = routeShadow + 117;
                routeCounter = i % 128;
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
                int i = routeShadow + 67;
                routeCounter = i % 128;
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value).longValue());
            } else if (value instanceof Float) {
                int i = routeShadow + 109;
                routeCounter = i % 128;
                editor.putFloat(key, ((Float) value).floatValue());
            }
            // commit blocks until the write is done; its boolean result is not checked.
            editor.commit();
        } catch (Exception e) {
            return;
        }
    }

    // Stores a value of a supported type and applies asynchronously; write failures are ignored.
    private void applyPreference(String key, Object value) {
        int i = routeShadow + 15;
        routeCounter = i % 128;
        SharedPreferences.Editor editor;
        try {
            // Same type handling as commitPreference, including for null.
            editor = configStore.edit();
            if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof String) {
                int i2 = routeShadow + 91;
                routeCounter = i2 % 128;
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                int i2 = routeCounter + 59;
                routeShadow = i2 % 128;
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value).longValue());
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Float) value).floatValue());
            }
            // apply returns at once without a result, so disk failures are not reported here.
            editor.apply();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * False when never stored.
     */
    public final boolean isAdPrioManagerEnabled() {
        int i = routeShadow + 43;
        routeCounter = i % 128;
        boolean adPrioManagerEnabled = this.adPrioManagerEnabled;
        int i2 = routeCounter + 123;
        routeShadow = i2 % 128;
        return adPrioManagerEnabled;
    }

    public final void setAdPrioManagerEnabled(boolean adPrioManagerEnabled) {
        int i = routeShadow + 119;
        routeCounter = i % 128;
        this.adPrioManagerEnabled = adPrioManagerEnabled;
        commitPreference("adPrioManagerEnabled", Boolean.valueOf(adPrioManagerEnabled));
        int i2 = routeCounter + 109;
        routeShadow = i2 % 128;
    }

    /**
     * False when never stored.
     */
    public final boolean isP3Enabled() {
        int i = routeCounter + 121;
        routeShadow = i % 128;
        boolean p3Enabled = this.p3Enabled;
        return p3Enabled;
    }

    public final void setP3Enabled(boolean p3Enabled) {
        int i = routeShadow + 33;
        routeCounter = i % 128;
        this.p3Enabled = p3Enabled;
        commitPreference("p3Enabled", Boolean.valueOf(p3Enabled));
    }

    /**
     * False when never stored.
     */
    public final boolean isElnezoEnabled() {
        int i = routeShadow + 87;
        routeCounter = i % 128;
        boolean elnezoEnabled = this.elnezoEnabled;
        int i1 = routeCounter + 69;
        routeShadow = i1 % 128;
        return elnezoEnabled;
    }

    public final void setElnezoEnabled(boolean elnezoEnabled) {
        int i = routeShadow + 49;
        routeCounter = i % 128;
        this.elnezoEnabled = elnezoEnabled;
        commitPreference("elnezoEnabled", Boolean.valueOf(elnezoEnabled));
        int i2 = routeShadow + 11;
        routeCounter = i2 % 128;
    }

    public final void setManualSearch(boolean manualSearch) {
        int i = routeShadow + 57;
        routeCounter = i % 128;
        this.manualSearch = manualSearch;
        commitPreference("manualSearch", Boolean.valueOf(manualSearch));
        int i2 = routeCounter + 87;
        routeShadow = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
    }

    /**
     * False when never stored.
     */
    public final boolean isManualSearch() {
        int i = routeShadow + 19;
        routeCounter = i % 128;
        boolean manualSearch = this.manualSearch;
        int i2 = routeCounter + 49;
        routeShadow = i2 % 128;
        return manualSearch;
    }

    // The stored timeout is in seconds; one hour is used when none is set.
    public final long getDebugAdTimeoutMillis() {
        // 0 means unset and maps to one hour; 30 becomes 30000. Stored values above Long.MAX_VALUE
        // / 1000 overflow in the multiplication.
        if (debugAdTimeout == 0L) {
            int i = routeCounter + 113;
            routeShadow = i % 128;
            return 3600000L;
        }
        long millis = debugAdTimeout * 1000L;
        int i = routeShadow + 95;
        routeCounter = i % 128;
        return millis;
    }

    /**
     * Takes seconds, the unit getDebugAdTimeoutMillis multiplies by 1000.
     */
    public final void setDebugAdTimeout(long debugAdTimeout) {
        int i = routeCounter + 35;
        routeShadow = i % 128;
        this.debugAdTimeout = debugAdTimeout;
        commitPreference("debugAdTimeout", Long.valueOf(debugAdTimeout));
        int i2 = routeCounter + 125;
        routeShadow = i2 % 128;
    }

    /**
     * 3 when never stored.
     */
    public final int getLoadType() {
        int i = routeShadow + 7;
        routeCounter = i % 128;
        int loadType = this.loadType;
        int i2 = routeCounter + 109;
        routeShadow = i2 % 128;
        if (i2 % 2 != 0) {
            return loadType;
        }
        return loadType;
    }

    public final void setLoadType(int loadType) {
        int i = routeShadow + 47;
        routeCounter = i % 128;
        this.loadType = loadType;
        commitPreference("loadType", Integer.valueOf(loadType));
        int i1 = routeShadow + 121;
        routeCounter = i1 % 128;
    }

    /**
     * "0" when never stored, kept as a string.
     */
    public final String getCallerIdCreatedTime() {
        int i = routeCounter + 47;
        routeShadow = i % 128;
        String callerIdCreatedTime = this.callerIdCreatedTime;
        return callerIdCreatedTime;
    }

    public final void setCallerIdCreatedTime(String callerIdCreatedTime) {
        int i = routeCounter + 7;
        routeShadow = i % 128;
        this.callerIdCreatedTime = callerIdCreatedTime;
        commitPreference("callerIdCreatedTime", callerIdCreatedTime);
        int i3 = routeCounter + 97;
        routeShadow = i3 % 128;
        if (i3 % 2 != 0) {
            return;
        }
    }

    /**
     * Empty string when never stored.
     */
    public final String getActiveSubs() {
        int i = routeShadow + 11;
        routeCounter = i % 128;
        String activeSubs = this.activeSubs;
        return activeSubs;
    }

    public final void setActiveSubs(String activeSubs) {
        int i = routeShadow + 75;
        routeCounter = i % 128;
        this.activeSubs = activeSubs;
        commitPreference("activeSubs", activeSubs);
        int i2 = routeCounter + 65;
        routeShadow = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
    }

    /**
     * Empty string when never stored.
     */
    public final String getOwnedItems() {
        int i = routeShadow + 65;
        routeCounter = i % 128;
        String ownedItems = this.ownedItems;
        int i2 = routeCounter + 41;
        routeShadow = i2 % 128;
        return ownedItems;
    }

    public final void setOwnedItems(String ownedItems) {
        int i = routeShadow + 75;
        routeCounter = i % 128;
        this.ownedItems = ownedItems;
        commitPreference("ownedItems", ownedItems);
        int i2 = routeCounter + 95;
        routeShadow = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
    }

    public final String getPendingItems() {
        int i = routeCounter + 17;
        routeShadow = i % 128;
        String pendingItems = this.pendingItems;
        int i2 = routeShadow + 7;
        routeCounter = i2 % 128;
        return pendingItems;
    }

    /**
     * Value of "logLevelString"; empty when absent.
     */
    public final String getLogLevelString() {
        int step = cycleA + 11;
        cycleB = step % 128;
        String value = this.cfgDefaultText;
        int nextStep = cycleB + 105;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 85 : 74) != 85) {
            return value;
        }
        try {
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setLogLevelString(String logLevel) {
        int step = cycleA + 99;
        cycleB = step % 128;
        if ((step % 2 == 0 ? 98 : 45) != 45) {
            this.cfgDefaultText = logLevel;
            commitPreference("logLevelString", this.cfgDefaultText);
        } else {
            this.cfgDefaultText = logLevel;
            commitPreference("logLevelString", this.cfgDefaultText);
        }
        int nextStep = cycleB + 21;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 48 : 96) != 48) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Value of "adidString"; null when absent.
     */
    public final String getAdid() {
        int step = cycleB + 61;
        cycleA = step % 128;
        String value = this.adid;
        int nextStep = cycleB + 115;
        cycleA = nextStep % 128;
        return value;
    }

    /**
     * A null adid clears the field but not the stored "adidString".
     */
    public final void setAdid(String adid) {
        int step = cycleA + 45;
        cycleB = step % 128;
        if ((step % 2 == 0 ? 14 : 47) != 14) {
            this.adid = adid;
            commitPreference("adidString", this.adid);
        } else {
            this.adid = adid;
            commitPreference("adidString", this.adid);
        }
    }

    /**
     * 0 when never stored.
     */
    public final int getFrequencyRange() {
        int step = cycleB + 121;
        cycleA = step % 128;
        int value = this.frequencyRange;
        int nextStep = cycleB + 107;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 0) {
            try {
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    public final void setFrequencyRange(int frequencyRange) {
        int step = cycleB + 27;
        cycleA = step % 128;
        this.frequencyRange = frequencyRange;
        commitPreference("frequencyRangeString", Integer.valueOf(this.frequencyRange));
        int nextStep = cycleB + 59;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 79 : 32) != 32) {
            try {
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * 1000 when never stored.
     */
    public final int getBlockTime() {
        int step = cycleB + 107;
        cycleA = step % 128;
        int value = this.blockTime;
        int nextStep = cycleA + 109;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 27 : 22) != 27) {
            return value;
        }
        try {
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setBlockTime(int blockTime) {
        int step = cycleA + 11;
        cycleB = step % 128;
        this.blockTime = blockTime;
        commitPreference("blockTimeString", Integer.valueOf(this.blockTime));
        int nextStep = cycleB + 31;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * True when never stored.
     */
    public final boolean getNativeAction() {
        int step = cycleB + 49;
        cycleA = step % 128;
        boolean value = this.nativeAction;
        int nextStep = cycleB + 113;
        cycleA = nextStep % 128;
        return value;
    }

    public final void setNativeAction(boolean nativeAction) {
        int step = cycleA + 117;
        cycleB = step % 128;
        this.nativeAction = nativeAction;
        commitPreference("nativeActionString", Boolean.valueOf(this.nativeAction));
        int nextStep = cycleB + 87;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * False when never stored.
     */
    public final boolean getReviewDialog() {
        int step = cycleA + 95;
        cycleB = step % 128;
        boolean value;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            value = this.reviewDialog;
        } else {
            value = this.reviewDialog;
        }
        int nextStep = cycleB + 69;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 48 : 57) != 57) {
            try {
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    public final void setReviewDialog(boolean reviewDialog) {
        int step = cycleB + 7;
        cycleA = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            this.reviewDialog = reviewDialog;
            commitPreference("reviewDialogString", Boolean.valueOf(this.reviewDialog));
        } else {
            this.reviewDialog = reviewDialog;
            commitPreference("reviewDialogString", Boolean.valueOf(this.reviewDialog));
        }
        int nextStep = cycleB + 101;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 17 : 92) != 17) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * 0 when never stored.
     */
    public final int getEnableCache() {
        int step = cycleB + 61;
        cycleA = step % 128;
        int value;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            value = this.enableCache;
        } else {
            value = this.enableCache;
        }
        return value;
    }

    public final void setEnableCache(int enableCache) {
        int step = cycleB + 57;
        cycleA = step % 128;
        this.enableCache = enableCache;
        commitPreference("enableCache", Integer.valueOf(enableCache));
        int nextStep = cycleA + 11;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setWillWaitForSms(int willWaitForSms) {
        int step = cycleA + 115;
        cycleB = step % 128;
        int parity = step % 2;
        int marker = 72;
        if ((parity == 0 ? 72 : 28) != 72) {
            this.willWaitForSms = willWaitForSms;
            commitPreference("willWaitForSms", Integer.valueOf(this.willWaitForSms));
        } else {
            this.willWaitForSms = willWaitForSms;
            commitPreference("willWaitForSms", Integer.valueOf(this.willWaitForSms));
        }
        int nextStep = cycleA + 47;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 53 : marker) != 53) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * 0 when never stored.
     */
    public final int getWillWaitForSms() {
        int step = cycleA + 23;
        cycleB = step % 128;
        int value = this.willWaitForSms;
        int nextStep = cycleA + 109;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : 0) != 0) {
            try {
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * Value of "isBlockHomeEnabled"; false when absent.
     */
    public final boolean isBlockHomeEnabled() {
        int step = cycleB + 49;
        cycleA = step % 128;
        boolean value = this.blockHomeEnabled;
        int nextStep = cycleA + 3;
        cycleB = nextStep % 128;
        return value;
    }

    public final void setBlockHomeEnabled(boolean blockHomeEnabled) {
        int step = cycleB + 119;
        cycleA = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            this.blockHomeEnabled = blockHomeEnabled;
            commitPreference("isBlockHomeEnabled", Boolean.valueOf(blockHomeEnabled));
        } else {
            this.blockHomeEnabled = blockHomeEnabled;
            commitPreference("isBlockHomeEnabled", Boolean.valueOf(blockHomeEnabled));
        }
    }

    /**
     * Value of "isBlockBackEnabled"; false when absent.
     */
    public final boolean isBlockBackEnabled() {
        int step = cycleA + 115;
        cycleB = step % 128;
        boolean value;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            value = this.blockBackEnabled;
        } else {
            value = this.blockBackEnabled;
        }
        return value;
    }

    public final void setBlockBackEnabled(boolean blockBackEnabled) {
        int step = cycleB + 43;
        cycleA = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            this.blockBackEnabled = blockBackEnabled;
            commitPreference("isBlockBackEnabled", Boolean.valueOf(blockBackEnabled));
        } else {
            this.blockBackEnabled = blockBackEnabled;
            commitPreference("isBlockBackEnabled", Boolean.valueOf(blockBackEnabled));
        }
    }

    /**
     * True when never stored.
     */
    public final boolean isExitAfterInterstitial() {
        int step = cycleB + 43;
        cycleA = step % 128;
        boolean value = this.exitAfterInterstitial;
        int nextStep = cycleA + 37;
        cycleB = nextStep % 128;
        return value;
    }

    public final void setExitAfterInterstitial(boolean exitAfterInterstitial) {
        int step = cycleA + 39;
        cycleB = step % 128;
        if ((step % 2 == 0 ? 57 : 9) != 57) {
            this.exitAfterInterstitial = exitAfterInterstitial;
            commitPreference("exitAfterInterstitial", Boolean.valueOf(exitAfterInterstitial));
        } else {
            this.exitAfterInterstitial = exitAfterInterstitial;
            commitPreference("exitAfterInterstitial", Boolean.valueOf(exitAfterInterstitial));
        }
        int nextStep = cycleA + 71;
        cycleB = nextStep % 128;
    }

    /**
     * Null when never stored.
     */
    public final String getGooglePlayReferral() {
        int step = cycleA + 61;
        cycleB = step % 128;
        String value = this.googlePlayReferral;
        int nextStep = cycleB + 3;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 56 : 61) != 56) {
            return value;
        }
        try {
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setGooglePlayReferral(String googlePlayReferral) {
        int step = cycleB + 81;
        cycleA = step % 128;
        this.googlePlayReferral = googlePlayReferral;
        commitPreference("googlePlayReferral", googlePlayReferral);
        int nextStep = cycleB + 77;
        cycleA = nextStep % 128;
    }

    /**
     * False until markGooglePlayReferralSent is called.
     */
    public final boolean isGooglePlayReferralSent() {
        int step = cycleB + 97;
        cycleA = step % 128;
        boolean value = this.googlePlayReferralSent;
        int nextStep = cycleB + 71;
        cycleA = nextStep % 128;
        return value;
    }

    /**
     * One-way: always stores true.
     */
    public final void markGooglePlayReferralSent() {
        int step = cycleA + 81;
        cycleB = step % 128;
        googlePlayReferralSent = true;
        commitPreference("googlePlayReferralSent", Boolean.TRUE);
        int nextStep = cycleB + 83;
        cycleA = nextStep % 128;
    }

    /**
     * Empty string when never stored.
     */
    public final String getWicType() {
        int step = cycleA + 61;
        cycleB = step % 128;
        String value = this.wicType;
        int nextStep = cycleA + 77;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return value;
        }
        try {
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setWicType(String wicType) {
        int step = cycleB + 67;
        cycleA = step % 128;
        if ((step % 2 != 0 ? 88 : 11) != 88) {
            this.wicType = wicType;
            commitPreference("wicType", wicType);
        } else {
            this.wicType = wicType;
            commitPreference("wicType", wicType);
        }
    }

    /**
     * False when never stored.
     */
    public final boolean isStaging() {
        int step = cycleA + 99;
        cycleB = step % 128;
        boolean value;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            value = this.staging;
        } else {
            value = this.staging;
        }
        int nextStep = cycleA + 93;
        cycleB = nextStep % 128;
        return value;
    }

    public final void setStaging(boolean staging) {
        int step = cycleA + 51;
        cycleB = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            this.staging = staging;
            commitPreference("staging", Boolean.valueOf(staging));
        } else {
            this.staging = staging;
            commitPreference("staging", Boolean.valueOf(staging));
        }
    }

    public final boolean isKillStaging() {
        int step = cycleB + 67;
        cycleA = step % 128;
        boolean value;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            value = this.killStaging;
        } else {
            value = this.killStaging;
        }
        int nextStep = cycleA + 101;
        cycleB = nextStep % 128;
        return value;
    }

    /**
     * Always resets the address list to the traffic server URL through setServerAddresses(true),
     * whether the flag is turned on or off.
     */
    public final void setKillStaging(boolean killStaging) {
        int step = cycleA + 35;
        cycleB = step % 128;
        this.killStaging = killStaging;
        commitPreference("killStaging", Boolean.valueOf(killStaging));
        setServerAddresses(true);
        int nextStep = cycleB + 67;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads the key on each call, so it also sees writes made through getConsentConfig or
     * applyBundle.
     */
    public final boolean isWasLastCallRecorded() {
        int step = cycleB + 21;
        cycleA = step % 128;
        boolean recorded = configStore.getBoolean("wasLastCallRecorded", false);
        int nextStep = cycleA + 63;
        cycleB = nextStep % 128;
        return recorded;
    }

    public final void setWasLastCallRecorded(boolean recorded) {
        int step = cycleB + 25;
        cycleA = step % 128;
        wasLastCallRecorded = recorded;
        commitPreference("wasLastCallRecorded", Boolean.valueOf(recorded));
        int nextStep = cycleB + 117;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 0) {
            try {
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Empty string when never stored.
     */
    public final String getStoreId() {
        int step = cycleB + 119;
        cycleA = step % 128;
        String value;
        if ((step % 2 != 0 ? 50 : 80) != 50) {
            value = this.storeId;
        } else {
            value = this.storeId;
        }
        return value;
    }

    public final void setStoreId(String storeId) {
        int step = cycleB + 33;
        cycleA = step % 128;
        this.storeId = storeId;
        commitPreference("storeId", storeId);
        int nextStep = cycleA + 39;
        cycleB = nextStep % 128;
    }

    /**
     * False when never stored.
     */
    public final boolean isWsf() {
        int step = cycleB + 61;
        cycleA = step % 128;
        boolean value;
        if ((step % 2 != 0 ? 78 : 93) != 78) {
            value = wsf;
        } else {
            value = wsf;
        }
        return value;
    }

    public final void setWsf(boolean enabled) {
        int step = cycleA + 77;
        cycleB = step % 128;
        int branch = step % 2 == 0 ? 80 : 58;
        int fallback = 0;
        if (branch != 58) {
            wsf = enabled;
            commitPreference("wsf", Boolean.valueOf(enabled));
        } else {
            wsf = enabled;
            commitPreference("wsf", Boolean.valueOf(enabled));
        }
        int nextStep = cycleA + 63;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : fallback) != 0) {
            try {
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Empty string when never stored.
     */
    public final String getSyncTrigger() {
        int step = cycleA + 109;
        cycleB = step % 128;
        String value = syncTrigger;
        int nextStep = cycleB + 113;
        cycleA = nextStep % 128;
        return value;
    }

    public final void setSyncTrigger(String trigger) {
        int step = cycleB + 25;
        cycleA = step % 128;
        syncTrigger = trigger;
        commitPreference("syncTrigger", trigger);
        int nextStep = cycleB + 63;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 6 : 14) != 6) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * False when never stored.
     */
    public final boolean isReOptinEnable() {
        int step = cycleA + 93;
        cycleB = step % 128;
        boolean value;
        if ((step % 2 == 0 ? 48 : 1) != 48) {
            value = reOptinEnable;
        } else {
            value = reOptinEnable;
        }
        return value;
    }

    public final void setReOptinEnable(boolean enabled) {
        int step = cycleA + 113;
        cycleB = step % 128;
        reOptinEnable = enabled;
        commitPreference("reOptinEnable", Boolean.valueOf(enabled));
        int nextStep = cycleB + 1;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Empty string when never stored.
     */
    public final String getReOptinDialogConditions() {
        int step = cycleA + 65;
        cycleB = step % 128;
        int parity = step % 2;
        int marker = 62;
        String value;
        if ((parity == 0 ? 62 : 40) != 40) {
            value = reOptinDialogConditions;
        } else {
            value = reOptinDialogConditions;
        }
        int nextStep = cycleB + 23;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 65 : marker) != 65) {
            return value;
        }
        try {
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setReOptinDialogConditions(String conditions) {
        int step = cycleB + 91;
        cycleA = step % 128;
        reOptinDialogConditions = conditions;
        commitPreference("reOptinDialogConditions", conditions);
        int nextStep = cycleA + 107;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : 0) != 0) {
            try {
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Empty string when never stored.
     */
    public final String getReOptinNotificationConditions() {
        int step = cycleA + 7;
        cycleB = step % 128;
        String value = reOptinNotificationConditions;
        int nextStep = cycleB + 17;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            return value;
        }
        try {
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setReOptinNotificationConditions(String conditions) {
        int step = cycleA + 37;
        cycleB = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            reOptinNotificationConditions = conditions;
            commitPreference("reOptinNotificationConditions", conditions);
        } else {
            reOptinNotificationConditions = conditions;
            commitPreference("reOptinNotificationConditions", conditions);
        }
        int nextStep = cycleB + 27;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 47 : 73) != 73) {
            try {
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Empty string when never stored.
     */
    public final String getReActivateDialogConditions() {
        int step = cycleA + 85;
        cycleB = step % 128;
        String value;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            value = reActivateDialogConditions;
        } else {
            value = reActivateDialogConditions;
        }
        return value;
    }

    public final void setReActivateDialogConditions(String conditions) {
        int step = cycleB + 107;
        cycleA = step % 128;
        reActivateDialogConditions = conditions;
        commitPreference("reActivateDialogConditions", conditions);
        int nextStep = cycleB + 71;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Empty string when never stored.
     */
    public final String getReActivateNotificationConditions() {
        String reActivateNotificationConditions;
        cycleA = (cycleB + 27) % 128;
        if(cycleA % 2 != 0){
            reActivateNotificationConditions = this.reActivateNotificationConditions;
        } else {
            reActivateNotificationConditions = this.reActivateNotificationConditions;
        }
        return reActivateNotificationConditions;
    }

    public final void setReActivateNotificationConditions(String reActivateNotificationConditions) {
        cycleA = (cycleB + 29) % 128;
        if(cycleA % 2 != 0){
            this.reActivateNotificationConditions = reActivateNotificationConditions;
            commitPreference("reActivateNotificationConditions", reActivateNotificationConditions);
        } else {
            this.reActivateNotificationConditions = reActivateNotificationConditions;
            commitPreference("reActivateNotificationConditions", reActivateNotificationConditions);
        }
        cycleA = (cycleB + 49) % 128;
    }

    /**
     * Long.MAX_VALUE when never stored.
     */
    public final long getReOptinActivationDate() {
        cycleA = (cycleB + 115) % 128;
        cycleB = (cycleA + 19) % 128;
        if(cycleB % 2 == 0) {
            long reOptinActivationDate = this.reOptinActivationDate;
            return reOptinActivationDate;
        }
        return this.reOptinActivationDate;
    }

    public final void setReOptinActivationDate(long j) {
        cycleA = (cycleB + 103) % 128;
        if(cycleA % 2 == 0) {
            this.reOptinActivationDate = j;
            commitPreference("reOptinActivationDate", Long.valueOf(j));
        } else {
            this.reOptinActivationDate = j;
            commitPreference("reOptinActivationDate", Long.valueOf(j));
        }
        cycleB = (cycleA + 19) % 128;
    }

    /**
     * False when never stored; isDoubleTapEnabled returns the same value.
     */
    public final boolean getDebugConfig() {
        boolean debugConfig;
        cycleA = (cycleB + 119) % 128;
        if ((cycleA % 2 != 0 ? (char) 18 : '3') != 18) {
            debugConfig = this.debugConfig;
        } else {
            debugConfig = this.debugConfig;
        }
        return debugConfig;
    }

    public final void setDebugConfig(boolean debugConfig) {
        cycleA = (cycleB + 55) % 128;
        this.debugConfig = debugConfig;
        commitPreference("debugConfig", Boolean.valueOf(debugConfig));
        cycleB = (cycleA + 33) % 128;
    }

    /**
     * False when never stored.
     */
    public final boolean getWicMinimized() {
        boolean wicMinimized;
        cycleA = (cycleB + 41) % 128;
        if ((cycleA % 2 != 0 ? 'b' : '.') != 'b') {
            wicMinimized = this.wicMinimized;
        } else {
            wicMinimized = this.wicMinimized;
        }
        return wicMinimized;
    }

    public final void setWicMinimized(boolean wicMinimized) {
        cycleB = (cycleA + 7) % 128;
        if((cycleB % 2 != 0 ? 'a' : '=') != 'a') {
            this.wicMinimized = wicMinimized;
            commitPreference("wicMinimized", Boolean.valueOf(wicMinimized));
        } else {
            this.wicMinimized = wicMinimized;
            commitPreference("wicMinimized", Boolean.valueOf(wicMinimized));
        }
        cycleA = (cycleB + 3) % 128;
    }

    /**
     * The raw condition text. isEulaAccepted and isExternalOptinAccepted search it for substrings.
     */
    public final String getAcceptedConditions() {
        cycleA = (cycleB + 29) % 128;
        String acceptedConditions = this.acceptedConditions;
        cycleA = (cycleB + 55) % 128;
        return acceptedConditions;
    }

    public final void setAcceptedConditions(String acceptedConditions) {
        cycleB = (cycleA + 125) % 128;
        this.acceptedConditions = acceptedConditions;
        commitPreference("acceptedConditions", acceptedConditions);
        cycleB = (cycleA + 11) % 128;
    }

    /**
     * The EULA counts as accepted once setAcceptedConditions got "eula" among the conditions.
     */
    public final boolean isEulaAccepted() {
        String conditions = getAcceptedConditions();
        // A plain substring test: "eula,privacy" passes, and so does any text that merely contains
        // "eula", such as "noeula".
        return conditions != null && conditions.contains("eula");
    }

    /**
     * A hosting app with its own opt-in (Calldorado.setConditions) has it accepted when both the
     * EULA and the privacy policy are.
     */
    public final boolean isExternalOptinAccepted() {
        String conditions = getAcceptedConditions();
        // Example: "eula" alone fails and "eula;privacy" passes. Order and separators do not
        // matter.
        return conditions != null && conditions.contains("eula") && conditions.contains("privacy");
    }

    /**
     * The server can switch the SDK's initialisation off.
     */
    public final boolean isInitDisabled() {
        // Read from the store on each call; false when absent.
        return configStore.getBoolean("initDisabled", false);
    }

    /**
     * The server asks for the start-up notice (LocalStrings alertTitle/alertMessage).
     */
    public final boolean shouldShowNoticeDialog() {
        // Read from the store on each call; false when absent.
        return configStore.getBoolean("showNoticeDialog", false);
    }

    /**
     * The user declined the overlay permission, so it isn't asked for again.
     */
    public final boolean isOverlayDeclined() {
        // Read from the store on each call; false when absent.
        return configStore.getBoolean("overlayDeclined", false);
    }

    /**
     * Store only; no field mirrors this key.
     */
    public final void setLastLaunchTime(long time) {
        commitPreference("lastLaunchTime", Long.valueOf(time));
    }

    /**
     * Store only; no field mirrors this key.
     */
    public final void setLastInitTime(long time) {
        commitPreference("lastInitTime", Long.valueOf(time));
    }

    /**
     * Counts the starts of the SDK.
     */
    public final void registerLaunch() {
        // Reads the stored count, not the field, so a count written by other means is respected.
        // The first call on a fresh store stores 1.
        launchCount = configStore.getInt("launchCount", launchCount) + 1;
        commitPreference("launchCount", Integer.valueOf(launchCount));
    }

    /**
     * Records the versions of this start: the SDK's, as the version that later starts compare
     * with, and the hosting app's.
     */
    public final void updateFromContext(Context context) {
        try {
            // The SDK version is parsed first, with its dots removed, so "1.2.3" would become 123.
            // If that throws, the app version is not fetched, and only the log line records the
            // failure.
            setPreviousVersion(Integer.parseInt(CalldoradoApplication.getSdkVersion().replace(".", "")));
            // A missing package makes getPackageInfo throw; the catch below logs it and appVersion
            // keeps its old value.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            commitPreference("appVersion", appVersion);
        } catch (Exception e) {
            Logger.debug(TAG, "updateFromContext: " + e.getMessage());
        }
    }

    /**
     * The app's state as EventTracker.getAppState gives it (its version code).
     */
    public final void setAppState(int state) {
        commitPreference("appState", Integer.valueOf(state));
    }

    public final void setOptinHandled(boolean handled) {
        commitPreference("optinHandled", Boolean.valueOf(handled));
    }

    public final void setOptinDeclined(boolean declined) {
        commitPreference("optinDeclined", Boolean.valueOf(declined));
    }

    /**
     * Whether the user has the opt-in and every permission caller ID needs.
     */
    public final void setFullyActivated(boolean activated) {
        commitPreference("fullyActivated", Boolean.valueOf(activated));
    }

    /**
     * The optional stats the server enabled, comma-separated (see FeatureFlags).
     */
    public final String getEnabledStats() {
        // Empty string when absent.
        return configStore.getString("enabledStats", "");
    }

    public final long getLastActiveUserReport() {
        // 0 when absent.
        return configStore.getLong("lastActiveUserReport", 0L);
    }

    public final void setLastActiveUserReport(long time) {
        commitPreference("lastActiveUserReport", Long.valueOf(time));
    }

    /**
     * Whether the SDK is still loading, as the host's events listener was told.
     */
    public final void setSdkLoading(boolean loading) {
        commitPreference("sdkLoading", Boolean.valueOf(loading));
    }

    /**
     * Delay of the first daily stats upload in milliseconds; 0 leaves it at one day.
     */
    public final long getStatsInterval() {
        // Read from the store on each call.
        return configStore.getLong("statsInterval", 0L);
    }

    /**
     * The A/B features the server enabled for this user, comma-separated.
     */
    public final FeatureFlags getAbSettings() {
        // Builds a new FeatureFlags from the stored text on every call; the text is empty when
        // absent.
        return new FeatureFlags(configStore.getString("abSettings", ""));
    }

    /**
     * Empty string when never stored.
     */
    public final String getElnezoConditions() {
        cycleB = (cycleA + 71) % 128;
        String elnezoConditions;
        if(cycleB % 2 == 0) {
            elnezoConditions = this.elnezoConditions;
        } else {
            elnezoConditions = this.elnezoConditions;
        }
        cycleB = (cycleA + 119) % 128;
        return elnezoConditions;
    }

    public final void setElnezoConditions(String elnezoConditions) {
        cycleA = (cycleB + 3) % 128;
        if((cycleA % 2 != 0 ? 'U' : '_') != '_') {
            this.elnezoConditions = elnezoConditions;
            commitPreference("elnezoConditions", elnezoConditions);
        } else {
            this.elnezoConditions = elnezoConditions;
            commitPreference("elnezoConditions", elnezoConditions);
        }
    }

    /**
     * Empty string when never stored.
     */
    public final String getP3Conditions() {
        String p3Conditions;
        cycleA = (cycleB + 27) % 128;
        if((cycleA % 2 != 0 ? '^' : '?') != '?') {
            p3Conditions = this.p3Conditions;
        } else {
            p3Conditions = this.p3Conditions;
        }
        cycleB = (cycleA + 15) % 128;
        return p3Conditions;
    }

    public final void setP3Conditions(String p3Conditions) {
        cycleB = (cycleA + 117) % 128;
        this.p3Conditions = p3Conditions;
        commitPreference("p3Conditions", p3Conditions);
        cycleB = (cycleA + 17) % 128;
    }

    /**
     * Null when never stored.
     */
    public final String getExternalAdUnitId() {
        cycleB = (cycleA + 3) % 128;
        cycleA = (cycleB + 93) % 128;
        if(cycleA % 2 != 0) {
            String externalAdUnitId = this.externalAdUnitId;
            return externalAdUnitId;
        }
        return this.externalAdUnitId;
    }

    public final void setExternalAdUnitId(String externalAdUnitId) {
        cycleA = (cycleB + 21) % 128;
        if(cycleA % 2 != 0) {
            this.externalAdUnitId = externalAdUnitId;
            commitPreference("externalAdUnitId", externalAdUnitId);
        } else {
            this.externalAdUnitId = externalAdUnitId;
            commitPreference("externalAdUnitId", externalAdUnitId);
        }
        cycleB = (cycleA + 103) % 128;
    }

    /**
     * Null when never stored.
     */
    public final String getDistributionPartnerId() {
        String distributionPartnerId;
        cycleB = (cycleA + 41) % 128;
        if(cycleB % 2 != 0) {
            distributionPartnerId = this.distributionPartnerId;
        } else {
            distributionPartnerId = this.distributionPartnerId;
        }
        cycleA = (cycleB + 57) % 128;
        return distributionPartnerId;
    }

    public final void setDistributionPartnerId(String distributionPartnerId) {
        cycleA = (cycleB + 107) % 128;
        if((cycleA % 2 != 0 ? 'G' : 30) != 'G') {
            this.distributionPartnerId = distributionPartnerId;
            commitPreference("distributionPartnerId", distributionPartnerId);
        } else {
            this.distributionPartnerId = distributionPartnerId;
            commitPreference("distributionPartnerId", distributionPartnerId);
        }
    }

    /**
     * True until clearFirstTimeWic is called.
     */
    public final boolean getFirstTimeWic() {
        cycleB = (cycleA + 113) % 128;
        boolean firstTimeWic = this.firstTimeWic;
        cycleA = (cycleB + 99) % 128;
        return firstTimeWic;
    }

    /**
     * One-way. The stored false is also what the next construction loads.
     */
    public final void clearFirstTimeWic() {
        cycleA = (cycleB + 43) % 128;
        this.firstTimeWic = false;
        commitPreference("firstTimeWic", Boolean.valueOf(false));
        cycleA = (cycleB + 61) % 128;
    }

    public final void setDummyReturnCode(int i) {
        cycleA = (cycleB + 29) % 128;
        if((cycleA % 2 != 0 ? '1' : 'N') != 'N') {
            this.dummyReturnCode = i;
            commitPreference("dummyReturnCode", Integer.valueOf(i));
        } else {
            this.dummyReturnCode = i;
            commitPreference("dummyReturnCode", Integer.valueOf(i));
        }
    }

    /**
     * Null when never stored.
     */
    public final String getUseLanguage() {
        String useLanguage;
        cycleB = (cycleA + 105) % 128;
        if(cycleB % 2 == 0) {
            useLanguage = this.useLanguage;
        } else {
            useLanguage = this.useLanguage;
        }
        return useLanguage;
    }

    public final void setUseLanguage(String useLanguage) {
        cycleA = (cycleB + 61) % 128;
        this.useLanguage = useLanguage;
        commitPreference("useLanguage", useLanguage);
        cycleB = (cycleA + 7) % 128;
    }

    /**
     * Value of "customTopbarAppNameText"; null when absent.
     */
    public final String getRegionCode() {
        cycleA = (cycleB + 9) % 128;
        String regionCode = this.regionCode;
        cycleB = (cycleA + 55) % 128;
        return regionCode;
    }

    /**
     * 0 when never stored.
     */
    public final long getApiReferrerTimestamp() {
        long apiReferrerTimestamp;
        cycleA = (cycleB + 27) % 128;
        if((cycleA % 2 != 0 ? (char) 15 : 'X') != 'X') {
            apiReferrerTimestamp = this.apiReferrerTimestamp;
        } else {
            apiReferrerTimestamp = this.apiReferrerTimestamp;
        }
        cycleB = (cycleA + 63) % 128;
        return apiReferrerTimestamp;
    }

    public final void setApiReferrerTimestamp(long j) {
        cycleB = (cycleA + 47) % 128;
        if((cycleB % 2 != 0 ? 'H' : ':') != 'H') {
            this.apiReferrerTimestamp = j;
            commitPreference("apiReferrerTimestamp", Long.valueOf(j));
        } else {
            this.apiReferrerTimestamp = j;
            commitPreference("apiReferrerTimestamp", Long.valueOf(j));
        }
    }

    public final void setApiReferrerDelay(long j) {
        cycleA = (cycleB + 123) % 128;
        this.apiReferrerDelay = j;
        commitPreference("apiReferrerDelay", Long.valueOf(j));
        cycleB = (cycleA + 63) % 128;
    }

    /**
     * An in-memory flag that the constructor does not load; false in each new instance.
     */
    public final boolean getHasOverlayPermission() {
        cycleA = (cycleB + 61) % 128;
        boolean hasOverlayPermission = this.hasOverlayPermission;
        cycleB = (cycleA + 63) % 128;
        return hasOverlayPermission;
    }

    /**
     * Not loaded by the constructor; null in each new instance.
     */
    public final String getReferrerData() {
        cycleB = (cycleA + 25) % 128;
        String referrerData;
        if((cycleB % 2 == 0 ? '_' : '(') != '(') {
            referrerData = this.referrerData;
        } else {
            referrerData = this.referrerData;
        }
        cycleB = (cycleA + 19) % 128;
        return referrerData;
    }

    /**
     * "HangUp" when never stored.
     */
    public final String getHowToBlock() {
        String howToBlock;
        cycleB = (cycleA + 7) % 128;
        if (cycleB % 2 != 0) {
            howToBlock = this.howToBlock;
        } else {
            howToBlock = this.howToBlock;
        }
        cycleB = (cycleA + 111) % 128;
        return howToBlock;
    }

    public final void setHowToBlock(String howToBlock) {
        cycleB = (cycleA + 63) % 128;
        this.howToBlock = howToBlock;
        commitPreference("howToBlock", howToBlock);
        cycleA = (cycleB + 117) % 128;
    }

    /**
     * False when never stored.
     */
    public final boolean getWillBlockHidden() {
        cycleA = (cycleB + 87) % 128;
        boolean willBlockHidden;
        if (cycleA % 2 != 0) {
            willBlockHidden = this.willBlockHidden;
        } else {
            willBlockHidden = this.willBlockHidden;
        }
        return willBlockHidden;
    }

    public final void setWillBlockHidden(boolean willBlockHidden) {
        cycleA = (cycleB + 7) % 128;
        this.willBlockHidden = willBlockHidden;
        commitPreference("willBlockHidden", Boolean.valueOf(willBlockHidden));
        cycleB = (cycleA + 43) % 128;
    }

    /**
     * False when never stored.
     */
    public final boolean getWillBlockInternationals() {
        cycleB = (cycleA + 63) % 128;
        boolean willBlockInternationals;
        if(cycleB % 2 == 0) {
            willBlockInternationals = this.willBlockInternationals;
        } else {
            willBlockInternationals = this.willBlockInternationals;
        }
        cycleB = (cycleA + 85) % 128;
        return willBlockInternationals;
    }

    public final void setWillBlockInternationals(boolean willBlockInternationals) {
        cycleB = (cycleA + 99) % 128;
        if(cycleB % 2 == 0) {
            this.willBlockInternationals = willBlockInternationals;
            commitPreference("willBlockInternationals", Boolean.valueOf(willBlockInternationals));
        } else {
            this.willBlockInternationals = willBlockInternationals;
            commitPreference("willBlockInternationals", Boolean.valueOf(willBlockInternationals));
        }
        cycleB = (cycleA + 75) % 128;
    }

    /**
     * 0 when never stored.
     */
    public final int getRingerVolume() {
        int i;
        cycleB = (cycleA + 115) % 128;
        if(cycleB % 2 == 0) {
            i = this.ringerVolume;
        } else {
            i = this.ringerVolume;
        }
        cycleB = (cycleA + 57) % 128;
        return i;
    }

    public final void setRingerVolume(int i) {
        cycleA = (cycleB + 13) % 128;
        this.ringerVolume = i;
        commitPreference("ringerVolume", Integer.valueOf(i));
        cycleA = (cycleB + 47) % 128;
    }

    /**
     * Value of "isEEATermsAccepted"; false when absent.
     */
    public final boolean getEeaTermsAccepted() {
        cycleB = (cycleA + 39) % 128;
        boolean eeaTermsAccepted = this.eeaTermsAccepted;
        cycleB = (cycleA + 113) % 128;
        return eeaTermsAccepted;
    }

    public final void setEeaTermsAccepted(boolean eeaTermsAccepted) {
        cycleB = (cycleA + 99) % 128;
        this.eeaTermsAccepted = eeaTermsAccepted;
        commitPreference("isEEATermsAccepted", Boolean.valueOf(eeaTermsAccepted));
        cycleA = (cycleB + 51) % 128;
    }

    /**
     * True until markNotNewUser is called.
     */
    public final boolean getNewUser() {
        boolean isNewUser;
        cycleA = (cycleB + 37) % 128;
        if(cycleA % 2 != 0) {
            isNewUser = this.isNewUser;
        } else {
            isNewUser = this.isNewUser;
        }
        cycleA = (cycleB + 37) % 128;
        return isNewUser;
    }

    /**
     * One-way: always stores false.
     */
    public final void markNotNewUser() {
        cycleA = (cycleB + 93) % 128;
        this.isNewUser = false;
        commitPreference("isNewUser", Boolean.valueOf(false));
        cycleB = (cycleA + 83) % 128;
    }

    /**
     * Commits under "isOptinReady".
     */
    public final void setOptinReady(boolean optinReady) {
        cycleA = (cycleB + 121) % 128;
        this.optinReady = optinReady;
        commitPreference("isOptinReady", Boolean.valueOf(optinReady));
        cycleA = (cycleB + 89) % 128;
    }

    /**
     * False until markStartCalled is called.
     */
    public final boolean getStartCalled() {
        cycleA = (cycleB + 101) % 128;
        boolean hasStartBeenCalled = this.hasStartBeenCalled;
        cycleB = (cycleA + 35) % 128;
        return hasStartBeenCalled;
    }

    /**
     * One-way: always stores true.
     */
    public final void markStartCalled() {
        cycleB = (cycleA + 107) % 128;
        this.hasStartBeenCalled = true;
        commitPreference("hasCalldoradoStartBeenCalled", Boolean.valueOf(true));
        cycleA = (cycleB + 41) % 128;
    }

    /**
     * False when never stored.
     */
    public final boolean getDemoMode() {
        boolean demoMode;
        cycleA = (cycleB + 75) % 128;
        if(cycleA % 2 != 0) {
            demoMode = this.demoMode;
        } else {
            demoMode = this.demoMode;
        }
        cycleA = (cycleB + 37) % 128;
        return demoMode;
    }

    public final void setDemoMode(boolean demoMode) {
        cycleB = (cycleA + 57) % 128;
        if((cycleB % 2 == 0 ? '9' : 18) != 18) {
            this.demoMode = demoMode;
            commitPreference("demoMode", Boolean.valueOf(demoMode));
        } else {
            this.demoMode = demoMode;
            commitPreference("demoMode", Boolean.valueOf(demoMode));
        }
    }

    public final String getPendingPayload() {
        cycleB = (cycleA + 3) % 128;
        String pendingPayload;
        if (cycleB % 2 == 0) {
            pendingPayload = this.pendingPayload;
        } else {
            pendingPayload = this.pendingPayload;
        }
        cycleA = (cycleB + 35) % 128;
        return pendingPayload;
    }

    /**
     * Commits under the key "carouselItens", spelled as shown.
     */
    public final void setCarouselItems(String carouselItems) {
        int br = cycleB + 31;
        cycleA = br % 128;
        this.carouselItems = carouselItems;
        commitPreference("carouselItens", carouselItems);
    }

    /**
     * Copies each non-null bundle entry into the store under its own key, through
     * commitPreference. Fields are not updated, so getters that return a field see the new value
     * only after the next construction. Getters that read the store see it at once. Values that
     * are not Integer, String, Boolean, Long or Float are logged as inserted but not stored.
     */
    public final void applyBundle(Bundle bundle) {
        int br = cycleA + 47;
        cycleB = br % 128;
        if (configStore != null) {
            br = cycleB + 119;
            cycleA = br % 128;
            if (bundle != null) {
                for (String key: bundle.keySet()) {
                    if (key == null) {
                        Logger.warn(TAG, "Key or bundle obj null");
                        continue;
                    }
                    br = cycleB + 63;
                    cycleA = br % 128;
                    // The same key is looked up again for the commit and for the log line.
                    if (bundle.get(key) == null) {
                        Logger.warn(TAG, "Key or bundle obj null");
                        continue;
                    }
                    commitPreference(key, bundle.get(key));
                    try {
                        Logger.info(TAG, "Successfully inserted config=" + key + ", with value=" + bundle.get(key).toString());
                    }
                    catch (NullPointerException e) {
                        e.printStackTrace();
                        continue;
                    }
                    br = cycleB + 95;
                    cycleA = br % 128;
                }
            }
        }
    }

    /**
     * Value of "clientGuideStatusString", held in cacheFileName.
     */
    public final String getClientGuideStatus() {
        int z = cycleA + 61;
        cycleB = z % 128;
        boolean br = z % 2 != 0;
        String clientGuideStatus = cacheFileName;
        z = cycleB + 111;
        cycleA = z % 128;
        br = z % 2 != 0;
        return clientGuideStatus;
    }

    public final void setClientGuideStatus(java.lang.String clientGuideStatus) {
        int z = cycleA + 51;
        cycleB = z % 128;
        boolean odd = z % 2 != 0;
        cacheFileName = clientGuideStatus;
        commitPreference("clientGuideStatusString", clientGuideStatus);
        z = cycleB + 31;
        cycleA = z % 128;
        odd = z % 2 != 0;
    }

    /**
     * 30 when never stored.
     */
    public final int getStatBundleSize() {
        int br = cycleA + 53;
        cycleB = br % 128;
        boolean odd = br % 2 != 0;
        int size = statBundleSize;
        br = cycleB + 87;
        cycleA = br % 128;
        odd = br % 2 != 0;
        return size;
    }

    public final void setStatBundleSize(int statBundleSize) {
        int br = cycleA + 49;
        cycleB = br % 128;
        this.statBundleSize = statBundleSize;
        commitPreference("statBundleSize", Integer.valueOf(statBundleSize));
        br = cycleA + 13;
        cycleB = br % 128;
    }

    /**
     * Stores the value in audioMode, in memory only; getLastErrorCode reads it back.
     */
    public final void setLastErrorCode(int lastErrorCode) {
        int br = cycleB + 71;
        cycleA = br % 128;
        audioMode = lastErrorCode;
    }

    /**
     * Memory only; the value is gone in a new instance.
     */
    public final void setBatteryThreshold(float threshold) {
        int br = cycleA + 67;
        cycleB = br % 128;
        boolean fvar = br % 2 != 0;
        batteryThreshold = threshold;
        br = cycleA + 5;
        cycleB = br % 128;
        fvar = br % 2 != 0;

    }

    /**
     * -1 until setLastErrorCode is called in this instance.
     */
    public final int getLastErrorCode() {
        int br = cycleB + 3;
        cycleA = br % 128;
        boolean z = br % 2 != 0;
        int c = audioMode;
        br = cycleA + 59;
        cycleB = br % 128;
        z = br % 2 != 0;
        return c;
    }

    public final float getBatteryThreshold() {
        int br = cycleA + 43;
        cycleB = br % 128;
        float threshold = batteryThreshold;

        br = cycleA + 35;
        cycleB = br % 128;
        return threshold;
    }

    /**
     * Memory only; the value is gone in a new instance.
     */
    public final void setColumnCount(int columnCount) {
        int br = cycleA + 121;
        cycleB = br % 128;
        this.columnCount = columnCount;

        br = cycleA + 67;
        cycleB = br % 128;

    }

    public final int getColumnCount() {
        int z = cycleB + 35;
        cycleA = z % 128;
        boolean odd = z % 2 != 0;
        int count = columnCount;
        z = cycleA + 73;
        cycleB = z % 128;
        odd = z % 2 != 0;
        return count;
    }

    /**
     * Writes accountName and "countryListforHistoryFact", the pair the constructor loads.
     */
    public final void setHistoryCountryList(java.lang.String countryList) {
        int z = cycleB + 77;
        cycleA = z % 128;
        boolean odd = z % 2 != 0;
        accountName = countryList;
        commitPreference("countryListforHistoryFact", countryList);
        z = cycleB + 35;
        cycleA = z % 128;
        odd = z % 2 != 0;

    }

    /**
     * Writes the text to deviceModel and to "newsSettings"; the constructor does not load that key
     * back.
     */
    public final void setNewsSettings(String newsSettings) {
        int z = cycleA + 67;
        cycleB = z % 128;
        boolean odd = z % 2 != 0;
        deviceModel = newsSettings;
        commitPreference("newsSettings", deviceModel);
        z = cycleA + 125;
        cycleB = z % 128;
        odd = z % 2 != 0;

    }

    /**
     * False in each new instance until setBadgeEnable is called.
     */
    public final boolean isBadgeEnable() {
        int cnt = cycleB + 21;
        cycleA = cnt % 128;
        boolean enable = badgeEnable;
        cnt = cycleA + 29;
        cycleB = cnt % 128;
        return enable;
    }

    public final void setBadgeEnable(boolean badgeEnable) {
        int cnt = cycleA + 35;
        cycleB = cnt % 128;
        this.badgeEnable = badgeEnable;
        commitPreference("badgeEnable", Boolean.valueOf(this.badgeEnable));
        cnt = cycleB + 3;
        cycleA = cnt % 128;
        boolean odd = cnt % 2 != 0;
        if((odd ? 56 : 47) != 56) {
            return;
        }
    }

    public final void setNewsTimestamp(long newsTimestamp) {
        int z = cycleA + 63;
        cycleB = z % 128;
        boolean odd = z % 2 != 0;
        if (odd) {
            this.newsTimestamp = newsTimestamp;
            commitPreference("newsTimestamp", Long.valueOf(newsTimestamp));
        } else {
            this.newsTimestamp = newsTimestamp;
            commitPreference("newsTimestamp", Long.valueOf(newsTimestamp));
        }
    }

    /**
     * 0 when never stored.
     */
    public final long getNewsTimestamp() {
        int z = cycleA + 3;
        cycleB = z % 128;
        boolean odd = z % 2 != 0;
        long timestamp = newsTimestamp;
        z = cycleB + 5;
        cycleA = z % 128;
        odd = z % 2 != 0;
        return timestamp;
    }

    /**
     * Stored under "cachedNewsLimit"; the constructor does not load that key back into the field.
     */
    public final void setCachedNewsLimit(int cachedNewsLimit) {
        int cnt = 0;
        int z = cycleB + 57;
        cycleA = z % 128;
        boolean odd = z % 2 != 0;
        this.cachedNewsLimit = cachedNewsLimit;
        commitPreference("cachedNewsLimit", Integer.valueOf(this.cachedNewsLimit));
        cnt = cycleB + 29;
        cycleA = cnt % 128;
        odd = cnt % 2 != 0;
        if((odd ? 1 : 0) != 1) {
            return;
        }
    }

    public final void setNewsPointer(int newsPointer) {
        int cnt = cycleB + 67;
        cycleA = cnt % 128;
        this.newsPointer = newsPointer;
        commitPreference("newsPointer", Integer.valueOf(this.newsPointer));
        cnt = cycleA + 29;
        cycleB = cnt % 128;

    }

    /**
     * 0 when never stored.
     */
    public final int getNewsPointer() {
        int br = cycleA + 125;
        cycleB = br % 128;
        boolean even = br % 2 == 0;
        int pointer;
        if(even) {
            pointer = newsPointer;
        } else {
            pointer = newsPointer;
        }

        br = cycleA + 23;
        cycleB = br % 128;
        even = br % 2 != 0;
        return pointer;
    }

    /**
     * Returns isRoaming, loaded from "swipingEnabled".
     */
    public final boolean isSwipingEnabled() {
        int cnt = cycleB + 89;
        cycleA = cnt % 128;
        boolean swipingEnabled = isRoaming;

        return swipingEnabled;
    }

    public final void setSwipingEnabled(boolean swipingEnabled) {
        int cnt = cycleA + 31;
        cycleB = cnt % 128;
        boolean f = cnt % 2 != 0;
        isRoaming = swipingEnabled;
        commitPreference("swipingEnabled", Boolean.valueOf(swipingEnabled));
        cnt = cycleA + 125;
        cycleB = cnt % 128;
        boolean f2 = cnt % 2 != 0;
        if(f2 == true) {
            return;
        }
    }

    /**
     * Returns lastBlockedMs from memory; no key backs it.
     */
    public final long getLastRetentionTime() {
        int z = cycleB + 61;
        cycleA = z % 128;
        long retentionTime = lastBlockedMs;
        z = cycleB + 43;
        cycleA = z % 128;

        return retentionTime;
    }

    /**
     * Reads the key on each call. The key starts with a digit: "7DaysRetentionFireStatSent".
     */
    public final boolean hasSentSevenDaysRetentionStat() {
        int cnt = cycleA + 87;
        cycleB = cnt % 128;
        boolean odd = cnt % 2 != 0;
        boolean sent = configStore.getBoolean("7DaysRetentionFireStatSent", false);
        cnt = cycleA + 33;
        cycleB = cnt % 128;
        odd = cnt % 2 != 0;
        if(odd) {
            return sent;
        }
        return sent;
    }

    /**
     * One-way: always stores true.
     */
    public final void markSevenDaysRetentionStatSent() {
        int cnt = cycleA + 35;
        cycleB = cnt % 128;
        commitPreference("7DaysRetentionFireStatSent", Boolean.TRUE);
        cnt = cycleA + 115;
        cycleB = cnt % 128;

    }

    /**
     * Reads the key on each call.
     */
    public final boolean hasSentFourteenDaysRetentionStat() {
        int cnt = cycleA + 69;
        cycleB = cnt % 128;

        return configStore.getBoolean("14DaysRetentionFireStatSent", false);
    }

    /**
     * One-way: always stores true.
     */
    public final void markFourteenDaysRetentionStatSent() {
        int cnt = cycleA + 43;
        cycleB = cnt % 128;
        commitPreference("14DaysRetentionFireStatSent", Boolean.TRUE);
    }

    /**
     * Reads the key on each call.
     */
    public final boolean hasSentThirtyDaysRetentionStat() {
        int cnt = cycleA + 11;
        cycleB = cnt % 128;

        boolean sent = configStore.getBoolean("30DaysRetentionFireStatSent", false);
        cnt = cycleA + 11;
        cycleB = cnt % 128;

        return sent;
    }

    /**
     * One-way: always stores true.
     */
    public final void markThirtyDaysRetentionStatSent() {
        int cnt = cycleA + 85;
        cycleB = cnt % 128;
        commitPreference("30DaysRetentionFireStatSent", Boolean.TRUE);

        cnt = cycleA + 31;
        cycleB = cnt % 128;

    }

    /**
     * False when never stored.
     */
    public final boolean isTutelaEnabled() {
        int br = cycleA + 7;
        cycleB = br % 128;
        boolean f = br % 2 != 0;
        boolean ctr;
        if(f == false) {
            ctr = tutelaEnabled;
        } else {
            ctr = tutelaEnabled;
        }

        br = cycleB + 99;
        cycleA = br % 128;
        f = br % 2 != 0;
        return ctr;
    }

    public final void setTutelaEnabled(boolean tutelaEnabled) {
        int z = cycleA + 89;
        cycleB = z % 128;
        boolean odd = z % 2 != 0;
        this.tutelaEnabled = tutelaEnabled;
        commitPreference("tutelaEnabled", Boolean.valueOf(tutelaEnabled));
        z = cycleA + 45;
        cycleB = z % 128;
        odd = z % 2 != 0;
        if(odd) {
            return;
        }
    }

    /**
     * Empty string when never stored.
     */
    public final java.lang.String getTutelaConditions() {
        int z = cycleA + 15;
        cycleB = z % 128;
        boolean even = z % 2 == 0;
        java.lang.String conditions;
        if(even) {
            conditions = tutelaConditions;
        } else {
            conditions = tutelaConditions;
        }

        z = cycleA + 105;
        cycleB = z % 128;
        even = z % 2 != 0;
        return conditions;
    }

    public final void setTutelaConditions(java.lang.String tutelaConditions) {
        int z = cycleA + 19;
        cycleB = z % 128;
        boolean f = z % 2 == 0;
        if(f) {
            this.tutelaConditions = tutelaConditions;
            commitPreference("tutelaConditions", tutelaConditions);
        } else {
            this.tutelaConditions = tutelaConditions;
            commitPreference("tutelaConditions", tutelaConditions);
        }
    }

    /**
     * Returns lastCallNumber from memory. The constructor does not read the key the setter writes,
     * so a new instance starts with null.
     */
    public final String getTenjinCampaignId() {
        int br = cycleB + 105;
        cycleA = br % 128;
        boolean f = br % 2 == 0;
        String sVar = lastCallNumber;
        br = cycleB + 71;
        cycleA = br % 128;
        boolean fvar = br % 2 != 0;
        return sVar;
    }

    public final void setTenjinCampaignId(java.lang.String campaignId) {
        int br1 = cycleB + 15;
        cycleA = br1 % 128;
        boolean f = br1 % 2 != 0;
        lastCallNumber = campaignId;
        commitPreference("tenjinCampaignId", campaignId);
        br1 = cycleB + 33;
        cycleA = br1 % 128;
        f = br1 % 2 == 0;
        if(f) {
            return;
        }
    }

    /**
     * Backed by debugMode in memory. For the same reason it is false in each new instance until
     * marked again.
     */
    public final boolean isTenjinCampaignIdSent() {
        int br = cycleA + 95;
        cycleB = br % 128;
        boolean f = br % 2 != 0;
        boolean ctr = debugMode;
        br = cycleA + 117;
        cycleB = br % 128;
        f = br % 2 != 0;
        return ctr;
    }

    public final void markTenjinCampaignIdSent() {
        int br2 = cycleA + 107;
        cycleB = br2 % 128;
        boolean f = br2 % 2 != 0;
        debugMode = true;
        commitPreference("tenjinCampaignIdSent", Boolean.TRUE);
        br2 = cycleA + 111;
        cycleB = br2 % 128;
        f = br2 % 2 == 0;

    }

    /**
     * Backed by isWifiOnly, which the constructor loads from the key the setter writes.
     */
    public final boolean isTenjinEnabled() {
        int br = cycleB + 53;
        cycleA = br % 128;
        boolean br2 = br % 2 != 0;
        boolean ctr = isWifiOnly;
        br = cycleA + 111;
        cycleB = br % 128;
        br2 = br % 2 != 0;

        return ctr;
    }

    public final void setTenjinEnabled(boolean tenjinEnabled) {
        int rc = cycleA + 119;
        cycleB = rc % 128;
        boolean br = rc % 2 != 0;
        isWifiOnly = tenjinEnabled;
        commitPreference("isTenjinEnabled", Boolean.valueOf(tenjinEnabled));
        rc = cycleA + 61;
        cycleB = rc % 128;
        br = rc % 2 != 0;
    }

    /**
     * Empty string when never stored.
     */
    public final String getTenjinConditions() {
        int rc = cycleA + 107;
        cycleB = rc % 128;
        String res = tenjinConditions;
        rc = cycleB + 95;
        cycleA = rc % 128;
        return res;
    }

    public final void setTenjinConditions(java.lang.String tenjinConditions) {
        int rc = cycleB + 107;
        cycleA = rc % 128;
        boolean br = rc % 2 != 0;
        if(br) {
            this.tenjinConditions = tenjinConditions;
            commitPreference("tenjinConditions", tenjinConditions);
        } else {
            this.tenjinConditions = tenjinConditions;
            commitPreference("tenjinConditions", tenjinConditions);
        }
    }

    public final void setPreventAcIfBlocked(boolean preventAcIfBlocked) {
        int br = cycleB + 59;
        cycleA = br % 128;
        this.preventAcIfBlocked = preventAcIfBlocked;
        commitPreference("preventAcIfBlocked", Boolean.valueOf(preventAcIfBlocked));
        br = cycleA + 83;
        cycleB = br % 128;

    }

    /**
     * False when never stored.
     */
    public final boolean isPreventAcIfBlocked() {
        int br = cycleA + 89;
        cycleB = br % 128;
        boolean f = br % 2 != 0;
        boolean ret;
        if(f) {
            ret = preventAcIfBlocked;
        } else {
            ret = preventAcIfBlocked;
        }

        br = cycleA + 73;
        cycleB = br % 128;
        f = br % 2 != 0;
        return ret;
    }

    /**
     * 150 when never stored.
     */
    public final int getSendStatsLimit() {
        int br = cycleA + 117;
        cycleB = br % 128;
        int limit;
        if (br % 2 == 0) {
            limit = sendStatsLimit;
        } else {
            limit = sendStatsLimit;
        }

        br = cycleB + 85;
        cycleA = br % 128;
        return limit;
    }

    public final void setSendStatsLimit(int sendStatsLimit) {
        int br = cycleB + 77;
        cycleA = br % 128;
        this.sendStatsLimit = sendStatsLimit;
        commitPreference("sendStatsLimit", Integer.valueOf(sendStatsLimit));

        br = cycleA + 99;
        cycleB = br % 128;
        if (br % 2 != 0) {
            return;
        }
    }

    /**
     * 3000 when never stored.
     */
    public final long getAftercallDelayThreshold() {
        int br = cycleA + 115;
        cycleB = br % 128;
        boolean f =br % 2 == 0;
        long vv;
        if(f) {
            vv = aftercallDelayThreshold;
        } else {
            vv = aftercallDelayThreshold;
        }

        br = cycleA + 53;
        cycleB = br % 128;
        f = br % 2 == 0;

        return vv;
    }

    public final void setAftercallDelayThreshold(long aftercallDelayThreshold) {
        int br = cycleA + 9;
        cycleB = br % 128;
        this.aftercallDelayThreshold = aftercallDelayThreshold;
        commitPreference("aftercallDelayThreshold", Long.valueOf(aftercallDelayThreshold));
    }

    public final void setInterstitialLoadSuccess(boolean interstitialLoadSuccess) {
        int br = cycleA + 15;
        cycleB = br % 128;
        boolean odd = br % 2 != 0;
        this.interstitialLoadSuccess = interstitialLoadSuccess;
        commitPreference("interstitialLoadSuccess", Boolean.valueOf(interstitialLoadSuccess));
        br = cycleA + 39;
        cycleB = br % 128;
        odd = br % 2 != 0;
    }

    /**
     * Changes memory only. The next construction reloads the stored value, or 2000 when none is
     * stored.
     */
    public final void setInterstitialMinimumDelay(long delay) {
        int age = cycleB + 67;
        cycleA = age % 128;
        interstitialMinimumDelay = delay;
        int age2 = cycleA + 43;
        cycleB = age2 % 128;
    }

    /**
     * False when never stored.
     */
    public final boolean isOptInHasBeenShown() {
        int age2 = cycleA + 23;
        cycleB = age2 % 128;
        boolean z = optInHasBeenShown;
        int age3 = cycleB + 9;
        cycleA = age3 % 128;
        return z;
    }

    /**
     * set if opt_in dialog has been presented to the user
     */
    public final void setOptInHasBeenShown(boolean b) {
        int age2 = cycleB + 23;
        cycleA = age2 % 128;
        optInHasBeenShown = b;
        commitPreference("optInHasBeenShown", b);

        int age3 = cycleB + 39;
        cycleA = age3%128;
    }

    /**
     * @return the preferences store held by this ClientConfig
     */
    public final MigratingPreferences getConsentConfig() {
        int age = cycleA + 95;
        cycleB = age % 128;
        // Writes made through the returned store bypass every field here.
        MigratingPreferences obj = configStore;
        int i3 = cycleB + 85;
        cycleA = i3 % 128;
        if (i3 % 2 == 0) {
            return obj;
        }
        return obj;
    }

    /**
     * getter for StartTiming
     */
    public final long getStartTiming() {
        int age = cycleB + 99;
        cycleA = age % 128;
        int i3 = 2;
        long j = startTiming;
        int age2 = cycleA + 65;
        cycleB = age2 % 128;
        return j;
    }

    /**
     * setter for startTiming
     */
    public final void setStartTiming(long j) {
        int age = cycleB + 87;
        cycleA = age % 128;
        startTiming = j;
        commitPreference("startTiming", j);

        int age2 = cycleB + 11;
        cycleA = age2 % 128;
    }

    /**
     * Backed by isNotificationEnabled and the key "sdkIsInitialized"; false until
     * markSdkInitialized is called.
     */
    public final boolean isSdkInitialized() {
        int age = cycleA + 7;
        cycleB = age % 128;
        boolean z = isNotificationEnabled;
        return z;
    }

    /**
     * One-way: always stores true.
     */
    public final void markSdkInitialized() {
        int age = cycleA + 81;
        cycleB = age % 128;
        isNotificationEnabled = true;
        commitPreference("sdkIsInitialized", true);
    }

    /**
     * Restored from "permissionCheckRunning" at construction, so a value stored true stays true in
     * a new instance until the setter clears it.
     */
    public final boolean isPermissionCheckRunning() {
        int age = cycleB + 57;
        cycleA = age % 128;
        boolean z = isPermissionCheckRunning;
        return z;
    }

    public final void setPermissionCheckRunning(boolean permissionCheckRunning) {
        int age = cycleB + 89;
        cycleA = age % 128;
        isPermissionCheckRunning = permissionCheckRunning;
        commitPreference("permissionCheckRunning", permissionCheckRunning);
        int age2 = cycleA + 11;
        cycleB = age2 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final long getHandler() {
        int age = cycleB + 119;
        cycleA = age % 128;
        long j = handler;
        int age2 = cycleA + 29;
        cycleB = age2 % 128;
        return j;
    }

    public final void setHandler(long j) {
        int age = cycleB + 35;
        cycleA = age % 128;
        handler = j;
        commitPreference("handler", j);
    }

    /**
     * True when never stored.
     */
    public final boolean isResumeSync() {
        int age = cycleA + 21;
        cycleB = age % 128;
        boolean z = resumeSync;
        int age2 = cycleB + 59;
        cycleA = age2 % 128;
        return z;
    }

    public final void setResumeSync(boolean z) {
        int age = cycleB + 29;
        cycleA = age % 128;
        resumeSync = z;
        commitPreference("resumeSync", z);
        int age2 = cycleB + 53;
        cycleA = age2%128;
        int i3 = age2%2;
    }

    /**
     * Empty string when never stored.
     */
    public final String getNeverAskAgainTemp() {
        int age = cycleA + 23;
        cycleB = age % 128;
        String str = neverAskAgainTemp;
        int age2 = cycleA + 7;
        cycleB = age2 % 128;
        return str;
    }

    public final void setNeverAskAgainTemp(String str) {
        int age = cycleB + 33;
        cycleA = age % 128;
        neverAskAgainTemp = str;
        commitPreference("neverAskAgainTemp", str);

        int age2 = cycleB + 65;
        cycleA = age2%128;
        int i4 = age2%2;
    }

    /**
     * 0 when never stored.
     */
    public final long getEndTiming() {
        int age = cycleB + 87;
        cycleA = age % 128;
        long j = endTiming;
        int age2 = cycleA + 65;
        cycleB = age2 % 128;
        return j;
    }

    public final void setEndTiming(long j) {
        int age = cycleB + 77;
        cycleA = age % 128;
        endTiming = j;
        commitPreference("endTiming", j);
    }

    /**
     * 0 when never stored.
     */
    public final long getInitTiming() {
        int age = cycleB + 17;
        cycleA = age % 128;
        long j = initTiming;
        return j;
    }

    public final void setInitTiming(long j) {
        int age = cycleB + 121;
        cycleA = age % 128;
        initTiming = j;
        commitPreference("initTiming", j);
        int age2 = cycleA + 5;
        cycleB = age2 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final long getOptinTiming() {
        int age = cycleB + 49;
        cycleA = age % 128;
        long j = optinTiming;
        int age2 = cycleB + 101;
        cycleA = age2 % 128;
        return j;
    }

    public final void setOptinTiming(long j) {
        int age = cycleB + 27;
        cycleA = age % 128;
        optinTiming = j;
        commitPreference("optinTiming", j);

        int age2 = cycleB + 85;
        cycleA = age2%128;
        int i3 = age2%2;
    }

    /**
     * 0 when never stored.
     */
    public final long getWebTiming() {
        int age = cycleB + 13;
        cycleA = age % 128;
        long j = webTiming;
        int age2 = cycleB + 25;
        cycleA = age2 % 128;
        return j;
    }

    public final void setWebTiming(long j) {
        int age = cycleA + 7;
        cycleB = age % 128;
        webTiming = j;
        commitPreference("webTiming", j);
        int age2 = cycleA + 13;
        cycleB = age2 % 128;
    }

    /**
     * Backed by the key "first_time_dialog_shown"; false when absent.
     */
    public final boolean isFirstTimeDialogShown() {
        int age = cycleA + 45;
        cycleB = age % 128;
        boolean z = firstTimeDialogShown;
        int age2 = cycleB + 81;
        cycleA = age2 % 128;
        return z;
    }

    public final void markFirstTimeDialogShown() {
        int age = cycleA + 25;
        cycleB = age % 128;
        firstTimeDialogShown = true;
        commitPreference("first_time_dialog_shown", true);

        int age2 = cycleB + 33;
        cycleA = age2%128;
        int i3 = age2%2;
    }

    /**
     * Backed by lastErrorCode and "smsPermissionStatus"; -1 when absent.
     */
    public final int getSmsPermissionStatus() {
        int age = cycleA + 31;
        cycleB = age % 128;
        int i4 = lastErrorCode;
        int age2 = cycleB + 55;
        cycleA = age2 % 128;
        return i4;
    }

    public final void setSmsPermissionStatus(int i) {
        int age = cycleA + 39;
        cycleB = age % 128;
        lastErrorCode = i;
        commitPreference("smsPermissionStatus", i);

        int age2 = cycleB + 93;
        cycleA = age2%128;
    }

    /**
     * Backed by adUnitId and the key "userlogo".
     */
    public final String getUserlogo() {
        int age = cycleA + 11;
        cycleB = age % 128;
        String str = adUnitId;
        int age2 = cycleB + 7;
        cycleA = age2 % 128;
        return str;
    }

    public final void setUserlogo(String userlogo) {
        int age = cycleB + 29;
        cycleA = age % 128;
        adUnitId = userlogo;
        commitPreference("userlogo", userlogo);
    }

    /**
     * One-way: always stores true under "onAdLeftApplication".
     */
    public final void markAdLeftApplication() {
        int age = cycleA + 49;
        cycleB = age % 128;
        adLeftApplication = true;
        commitPreference("onAdLeftApplication", adLeftApplication);
    }

    // 返回最后一个消息
    public final String getLastSmsMessageSent() {
        int age = cycleA + 89;
        cycleB = age % 128;
        String str = lastSmsMessageSent;
        int age2 = cycleA + 99;
        cycleB = age2 % 128;
        return str;
    }

    public final void setLastSmsMessageSent(String str) {
        int age = cycleA + 73;
        cycleB = age % 128;
        lastSmsMessageSent = str;
        commitPreference("lastSmsMessageSent", str);
        int age2 = cycleA + 119;
        cycleB = age2 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final int getCardType() {
        int age = cycleB + 73;
        cycleA = age % 128;
        int i4 = cardType;
        int age2 = cycleB + 119;
        cycleA = age2 % 128;
        return i4;
    }

    public final void setCardType(int i) {
        int age = cycleA + 31;
        cycleB = age % 128;
        cardType = i;
        commitPreference("cardType", i);
        int age2 = cycleA + 9;
        cycleB = age2 % 128;
    }

    /**
     * False until markGuideListAlreadyCreated is called.
     */
    public final boolean isGuideListAlreadyCreated() {
        int age = cycleB + 43;
        cycleA = age % 128;
        boolean z = guideListAlreadyCreated;
        int age2 = cycleB + 111;
        cycleA = age2 % 128;
        return z;
    }

    public final void markGuideListAlreadyCreated() {
        int age = cycleB + 103;
        cycleA = age % 128;
        guideListAlreadyCreated = true;
        commitPreference("guideListAlreadyCreated", guideListAlreadyCreated);
        int age2 = cycleB + 123;
        cycleA = age2 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final long getFavouriteTimestamp() {
        int age = cycleB + 117;
        cycleA = age % 128;
        long timestamp = favouriteTimestamp;
        int age2 = (cycleB + 11);
        cycleA = age2 % 128;
        return timestamp;
    }

    public final void setFavouriteTimestamp(long timestamp) {
        int age2 = cycleB + 77;
        cycleA = age2 % 128;
        if (age2 % 2 != 0) {
            favouriteTimestamp = timestamp;
            commitPreference("favouriteTimestamp", timestamp);
        } else {
            favouriteTimestamp = timestamp;
            commitPreference("favouriteTimestamp", timestamp);

        }
    }

    /**
     * 0 when never stored.
     */
    public final int getFavouriteCount() {
        int age = cycleB + 87;
        cycleA = age % 128;
        int age2 = (age % 2);
        int favouriteCount2 = this.favouriteCount;
        int age3 = (cycleB + 55);
        cycleA = age3 % 128;
        return favouriteCount2;
    }

    public final void setFavouriteCount(int favouriteCount2) {
        int age = cycleA + 65;
        cycleB = age % 128;
        if (age % 2 == 0) {
            favouriteCount = favouriteCount2;
            commitPreference("favouriteCount", favouriteCount2);
        } else {
            favouriteCount = favouriteCount2;
            commitPreference("favouriteCount", favouriteCount2);

        }

        int age2 = cycleA + 85;
        cycleB = age2%128;
        int i2 = age2%2;
    }

    /**
     * False when never stored.
     */
    public final boolean isFavoriteTimeout() {
        int age = cycleA + 3;
        cycleB = age % 128;
        boolean age2 = (age % 2 == 0);
        boolean favoriteTimeout2 = this.favoriteTimeout;
        int age3 = (cycleA + 107);
        cycleB = age3 % 128;
        return favoriteTimeout2;
    }

    public final void setFavoriteTimeout(boolean z) {
        int age = cycleA + 77;
        cycleB = age % 128;
        if (age % 2 == 0) {
            favoriteTimeout = z;
            commitPreference("favoriteTimeout", z);
        } else {
            favoriteTimeout = z;
            commitPreference("favoriteTimeout", z);

        }
        int age2 = cycleA + 47;
        cycleB = age2 % 128;
    }

    /**
     * True when never stored.
     */
    public final boolean isInterstitialInApp() {
        int age = cycleB + 47;
        cycleA = age % 128;
        boolean interstitialInApp2 = interstitialInApp;
        int age2 = cycleA + 97;
        cycleB = age2 % 128;
        return interstitialInApp2;
    }

    public final void setInterstitialInApp(boolean z) {
        int age = cycleB + 105;
        cycleA = age % 128;
        interstitialInApp = z;
        commitPreference("interstitialInApp", z);

        int age2 = cycleA + 43;
        cycleB = age2%128;
    }

    public final void setFanNumber(int i) {
        int age = cycleA + 99;
        cycleB = age % 128;
        if (age % 2 == 0) {
            fanNumber = i;
            commitPreference("fanNumber", i);
        } else {
            fanNumber = i;
            commitPreference("fanNumber", i);

        }
    }

    /**
     * 0 when never stored.
     */
    public final int getFanNumber() {
        int age = cycleA + 91;
        cycleB = age % 128;
        int i2 = fanNumber;
        int age2 = cycleB + 107;
        cycleA = age2 % 128;
        return i2;
    }

    /**
     * False until markAppVersionSent is called.
     */
    public final boolean isAppVersionSent() {
        int age = cycleB + 31;
        cycleA = age % 128;
        boolean appVersionSent2 = appVersionSent;
        int age2 = cycleB + 61;
        cycleA = age2 % 128;
        return appVersionSent2;
    }

    public final void markAppVersionSent() {
        int age = cycleB + 21;
        cycleA = age % 128;
        appVersionSent = true;
        commitPreference("appVersionSent", appVersionSent);

        int age2 = cycleB + 27;
        cycleA = age2%128;
    }

    /**
     * Returns interstitialMaxTries, 5 when absent.
     */
    public final int getMaxRetries() {
        int age = cycleA + 59;
        cycleB = age % 128;
        int i = interstitialMaxTries;
        int age2 = cycleA + 7;
        cycleB = age2 % 128;
        return i;
    }

    public final void setServerConfigForDebug(String serverConfigForDebug) {
        int age = cycleA + 11;
        cycleB = age % 128;
        if (age % 2 == 0) {
            this.serverConfigForDebug = serverConfigForDebug;
            commitPreference("serverConfigForDebug", serverConfigForDebug);
        } else {
            this.serverConfigForDebug = serverConfigForDebug;
            commitPreference("serverConfigForDebug", serverConfigForDebug);

        }
        int age2 = (cycleA + 23);
        cycleB = age2 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final int getTotalAftercallCounter() {
        int i = cycleB + 113;
        cycleA = i % 128;
        int totalAftercallCounter = this.totalAftercallCounter;
        int i2 = cycleB + 77;
        cycleA = i2 % 128;
        return totalAftercallCounter;
    }

    /**
     * Uses applyPreference, so the write is not waited for.
     */
    public final void setTotalAftercallCounter(int totalAftercallCounter) {
        int i = cycleA + 21;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 68 : 70) != 70) {
            this.totalAftercallCounter = totalAftercallCounter;
            applyPreference("totalAftercallCounter", Integer.valueOf(totalAftercallCounter));
        } else {
            this.totalAftercallCounter = totalAftercallCounter;
            applyPreference("totalAftercallCounter", Integer.valueOf(totalAftercallCounter));
        }
        int i1 = cycleB + 125;
        cycleA = i1 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final int getTotalInterstitialControllerRequestCounter() {
        int i = cycleB + 111;
        cycleA = i % 128;
        int totalInterstitialControllerRequestCounter = this.totalInterstitialControllerRequestCounter;
        int i2 = cycleA + 3;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                return totalInterstitialControllerRequestCounter;
            } catch (Throwable th) {
                throw th;
            }
        }
        return totalInterstitialControllerRequestCounter;
    }

    public final void setTotalInterstitialControllerRequestCounter(int totalInterstitialControllerRequestCounter) {
        int i = cycleB + 19;
        cycleA = i % 128;
        this.totalInterstitialControllerRequestCounter = totalInterstitialControllerRequestCounter;
        commitPreference("totalInterstitialControllerRequestCounter", Integer.valueOf(totalInterstitialControllerRequestCounter));
        int i2 = cycleB + 125;
        cycleA = i2 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final int getTotalInterstitialDFPRequestCounter() {
        int i = cycleB + 23;
        cycleA = i % 128;
        int totalInterstitialDFPRequestCounter;
        if ((i % 2 != 0 ? 64 : 20) != 20) {
            totalInterstitialDFPRequestCounter = this.totalInterstitialDFPRequestCounter;
        } else {
            totalInterstitialDFPRequestCounter = this.totalInterstitialDFPRequestCounter;
        }
        int i1 = cycleB + 75;
        cycleA = i1 % 128;
        return totalInterstitialDFPRequestCounter;
    }

    public final void setTotalInterstitialDFPRequestCounter(int totalInterstitialDFPRequestCounter) {
        int i = cycleA + 13;
        cycleB = i % 128;
        this.totalInterstitialDFPRequestCounter = totalInterstitialDFPRequestCounter;
        commitPreference("totalInterstitialDFPRequestCounter", Integer.valueOf(totalInterstitialDFPRequestCounter));
        int i2 = cycleA + 39;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * 0 when never stored.
     */
    public final int getTotalInterstitialSuccess() {
        int i = cycleA + 91;
        cycleB = i % 128;
        int totalInterstitialSuccess = this.totalInterstitialSuccess;
        int i2 = cycleA + 97;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 0) {
            return totalInterstitialSuccess;
        }
        try {
            return totalInterstitialSuccess;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void setTotalInterstitialSuccess(int totalInterstitialSuccess) {
        int i = cycleA + 73;
        cycleB = i % 128;
        this.totalInterstitialSuccess = totalInterstitialSuccess;
        commitPreference("totalInterstitialSuccess", Integer.valueOf(totalInterstitialSuccess));
        int i2 = cycleA + 111;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 9 : 60) != 60) {
            try {
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * 0 when never stored.
     */
    public final int getTotalInterstitialFailed() {
        int i = cycleA + 7;
        cycleB = i % 128;
        int totalInterstitialFailed = this.totalInterstitialFailed;
        int i2 = cycleB + 101;
        cycleA = i2 % 128;
        if ((i2 % 2 != 0 ? 54 : 1) != 1) {
            try {
                return totalInterstitialFailed;
            } catch (Throwable th) {
                throw th;
            }
        }
        return totalInterstitialFailed;
    }

    public final void setTotalInterstitialFailed(int totalInterstitialFailed) {
        int i = cycleA + 99;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            this.totalInterstitialFailed = totalInterstitialFailed;
            commitPreference("totalInterstitialFailed", Integer.valueOf(totalInterstitialFailed));
        } else {
            this.totalInterstitialFailed = totalInterstitialFailed;
            commitPreference("totalInterstitialFailed", Integer.valueOf(totalInterstitialFailed));
        }
    }

    /**
     * 0 when never stored.
     */
    public final int getTotalLoadscreenStarted() {
        int i = cycleA + 109;
        cycleB = i % 128;
        int totalLoadscreenStarted;
        if ((i % 2 == 0 ? 90 : 19) != 90) {
            totalLoadscreenStarted = this.totalLoadscreenStarted;
        } else {
            totalLoadscreenStarted = this.totalLoadscreenStarted;
        }
        int i1 = cycleB + 27;
        cycleA = i1 % 128;
        if ((i1 % 2 != 0 ? 22 : 33) != 22) {
            return totalLoadscreenStarted;
        }
        try {
            return totalLoadscreenStarted;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void setTotalLoadscreenStarted(int totalLoadscreenStarted) {
        int i = cycleA + 109;
        cycleB = i % 128;
        this.totalLoadscreenStarted = totalLoadscreenStarted;
        commitPreference("totalLoadscreenStarted", Integer.valueOf(totalLoadscreenStarted));
        int i2 = cycleA + 49;
        cycleB = i2 % 128;
    }

    /**
     * 0 when never stored.
     */
    public final int getTotalTimeouts() {
        int i = cycleA + 33;
        cycleB = i % 128;
        int totalTimeouts;
        if ((i % 2 != 0 ? 56 : 33) != 56) {
            totalTimeouts = this.totalTimeouts;
        } else {
            totalTimeouts = this.totalTimeouts;
        }
        return totalTimeouts;
    }

    public final void setTotalTimeouts(int totalTimeouts) {
        int i = cycleA + 63;
        cycleB = i % 128;
        this.totalTimeouts = totalTimeouts;
        commitPreference("totalTimeouts", Integer.valueOf(totalTimeouts));
        int i2 = cycleA + 1;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 25 : 21) != 25) {
            return;
        }
        try {
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * 0 when never stored.
     */
    public final int getTotalInterstitialsShown() {
        int i = cycleB + 73;
        cycleA = i % 128;
        int totalInterstitialsShown = this.totalInterstitialsShown;
        int i2 = cycleA + 33;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 88 : 89) != 88) {
            return totalInterstitialsShown;
        }
        try {
            return totalInterstitialsShown;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void setTotalInterstitialsShown(int totalInterstitialsShown) {
        int i = cycleA + 29;
        cycleB = i % 128;
        int i1 = i % 2;
        int i2 = 0;
        if ((i1 == 0 ? 0 : 1) != 0) {
            this.totalInterstitialsShown = totalInterstitialsShown;
            commitPreference("totalInterstitialsShown", Integer.valueOf(totalInterstitialsShown));
        } else {
            this.totalInterstitialsShown = totalInterstitialsShown;
            commitPreference("totalInterstitialsShown", Integer.valueOf(totalInterstitialsShown));
        }
        int i3 = cycleA + 85;
        cycleB = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : i2) != 1) {
            try {
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * 0 when never stored; the key ends in a lower-case "timestamp".
     */
    public final long getLatestDauReportedTimestamp() {
        int i = cycleB + 31;
        cycleA = i % 128;
        long latestDauReportedTimestamp = this.latestDauReportedTimestamp;
        int i2 = cycleB + 21;
        cycleA = i2 % 128;
        return latestDauReportedTimestamp;
    }

    public final void setLatestDauReportedTimestamp(long latestDauReportedTimestamp) {
        int i = cycleA + 125;
        cycleB = i % 128;
        this.latestDauReportedTimestamp = latestDauReportedTimestamp;
        commitPreference("latestDauReportedtimestamp", Long.valueOf(latestDauReportedTimestamp));
        int i2 = cycleA + 83;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * False until the one-way setter below is called.
     */
    public final boolean getHasTenjinRunOnce() {
        int i = cycleB + 119;
        cycleA = i % 128;
        boolean hasTenjinRunOnce = this.hasTenjinRunOnce;
        int i2 = cycleB + 77;
        cycleA = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) != 1) {
            return hasTenjinRunOnce;
        }
        try {
            return hasTenjinRunOnce;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * One-way: always stores true.
     */
    public final void setHasTenjinRunOnce() {
        int i = cycleA + 7;
        cycleB = i % 128;
        hasTenjinRunOnce = true;
        commitPreference("hasTenjinRunOnce", Boolean.TRUE);
        int i2 = cycleA + 21;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 13 : 10) != 10) {
            try {
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * False until the one-way setter below is called.
     */
    public final boolean getHasMopubConsent() {
        int i = cycleB + 29;
        cycleA = i % 128;
        boolean hasMopubConsent = this.hasMopubConsent;
        int i2 = cycleB + 123;
        cycleA = i2 % 128;
        return hasMopubConsent;
    }

    /**
     * One-way: always stores true.
     */
    public final void setHasMopubConsent() {
        int i = cycleB + 17;
        cycleA = i % 128;
        hasMopubConsent = true;
        commitPreference("hasMopubConsent", Boolean.TRUE);
        int i2 = cycleA + 45;
        cycleB = i2 % 128;
    }

    /**
     * Empty string when never stored.
     */
    public final String getShowConsent() {
        int i = cycleB + 73;
        cycleA = i % 128;
        String showConsent;
        if ((i % 2 != 0 ? 71 : 6) != 6) {
            showConsent = this.showConsent;
        } else {
            showConsent = this.showConsent;
        }
        return showConsent;
    }

    public final void setShowConsent(String showConsent) {
        int i = cycleA + 61;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 52 : 66) != 52) {
            this.showConsent = showConsent;
            commitPreference("showConsent", showConsent);
        } else {
            this.showConsent = showConsent;
            commitPreference("showConsent", showConsent);
        }
        int i1 = cycleB + 57;
        cycleA = i1 % 128;
    }

    /**
     * Null when never stored.
     */
    public final String getCustomColorJson() {
        int i = cycleA + 109;
        cycleB = i % 128;
        String str = customColorJson;
        int i2 = cycleB + 117;
        cycleA = i2 % 128;
        return str;
    }

    /**
     * A null string clears the field but not the stored JSON.
     */
    public final void setCustomColorJson(String str) {
        int i = cycleB + 53;
        cycleA = i % 128;
        int i1 = i % 2;
        int i2 = 0;
        if ((i1 != 0 ? 0 : 1) != 0) {
            customColorJson = str;
            commitPreference("customColorJson", str);
        } else {
            customColorJson = str;
            commitPreference("customColorJson", str);
        }
        int i3 = cycleA + 55;
        cycleB = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : i2) != 0) {
            return;
        }
        try {
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Logs on every call and returns the text loaded from "customIconJson", or null.
     */
    public final String getCustomIconJson() {
        int i = cycleA + 7;
        cycleB = i % 128;
        Logger.debug(TAG, "getCustomIconJson()");
        String str = customIconJson;
        int i2 = cycleA + 7;
        cycleB = i2 % 128;
        return str;
    }

    public final void setServerForceDefaultUI(boolean serverForceDefaultUI) {
        int i = cycleA + 29;
        cycleB = i % 128;
        this.serverForceDefaultUI = serverForceDefaultUI;
        commitPreference("serverForceDefaultUI", Boolean.valueOf(serverForceDefaultUI));
        int i2 = cycleA + 71;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * False when never stored.
     */
    public final boolean getServerForceDefaultUI() {
        int i = cycleA + 95;
        cycleB = i % 128;
        boolean serverForceDefaultUI = this.serverForceDefaultUI;
        int i2 = cycleB + 99;
        cycleA = i2 % 128;
        if ((i2 % 2 != 0 ? 9 : 70) != 9) {
            return serverForceDefaultUI;
        }
        try {
            return serverForceDefaultUI;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * False when never stored.
     */
    public final boolean getUseOverlayWic() {
        int i = cycleB + 121;
        cycleA = i % 128;
        boolean useOverlayWic;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            useOverlayWic = this.useOverlayWic;
        } else {
            useOverlayWic = this.useOverlayWic;
        }
        return useOverlayWic;
    }

    public final void setUseOverlayWic(boolean useOverlayWic) {
        int i = cycleA + 119;
        cycleB = i % 128;
        this.useOverlayWic = useOverlayWic;
        commitPreference("useOverlayWic", Boolean.valueOf(this.useOverlayWic));
        int i2 = cycleA + 57;
        cycleB = i2 % 128;
    }

    /**
     * True when never stored.
     */
    public final boolean getSearchOnWicEnabled() {
        int i = cycleA + 49;
        cycleB = i % 128;
        boolean searchOnWicEnabled;
        if ((i % 2 == 0 ? 43 : 76) != 43) {
            searchOnWicEnabled = this.searchOnWicEnabled;
        } else {
            searchOnWicEnabled = this.searchOnWicEnabled;
        }
        return searchOnWicEnabled;
    }

    public final void setSearchOnWicEnabled(boolean searchOnWicEnabled) {
        int i = cycleB + 97;
        cycleA = i % 128;
        this.searchOnWicEnabled = searchOnWicEnabled;
        commitPreference("searchOnWicEnabled", Boolean.valueOf(this.searchOnWicEnabled));
        int i2 = cycleA + 55;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Changes what getOverlayState returns: aftercallBrand while true, -1 while false.
     */
    public final void setBrandingEnabled(boolean brandingEnabled) {
        int i = cycleA + 53;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            this.brandingEnabled = brandingEnabled;
            commitPreference("brandingEnabled", Boolean.valueOf(this.brandingEnabled));
        } else {
            this.brandingEnabled = brandingEnabled;
            commitPreference("brandingEnabled", Boolean.valueOf(this.brandingEnabled));
        }
        int i1 = cycleB + 71;
        cycleA = i1 % 128;
        if ((i1 % 2 != 0 ? 89 : 58) != 58) {
            try {
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    // Returns the aftercall brand only while branding is enabled, otherwise -1.
    public final int getOverlayState() {
        int i = cycleA + 51;
        cycleB = i % 128;
        // Example: with branding on and aftercallBrand 2 the result is 2; with branding off it is
        // -1, although aftercallBrand keeps 2.
        if ((!brandingEnabled ? 68 : 50) != 68) {
            return aftercallBrand;
        }
        int i2 = cycleA + 71;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                return -1;
            } catch (Throwable th) {
                throw th;
            }
        }
        return -1;
    }

    /**
     * Null when never stored.
     */
    public final String getAdOverlayConfig() {
        int i = cycleB + 109;
        cycleA = i % 128;
        String adOverlayConfig;
        if ((i % 2 != 0 ? 18 : 95) != 18) {
            adOverlayConfig = this.adOverlayConfig;
        } else {
            adOverlayConfig = this.adOverlayConfig;
        }
        return adOverlayConfig;
    }

    public final void setAdOverlayConfig(String adOverlayConfig) {
        int i = cycleA + 47;
        cycleB = i % 128;
        this.adOverlayConfig = adOverlayConfig;
        commitPreference("adOverlayConfig", adOverlayConfig);
        int i2 = cycleB + 51;
        cycleA = i2 % 128;
    }

    /**
     * False when never stored.
     */
    public final boolean getAcAfterSearchFromWic() {
        int i = cycleA + 61;
        cycleB = i % 128;
        boolean acAfterSearchFromWic = this.acAfterSearchFromWic;
        int i2 = cycleA + 63;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                return acAfterSearchFromWic;
            } catch (Throwable th) {
                throw th;
            }
        }
        return acAfterSearchFromWic;
    }

    public final void setAcAfterSearchFromWic(boolean acAfterSearchFromWic) {
        int i = cycleA + 91;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 15 : 14) != 14) {
            this.acAfterSearchFromWic = acAfterSearchFromWic;
            commitPreference("acAfterSearchFromWic", Boolean.valueOf(this.acAfterSearchFromWic));
        } else {
            this.acAfterSearchFromWic = acAfterSearchFromWic;
            commitPreference("acAfterSearchFromWic", Boolean.valueOf(this.acAfterSearchFromWic));
        }
    }

    // Counts ads shown to the user and reports the 50th and 100th one.
    public final void recordAdShown(Context context) {
        int i = cycleA + 75;
        cycleB = i % 128;
        MigratingPreferences configStore = this.configStore;
        int i2 = 0;
        // The count read is the number shown before this one, so a stored 49 marks this as the
        // 50th and 99 as the 100th; other values are only incremented.
        int i3 = configStore.getInt("adShownCounter", 0);
        if ((i3 == 49 ? 1 : 0) != 0) {
            EventTracker.track(context, "aftercall_ad_shown_50th", EventTracker.EventChannel.firebase,
                    "ad shown # times for user");
        } else if ((i3 != 99 ? 1 : i2) != 1) {
            int i4 = cycleA + 43;
            cycleB = i4 % 128;
            EventTracker.track(context, "aftercall_ad_shown_100th", EventTracker.EventChannel.firebase,
                    "ad shown # times for user");
        }
        int i4 = i3 + 1;
        // The new count is committed after any event is tracked.
        commitPreference("adShownCounter", Integer.valueOf(i4));
        Logger.debug(ClientConfig.TAG, new StringBuilder("ad shown ").append(i4).append(" for current user").toString());
        int i5 = cycleA + 17;
        cycleB = i5 % 128;
        if (i5 % 2 == 0) {
            try {
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Empty string when never stored.
     */
    public final String getAftercallNotificationsSetup() {
        int i = cycleA + 77;
        cycleB = i % 128;
        String aftercallNotificationsSetup = this.aftercallNotificationsSetup;
        int i2 = cycleB + 55;
        cycleA = i2 % 128;
        if ((i2 % 2 != 0 ? 79 : 46) != 79) {
            return aftercallNotificationsSetup;
        }
        try {
            return aftercallNotificationsSetup;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void setAftercallNotificationsSetup(String aftercallNotificationsSetup) {
        int i = cycleB + 99;
        cycleA = i % 128;
        this.aftercallNotificationsSetup = aftercallNotificationsSetup;
        commitPreference("aftercallNotificationsSetup", aftercallNotificationsSetup);
        int i2 = cycleB + 59;
        cycleA = i2 % 128;
    }

    /**
     * Empty string when never stored.
     */
    public final String getAftercallNotificationsList() {
        int i = cycleB + 37;
        cycleA = i % 128;
        String aftercallNotificationsList;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            aftercallNotificationsList = this.aftercallNotificationsList;
        } else {
            aftercallNotificationsList = this.aftercallNotificationsList;
        }
        return aftercallNotificationsList;
    }

    public final void setAftercallNotificationsList(String aftercallNotificationsList) {
        int i = cycleA + 53;
        cycleB = i % 128;
        this.aftercallNotificationsList = aftercallNotificationsList;
        commitPreference("aftercallNotificationsList", aftercallNotificationsList);
        int i2 = cycleB + 29;
        cycleA = i2 % 128;
    }

    // Decodes an obfuscated string from the key table.
    private static String buildString(byte b, byte b1, byte b2) {
        byte[] keyBytes = ClientConfig.keyBytes;
        // The output length is 23 - 9*b, the running byte starts at 103 - 6*b2, and the table
        // index starts at 25 - 22*b1.
        int i = 23 - b * 9;
        int i1 = 103 - b2 * 6;
        int i2 = 25 - b1 * 22;
        byte[] bs = new byte[i];
        int i3 = i - 1;
        int i4;
        if (keyBytes == null) {
            i1 = i2 + i3 - 8;
            i4 = 0;
        } else {
            i4 = 0;
        }
        // Each pass stores the running value, then adds the next table byte minus 8, until i4
        // reaches the last index.
        while (true) {
            i2++;
            bs[i4] = (byte) i1;
            if (i4 == i3) {
                // The String(byte[], int) constructor with high byte 0 maps each byte to one char
                // in the range 0 to 255.
                return new String(bs, 0);
            }
            byte b3 = keyBytes[i2];
            i4++;
            i1 = i1 + b3 - 8;
        }
    }

    /**
     * Called once from the static block; buildString needs both of the values it sets.
     */
    private static void initKeyBytes() {
        keyBytes = new byte[]{106, -121, 64, -58, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7,
                27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        cipherSeed = 55;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable, checked or not, propagates
        // as it is. The RuntimeException return type lets callers write throw rethrow(th).
        throw (T) thrown;
    }

    /**
     * Store only; no field mirrors this key.
     */
    public final void setPackageData(String packageData) {
        commitPreference("packageData", packageData);
    }

    /**
     * Store only; no field mirrors this key.
     */
    public final void setPrimaryPackage(String primaryPackage) {
        commitPreference("primaryPackage", primaryPackage);
    }

    /**
     * 0 when absent.
     */
    public final int getSettingsVersion() {
        return configStore.getInt("settingsVersion", 0);
    }

    public final void setSettingsVersion(int settingsVersion) {
        commitPreference("settingsVersion", settingsVersion);
    }

    /**
     * Whether the host's call recorder has a last recording to open (key "lastRecordAvailable",
     * which the host sets).
     */
    public final boolean isLastRecordAvailable() {
        return configStore != null && configStore.getBoolean("lastRecordAvailable", false);
    }

    /**
     * Whether a double tap on the header's icon opens the debug screen: in debug config, as the
     * after-call screen's debug action.
     */
    public final boolean isDoubleTapEnabled() {
        return getDebugConfig();
    }

    /**
     * Whether the user allows personalized ads; true until the user answered otherwise.
     */
    public final boolean isPersonalizedAdsAllowed() {
        return getConsentConfig().getBoolean("personalizedAds", true);
    }

    /**
     * Whether an interstitial is loading or loaded.
     */
    public final void setInterstitialActive(boolean interstitialActive) {
        commitPreference("interstitialActive", Boolean.valueOf(interstitialActive));
    }

    // The settings screen: keys the screen reads and writes.

    /** When the SDK was first set up; interstitials come only after it. */
    public final Date getActivationDate() {
        long date = configStore.getLong("activationDate", 0L);
        // A missing or zero date is replaced by the time of this first call and stored, so later
        // calls return that same moment.
        if (date == 0L) {
            date = System.currentTimeMillis();
            commitPreference("activationDate", date);
        }
        return new Date(date);
    }

    /** The host's own blocking screen (class name), or null for the SDK's. */
    public final String getBlockingActivity() {
        return configStore.getString("blockingActivity", null);
    }

    /** 0: no blocking row, 1: only when blocking is activated, 2: always. */
    public final int getBlockingMode() {
        return getServerBlockControl();
    }

    /**
     * Reads "blockingActivated", a different key from the "isBlockingActivated" that the
     * constructor loads into its field.
     */
    public final boolean isBlockingActivated() {
        return configStore.getBoolean("blockingActivated", false);
    }

    /**
     * Same value as getAccountId.
     */
    public final String getClientId() {
        return getAccountId();
    }

    /** The screens ("dialog,notification,settings,1,3,7") that ask a user who opted out again. */
    public final String getReoptinScreens() {
        return configStore.getString("reoptinScreens", null);
    }

    /**
     * 0 when absent.
     */
    public final int getSettingsChangeCount() {
        return configStore.getInt("settingsChangeCount", 0);
    }

    public final void setSettingsChangeCount(int count) {
        commitPreference("settingsChangeCount", count);
    }

    /**
     * True when absent.
     */
    public final boolean isCallerIdEnabled() {
        return configStore.getBoolean("callerIdEnabled", true);
    }

    public final void setCallerIdEnabled(boolean enabled) {
        commitPreference("callerIdEnabled", enabled);
    }

    /**
     * False when absent.
     */
    public final boolean isFileLogging() {
        return configStore.getBoolean("fileLogging", false);
    }

    /**
     * Logger's flag changes only for this process. The constructor configures Logger from
     * "cfgIIFB", not from "fileLogging".
     */
    public final void setFileLogging(Context context, boolean fileLogging) {
        commitPreference("fileLogging", fileLogging);
        Logger.setIifbEnabled(fileLogging);
    }

    /**
     * False when absent.
     */
    public final boolean isShowingRevision() {
        return configStore.getBoolean("showingRevision", false);
    }

    public final void setShowingRevision(Context context, boolean showing) {
        commitPreference("showingRevision", showing);
    }

    /**
     * True when absent.
     */
    public final boolean isInterstitialEnabled() {
        return configStore.getBoolean("interstitialEnabled", true);
    }

    /** Whether the settings screen offers to reset the user's data, and whether it may now. */
    public final boolean isResetDataAvailable() {
        return configStore.getBoolean("resetDataAvailable", true);
    }

    /**
     * True when absent.
     */
    public final boolean isResetDataActive() {
        return configStore.getBoolean("resetDataActive", true);
    }

    /** The settings screen asks for the opt-in while the user has neither accepted nor refused. */
    public final boolean shouldAskOptin() {
        // With both keys absent, both default to true, so this returns false.
        return !getOptInAccepted() && !getUserOptOut();
    }


    // The opt-in screen.

    /**
     * How the opt-in screen is presented (a Calldorado.OptInPresentationType name).
     */
    public final String getDialogType() {
        return dialogType;
    }

    /**
     * The server's opt-in design: 1 full screen, any other value the dialog.
     */
    public final int getOdType() {
        return configStore.getInt("odType", 0);
    }

    /**
     * The page the opt-in pager shows.
     */
    public final int getOptInPage() {
        return errorStreak;
    }

    /**
     * Whether the opt-in screen is in the foreground, showing the caller ID preview.
     */
    public final void setWicPreview(boolean wicPreview) {
        commitPreference("wicPreview", Boolean.valueOf(wicPreview));
    }


    // The debug screen's Server tab

    /**
     * MarsMedia's flag and conditions as stored with the server's config; off and none until then.
     */
    public final boolean isMarsMediaEnabled() {
        return configStore != null && configStore.getBoolean("marsMediaEnabled", false);
    }

    /**
     * Empty string when the store or the key is missing.
     */
    public final String getMarsMediaConditions() {
        return configStore == null ? "" : configStore.getString("marsMediaConditions", "");
    }

    // The ad list: the server's answer to the "ads" request, kept as its JSON.

    public final String getAdZones() {
        // Empty string when the store or the key is missing.
        return configStore == null ? "" : configStore.getString("adZones", "");
    }

    /**
     * Stores the JSON text as given; no parse happens here.
     */
    public final void setAdZones(String adZones) {
        commitPreference("adZones", adZones);
    }
}
