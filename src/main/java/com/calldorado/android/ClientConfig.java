package com.calldorado.android;

import android.content.Context;

import callerid.FollowUpLists;
import app.callerid.MigratingPreferences;

import com.calldorado.android.inapp.cdo.communication.HostAppDataConfig;
import com.calldorado.data.AdConfig;
import com.calldorado.data.BillingInfo;
import com.calldorado.data.ChangeList;
import com.calldorado.data.DataStore;
import com.calldorado.data.PackageRecord;
import com.calldorado.data.Search;
import com.calldorado.data.Setting;
import java.util.Date;

public class ClientConfig {

    /**
     * Fixed at null; being static final, no other code can replace it.
     */
    private static final byte[] stringData = null;

    /**
     * Starts at 0; only the static block or initStaticData can move it before first use.
     */
    private static int flowSeed;

    private static int flowIndex;

    /**
     * Blank final, so the static block must assign it exactly once.
     */
    private static final String TAG;

    private static int flowState;

    private Search lastSearchResult;

    private Search previousSearchResult;

    private String cfgDefaultText = "";

    private int frequencyRange = 0;

    private int blockTime = 1000;

    private boolean enabled2 = true;

    private boolean reviewDialog = false;

    private String adId = null;

    private int errorCount = 0;

    /**
     * Separate lock objects let unrelated sections proceed without blocking one another. A section
     * must use the same lock on every path that touches its fields.
     */
    private final Object configLock = new Object();

    private final Object billingLock = new Object();

    boolean enabled = true;

    boolean secondaryEnabled = true;

    boolean showActionBar = false;

    boolean showNoResult = false;

    private int cstId = 0;

    private int sclId = 0;

    private int lastErrorCode2 = 0;

    /**
     * 30 seconds, which is 30 000 ms if it is converted for an API that takes milliseconds.
     */
    private int timeoutSeconds = 30;

    private String appVersion = "";

    private int maxUiDelay = 1000;

    private int fbClickZone = 0;

    private int searchThrottle = 4;

    private String cachedKey = "";

    private int communicationRetryCount = 2;

    private boolean adsDisabled = false;

    private boolean inline = false;

    private boolean statsEnabled = true;

    private String reportUrl = "https://stats.northwind.example/r/Report.ashx";

    private boolean newXmlLoaded = false;

    private String accountId = "";

    private String cfgNote = "";

    private boolean wasLastCallRecorded = false;

    private String syncTrigger = "";

    private String rText = "";

    private String reOptinNotificationConditions = "";

    private String language = "";

    private String reActivateNotificationConditions = "";

    /**
     * Starts at the largest long. Adding any positive amount to it wraps to a negative value.
     */
    private long reOptinEnable = Long.MAX_VALUE;

    private boolean wsf = false;

    private long lastSyncTime = 0;

    /**
     * customColorJson and customIconJson start null. Code that reads them before they are set must
     * handle null.
     */
    private String customColorJson = null;

    private String customIconJson = null;

    private DataStore dataStore = null;

    private final Object cacheLock = new Object();

    private boolean cfgSrvHandshakeEX = false;

    private int cfgWindowLocation = 1;

    /**
     * Starts at -1, while the lock-screen variant starts at 0 and cfgWindowLocation starts at 1.
     */
    private int cfgWindowLastWicLocation = -1;

    private int cfgWindowLastWicLocationOnLockedScreen = 0;

    private boolean cfgWindowLastLocationSetFromWic = false;

    private boolean firstTimeWic = true;

    private boolean allowNotifications = true;

    private boolean backFromAppSettings = false;

    private boolean cfgNotAskWicPermissionAgain = false;

    private boolean cfgWicPermissionDeniedBefore = false;

    private boolean autoSync = true;

    /**
     * Starts as true.
     */
    private boolean cfgUserOptOut = true;

    /**
     * Index that starts at the first entry, 0.
     */
    private int serverAddressesPointer = 0;

    /**
     * cfgGuidInit and cfgGuid start as the string "0", not null or empty. A check for "no value"
     * must compare against "0".
     */
    private String cfgGuidInit = "0";

    private String cfgGuid = "0";

    /**
     * Connect timeout of 10 000 ms is 10 s. The read timeout below is 34 000 ms, or 34 s.
     */
    private int connectTimeoutMs = 10000;

    private int readTimeoutMs = 34000;

    private int cfgPt = 11000;

    private int cfgTt = -1;

    private int cfgBannerTesting = 4000;

    private boolean cfgQWCB = true;

    private boolean cfgIIFB = false;

    private boolean cfgBannerTestingEnabled = false;

    private String apid = null;

    private int rseq = 0;

    private Object callLock = new Object();

    private Object contactSearchLock = new Object();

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

    private String appName = "northwind";

    private int previousVersion = 0;

    private AdConfig adConfig = null;

    private BillingInfo adConfig2 = null;

    private Object packageLock = new Object();

    private PackageRecord packageInfo = null;

    private Object changeLock = new Object();

    private ChangeList changeList = null;

    /**
     * settingLock and CACHE_SETTING_LOCK are two distinct monitors. Holding one does not exclude a
     * thread that holds the other.
     */
    private final Object settingLock = new Object();

    private Setting cachedSettingA = null;

    private final Object CACHE_SETTING_LOCK = new Object();

    private Setting cachedSettingB = null;

    private boolean wicBlockPressed = false;

    private boolean bypassActionRec = false;

    private int willWaitForSms = 0;

    private boolean staging = false;

    private boolean demoMode = false;

    private boolean killStaging = false;

    /**
     * Starts at the largest int. Adding to it wraps to a negative value, just as reOptinEnable
     * does.
     */
    private int callTime = Integer.MAX_VALUE;

    private boolean p3Enabled = false;

    private boolean elnezoEnabled = false;

    private boolean tutelaEnabled = false;

    private boolean blockHomeEnabled = false;

    private boolean blockBackEnabled = false;

    private boolean googlePlayReferralSent = false;

    private String acceptedConditions = "";

    private String elnezoConditions = "";

    private String p3Conditions = "";

    private String tutelaConditions = "";

    private String wicType = "";

    private boolean wicMinimized = false;

    private long apiReferrerTimestamp = 0;

    private long apiReferrerDelay = 0;

    private long lastShowTime = 0;

    private long lastPingMs = 0;

    private boolean dataCollectionEnabled = false;

    private boolean hasSdkStartBeenCalled = false;

    private String deviceToken2 = null;

    private int dummyReturnCode = 0;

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

    /**
     * 3000 ms is 3 s. displayDelayMs below is 2000 ms, or 2 s.
     */
    private long animationDelayMs = 3000L;

    private boolean customPositionSet = false;

    /**
     * customPositionX starts at -1 and customPositionRatio at -1.0F, while customPositionSet
     * starts false.
     */
    private int customPositionX = -1;

    private float customPositionRatio = -1.0F;

    private int displayMode = 1;

    private long displayDelayMs = 2000L;

    private boolean displayLocked = false;

    private boolean displayHidden = false;

    private boolean displayDismissed = false;

    private boolean blockTypeHangup = true;

    /**
     * Starts null, unlike the string fields that start as "".
     */
    private String fcmToken = null;

    private boolean optInHasBeenShown = false;

    private boolean isNotificationEnabled = false;

    private boolean isPermissionCheckRunning = false;

    private long startTiming = 0;

    private long handler = 0;

    private boolean resumeSync = true;

    private long firstSeenTime = 0;

    private String neverAskAgainTemp = "";

    private long endTiming = 0;

    private long initTiming = 0;

    private long optinTiming = 0;

    private long webTiming = 0;

    private boolean firstTimeDialogShown = false;

    /**
     * Starts at -1, while lastErrorCode2 starts at 0. A check for "no error yet" differs between
     * the two.
     */
    private int lastErrorCode = -1;

    private int errorStreak = 0;

    private String adUnitId = "";

    private boolean adLeftApplication = true;

    private String lastSmsMessageSent = "";

    private int cardType = 0;

    private boolean guideListAlreadyCreated = false;

    private long favouriteTimestamp = 0;

    private int favouriteCount = 0;

    private boolean favoriteTimeout = false;

    private boolean interstitialInApp = true;

    private int fanNumber = 0;

    private boolean appVersionSent = false;

    private String serverConfigForDebug = "";

    private int interstitialMaxTries = 5;

    private int totalInterstitialsShown = 0;

    private int infoCardDisplay = 0;

    private long latestDauReportedTimestamp = 0;

    private boolean isWaterfallRunning = false;

    private long waterfallLastStartInMillis = 0;

    private long waterfallLastEndInMillis = 0;

    private String lastKnownWaterfallStatus = "";

    private String lastAdLoaded = "";

    private int totalAdsLoaded = 0;

    private int aftercallsLoadedWithAd = 0;

    private long lastCallCommited = 0;

    private boolean hasMopubConsent = false;

    private String showConsent = "";

    private long lastKnownAftercallTime = 0;

    private int autoStartRequestCounter = 0;

    private boolean askAutoRun = true;

    private boolean isFiltered = false;

    private boolean useOverlayWic = false;

    private boolean searchOnWicEnabled = true;

    private boolean brandingEnabled = false;

    private int aftercallBrand = -1;

    private String aftercallNotificationsSetup = "";

    private String aftercallNotificationsList = "";

    private boolean acAfterSearchFromWic = false;

    private boolean tryHandshakeAgain = true;

    private final String callTimeKey;

    private long newsTimestamp;

    private int newsPointer;

    private String deviceModel;

    private boolean badgeEnable;

    private int cachedNewsLimit;

    private MigratingPreferences configStore;

    private Date delay;

    private boolean dirty;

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

    private String googlePlayReferral;

    private String distributionPartnerId;

    private String externalAdUnitId;

    private String useLanguage;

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

    private boolean adsAllowedAlt;

    private boolean isHapticEnabledAlt;

    private boolean isDarkModeAlt;

    private int tooltipCounter;

    private int batchSize;

    private FollowUpLists followUpLists;

    private com.calldorado.android.ui.CardList.DebugLog cardList;

    private boolean cfgFlagC;

    private boolean cfgFlagB2;

    private boolean adPrioManagerEnabledAlt;

    private String partnerName;

    private String bodyText;

    private String elnezoToken;

    private String deviceToken;

    private String buttonText;

    private String linkUrl;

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

    private int requestCode;

    private int colWidth;

    private String cacheFilePath;

    private String cacheFileName;

    private String accountName;

    private boolean isRoaming;

    private boolean isWifiOnly;

    private int maxSlots;

    private int totalInterstitialControllerRequestCounter;

    private int freeSlots;

    private int reserveSlots;

    private int minSlots;

    private int peakSlots;

    private int limitSlots;

    private HostAppDataConfig hostAppConfig;

    private HostAppDataConfig hostAppCache;

    // Sets up the static data and the log tag, stepping the flow counters on the way
    static {
        // Set to 1 before initStaticData runs, so that call sees 1 and not the default 0.
        flowState = 1;
        initStaticData();
        // Assigned only after initStaticData returns; a read of TAG from inside that call gets
        // null.
        TAG = ClientConfig.class.getSimpleName();
        // flowIndex is still 0 here unless initStaticData changed it, which gives 71.
        int i = flowIndex + 71;
        // Keeps the sum below 128 when it is non-negative: 71 stays 71, and a flowIndex of 100
        // gives 171 % 128 = 43. If flowIndex + 71 overflows past Integer.MAX_VALUE, the sum turns
        // negative and so does the result.
        flowState = i % 128;
        // Parity of the same sum; 71 gives 1.
        int i1 = i % 2;
    }

}
