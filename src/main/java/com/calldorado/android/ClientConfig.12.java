package com.calldorado.android;

import android.content.Context;

import app.callerid.MigratingPreferences;
import com.calldorado.data.DataStore;
import com.calldorado.util.EventTracker;
import java.util.Date;

/**
 * Holds client settings and usage counters. The getters shown return the field in memory and never
 * reread storage. Each setter assigns the field first and then persists it under a fixed string
 * key, so a failed write leaves memory and storage out of step until the next successful set.
 */
public class ClientConfig {
    private static byte[] keyBytes;
    private static int cipherSeed;
    private static int cycleA;
    private static final String logTag;
    private static int cycleB;
    boolean enabled = true;
    boolean secondaryEnabled = true;
    private int displayMode = 4;
    private String primaryId = "";
    private String secondaryId = "";
    private long expiryTime = Long.MAX_VALUE;
    private boolean expired = false;
    private long lastSyncTime = 0L;
    private String customColorJson = null;
    private String customIconJson = null;
    private DataStore dataStore = null;
    private final Object cacheLock = new Object();
    private boolean initialized = false;
    private int schemaVersion = 1;
    private int callTime = Integer.MAX_VALUE;
    private boolean hasTenjinRunOnce = false;
    private long installTime = 0L;
    private String neverAskAgainTemp = "";
    private long lastUpdateTime = 0L;
    private long lastCheckTime = 0L;
    private long lastRequestTime = 0L;
    private long lastResponseTime = 0L;
    private boolean firstTimeDialogShown = false;
    private int lastErrorCode = -1;
    private int errorStreak = 0;
    private String adUnitId = "";
    private boolean adLeftApplication = true;
    private String lastSmsMessageSent = "";
    private int favouriteCount = 0;
    private boolean favouritesSynced = false;
    private long favouriteTimestamp = 0L;
    private int sessionCount = 0;
    private boolean pendingSync = false;
    private boolean notificationsEnabled = true;
    private int launchCount = 0;
    private boolean optedOut = false;
    private String reActivateNotificationConditions = "";
    private int maxAttempts = 5;
    private int totalInterstitialsShown = 0;
    private long latestDauReportedTimestamp = 0L;
    private boolean hasMopubConsent = false;
    private String showConsent = "";
    private boolean serverForceDefaultUI = false;
    private boolean useOverlayWic = false;
    private boolean searchOnWicEnabled = true;
    private boolean brandingEnabled = false;
    /**
     * -1 is also what getOverlayState returns when branding is off, so a caller cannot tell an
     * unset brand from disabled branding.
     */
    private int aftercallBrand = -1;
    private String aftercallNotificationsSetup = "";
    private String aftercallNotificationsList = "";
    private boolean acAfterSearchFromWic = false;
    private MigratingPreferences configStore;
    private Date delay;
    private String adOverlayConfig;
    private int totalAftercallCounter;
    private int totalInterstitialControllerRequestCounter;
    private int totalInterstitialDFPRequestCounter;
    private int totalInterstitialFailed;
    private int totalInterstitialSuccess;
    private int totalLoadscreenStarted;
    private int totalTimeouts;

    public final int getTotalAftercallCounter() {
        int i = cycleB + 113;
        cycleA = i % 128;
        int i1 = i % 2;
        int totalAftercallCounter = this.totalAftercallCounter;
        int i2 = cycleB + 77;
        cycleA = i2 % 128;
        int i3 = i2 % 2;
        return totalAftercallCounter;
    }

    /**
     * Any int is accepted and stored unchanged, including negative values; no range check is made
     * here.
     */
    public final void setTotalAftercallCounter(int totalAftercallCounter) {
        int i = cycleA + 21;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 68 : 70) != 70) {
            this.totalAftercallCounter = totalAftercallCounter;
            // This counter is persisted through applyPreference, while every other setter in this
            // class uses commitPreference.
            applyPreference("totalAftercallCounter", Integer.valueOf(totalAftercallCounter));
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        } else {
            this.totalAftercallCounter = totalAftercallCounter;
            applyPreference("totalAftercallCounter", Integer.valueOf(totalAftercallCounter));
        }
        int i1 = cycleB + 125;
        cycleA = i1 % 128;
        int i2 = i1 % 2;
    }

    public final int getTotalInterstitialControllerRequestCounter() {
        int i = cycleB + 111;
        cycleA = i % 128;
        int i1 = i % 2;
        int totalInterstitialControllerRequestCounter = this.totalInterstitialControllerRequestCounter;
        int i2 = cycleA + 3;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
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
        int i1 = i % 2;
        this.totalInterstitialControllerRequestCounter = totalInterstitialControllerRequestCounter;
        commitPreference("totalInterstitialControllerRequestCounter", Integer.valueOf(totalInterstitialControllerRequestCounter));
        int i2 = cycleB + 125;
        cycleA = i2 % 128;
        int i3 = i2 % 2;
    }

    public final int getTotalInterstitialDFPRequestCounter() {
        int i = cycleB + 23;
        cycleA = i % 128;
        int totalInterstitialDFPRequestCounter;
        if ((i % 2 != 0 ? 64 : 20) != 20) {
            totalInterstitialDFPRequestCounter = this.totalInterstitialDFPRequestCounter;
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        } else {
            totalInterstitialDFPRequestCounter = this.totalInterstitialDFPRequestCounter;
        }
        int i1 = cycleB + 75;
        cycleA = i1 % 128;
        int i2 = i1 % 2;
        return totalInterstitialDFPRequestCounter;
    }

    public final void setTotalInterstitialDFPRequestCounter(int totalInterstitialDFPRequestCounter) {
        int i = cycleA + 13;
        cycleB = i % 128;
        int i1 = i % 2;
        this.totalInterstitialDFPRequestCounter = totalInterstitialDFPRequestCounter;
        commitPreference("totalInterstitialDFPRequestCounter", Integer.valueOf(totalInterstitialDFPRequestCounter));
        int i2 = cycleA + 39;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final int getTotalInterstitialSuccess() {
        int i = cycleA + 91;
        cycleB = i % 128;
        int i1 = i % 2;
        int totalInterstitialSuccess = this.totalInterstitialSuccess;
        int i2 = cycleA + 97;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 0) {
            return totalInterstitialSuccess;
        }
        try {
            int i3 = 37 / 0;
            return totalInterstitialSuccess;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void setTotalInterstitialSuccess(int totalInterstitialSuccess) {
        int i = cycleA + 73;
        cycleB = i % 128;
        int i1 = i % 2;
        this.totalInterstitialSuccess = totalInterstitialSuccess;
        commitPreference("totalInterstitialSuccess", Integer.valueOf(totalInterstitialSuccess));
        int i2 = cycleA + 111;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 9 : 60) != 60) {
            try {
                ((ClientConfig) null).superHashCode();
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final int getTotalInterstitialFailed() {
        int i = cycleA + 7;
        cycleB = i % 128;
        int i1 = i % 2;
        int totalInterstitialFailed = this.totalInterstitialFailed;
        int i2 = cycleB + 101;
        cycleA = i2 % 128;
        if ((i2 % 2 != 0 ? 54 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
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
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final int getTotalLoadscreenStarted() {
        int i = cycleA + 109;
        cycleB = i % 128;
        int totalLoadscreenStarted;
        if ((i % 2 == 0 ? 90 : 19) != 90) {
            totalLoadscreenStarted = this.totalLoadscreenStarted;
        } else {
            totalLoadscreenStarted = this.totalLoadscreenStarted;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i1 = cycleB + 27;
        cycleA = i1 % 128;
        if ((i1 % 2 != 0 ? 22 : 33) != 22) {
            return totalLoadscreenStarted;
        }
        try {
            ((ClientConfig) null).superHashCode();
            return totalLoadscreenStarted;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void setTotalLoadscreenStarted(int totalLoadscreenStarted) {
        int i = cycleA + 109;
        cycleB = i % 128;
        int i1 = i % 2;
        this.totalLoadscreenStarted = totalLoadscreenStarted;
        commitPreference("totalLoadscreenStarted", Integer.valueOf(totalLoadscreenStarted));
        int i2 = cycleA + 49;
        cycleB = i2 % 128;
        int i3 = i2 % 2;
    }

    public final int getTotalTimeouts() {
        int i = cycleA + 33;
        cycleB = i % 128;
        int totalTimeouts;
        if ((i % 2 != 0 ? 56 : 33) != 56) {
            totalTimeouts = this.totalTimeouts;
            try {
                int i1 = 88 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            totalTimeouts = this.totalTimeouts;
        }
        return totalTimeouts;
    }

    public final void setTotalTimeouts(int totalTimeouts) {
        int i = cycleA + 63;
        cycleB = i % 128;
        int i1 = i % 2;
        this.totalTimeouts = totalTimeouts;
        commitPreference("totalTimeouts", Integer.valueOf(totalTimeouts));
        int i2 = cycleA + 1;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 25 : 21) != 25) {
            return;
        }
        try {
            ((ClientConfig) null).superHashCode();
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final int getTotalInterstitialsShown() {
        int i = cycleB + 73;
        cycleA = i % 128;
        int i1 = i % 2;
        int totalInterstitialsShown = this.totalInterstitialsShown;
        int i2 = cycleA + 33;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 88 : 89) != 88) {
            return totalInterstitialsShown;
        }
        try {
            int i3 = 73 / 0;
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
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int i3 = cycleA + 85;
        cycleB = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : i2) != 1) {
            try {
                ((ClientConfig) null).superHashCode();
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final long getLatestDauReportedTimestamp() {
        int i = cycleB + 31;
        cycleA = i % 128;
        int i1 = i % 2;
        long latestDauReportedTimestamp = this.latestDauReportedTimestamp;
        int i2 = cycleB + 21;
        cycleA = i2 % 128;
        int i3 = i2 % 2;
        return latestDauReportedTimestamp;
    }

    public final void setLatestDauReportedTimestamp(long latestDauReportedTimestamp) {
        int i = cycleA + 125;
        cycleB = i % 128;
        int i1 = i % 2;
        this.latestDauReportedTimestamp = latestDauReportedTimestamp;
        // The key spells "timestamp" in lower case, unlike the field name, and anything that reads
        // this value must use the same spelling.
        commitPreference("latestDauReportedtimestamp", Long.valueOf(latestDauReportedTimestamp));
        int i2 = cycleA + 83;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            ((ClientConfig) null).superHashCode();
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final boolean getHasTenjinRunOnce() {
        int i = cycleB + 119;
        cycleA = i % 128;
        int i1 = i % 2;
        boolean hasTenjinRunOnce = this.hasTenjinRunOnce;
        int i2 = cycleB + 77;
        cycleA = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) != 1) {
            return hasTenjinRunOnce;
        }
        try {
            int i3 = 49 / 0;
            return hasTenjinRunOnce;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void setHasTenjinRunOnce() {
        int i = cycleA + 7;
        cycleB = i % 128;
        int i1 = i % 2;
        // This setter takes no argument and can only set the flag to true.
        hasTenjinRunOnce = true;
        commitPreference("hasTenjinRunOnce", Boolean.TRUE);
        int i2 = cycleA + 21;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 13 : 10) != 10) {
            try {
                ((ClientConfig) null).superHashCode();
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final boolean getHasMopubConsent() {
        int i = cycleB + 29;
        cycleA = i % 128;
        int i1 = i % 2;
        boolean hasMopubConsent = this.hasMopubConsent;
        int i2 = cycleB + 123;
        cycleA = i2 % 128;
        int i3 = i2 % 2;
        return hasMopubConsent;
    }

    public final void setHasMopubConsent() {
        int i = cycleB + 17;
        cycleA = i % 128;
        int i1 = i % 2;
        // Like the Tenjin flag, this setter can only set consent to true.
        hasMopubConsent = true;
        commitPreference("hasMopubConsent", Boolean.TRUE);
        int i2 = cycleA + 45;
        cycleB = i2 % 128;
        int i3 = i2 % 2;
    }

    public final String getShowConsent() {
        int i = cycleB + 73;
        cycleA = i % 128;
        String showConsent;
        if ((i % 2 != 0 ? 71 : 6) != 6) {
            showConsent = this.showConsent;
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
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
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int i1 = cycleB + 57;
        cycleA = i1 % 128;
        int i2 = i1 % 2;
    }

    public final String getCustomColorJson() {
        int i = cycleA + 109;
        cycleB = i % 128;
        int i1 = i % 2;
        String str = customColorJson;
        int i2 = cycleB + 117;
        cycleA = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public final void setCustomColorJson(String str) {
        int i = cycleB + 53;
        cycleA = i % 128;
        int i1 = i % 2;
        int i2 = 0;
        if ((i1 != 0 ? 0 : 1) != 0) {
            customColorJson = str;
            // The JSON text is stored without parsing, so malformed input is kept as given.
            commitPreference("customColorJson", str);
        } else {
            customColorJson = str;
            commitPreference("customColorJson", str);
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int i3 = cycleA + 55;
        cycleB = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : i2) != 0) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final String getCustomIconJson() {
        int i = cycleA + 7;
        cycleB = i % 128;
        int i1 = i % 2;
        // Unlike the other getters, this one writes a debug log line on every call.
        Logger.debug(logTag, "getCustomIconJson()");
        String str = customIconJson;
        int i2 = cycleA + 7;
        cycleB = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public final void setServerForceDefaultUI(boolean serverForceDefaultUI) {
        int i = cycleA + 29;
        cycleB = i % 128;
        int i1 = i % 2;
        this.serverForceDefaultUI = serverForceDefaultUI;
        commitPreference("serverForceDefaultUI", Boolean.valueOf(serverForceDefaultUI));
        int i2 = cycleA + 71;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                ((ClientConfig) null).superHashCode();
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final boolean getServerForceDefaultUI() {
        int i = cycleA + 95;
        cycleB = i % 128;
        int i1 = i % 2;
        boolean serverForceDefaultUI = this.serverForceDefaultUI;
        int i2 = cycleB + 99;
        cycleA = i2 % 128;
        if ((i2 % 2 != 0 ? 9 : 70) != 9) {
            return serverForceDefaultUI;
        }
        try {
            ((ClientConfig) null).superHashCode();
            return serverForceDefaultUI;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final boolean getUseOverlayWic() {
        int i = cycleB + 121;
        cycleA = i % 128;
        boolean useOverlayWic;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            useOverlayWic = this.useOverlayWic;
        } else {
            useOverlayWic = this.useOverlayWic;
            try {
                int i1 = 71 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return useOverlayWic;
    }

    public final void setUseOverlayWic(boolean useOverlayWic) {
        int i = cycleA + 119;
        cycleB = i % 128;
        int i1 = i % 2;
        this.useOverlayWic = useOverlayWic;
        // The value persisted is the field that was just assigned, so it always matches the
        // argument.
        commitPreference("useOverlayWic", Boolean.valueOf(this.useOverlayWic));
        int i2 = cycleA + 57;
        cycleB = i2 % 128;
        int i3 = i2 % 2;
    }

    public final boolean getSearchOnWicEnabled() {
        int i = cycleA + 49;
        cycleB = i % 128;
        boolean searchOnWicEnabled;
        if ((i % 2 == 0 ? 43 : 76) != 43) {
            searchOnWicEnabled = this.searchOnWicEnabled;
        } else {
            searchOnWicEnabled = this.searchOnWicEnabled;
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return searchOnWicEnabled;
    }

    public final void setSearchOnWicEnabled(boolean searchOnWicEnabled) {
        int i = cycleB + 97;
        cycleA = i % 128;
        int i1 = i % 2;
        this.searchOnWicEnabled = searchOnWicEnabled;
        // Persists the field just assigned, so storage gets exactly the value passed in.
        commitPreference("searchOnWicEnabled", Boolean.valueOf(this.searchOnWicEnabled));
        int i2 = cycleA + 55;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int i3 = 66 / 0;
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void setBrandingEnabled(boolean brandingEnabled) {
        int i = cycleA + 53;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            this.brandingEnabled = brandingEnabled;
            commitPreference("brandingEnabled", Boolean.valueOf(this.brandingEnabled));
            try {
                int i1 = 21 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            this.brandingEnabled = brandingEnabled;
            commitPreference("brandingEnabled", Boolean.valueOf(this.brandingEnabled));
        }
        int i1 = cycleB + 71;
        cycleA = i1 % 128;
        if ((i1 % 2 != 0 ? 89 : 58) != 58) {
            try {
                ((ClientConfig) null).superHashCode();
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
        int i1 = i % 2;
        // The stored brand is returned only while branding is on. Turning branding off hides the
        // brand without clearing it.
        if ((!brandingEnabled ? 68 : 50) != 68) {
            return aftercallBrand;
        }
        int i2 = cycleA + 71;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                ((ClientConfig) null).superHashCode();
                return -1;
            } catch (Throwable th) {
                throw th;
            }
        }
        return -1;
    }

    public final String getAdOverlayConfig() {
        int i = cycleB + 109;
        cycleA = i % 128;
        String adOverlayConfig;
        if ((i % 2 != 0 ? 18 : 95) != 18) {
            adOverlayConfig = this.adOverlayConfig;
        } else {
            adOverlayConfig = this.adOverlayConfig;
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return adOverlayConfig;
    }

    public final void setAdOverlayConfig(String adOverlayConfig) {
        int i = cycleA + 47;
        cycleB = i % 128;
        int i1 = i % 2;
        this.adOverlayConfig = adOverlayConfig;
        // A null argument is stored and persisted as is; no default is substituted.
        commitPreference("adOverlayConfig", adOverlayConfig);
        int i2 = cycleB + 51;
        cycleA = i2 % 128;
        int i3 = i2 % 2;
    }

    public final boolean getAcAfterSearchFromWic() {
        int i = cycleA + 61;
        cycleB = i % 128;
        int i1 = i % 2;
        boolean acAfterSearchFromWic = this.acAfterSearchFromWic;
        int i2 = cycleA + 63;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                ((ClientConfig) null).superHashCode();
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
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        } else {
            this.acAfterSearchFromWic = acAfterSearchFromWic;
            commitPreference("acAfterSearchFromWic", Boolean.valueOf(this.acAfterSearchFromWic));
        }
    }

    // Counts ads shown to the user and reports the 50th and 100th one.
    public final void recordAdShown(Context context) {
        int i = cycleA + 75;
        cycleB = i % 128;
        int i1 = i % 2;
        // configStore is used without a null check, so it must be set before the first ad is
        // counted.
        MigratingPreferences configStore = this.configStore;
        int i2 = 0;
        // The count is read before it is incremented, so a stored 49 means the ad being shown now
        // is the 50th. Both events need an exact match, so a counter moved past 49 or 99 by some
        // other write never fires them.
        int i3 = configStore.getInt("adShownCounter", 0);
        // For example, a stored 49 fires the 50th event and then writes back 50, and a stored 99
        // fires the 100th event and writes 100.
        if ((i3 == 49 ? 1 : 0) != 0) {
            EventTracker.track(context, "aftercall_ad_shown_50th", EventTracker.EventChannel.firebase,
                    "ad shown # times for user");
        } else if ((i3 != 99 ? 1 : i2) != 1) {
            int i4 = cycleA + 43;
            cycleB = i4 % 128;
            int i5 = i4 % 2;
            EventTracker.track(context, "aftercall_ad_shown_100th", EventTracker.EventChannel.firebase,
                    "ad shown # times for user");
        }
        int i4 = i3 + 1;
        // The new count is written after the event is tracked. If tracking throws, the count stays
        // the same and the same milestone can fire again on the next ad.
        commitPreference("adShownCounter", Integer.valueOf(i4));
        Logger.debug(ClientConfig.logTag, new StringBuilder("ad shown ").append(i4).append(" for current user").toString());
        int i5 = cycleA + 17;
        cycleB = i5 % 128;
        if (i5 % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final String getAftercallNotificationsSetup() {
        int i = cycleA + 77;
        cycleB = i % 128;
        int i1 = i % 2;
        String aftercallNotificationsSetup = this.aftercallNotificationsSetup;
        int i2 = cycleB + 55;
        cycleA = i2 % 128;
        if ((i2 % 2 != 0 ? 79 : 46) != 79) {
            return aftercallNotificationsSetup;
        }
        try {
            int i3 = 96 / 0;
            return aftercallNotificationsSetup;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void setAftercallNotificationsSetup(String aftercallNotificationsSetup) {
        int i = cycleB + 99;
        cycleA = i % 128;
        int i1 = i % 2;
        this.aftercallNotificationsSetup = aftercallNotificationsSetup;
        commitPreference("aftercallNotificationsSetup", aftercallNotificationsSetup);
        int i2 = cycleB + 59;
        cycleA = i2 % 128;
        int i3 = i2 % 2;
    }

    public final String getAftercallNotificationsList() {
        int i = cycleB + 37;
        cycleA = i % 128;
        String aftercallNotificationsList;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            aftercallNotificationsList = this.aftercallNotificationsList;
        } else {
            aftercallNotificationsList = this.aftercallNotificationsList;
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return aftercallNotificationsList;
    }

    public final void setAftercallNotificationsList(String aftercallNotificationsList) {
        int i = cycleA + 53;
        cycleB = i % 128;
        int i1 = i % 2;
        this.aftercallNotificationsList = aftercallNotificationsList;
        commitPreference("aftercallNotificationsList", aftercallNotificationsList);
        int i2 = cycleB + 29;
        cycleA = i2 % 128;
        int i3 = i2 % 2;
    }

    // Decodes an obfuscated string from the key table.
    private static String buildString(byte b, byte b1, byte b2) {
        // initKeyBytes must have filled keyBytes before this runs, because the loop reads it on
        // every step after the first.
        byte[] keyBytes = ClientConfig.keyBytes;
        // The three arguments set the output length, the first value and the start offset in the
        // table. Each is a linear function of its byte, so changing one argument shifts the whole
        // result.
        int i = 23 - b * 9;
        int i1 = 103 - b2 * 6;
        int i2 = 25 - b1 * 22;
        // A computed length below zero fails here. A length of zero fails on the first store in
        // the loop, so every valid call must give at least one byte.
        byte[] bs = new byte[i];
        int i3 = i - 1;
        int i4;
        if (keyBytes == null) {
            i1 = i2 + i3 - 8;
            i4 = 0;
        } else {
            i4 = 0;
        }
        while (true) {
            // The offset is incremented before it is used, so the first table byte read is one
            // past the computed start.
            i2++;
            bs[i4] = (byte) i1;
            if (i4 == i3) {
                // The hibyte constructor sets every char's high byte to 0, so each byte becomes
                // one char from 0 to 255, and negative bytes map to 128 to 255.
                return new String(bs, 0);
            }
            byte b3 = keyBytes[i2];
            i4++;
            // Each output byte is the previous one plus the next table byte minus 8. For example,
            // 100 followed by a table byte of 10 gives 102.
            i1 = i1 + b3 - 8;
        }
    }

    private static void initKeyBytes() {
        // buildString reads this table by offset, so inserting, removing or reordering entries
        // changes every string built from it.
        keyBytes = new byte[]{106, -121, 64, -58, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7,
                27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        cipherSeed = 55;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the throwable propagates unchanged and
        // unchecked. The RuntimeException return type lets a caller write throw rethrow(t), which
        // satisfies the compiler's flow analysis.
        throw (T) thrown;
    }

    private int superHashCode() {
        // Returns the identity hash from Object and ignores any hashCode override.
        return super.hashCode();
    }
}
