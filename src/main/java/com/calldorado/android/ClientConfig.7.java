package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

import core.PreferenceStore;
import com.calldorado.data.AdConfig;
import com.calldorado.data.BillingInfo;
import com.calldorado.data.ChangeList;
import com.calldorado.data.PackageRecord;
import com.calldorado.data.Search;

/**
 * Holds client settings in memory. Each setter assigns the field first and then persists it under
 * a fixed preference key, so the field keeps the new value even if the write fails. Keys do not
 * always match field names (accountID, hasshare, contactimage, lastSearch), and code that reads
 * them back must use the exact stored spelling.
 */
public class ClientConfig {
    private static int routeCounter;
    private static final String TAG;
    private static int routeShadow;
    private Search currentSearch;
    private Search cachedSearch;
    private boolean noNetworkLastRun = true;
    private final Object lock = new Object();
    boolean primaryEnabled = true;
    boolean secondaryEnabled = true;
    private int cstId = 0;
    private int sclId = 0;
    private int lastErrorCode = 0;
    private int timeoutSeconds = 30;
    private String configString = "";
    private int maxUiDelay = 1000;
    private int prefetchDelay = 0;
    /**
     * Maximum number of searches allowed per 60-second window in allowSearch; defaults to 4.
     */
    private int searchThrottle = 4;
    private String targetingPriority = "";
    private int communicationRetryCount = 2;
    private boolean inline = false;
    private boolean newXmlLoaded = false;
    private String accountId = "";
    private long lastRun = 0L;
    private int fbClickZone = 0;
    private int loadRetries = 2;
    private int batchSize = 1;
    private boolean shouldFallbackSearch = false;
    private boolean showAds = true;
    private Context context = null;
    private boolean appEnabled = true;
    private String hostName = "calldorado";
    private int totalAdsLoaded = 0;
    private PackageRecord packageRecord = null;
    private ChangeList changeList = null;
    private Object adConfigLock = new Object();
    private AdConfig adConfig = null;
    private Object billingLock = new Object();
    private BillingInfo billingInfo = null;
    private boolean wicBlockPressed = false;
    private boolean p3Enabled = false;
    private boolean elnezoEnabled = false;
    private PreferenceStore preferenceStore;
    private boolean waterfallRunning;
    private boolean manualSearch;
    /**
     * Seconds; 0 means unset.
     */
    private long debugAdTimeout;
    private String callerIdCreatedTime;
    private String activeSubs;
    private String ownedItems;
    private String pendingItems;
    /**
     * Milliseconds since the epoch of the last allowed search, persisted as "lastSearch".
     */
    private long lastSearchTime;
    /**
     * Searches counted in the current window, persisted as "searchCount". It goes back to 0 once
     * more than a minute has passed since lastSearchTime.
     */
    private int searchCount;
    private int loadType;
    private boolean adLoadFailed;
    private boolean aftercallShown;
    private boolean wicShown;
    private boolean dialogShown;
    private int aftercallsLoadedWithAd;
    private int adsRequested;
    private boolean contactImage;
    private boolean hasShare;
    private boolean adPrioManagerEnabled;

    /**
     * The new limit applies from the next allowSearch call. Lowering it to or below the current
     * count refuses searches until the minute window resets.
     */
    public final void setSearchThrottle(int searchThrottle) {
        int i = routeCounter + 65;
        routeShadow = i % 128;
        this.searchThrottle = searchThrottle;
        commitPreference("searchThrottle", Integer.valueOf(searchThrottle));
        int i2 = routeCounter + 95;
        routeShadow = i2 % 128;
        if (i2 % 2 == 0) {
            int trap = 52 / 0;
        }
    }

    // Allows at most searchThrottle searches within one minute.
    public final boolean allowSearch() {
        long currentTimeMillis = System.currentTimeMillis();
        // If the system clock moves backwards, elapsed is negative. The count is then not reset,
        // and the logged wait is longer than one minute.
        long elapsed = currentTimeMillis - lastSearchTime;
        Logger.debug(TAG, new StringBuilder("Settings searchCount=").append(this.searchCount).toString());
        // The window is measured from the last allowed search, because lastSearchTime moves only
        // when a search is allowed. A reset needs strictly more than 60000 ms since then, so
        // exactly 60 s still counts as inside the window.
        if (elapsed > 60000L) {
            this.searchCount = 0;
            commitPreference("searchCount", Integer.valueOf(0));
            Logger.debug(TAG, new StringBuilder("Resetting searchCount=").append(this.searchCount).toString());
            int i1 = routeShadow + 97;
            routeCounter = i1 % 128;
        }
        // With searchThrottle at 0 or below, every call is refused. Example with the default of 4:
        // searches at 0, 10, 20 and 30 s are allowed, and the one at 40 s is refused because the
        // count is 4. The next search is allowed only after 90 s, once more than a minute has
        // passed since the 30 s search.
        int count = this.searchCount;
        if (count < searchThrottle) {
            // The field is assigned inside the argument, so the counter and its stored copy change
            // together before the search time is recorded.
            commitPreference("searchCount", Integer.valueOf(this.searchCount = count + 1));
            lastSearchTime = currentTimeMillis;
            commitPreference("lastSearch", Long.valueOf(currentTimeMillis));
            int i1 = routeShadow + 95;
            routeCounter = i1 % 128;
            if (i1 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return true;
        }
        // In the example above, remaining is 50000 ms and is logged as 50 sec. The division
        // truncates, so 59999 ms shows as 59. A zero or negative remainder is logged unconverted,
        // in milliseconds.
        long remaining = 60000L - elapsed;
        long shown = remaining > 0L ? remaining / 1000L : remaining;
        Logger.info(TAG,
                new StringBuilder("Time until next possible search: ").append(shown).append(" sec").toString());
        return false;
    }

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
        // The key is stored as "targetingPriotrity". Code that loads it must use this exact
        // spelling or it will not find the value.
        commitPreference("targetingPriotrity", targetingPriority);
        if (i % 2 != 0) {
            ((ClientConfig) null).baseHashCode();
        }
    }

    public final int getMaxUiDelay() {
        int i = routeCounter + 65;
        routeShadow = i % 128;
        int maxUiDelay = this.maxUiDelay;
        if (i % 2 == 0) {
            ((ClientConfig) null).baseHashCode();
        }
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
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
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
        ((ClientConfig) null).baseHashCode();
        return loaded;
    }

    public final void markNewXmlLoaded() {
        int i = routeCounter + 69;
        routeShadow = i % 128;
        newXmlLoaded = true;
        commitPreference("newXmlLoaded", Boolean.TRUE);
        int i2 = routeShadow + 49;
        routeCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final boolean hasShare() {
        int i = routeCounter + 43;
        routeShadow = i % 128;
        boolean share = hasShare;
        int i2 = routeShadow + 7;
        routeCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return share;
    }

    public final void setHasShare(boolean share) {
        int i = routeCounter + 19;
        routeShadow = i % 128;
        hasShare = share;
        // The key is all lower-case ("hasshare"), unlike the method name.
        commitPreference("hasshare", Boolean.valueOf(share));
        int i2 = routeShadow + 7;
        routeCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    public final boolean isContactImage() {
        int i = routeCounter + 115;
        routeShadow = i % 128;
        boolean showImage = contactImage;
        if (i % 2 == 0) {
            int trap = 43 / 0;
        }
        int i1 = routeCounter + 15;
        routeShadow = i1 % 128;
        if (i1 % 2 != 0) {
            return showImage;
        }
        int trap = 44 / 0;
        return showImage;
    }

    public final void setContactImage(boolean showImage) {
        int i = routeShadow + 111;
        routeCounter = i % 128;
        contactImage = showImage;
        // The key is all lower-case ("contactimage"), unlike the field name.
        commitPreference("contactimage", Boolean.valueOf(showImage));
        int i2 = routeCounter + 81;
        routeShadow = i2 % 128;
    }

    public final void markWicBlockPressed() {
        int i = routeCounter + 119;
        routeShadow = i % 128;
        if (i % 2 != 0) {
            wicBlockPressed = true;
        } else {
            wicBlockPressed = false;
        }
        commitPreference("wicBlockPressed", Boolean.TRUE);
        int i1 = routeCounter + 3;
        routeShadow = i1 % 128;
        if (i1 % 2 == 0) {
            int trap = 12 / 0;
        }
    }

    public final int getTimeoutSeconds() {
        int i = routeCounter + 11;
        routeShadow = i % 128;
        int timeoutSeconds = this.timeoutSeconds;
        int i2 = routeShadow + 11;
        routeCounter = i2 % 128;
        return timeoutSeconds;
    }

    public final String getAccountId() {
        int i = routeShadow + 81;
        routeCounter = i % 128;
        String id = accountId;
        int i2 = routeShadow + 43;
        routeCounter = i2 % 128;
        return id;
    }

    public final void setAccountId(String id) {
        int i = routeShadow + 69;
        routeCounter = i % 128;
        accountId = id;
        // Preference keys are case-sensitive, and this one is "accountID" with an upper-case ID.
        commitPreference("accountID", id);
        if (i % 2 != 0) {
            ((ClientConfig) null).baseHashCode();
        }
    }

    // Stores a value of a supported type and commits synchronously; write failures are ignored.
    private void commitPreference(String key, Object value) {
        // commit() writes synchronously, so every setter that uses this method waits for the disk
        // write on the calling thread.
        SharedPreferences.Editor editor;
        try {
            editor = preferenceStore.edit();
            // A null value, or a type other than the five below, matches no branch. commit() then
            // runs with nothing put, so the previously stored value stays. For example,
            // setAccountId(null) clears the field but keeps the stored ID.
            if (value instanceof Integer) {
                int i = routeCounter + 119;
                routeShadow = i % 128;
                editor.putInt(key, ((Integer) value).intValue());
                if (i % 2 == 0) {
                    int trap = 75 / 0;
                }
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
            // commit() returns false when the write fails; the result is ignored here.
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
            editor = preferenceStore.edit();
            if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof String) {
                int i2 = routeShadow + 91;
                routeCounter = i2 % 128;
                editor.putString(key, (String) value);
                if (i2 % 2 != 0) {
                    int trap = 40 / 0;
                }
            } else if (value instanceof Boolean) {
                int i2 = routeCounter + 59;
                routeShadow = i2 % 128;
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value).longValue());
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Float) value).floatValue());
            }
            // apply() queues the write and returns at once. Unlike commit(), it never reports
            // failure to the caller.
            editor.apply();
        } catch (Exception e) {
            return;
        }
    }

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

    public final boolean isP3Enabled() {
        int i = routeCounter + 121;
        routeShadow = i % 128;
        boolean p3Enabled = this.p3Enabled;
        if (i % 2 == 0) {
            int trap = 18 / 0;
        }
        return p3Enabled;
    }

    public final void setP3Enabled(boolean p3Enabled) {
        int i = routeShadow + 33;
        routeCounter = i % 128;
        this.p3Enabled = p3Enabled;
        commitPreference("p3Enabled", Boolean.valueOf(p3Enabled));
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final boolean isElnezoEnabled() {
        int i = routeShadow + 87;
        routeCounter = i % 128;
        boolean elnezoEnabled = this.elnezoEnabled;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i1 = routeCounter + 69;
        routeShadow = i1 % 128;
        if (i1 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return elnezoEnabled;
    }

    public final void setElnezoEnabled(boolean elnezoEnabled) {
        int i = routeShadow + 49;
        routeCounter = i % 128;
        this.elnezoEnabled = elnezoEnabled;
        commitPreference("elnezoEnabled", Boolean.valueOf(elnezoEnabled));
        int i2 = routeShadow + 11;
        routeCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int trap = 26 / 0;
        }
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
        ((ClientConfig) null).baseHashCode();
    }

    public final boolean isManualSearch() {
        int i = routeShadow + 19;
        routeCounter = i % 128;
        boolean manualSearch = this.manualSearch;
        int i2 = routeCounter + 49;
        routeShadow = i2 % 128;
        if (i2 % 2 == 0) {
            int trap = 78 / 0;
        }
        return manualSearch;
    }

    // The stored timeout is in seconds; one hour is used when none is set.
    public final long getDebugAdTimeoutMillis() {
        // Zero means unset and yields 3600000 ms, which is one hour. Example: 90 gives 90000 ms.
        // Negative values come back negative, and values above Long.MAX_VALUE / 1000 overflow.
        if (debugAdTimeout == 0L) {
            int i = routeCounter + 113;
            routeShadow = i % 128;
            return 3600000L;
        }
        long millis = debugAdTimeout * 1000L;
        int i = routeShadow + 95;
        routeCounter = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return millis;
    }

    /**
     * The value is in seconds, and 0 brings back the one-hour default in getDebugAdTimeoutMillis.
     */
    public final void setDebugAdTimeout(long debugAdTimeout) {
        int i = routeCounter + 35;
        routeShadow = i % 128;
        this.debugAdTimeout = debugAdTimeout;
        commitPreference("debugAdTimeout", Long.valueOf(debugAdTimeout));
        int i2 = routeCounter + 125;
        routeShadow = i2 % 128;
        if (i2 % 2 == 0) {
            ((ClientConfig) null).baseHashCode();
        }
    }

    public final int getLoadType() {
        int i = routeShadow + 7;
        routeCounter = i % 128;
        int loadType = this.loadType;
        int i2 = routeCounter + 109;
        routeShadow = i2 % 128;
        if (i2 % 2 != 0) {
            return loadType;
        }
        int length = ((Object[]) null).length;
        return loadType;
    }

    public final void setLoadType(int loadType) {
        int i = routeShadow + 47;
        routeCounter = i % 128;
        this.loadType = loadType;
        commitPreference("loadType", Integer.valueOf(loadType));
        if (i % 2 != 0) {
            ((ClientConfig) null).baseHashCode();
        }
        int i1 = routeShadow + 121;
        routeCounter = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final String getCallerIdCreatedTime() {
        int i = routeCounter + 47;
        routeShadow = i % 128;
        String callerIdCreatedTime = this.callerIdCreatedTime;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return callerIdCreatedTime;
    }

    public final void setCallerIdCreatedTime(String callerIdCreatedTime) {
        int i = routeCounter + 7;
        routeShadow = i % 128;
        this.callerIdCreatedTime = callerIdCreatedTime;
        commitPreference("callerIdCreatedTime", callerIdCreatedTime);
        if (i % 2 == 0) {
            int trap = 95 / 0;
        }
        int i3 = routeCounter + 97;
        routeShadow = i3 % 128;
        if (i3 % 2 != 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    public final String getActiveSubs() {
        int i = routeShadow + 11;
        routeCounter = i % 128;
        String activeSubs = this.activeSubs;
        if (i % 2 != 0) {
            int trap = 50 / 0;
        }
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
        int trap = 30 / 0;
    }

    public final String getOwnedItems() {
        int i = routeShadow + 65;
        routeCounter = i % 128;
        String ownedItems = this.ownedItems;
        int i2 = routeCounter + 41;
        routeShadow = i2 % 128;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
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
        int trap = 83 / 0;
    }

    public final String getPendingItems() {
        int i = routeCounter + 17;
        routeShadow = i % 128;
        String pendingItems = this.pendingItems;
        int i2 = routeShadow + 7;
        routeCounter = i2 % 128;
        return pendingItems;
    }
}
