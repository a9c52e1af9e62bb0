package com.calldorado.android;

import app.callerid.MigratingPreferences;

public class ClientConfig {
    // Every accessor steps these counters; some branches deliberately throw.
    private static int cycleA;
    private static int cycleB;
    boolean enabled = true;
    private static final String logTag = ClientConfig.class.getSimpleName();
    private boolean dirty;
    private boolean wsf;
    private MigratingPreferences configStore;
    private int cstId = 0;
    private int sclId = 0;
    private int lastErrorCode2 = 0;
    private int timeoutSeconds = 30;
    private String appVersion = "";

    private int maxUiDelay = 1000;

    private int fbClickZone = 0;
    private String syncTrigger = "";
    private String userLogo = "";
    private String reOptinNotificationConditions = "";
    private String language = "";
    /**
     * Long.MAX_VALUE is later than any epoch-millisecond time, so this date is not reached until a
     * real value is assigned.
     */
    private long reOptinActivationDate = Long.MAX_VALUE;
    private boolean reOptinEnable = false;
    private long lastSyncTime = 0;

    private String customColorJson = null;

    private String customIconJson = null;

    private int sendStatsLimit = 150;

    private String lastCallNumber = null;

    private boolean debugMode = false;

    private String tenjinConditions = "";

    private boolean hasTenjinRunOnce = false;
    private boolean preventAcIfBlocked = false;
    private long aftercallDelayThreshold = 3000;
    private boolean interstitialLoadSuccess = false;
    private int audioMode = -1;

    private float batteryThreshold = -1f;

    private int columnCount = 1;
    private long interstitialMinimumDelay = 2000;

    private boolean callBlockerCommonSpammers = false;

    private boolean adsEnabled = false;
    private boolean callBlockerInternationalNumbers = false;

    private boolean blockTypeHangup = true;

    private String fcmToken = null;

    private boolean optInHasBeenShown = false;

    private boolean isNotificationEnabled = false;
    private boolean isPermissionCheckRunning = false;
    private long startTiming = 0;
    private long handler = 0;
    private boolean resumeSync = true;
    private String neverAskAgainTemp = "";
    /**
     * Each of these timings has a setter that commits it under a key matching the field name, for
     * example "endTiming" or "webTiming".
     */
    private long endTiming = 0, initTiming = 0, optinTiming = 0, webTiming = 0;
    private boolean firstTimeDialogShown = false;
    /**
     * This is the backing field for getSmsPermissionStatus and setSmsPermissionStatus. The -1
     * default is what callers see before any status is set.
     */
    private int lastErrorCode = -1;
    private String adUnitId = "";
    private boolean adLeftApplication = true;
    private String lastSmsMessageSent = "";
    private int cardType = 0;
    private boolean guideListAlreadyCreated = false;

    //Favourite prompt vars
    private long favouriteTimestamp = 0;
    private int favouriteCount = 0;
    private boolean favoriteTimeout = false;
    private boolean interstitialInApp = true;

    private int fanNumber = 0;
    private boolean appVersionSent = false;

    private String serverConfigForDebug = "";

    private int interstitialMaxTries = 5;

    private boolean isWifiOnly;

    private boolean isRoaming;
    private String accountName;
    private String cacheFileName;
    private String cacheFilePath;
    private int colWidth;
    private int requestCode;

    /**
     * Only the in-memory delay changes here. Unlike the other setters, the value is never passed
     * to commitPreference.
     */
    public final void setInterstitialMinimumDelay(long delay) {
        int age = cycleB + 67;
        cycleA = age % 128;
        int i = age % 2;
        interstitialMinimumDelay = delay;
        int age2 = cycleA + 43;
        cycleB = age2 % 128;
        int i2 = age2 % 2;
    }

    public final boolean isOptInHasBeenShown() {
        int age2 = cycleA + 23;
        cycleB = age2 % 128;
        int i = age2 % 2;
        boolean z = optInHasBeenShown;
        int age3 = cycleB + 9;
        cycleA = age3 % 128;
        int i2 = age3 % 2;
        return z;
    }

    /**
     * set if opt_in dialog has been presented to the user
     */
    public final void setOptInHasBeenShown(boolean b) {
        int age2 = cycleB + 23;
        cycleA = age2 % 128;
        int i = age2 % 2;
        optInHasBeenShown = b;
        // This runs after the field assignment, so the in-memory value has already changed if this
        // call throws. The other setters keep the same order.
        commitPreference("optInHasBeenShown", b);

        int age3 = cycleB + 39;
        cycleA = age3%128;
        if (age3 % 2 != 0) {
            int i2 = 54 / 0;
        }
    }

    /**
     * @return the preferences store held by this ClientConfig
     */
    public final MigratingPreferences getConsentConfig() {
        int age = cycleA + 95;
        cycleB = age % 128;
        int i = age % 2;
        MigratingPreferences obj = configStore;
        int i3 = cycleB + 85;
        cycleA = i3 % 128;
        if (i3 % 2 == 0) {
            return obj;
        }
        ((ClientConfig) null).superHashCode();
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
        if (age % i3 != 0) {
            ((ClientConfig) null).superHashCode();
        }
        int age2 = cycleA + 65;
        cycleB = age2 % 128;
        if (age2 % i3 == 0) {
            int i4 = 4 / 0;
        }
        return j;
    }

    /**
     * setter for startTiming
     */
    public final void setStartTiming(long j) {
        int age = cycleB + 87;
        cycleA = age % 128;
        int i3 = age % 2;
        startTiming = j;
        commitPreference("startTiming", j);

        int age2 = cycleB + 11;
        cycleA = age2 % 128;
        if (age2 % 2 != 0) {
            ((ClientConfig) null).superHashCode();
        }
    }

    /**
     * Reads isNotificationEnabled. The matching preference key, written by markSdkInitialized, is
     * "sdkIsInitialized".
     */
    public final boolean isSdkInitialized() {
        int age = cycleA + 7;
        cycleB = age % 128;
        boolean z = isNotificationEnabled;
        if (age % 2 == 0) {
            ((ClientConfig) null).superHashCode();
        }
        return z;
    }

    public final void markSdkInitialized() {
        int age = cycleA + 81;
        cycleB = age % 128;
        isNotificationEnabled = age % 2 != 0;
        commitPreference("sdkIsInitialized", true);
    }

    public final boolean isPermissionCheckRunning() {
        int age = cycleB + 57;
        cycleA = age % 128;
        boolean z = isPermissionCheckRunning;
        if (age % 2 != 0) {
            int i = 2 / 0;
        }
        return z;
    }

    public final void setPermissionCheckRunning(boolean z) {
        int age = cycleB + 89;
        cycleA = age % 128;
        int i3 = age % 2;
        isPermissionCheckRunning = z;
        commitPreference("permissionCheckRunning", z);
        int age2 = cycleA + 11;
        cycleB = age2 % 128;
        int i4 = age2 % 2;
    }

    public final long getHandler() {
        int age = cycleB + 119;
        cycleA = age % 128;
        int i3 = age % 2;
        // This returns the in-memory copy only and never reads back from the preference store.
        long j = handler;
        int age2 = cycleA + 29;
        cycleB = age2 % 128;
        if (age2 % 2 == 0) {
            int i4 = 10 / 0;
        }
        return j;
    }

    public final void setHandler(long j) {
        int age = cycleB + 35;
        cycleA = age % 128;
        handler = j;
        commitPreference("handler", j);
        if (age % 2 != 0) {
            ((ClientConfig) null).superHashCode();
        }
    }

    public final boolean isResumeSync() {
        int age = cycleA + 21;
        cycleB = age % 128;
        int i3 = age % 2;
        boolean z = resumeSync;
        int age2 = cycleB + 59;
        cycleA = age2 % 128;
        if (age2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return z;
    }

    public final void setResumeSync(boolean z) {
        int age = cycleB + 29;
        cycleA = age % 128;
        resumeSync = z;
        commitPreference("resumeSync", z);
        if (age % 2 != 0) {
            ((ClientConfig) null).superHashCode();
        }
        int age2 = cycleB + 53;
        cycleA = age2%128;
        int i3 = age2%2;
    }

    public final String getNeverAskAgainTemp() {
        int age = cycleA + 23;
        cycleB = age % 128;
        int i3 = age % 2;
        // This returns the in-memory string, which starts empty and is never null unless a caller
        // passes null to the setter.
        String str = neverAskAgainTemp;
        int age2 = cycleA + 7;
        cycleB = age2 % 128;
        if (age2 % 2 == 0) {
            int i4 = 63 / 0;
        }
        return str;
    }

    public final void setNeverAskAgainTemp(String str) {
        int age = cycleB + 33;
        cycleA = age % 128;
        int i3 = age % 2;
        neverAskAgainTemp = str;
        commitPreference("neverAskAgainTemp", str);

        int age2 = cycleB + 65;
        cycleA = age2%128;
        int i4 = age2%2;
    }

    public final long getEndTiming() {
        int age = cycleB + 87;
        cycleA = age % 128;
        int i3 = age % 2;
        long j = endTiming;
        int age2 = cycleA + 65;
        cycleB = age2 % 128;
        if (age2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return j;
    }

    public final void setEndTiming(long j) {
        int age = cycleB + 77;
        cycleA = age % 128;
        endTiming = j;
        commitPreference("endTiming", j);
        if (age % 2 != 0) {
            int i = 88 / 0;
        }
    }

    public final long getInitTiming() {
        int age = cycleB + 17;
        cycleA = age % 128;
        long j = initTiming;
        if (age % 2 != 0) {
            ((ClientConfig) null).superHashCode();
        }
        return j;
    }

    public final void setInitTiming(long j) {
        int age = cycleB + 121;
        cycleA = age % 128;
        int i3 = age % 2;
        initTiming = j;
        commitPreference("initTiming", j);
        int age2 = cycleA + 5;
        cycleB = age2 % 128;
        int i4 = age2 % 2;
    }

    public final long getOptinTiming() {
        int age = cycleB + 49;
        cycleA = age % 128;
        int i2 = age % 2;
        long j = optinTiming;
        int age2 = cycleB + 101;
        cycleA = age2 % 128;
        int i3 = age2 % 2;
        return j;
    }

    public final void setOptinTiming(long j) {
        int age = cycleB + 27;
        cycleA = age % 128;
        int i2 = age % 2;
        optinTiming = j;
        commitPreference("optinTiming", j);

        int age2 = cycleB + 85;
        cycleA = age2%128;
        int i3 = age2%2;
    }

    public final long getWebTiming() {
        int age = cycleB + 13;
        cycleA = age % 128;
        int i3 = age % 2;
        long j = webTiming;
        int age2 = cycleB + 25;
        cycleA = age2 % 128;
        int i4 = age2 % 2;
        return j;
    }

    public final void setWebTiming(long j) {
        int age = cycleA + 7;
        cycleB = age % 128;
        webTiming = j;
        commitPreference("webTiming", j);
        if (age % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int age2 = cycleA + 13;
        cycleB = age2 % 128;
        if (age2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final boolean isFirstTimeDialogShown() {
        int age = cycleA + 45;
        cycleB = age % 128;
        int i3 = age % 2;
        boolean z = firstTimeDialogShown;
        int age2 = cycleB + 81;
        cycleA = age2 % 128;
        int i4 = age2 % 2;
        return z;
    }

    /**
     * The stored key uses the underscore spelling "first_time_dialog_shown", unlike the camel-case
     * keys elsewhere. Anything reading the stored flag must use that exact spelling.
     */
    public final void markFirstTimeDialogShown() {
        int age = cycleA + 25;
        cycleB = age % 128;
        firstTimeDialogShown = age % 2 != 0;
        commitPreference("first_time_dialog_shown", true);

        int age2 = cycleB + 33;
        cycleA = age2%128;
        int i3 = age2%2;
    }

    /**
     * Backed by lastErrorCode, not lastErrorCode2. It returns -1 until setSmsPermissionStatus
     * runs, and the stored key is "smsPermissionStatus" rather than the field name.
     */
    public final int getSmsPermissionStatus() {
        int age = cycleA + 31;
        cycleB = age % 128;
        int i3 = age % 2;
        int i4 = lastErrorCode;
        int age2 = cycleB + 55;
        cycleA = age2 % 128;
        int i5 = age2 % 2;
        return i4;
    }

    public final void setSmsPermissionStatus(int i) {
        int age = cycleA + 39;
        cycleB = age % 128;
        int i1 = age % 2;
        lastErrorCode = i;
        commitPreference("smsPermissionStatus", i);

        int age2 = cycleB + 93;
        cycleA = age2%128;
        if (age2 % 2 != 0) {
            int i2 = 1 / 0;
        }
    }

    /**
     * Despite its name, this returns the adUnitId field, not userLogo, so userLogo keeps its empty
     * default through these accessors.
     */
    public final String getUserlogo() {
        int age = cycleA + 11;
        cycleB = age % 128;
        int i3 = age % 2;
        // The value is read from adUnitId, which starts as an empty string.
        String str = adUnitId;
        int age2 = cycleB + 7;
        cycleA = age2 % 128;
        int i4 = age2 % 2;
        return str;
    }

    /**
     * Writes adUnitId and hands it to commitPreference under the key "userlogo"; whatever reads
     * that key gets the same value getUserlogo returns.
     */
    public final void setUserlogo(String str) {
        int age = cycleB + 29;
        cycleA = age % 128;
        adUnitId = str;
        commitPreference("userlogo", str);
        if (age % 2 != 0) {
            int i4 = 88 / 0;
        }
    }

    /**
     * This always stores and commits true. No method in this class sets adLeftApplication to
     * false, and its default is also true.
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
        int i2 = age % 2;
        String str = lastSmsMessageSent;
        int age2 = cycleA + 99;
        cycleB = age2 % 128;
        int i3 = age2 % 2;
        return str;
    }

    public final void setLastSmsMessageSent(String str) {
        int age = cycleA + 73;
        cycleB = age % 128;
        int i2 = age % 2;
        lastSmsMessageSent = str;
        commitPreference("lastSmsMessageSent", str);
        int age2 = cycleA + 119;
        cycleB = age2 % 128;
        if (age2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final int getCardType() {
        int age = cycleB + 73;
        cycleA = age % 128;
        int i3 = age % 2;
        // This returns 0 until setCardType has run on this instance.
        int i4 = cardType;
        if (i3 != 0) {
            int i5 = 10 / 0;
        }
        int age2 = cycleB + 119;
        cycleA = age2 % 128;
        if (age2 % 2 != 0) {
            ((ClientConfig) null).superHashCode();
        }
        return i4;
    }

    public final void setCardType(int i) {
        int age = cycleA + 31;
        cycleB = age % 128;
        int i3 = age % 2;
        cardType = i;
        commitPreference("cardType", i);
        int age2 = cycleA + 9;
        cycleB = age2 % 128;
        if (age2 % 2 == 0) {
            ((ClientConfig) null).superHashCode();
        }
    }

    public final boolean isGuideListAlreadyCreated() {
        int age = cycleB + 43;
        cycleA = age % 128;
        int i3 = age % 2;
        boolean z = guideListAlreadyCreated;
        if (i3 != 0) {
            ((ClientConfig) null).superHashCode();
        }
        int age2 = cycleB + 111;
        cycleA = age2 % 128;
        if (age2 % 2 != 0) {
            ((ClientConfig) null).superHashCode();
        }
        return z;
    }

    public final void markGuideListAlreadyCreated() {
        int age = cycleB + 103;
        cycleA = age % 128;
        guideListAlreadyCreated = true;
        // This always commits true. No method in this class clears guideListAlreadyCreated once it
        // is marked.
        commitPreference("guideListAlreadyCreated", guideListAlreadyCreated);
        int age2 = cycleB + 123;
        cycleA = age2 % 128;
        if (age2 % 2 != 0) {
            int i = 3 / 0;
        }
    }

    public final long getFavouriteTimestamp() {
        int age = cycleB + 117;
        cycleA = age % 128;
        int i2 = age % 2;
        // This is 0 until setFavouriteTimestamp has run on this instance.
        long timestamp = favouriteTimestamp;
        int age2 = (cycleB + 11);
        cycleA = age2 % 128;
        int i3 = age2 % 2;
        return timestamp;
    }

    public final void setFavouriteTimestamp(long timestamp) {
        int age2 = cycleB + 77;
        cycleA = age2 % 128;
        // Both branches assign and commit the same timestamp and differ only in what follows the
        // commit. Any exception here therefore comes after the value is stored.
        if (age2 % 2 != 0) {
            favouriteTimestamp = timestamp;
            commitPreference("favouriteTimestamp", timestamp);
            int length = ((Object[]) null).length;
        } else {
            favouriteTimestamp = timestamp;
            commitPreference("favouriteTimestamp", timestamp);

        }
    }

    public final int getFavouriteCount() {
        int age = cycleB + 87;
        cycleA = age % 128;
        int age2 = (age % 2);
        int favouriteCount2 = this.favouriteCount;
        int age3 = (cycleB + 55);
        cycleA = age3 % 128;
        if (age3 % 2 != 0) {
            int i3 = 56 / 0;
        }
        return favouriteCount2;
    }

    public final void setFavouriteCount(int favouriteCount2) {
        int age = cycleA + 65;
        cycleB = age % 128;
        // As in setFavouriteTimestamp, both branches store and commit the count before anything
        // else happens.
        if (age % 2 == 0) {
            favouriteCount = favouriteCount2;
            commitPreference("favouriteCount", favouriteCount2);
            int length = ((Object[]) null).length;
        } else {
            favouriteCount = favouriteCount2;
            commitPreference("favouriteCount", favouriteCount2);

        }

        int age2 = cycleA + 85;
        cycleB = age2%128;
        int i2 = age2%2;
    }

    public final boolean isFavoriteTimeout() {
        int age = cycleA + 3;
        cycleB = age % 128;
        boolean age2 = (age % 2 == 0);
        boolean favoriteTimeout2 = this.favoriteTimeout;
        int age3 = (cycleA + 107);
        cycleB = age3 % 128;
        int i3 = age3 % 2;
        return favoriteTimeout2;
    }

    public final void setFavoriteTimeout(boolean z) {
        int age = cycleA + 77;
        cycleB = age % 128;
        // Both branches store and commit z first, so a later exception leaves favoriteTimeout
        // already updated.
        if (age % 2 == 0) {
            favoriteTimeout = z;
            commitPreference("favoriteTimeout", z);
            int i = 95 / 0;
        } else {
            favoriteTimeout = z;
            commitPreference("favoriteTimeout", z);

        }
        int age2 = cycleA + 47;
        cycleB = age2 % 128;
        if (age2 % 2 == 0) {
            int i2 = 53 / 0;
        }
    }

    public final boolean isInterstitialInApp() {
        int age = cycleB + 47;
        cycleA = age % 128;
        boolean interstitialInApp2 = interstitialInApp;
        if (age % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int age2 = cycleA + 97;
        cycleB = age2 % 128;
        int i = age2 % 2;
        return interstitialInApp2;
    }

    public final void setInterstitialInApp(boolean z) {
        int age = cycleB + 105;
        cycleA = age % 128;
        int i2 = age % 2;
        interstitialInApp = z;
        commitPreference("interstitialInApp", z);

        int age2 = cycleA + 43;
        cycleB = age2%128;
        if (age2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }


    public final void setFanNumber(int i) {
        int age = cycleA + 99;
        cycleB = age % 128;
        // Both branches store and commit fanNumber before the branch-specific step.
        if (age % 2 == 0) {
            fanNumber = i;
            commitPreference("fanNumber", i);
            ((ClientConfig) null).superHashCode();
        } else {
            fanNumber = i;
            commitPreference("fanNumber", i);

        }
    }

    public final int getFanNumber() {
        int age = cycleA + 91;
        cycleB = age % 128;
        int i2 = fanNumber;
        if (age % 2 == 0) {
            int i3 = 20 / 0;
        }
        int age2 = cycleB + 107;
        cycleA = age2 % 128;
        if (age2 % 2 != 0) {
            int i4 = 96 / 0;
        }
        return i2;
    }

    public final boolean isAppVersionSent() {
        int age = cycleB + 31;
        cycleA = age % 128;
        int i = age % 2;
        boolean appVersionSent2 = appVersionSent;
        int age2 = cycleB + 61;
        cycleA = age2 % 128;
        int i2 = age2 % 2;
        return appVersionSent2;
    }

    public final void markAppVersionSent() {
        int age = cycleB + 21;
        cycleA = age % 128;
        int i = age % 2;
        // This always commits true. No method in this class resets appVersionSent, so it is sent
        // at most once per stored state.
        appVersionSent = true;
        commitPreference("appVersionSent", appVersionSent);

        int age2 = cycleB + 27;
        cycleA = age2%128;
        if (age2%2 != 0) {
            int i2 = 88 / 0;
        }
    }

    /**
     * This returns interstitialMaxTries. No setter in this class writes it, so it stays at its
     * default of 5.
     */
    public final int getMaxRetries() {
        int age = cycleA + 59;
        cycleB = age % 128;
        int i1 = age % 2;
        // The default is 5.
        int i = interstitialMaxTries;
        int age2 = cycleA + 7;
        cycleB = age2 % 128;
        int i2 = age2 % 2;
        return i;
    }

    public final void setServerConfigForDebug(String serverConfigForDebug) {
        int age = cycleA + 11;
        cycleB = age % 128;
        // Both branches store and commit the debug config string before the branch-specific step.
        if (age % 2 == 0) {
            this.serverConfigForDebug = serverConfigForDebug;
            commitPreference("serverConfigForDebug", serverConfigForDebug);
            int length = ((Object[]) null).length;
        } else {
            this.serverConfigForDebug = serverConfigForDebug;
            commitPreference("serverConfigForDebug", serverConfigForDebug);

        }
        int age2 = (cycleA + 23);
        cycleB = age2 % 128;
        if (age2 % 2 == 0) {
            int i3 = 50 / 0;
        }
    }
}
