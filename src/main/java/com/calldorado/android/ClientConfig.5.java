package com.calldorado.android;

import android.content.Context;

import com.calldorado.data.DataStore;
import com.calldorado.data.Search;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.callerid.MigratingPreferences;

// Getters and setters for search, weather, cache and display settings. Every setter
// stores its value through commitPreference under the key it passes.
public class ClientConfig {
    // Counters stepped by the accessors; some guarded branches end in a runtime exception.
    private static int cycleA;
    private static final String logTag;
    /**
     * Each accessor sets one counter to (other counter + constant) % 128. Both start at 0 and only
     * ever receive such results, so both stay within 0..127. For example, cycleA = 100 plus 109
     * gives 209, which stores 81 in cycleB.
     */
    private static int cycleB;
    private Search currentSearch;
    private Search contactSearch;
    private String cfgDefaultText = "";
    private int frequencyRange = 0;
    private int cfgCta = 1000;
    private boolean cfgCanShow = true;
    private boolean dirty = false;
    private String pendingText = null;
    private int errorCount = 0;
    private final Object settingsLock = new Object();
    private final Object stateLock = new Object();
    boolean firstStart = true;
    boolean firstCall = true;
    private int numberCallCount = 0;
    private int noAds = 0;
    private boolean configExpired = false;
    private String reOptinNotificationConditions = "";
    private String language = "";
    private String reActivateNotificationConditions = "";
    private String countryIsoCode = "";
    private String excludedList = "";
    private long reactivationTimeMillis = Long.MAX_VALUE;
    private boolean backFromAppSettings = false;
    private long lastUpdateTime = 0L;
    private String sid = null;
    private String email = null;
    private DataStore dataStore = null;
    private final Object dataStoreLock = new Object();
    private boolean cfgSrvHandshakeEX = false;
    private int cfgAdc = 1;
    private int lastResultCode = -1;
    private int cfgAdi = 0;
    private boolean canNotify = false;
    private boolean soundEnabled = true;
    private boolean vibrationEnabled = true;
    private boolean testMode = false;
    private boolean cfgBannerTesting = true;
    private boolean cfgQWCB = false;
    private boolean cfgIIFB = false;
    private String apid = null;
    private int rseq = 0;
    /**
     * Guards currentSearch for getServerSearch and setServerSearch.
     */
    private Object callLock = new Object();
    /**
     * Guards contactSearch for getContactSearch and setContactSearch, separately from callLock.
     */
    private Object contactSearchLock = new Object();
    private int cfgSleepTime = 0;
    private int cfgSleepCount = 0;
    private int cfgRetryTime = 0;
    private boolean showAds = true;
    private String appName = "calldorado";
    /**
     * Starts at Integer.MAX_VALUE until setCalltime stores a value.
     */
    private int callTime = Integer.MAX_VALUE;
    private MigratingPreferences configStore;
    private Date delay;
    private boolean wsf;
    private boolean blockEnabled;
    private int serverBlockControl;
    private boolean blockIsMuteEnabled;
    private int startAnimationCounter;
    private boolean killSwitch;
    private boolean showOptInDialog;
    private String weatherUnit;
    private String weatherCache;
    private String weatherLocation;
    private long weatherCacheLast;
    private long weatherCacheTime;
    private String callInfoCache;
    private String factsCache;

    public final boolean getKillSwitch() {
        int i = cycleA + 109;
        cycleB = i % 128;
        boolean z;
        if ((i % 2 == 0 ? 44 : 57) != 44) {
            z = this.killSwitch;
        } else {
            z = this.killSwitch;
            int length = ((Object[]) null).length;
        }
        return z;
    }

    /**
     * The field is assigned before the preference is written. The in-memory value is therefore
     * current even while the store is being updated.
     */
    public final void setKillSwitch(boolean z) {
        int i = cycleA + 25;
        cycleB = i % 128;
        int i2 = i % 2;
        this.killSwitch = z;
        commitPreference("killSwitch", Boolean.valueOf(z));
        int i3 = cycleA + 23;
        cycleB = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
        int i4 = 11 / 0;
    }

    public final boolean getShowOptInDialog() {
        int i = cycleA + 17;
        cycleB = i % 128;
        int i2 = i % 2;
        boolean z = this.showOptInDialog;
        int i3 = cycleA + 41;
        cycleB = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    public final void setShowOptInDialog(boolean z) {
        int i = cycleA + 11;
        cycleB = i % 128;
        int i2 = i % 2;
        this.showOptInDialog = z;
        commitPreference("showOptInDialog", Boolean.valueOf(z));
        int i3 = cycleB + 109;
        cycleA = i3 % 128;
        int i4 = i3 % 2;
    }

    public final int getServerBlockControl() {
        int i = cycleB + 117;
        cycleA = i % 128;
        int i2 = i % 2;
        int i3 = this.serverBlockControl;
        int i4 = cycleB + 99;
        cycleA = i4 % 128;
        int i5 = i4 % 2;
        return i3;
    }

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
        int i3 = 32 / 0;
    }

    public final boolean getBlockIsMuteEnabled() {
        int i = cycleB + 69;
        cycleA = i % 128;
        int i2 = i % 2;
        boolean z = this.blockIsMuteEnabled;
        int i3 = cycleB + 25;
        cycleA = i3 % 128;
        if ((i3 % 2 != 0 ? 23 : 12) != 23) {
            return z;
        }
        int length = ((Object[]) null).length;
        return z;
    }

    public final void setBlockIsMuteEnabled(boolean z) {
        int i = cycleA + 31;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 75 : 97) != 75) {
            this.blockIsMuteEnabled = z;
            commitPreference("blockIsMuteEnabled", Boolean.valueOf(z));
            return;
        }
        this.blockIsMuteEnabled = z;
        commitPreference("blockIsMuteEnabled", Boolean.valueOf(z));
        int i2 = 93 / 0;
    }

    public final int getStartAnimationCounter() {
        int i = cycleB + 121;
        cycleA = i % 128;
        int i2;
        if ((i % 2 != 0 ? 73 : 63) != 63) {
            i2 = this.startAnimationCounter;
            int length = ((Object[]) null).length;
        } else {
            i2 = this.startAnimationCounter;
        }
        int i3 = cycleA + 33;
        cycleB = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) != 0) {
            return i2;
        }
        ((ClientConfig) null).super$hashCode();
        return i2;
    }

    public final void setStartAnimationCounter(int i) {
        int i2 = cycleA + 33;
        cycleB = i2 % 128;
        int i3 = i2 % 2;
        this.startAnimationCounter = i;
        commitPreference("startAnimationCounter", Integer.valueOf(i));
        int i4 = cycleB + 41;
        cycleA = i4 % 128;
        if ((i4 % 2 != 0 ? 62 : 99) != 99) {
            ((ClientConfig) null).super$hashCode();
        }
    }

    /**
     * Loads the search from the "serverSearch" preference the first time it is needed and keeps it
     * in memory afterwards. When nothing is stored, or the stored text is empty, it returns null.
     * In that case the field stays null, so every later call reads the store again until a value
     * is set.
     */
    public final Search getServerSearch() {
        Logger.debug(logTag, "getServerSearch");
        // The null check, the load and the assignment all run under callLock. This is the same
        // lock setServerSearch takes, so a load in progress cannot interleave with a set.
        synchronized (callLock) {
            if (this.currentSearch == null) {
                try {
                    String string = this.configStore.getString("serverSearch", "");
                    // An empty string is what setServerSearch(null) writes. It therefore means
                    // "cleared", not a parse problem, and is skipped without logging.
                    if (string != null && !string.isEmpty()) {
                        Logger.debug(logTag, "ServerConfig serverSearch " + string);
                        JSONObject jSONObject = new JSONObject(string);
                        Logger.debug(logTag, "jsonServerSearch onCreateConfig: " + jSONObject);
                        this.currentSearch = Search.fromJson(jSONObject);
                        Logger.debug(logTag, "serverSearch getServerSearch(): " + Search.toJson(this.currentSearch));
                    }
                } catch (JSONException e) {
                    Logger.debug(logTag, "getServerSearch crash");
                    e.printStackTrace();
                    // After a parse failure the field is left null rather than partly filled. The
                    // caller gets null, and the next call tries the stored text again.
                    this.currentSearch = null;
                }
            }
        }
        return this.currentSearch;
    }

    public final void setServerSearch(Search search) {
        synchronized (callLock) {
            this.currentSearch = search;
            if (search != null) {
                // The search is stored as JSON text, the same form getServerSearch parses back
                // with JSONObject and Search.fromJson.
                commitPreference("serverSearch", String.valueOf(Search.toJson(search)));
            } else {
                // A null search is stored as an empty string. Both getters treat this as nothing
                // stored.
                commitPreference("serverSearch", "");
            }
        }
    }

    /**
     * This works like getServerSearch, but for the "contactSearch" preference and under its own
     * lock. Loading or setting one search never waits on the other.
     */
    public final Search getContactSearch() {
        synchronized (contactSearchLock) {
            if (this.contactSearch == null) {
                try {
                    String string = this.configStore.getString("contactSearch", "");
                    if (string != null && !string.isEmpty()) {
                        Logger.debug(logTag, "ServerConfig contactSearch " + string);
                        JSONObject jSONObject = new JSONObject(string);
                        Logger.debug(logTag, "jsonContactSearch onCreateConfig: " + jSONObject);
                        this.contactSearch = Search.fromJson(jSONObject);
                        Logger.debug(logTag, "contactSearch getContactSearch(): " + Search.toJson(this.contactSearch));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a parse failure the field stays null, so the next call reads the store
                    // again.
                    this.contactSearch = null;
                }
            }
        }
        return this.contactSearch;
    }

    public final void setContactSearch(Search search) {
        synchronized (contactSearchLock) {
            this.contactSearch = search;
            if (search != null) {
                commitPreference("contactSearch", String.valueOf(Search.toJson(search)));
            } else {
                // A null search is stored as an empty string, which getContactSearch treats as
                // nothing stored.
                commitPreference("contactSearch", "");
            }
        }
    }

    public final boolean getShowAds() {
        int i = cycleA + 83;
        cycleB = i % 128;
        int i2 = i % 2;
        boolean z = this.showAds;
        int i3 = cycleA + 53;
        cycleB = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    public final void setShowAds(boolean z) {
        int i = cycleA + 95;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 37 : 92) != 37) {
            this.showAds = z;
            commitPreference("showAds", Boolean.valueOf(z));
        } else {
            this.showAds = z;
            commitPreference("showAds", Boolean.valueOf(z));
            int length = ((Object[]) null).length;
        }
        int i3 = cycleA + 35;
        cycleB = i3 % 128;
        int i4 = i3 % 2;
    }

    public final String getApid() {
        int i = cycleB + 3;
        cycleA = i % 128;
        String str;
        if ((i % 2 != 0 ? 14 : 21) != 21) {
            str = this.apid;
            int i2 = 28 / 0;
        } else {
            str = this.apid;
        }
        return str;
    }

    public final void setApid(String str) {
        int i = cycleB + 45;
        cycleA = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            this.apid = str;
            commitPreference("apid", str);
            return;
        }
        this.apid = str;
        commitPreference("apid", str);
        ((ClientConfig) null).super$hashCode();
    }

    public final String getWeatherUnit() {
        int i = cycleA + 107;
        cycleB = i % 128;
        String str;
        if ((i % 2 == 0 ? 46 : 94) != 46) {
            str = this.weatherUnit;
        } else {
            str = this.weatherUnit;
            int i2 = 41 / 0;
        }
        int i3 = cycleB + 61;
        cycleA = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }

    /**
     * The unit is stored as given, with no check. Null and empty strings are passed to
     * commitPreference unchanged.
     */
    public final void setWeatherUnit(String str) {
        int i = cycleB + 115;
        cycleA = i % 128;
        int i2 = i % 2;
        this.weatherUnit = str;
        commitPreference("weatherUnit", str);
        int i3 = cycleA + 37;
        cycleB = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) != 1) {
            int length = ((Object[]) null).length;
        }
    }

    public final String getWeatherCache() {
        int i = cycleB + 1;
        cycleA = i % 128;
        int i2 = i % 2;
        String str = this.weatherCache;
        int i3 = cycleA + 69;
        cycleB = i3 % 128;
        if ((i3 % 2 == 0 ? 54 : 62) != 54) {
            return str;
        }
        int i4 = 79 / 0;
        return str;
    }

    /**
     * The cache text is stored as given. Clearing it means passing null or an empty string, and
     * either is written through under "weatherCache".
     */
    public final void setWeatherCache(String str) {
        int i = cycleA + 59;
        cycleB = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            this.weatherCache = str;
            commitPreference("weatherCache", str);
            return;
        }
        this.weatherCache = str;
        commitPreference("weatherCache", str);
        int i2 = 29 / 0;
    }

    public final String getWeatherLocation() {
        int i = cycleB + 45;
        cycleA = i % 128;
        String str;
        if ((i % 2 != 0 ? 4 : 77) != 4) {
            str = this.weatherLocation;
        } else {
            str = this.weatherLocation;
            int length = ((Object[]) null).length;
        }
        return str;
    }

    public final void setWeatherLocation(String str) {
        int i = cycleB + 19;
        cycleA = i % 128;
        if ((i % 2 != 0 ? 92 : 33) != 92) {
            this.weatherLocation = str;
            commitPreference("weatherLocation", str);
            return;
        }
        this.weatherLocation = str;
        commitPreference("weatherLocation", str);
        ((ClientConfig) null).super$hashCode();
    }

    public final long getWeatherCacheLast() {
        int i = cycleB + 99;
        cycleA = i % 128;
        long j;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            j = this.weatherCacheLast;
        } else {
            j = this.weatherCacheLast;
            ((ClientConfig) null).super$hashCode();
        }
        return j;
    }

    /**
     * The long value is boxed with Long.valueOf, so it is committed as a Long rather than an
     * Integer under "weatherCacheLast".
     */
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
        int length = ((Object[]) null).length;
    }

    public final long getWeatherCacheTime() {
        int i = cycleA + 25;
        cycleB = i % 128;
        int i2 = i % 2;
        long j;
        if (i2 == 0) {
            j = this.weatherCacheTime;
            ((ClientConfig) null).super$hashCode();
        } else {
            j = this.weatherCacheTime;
        }
        int i3 = cycleB + 107;
        cycleA = i3 % 128;
        if (i3 % 2 == 0) {
            return j;
        }
        ((ClientConfig) null).super$hashCode();
        return j;
    }

    /**
     * The value is committed as a Long under "weatherCacheTime". It is kept apart from
     * weatherCacheLast, which has its own key.
     */
    public final void setWeatherCacheTime(long j) {
        int i = cycleA + 3;
        cycleB = i % 128;
        int i2 = i % 2;
        this.weatherCacheTime = j;
        commitPreference("weatherCacheTime", Long.valueOf(j));
        int i3 = cycleA + 45;
        cycleB = i3 % 128;
        int i4 = i3 % 2;
    }

    public final String getCallInfoCache() {
        int i = cycleB + 89;
        cycleA = i % 128;
        String str;
        if (i % 2 != 0) {
            str = this.callInfoCache;
            int length = ((Object[]) null).length;
        } else {
            str = this.callInfoCache;
        }
        int i2 = cycleB + 55;
        cycleA = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 11 / 0;
            return str;
        }
        return str;
    }

    public final void setCallInfoCache(String str) {
        int i = cycleB + 71;
        cycleA = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            this.callInfoCache = str;
            commitPreference("callInfoCache", str);
        } else {
            this.callInfoCache = str;
            commitPreference("callInfoCache", str);
            int length = ((Object[]) null).length;
        }
    }

    /**
     * The facts cache has a setter only. The value reaches the store under "factsCache" and is
     * read back from there.
     */
    public final void setFactsCache(String str) {
        int i = cycleA + 109;
        cycleB = i % 128;
        int i2 = i % 2;
        this.factsCache = str;
        commitPreference("factsCache", str);
        int i3 = cycleA + 3;
        cycleB = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * The counter is incremented before it is persisted and returned. The stored "rseq" value
     * therefore always equals the last value handed out. Starting from 0, the first call returns
     * "1" and stores 1. Past Integer.MAX_VALUE, int arithmetic wraps the next value to
     * Integer.MIN_VALUE.
     */
    public final String nextRseq() {
        int i = cycleB + 55;
        cycleA = i % 128;
        int i2 = i % 2;
        this.rseq++;
        commitPreference("rseq", Integer.valueOf(this.rseq));
        return String.valueOf(this.rseq);
    }

    public final boolean getCfgSrvHandshakeEX() {
        int i = cycleB + 73;
        cycleA = i % 128;
        int i2 = i % 2;
        boolean z = this.cfgSrvHandshakeEX;
        int i3 = cycleA + 91;
        cycleB = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    public final void setCfgSrvHandshakeEX(boolean z) {
        int i = cycleB + 113;
        cycleA = i % 128;
        int i2 = i % 2;
        if (i2 != 0) {
            this.cfgSrvHandshakeEX = z;
            commitPreference("cfgSrvHandshakeEX", Boolean.valueOf(z));
            int length = ((Object[]) null).length;
        } else {
            this.cfgSrvHandshakeEX = z;
            commitPreference("cfgSrvHandshakeEX", Boolean.valueOf(z));
        }
        int i3 = cycleB + 93;
        cycleA = i3 % 128;
        if (i3 % 2 != 0) {
            ((ClientConfig) null).super$hashCode();
        }
    }

    public final boolean getCfgIIFB() {
        int i = cycleB + 119;
        cycleA = i % 128;
        boolean z;
        if ((i % 2 != 0 ? 37 : 62) != 62) {
            z = this.cfgIIFB;
            int i2 = 18 / 0;
        } else {
            z = this.cfgIIFB;
        }
        return z;
    }

    /**
     * The field, the Logger and the stored preference are updated together. The context is handed
     * to Logger before the flag is applied, so Logger already has a context when the setting
     * changes. Unlike setCfgQWCB, this method does not check the context for null.
     */
    public final void setCfgIIFB(Context context, boolean z) {
        int i = cycleA + 81;
        cycleB = i % 128;
        int i2 = i % 2;
        this.cfgIIFB = z;
        Logger.setContext(context);
        Logger.setIifbEnabled(z);
        commitPreference("cfgIIFB", Boolean.valueOf(z));
        int i3 = cycleA + 59;
        cycleB = i3 % 128;
        int i4 = i3 % 2;
    }

    public final boolean getCfgQWCB() {
        int i = cycleA + 65;
        cycleB = i % 128;
        boolean z;
        if ((i % 2 == 0 ? 1 : 0) != 0) {
            z = this.cfgQWCB;
            int length = ((Object[]) null).length;
        } else {
            z = this.cfgQWCB;
        }
        return z;
    }

    /**
     * The field and the "cfgQWCB" preference are always updated. Logger is updated only when a
     * context is supplied. With a null context, Logger keeps its previous state while the stored
     * value changes.
     */
    public final void setCfgQWCB(Context context, boolean z) {
        this.cfgQWCB = z;
        if (context != null) {
            int i = cycleB + 105;
            cycleA = i % 128;
            if ((i % 2 != 0 ? 54 : 94) != 54) {
                Logger.setContext(context);
                Logger.setQwcbEnabled(z);
            } else {
                Logger.setContext(context);
                Logger.setQwcbEnabled(z);
                ((ClientConfig) null).super$hashCode();
            }
        }
        commitPreference("cfgQWCB", Boolean.valueOf(z));
        int i2 = cycleB + 73;
        cycleA = i2 % 128;
        int i3 = i2 % 2;
    }

    public final boolean getCfgBannerTesting() {
        int i = cycleB + 33;
        cycleA = i % 128;
        int i2 = i % 2;
        boolean z = this.cfgBannerTesting;
        int i3 = cycleB + 29;
        cycleA = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    /**
     * A null argument leaves both the field and the stored preference unchanged. The null check
     * also keeps the unboxing assignment below from failing.
     */
    public final void setCfgBannerTesting(Boolean bool) {
        int i = cycleB + 115;
        cycleA = i % 128;
        int i2 = i % 2;
        if (bool != null) {
            int i3 = cycleB + 13;
            cycleA = i3 % 128;
            int i4 = i3 % 2;
            this.cfgBannerTesting = bool;
            commitPreference("cfgBannerTesting", bool);
        }
        int i5 = cycleA + 61;
        cycleB = i5 % 128;
        if ((i5 % 2 == 0 ? 14 : 12) != 12) {
            int i6 = 45 / 0;
        }
    }

    /**
     * The name overrides the default "calldorado" both in memory and in the store under "appName".
     */
    public final void setAppName(String str) {
        int i = cycleB + 17;
        cycleA = i % 128;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            this.appName = str;
            commitPreference("appName", str);
            return;
        }
        this.appName = str;
        commitPreference("appName", str);
        int i2 = 16 / 0;
    }

    public final int getCfgRetryTime() {
        int i = cycleA + 123;
        cycleB = i % 128;
        int i2 = i % 2;
        int i3 = this.cfgRetryTime;
        int i4 = cycleB + 33;
        cycleA = i4 % 128;
        int i5 = i4 % 2;
        return i3;
    }

    public final void setCfgRetryTime(int i) {
        int i2 = cycleB + 29;
        cycleA = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) != 0) {
            this.cfgRetryTime = i;
            commitPreference("cfgRetryTime", Integer.valueOf(i));
            int i3 = 19 / 0;
        } else {
            this.cfgRetryTime = i;
            commitPreference("cfgRetryTime", Integer.valueOf(i));
        }
        int i4 = cycleB + 3;
        cycleA = i4 % 128;
        if ((i4 % 2 != 0 ? 6 : 16) != 6) {
            return;
        }
        ((ClientConfig) null).super$hashCode();
    }

    public final int getCalltime() {
        int i = cycleA + 103;
        cycleB = i % 128;
        int i2;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            i2 = this.callTime;
            ((ClientConfig) null).super$hashCode();
        } else {
            i2 = this.callTime;
        }
        return i2;
    }

    /**
     * The preference key is "calltime" in lower case, unlike the field name. Anything reading this
     * value from the store must use that exact key.
     */
    public final void setCalltime(int i) {
        int i2 = cycleB + 111;
        cycleA = i2 % 128;
        int i3 = i2 % 2;
        this.callTime = i;
        commitPreference("calltime", Integer.valueOf(i));
        int i4 = cycleA + 55;
        cycleB = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * The sleep time is committed as an Integer under "cfgSleepTime". Its companion count,
     * cfgSleepCount, is stored under its own key.
     */
    public final void setCfgSleepTime(int i) {
        int i2 = cycleA + 29;
        cycleB = i2 % 128;
        int i3 = i2 % 2;
        this.cfgSleepTime = i;
        commitPreference("cfgSleepTime", Integer.valueOf(i));
        int i4 = cycleA + 35;
        cycleB = i4 % 128;
        int i5 = i4 % 2;
    }

    public final int getCfgSleepCount() {
        int i = cycleA + 111;
        cycleB = i % 128;
        int i2 = i % 2;
        int i3 = this.cfgSleepCount;
        int i4 = cycleA + 109;
        cycleB = i4 % 128;
        int i5 = i4 % 2;
        return i3;
    }

    public final void setCfgSleepCount(int i) {
        int i2 = cycleA + 77;
        cycleB = i2 % 128;
        if ((i2 % 2 == 0 ? 78 : 0) != 0) {
            this.cfgSleepCount = i;
            commitPreference("cfgSleepCount", Integer.valueOf(i));
            int i3 = 9 / 0;
        } else {
            this.cfgSleepCount = i;
            commitPreference("cfgSleepCount", Integer.valueOf(i));
        }
        int i4 = cycleA + 25;
        cycleB = i4 % 128;
        if ((i4 % 2 == 0 ? 15 : 40) != 15) {
            return;
        }
        int i5 = 83 / 0;
    }
}
