package com.calldorado.android;

import android.content.Context;

import app.callerid.MigratingPreferences;
import com.calldorado.data.AdConfig;
import com.calldorado.data.BillingInfo;
import com.calldorado.data.ChangeList;
import com.calldorado.data.DataStore;
import com.calldorado.data.PackageRecord;
import com.calldorado.data.Setting;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds client configuration. Each value lives in a field and is also written through
 * commitPreference under a string key. Object-valued entries are stored as JSON strings and parsed
 * lazily on first read. Each of those entries has its own lock, so unrelated entries never block
 * each other.
 */
public class ClientConfig {

    private boolean enabled = true;
    boolean secondaryEnabled = true;
    private static int cipherSeed;
    // Stepped by the accessors below; their parity picks the branch each accessor takes.
    private static int flowState;
    /**
     * Kept in 0..127 by the % 128 in every accessor, as is flowState. Each accessor derives one
     * from the other. For example, in getRetryCount, flowState 100 + 31 = 131 gives flowShadow 3.
     */
    private static int flowShadow;

    /**
     * Guards adConfig and its stored key "serverAdresse".
     */
    private final Object configLock = new Object();
    /**
     * Guards adConfig2 and its stored key "billingInfo".
     */
    private final Object billingLock = new Object();
    /**
     * Guards dataStore and its stored key "noShowList".
     */
    private final Object cacheLock = new Object();

    /**
     * These two locks are not final. Reassigning one while a thread holds it would let a second
     * thread into the same block, so they must stay unchanged after construction.
     */
    private Object packageLock = new Object();
    private Object changeLock = new Object();

    /**
     * Guards cachedSettingB. It shares the "wic".."unknown_caller" keys with settingLock's entry,
     * so writes to those keys under the two locks are not ordered against each other; the last
     * commit wins per key.
     */
    private final Object cacheSettingLock = new Object();

    /**
     * Guards cachedSettingA, which covers all twelve setting keys.
     */
    private final Object settingLock = new Object();
    private static final String logTag = ClientConfig.class.getSimpleName();
    private MigratingPreferences configStore;
    private AdConfig adConfig = null;
    private BillingInfo adConfig2 = null;
    private PackageRecord packageInfo = null;
    private ChangeList changeList = null;
    private Setting cachedSettingA = null;
    private Setting cachedSettingB = null;
    private DataStore dataStore = null;

    private boolean cfgWindowLastLocationSetFromWic = false;
    private boolean cfgUserOptOut = true;
    private int serverAddressesPointer = 0;
    private String cfgGuidInit = "0";
    private String cfgGuid = "0";
    /**
     * 10 * 1000 = 10000 ms.
     */
    private int connectTimeoutMs = 10 * 1000;
    /**
     * 33 * 1000 + 1000 = 34000 ms.
     */
    private int readTimeoutMs = 33 * 1000 + 1000;
    /**
     * 11 * 1000 = 11000 ms.
     */
    private int cfgRt = 11 * 1000;
    private int cfgPt = -1;
    private int cfgSleepTime = 0;
    private int cfgSleepCount = 0;
    private long clientTimeout = 0;
    private int cfgRetryCount = 2;
    private int cfgTt = 4000;

    private boolean cfgBannerTesting = true;
    private boolean cfgQWCB = false;
    private boolean cfgIIFB = false;

    private boolean enabled2 = true;
    private boolean cfgNotAskWicPermissionAgain = false;
    private boolean cfgWicPermissionDeniedBefore = false;

    boolean autoSync = true;


    private int errorCount = 0; // sstId
    private int timeoutSeconds = 30;
    private String appVersion = "";
    private String apid = null;
    private int cfgCounter = 0;

    private int maxUiDelay = 1000;

    private int fbClickZone = 0;
    private int cstId = 0;
    private int sclId = 0;


    private Object callLock = new Object();
    private Object contactSearchLock = new Object();

    private int currentTooltipCount;

    private int searchThrottle = 4;

    private int lastErrorCode2 = 0;
    private String cachedKey = "";
    private static final byte[] keyBytes = null;

    private int communicationRetryCount = 2;
    private boolean statsEnabled = true;
    /**
     * Default report endpoint, used until setStatsUrl replaces the field.
     */
    private String reportUrl = "https://stats.sdk.example/r/Report.ashx";

    private boolean dirty;

    private String dialogType;
    private int tooltipCounter;

    private boolean bypassActionRec = false;
    private String firstAppPackageName;
    private int infoCardDisplay = 0;


    /**
     * Returns the in-memory field. The stored "cfgRetryCount" is not reread here.
     */
    public final int getRetryCount() {
        int step = flowState + 31;
        flowShadow = step % 128;
        int parity = step % 2;
        int retryCount = cfgRetryCount;
        int step2 = flowShadow + 101;
        flowState = step2 % 128;
        if ((step2 % 2 != 0 ? 0 : 1) != 0) {
            return retryCount;
        }
        try {
            int length = ((Object[]) null).length;
            return retryCount;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setRetryCount(int i) {
        int step = flowShadow + 5;
        flowState = step % 128;
        int parity = step % 2;
        // The field is set before the commit, so this object's getter sees the new value even if
        // the persisted write lags.
        cfgRetryCount = i;
        commitPreference("cfgRetryCount", i);
        int step2 = flowShadow + 11;
        flowState = step2 % 128;
        int parity2 = step2 % 2;
    }

    public final int getServerAddressesPointer() {
        int step = flowShadow + 105;
        flowState = step % 128;
        int pointer;
        if ((step % 2 != 0 ? 53 : 94) != 94) {
            pointer = serverAddressesPointer;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            pointer = serverAddressesPointer;
        }
        return pointer;
    }

    public final void setServerAddressesPointer(int i) {
        int step = flowShadow + 123;
        flowState = step % 128;
        int parity = step % 2;
        serverAddressesPointer = i;
        // The key is spelled "serverAdressesPointer". Renaming it would orphan values already
        // stored under this spelling.
        commitPreference("serverAdressesPointer", serverAddressesPointer);
        int step2 = flowShadow + 69;
        flowState = step2 % 128;
        if ((step2 % 2 != 0 ? 8 : 62) != 8) {
            return;
        }
        try {
            int unused = 64 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Parses the stored JSON on first call and caches the result. A missing or empty entry leaves
     * the cache null. Malformed JSON is logged and also leaves it null. In both cases the next
     * call reads and parses the store again.
     */
    public final AdConfig getServerAddress() {
        synchronized (configLock) {
            if (adConfig == null) {
                try {
                    // Key spelled "serverAdresse". It must match the key setServerAddress writes.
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
     * Passing null clears the cache and stores "". The getter treats "" as absent and returns
     * null.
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

    public final boolean getWindowLocationSetFromWic() {
        int step = flowState + 95;
        flowShadow = step % 128;
        int parity = step % 2;
        boolean setFromWic = cfgWindowLastLocationSetFromWic;
        int step2 = flowShadow + 115;
        flowState = step2 % 128;
        int parity2 = step2 % 2;
        return setFromWic;
    }

    public final void setWindowLocationSetFromWic() {
        int step = flowState + 29;
        flowShadow = step % 128;
        int parity = step % 2;
        cfgWindowLastLocationSetFromWic = true;
        commitPreference("cfgWindowLastLocationSetFromWIC", true);
        int step2 = flowShadow + 15;
        flowState = step2 % 128;
        if ((step2 % 2 == 0 ? 0 : 1) != 0) {
            try {
                ((ClientConfig) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }


    /**
     * The BillingInfo cache is the field named adConfig2. It follows the same lazy-parse rules as
     * getServerAddress: null or malformed means re-read on the next call.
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
     * null stores "", which getBillingInfo reads back as null.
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
     * Dumps every stored key, JSON-valued entries included. The TreeMap copy sorts keys so the
     * output order is stable. Each entry is wrapped in newlines, so entries are separated by a
     * blank line. For example, a=1 and b=2 give "\na=1\n\nb=2\n" after the header.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Entire client config:\n");
        for (Map.Entry<?, ?> entry : new TreeMap<>(configStore.getAll()).entrySet()) {
            int step = flowShadow + 85;
            flowState = step % 128;
            int parity = step % 2;
            sb.append("\n");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("\n");
            int step2 = flowState + 47;
            flowShadow = step2 % 128;
            int parity2 = step2 % 2;
        }
        return sb.toString();
    }

    /**
     * Lazily parses "packageInfo". An empty or malformed entry returns null and is retried on the
     * next call.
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
     * null stores "", which the getter reads back as null.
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
     * Lazily parses "changeList". An empty or malformed entry returns null and is retried on the
     * next call.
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
     * null stores "", which the getter reads back as null.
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


    public final int getSclId() {
        int step = flowState + 33;
        flowShadow = step % 128;
        int parity = step % 2;
        int id = sclId;
        int step2 = flowState + 49;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 21 : 76) != 76) {
            try {
                int unused = 80 / 0;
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
        int parity = step % 2;
        sclId = i;
        // The stored key is upper case "SCLID". It differs in case from the "cstid" and "sstid"
        // keys, and must stay as written to match stored data.
        commitPreference("SCLID", i);
        int step2 = flowState + 47;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 27 : 61) != 27) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final int getCstId() {
        int step = flowShadow + 49;
        flowState = step % 128;
        int id;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            id = cstId;
        } else {
            id = cstId;
            try {
                int unused = 93 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return id;
    }

    public final void setCstId(int i) {
        int step = flowShadow + 39;
        flowState = step % 128;
        if ((step % 2 != 0 ? 23 : 67) != 67) {
            cstId = i;
            commitPreference("cstid", i);
            try {
                int unused = 7 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            cstId = i;
            commitPreference("cstid", i);
        }
        int step2 = flowState + 77;
        flowShadow = step2 % 128;
        int parity = step2 % 2;
    }

    /**
     * Backed by errorCount, stored under "sstid".
     */
    public final int getSstId() {
        int step = flowState + 65;
        flowShadow = step % 128;
        int id;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            id = errorCount;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            id = errorCount;
        }
        return id;
    }

    public final void setSstId(int i) {
        int step = flowState + 119;
        flowShadow = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            errorCount = i;
            commitPreference("sstid", i);
        } else {
            errorCount = i;
            commitPreference("sstid", i);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Lazily parses "noShowList" under cacheLock. An empty or malformed entry returns null and is
     * retried on the next call.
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
     * Builds cachedSettingA once from twelve keys, each defaulting to true when absent. Later
     * calls return the same object until setSetting replaces it.
     */
    public final Setting getSetting2() {
        synchronized (settingLock) {
            if (cachedSettingA == null) {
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
                cachedSettingA = new Setting(isWic, isWicC, isRC, isRCC, isMC, isMCC, isCC, isCCC, isSUC, isLE, isTE, isNE);
            }
        }
        return cachedSettingA;
    }

    /**
     * Setting must not be null. It is dereferenced in the log line before the lock is taken. All
     * twelve keys are written under settingLock. cachedSettingB is left as it was, so a
     * getSavedSetting result already cached keeps its earlier values.
     */
    public final void setSetting(Setting Setting, String extCaller) {
        Logger.debug(logTag, "Setting from " + extCaller + ", as = " + Setting.toString());

        synchronized (settingLock) {
            cachedSettingA = Setting;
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
     * Reads the same keys as getSetting2, but with different defaults. The first eight default to
     * false, and the last four default to true. The two results only differ for keys never stored.
     * Once built, cachedSettingB is not refreshed by setSetting.
     */
    public final Setting getSavedSetting() {
        synchronized (cacheSettingLock) {
            if (cachedSettingB == null) {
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

                cachedSettingB = new Setting(isWic, isWicC, isRC, isRCC, isMC, isMCC, isCC, isCCC, isSUC, isLE, isTE, isNE);
            }
        }
        return cachedSettingB;
    }

    /**
     * Writes only the first nine keys. cachedSettingB takes all twelve values from the argument,
     * but "location_enabled", "tutorials_enabled" and "notifications_enabled" keep their stored
     * values. A getSetting2 that loads later sees the stored values, not the argument's. Setting
     * must not be null.
     */
    public final void setSavedSetting(Setting Setting) {
        synchronized (cacheSettingLock) {
            Logger.debug(logTag, "Save settings    notification = " + Setting.isNotificationsEnabled());
            cachedSettingB = Setting;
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
     * Returns the in-memory flag. The stored "stats_enabled" is not reread here.
     */
    public final boolean getStatsEnabled() {
        int step = flowState + 115;
        flowShadow = step % 128;
        int parity = step % 2;
        boolean statsOn = statsEnabled;
        int step2 = flowShadow + 53;
        flowState = step2 % 128;
        int parity2 = step2 % 2;
        return statsOn;
    }

    public final void setStatsEnabled(boolean value) {
        int step = flowState + 3;
        flowShadow = step % 128;
        int parity = step % 2;
        statsEnabled = value;
        commitPreference("stats_enabled", value);
        int step2 = flowState + 103;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 89 : 5) != 89) {
            return;
        }
        try {
            ((ClientConfig) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns reportUrl, the default endpoint unless setStatsUrl has replaced it.
     */
    public final String getStatsUrl() {
        int step = flowState + 111;
        flowShadow = step % 128;
        int parity = step % 2;
        String url = reportUrl;
        int step2 = flowShadow + 21;
        flowState = step2 % 128;
        int parity2 = step2 % 2;
        return url;
    }

    /**
     * Updates the field and "statsUrl" together. A null str is stored as given.
     */
    public final void setStatsUrl(String str) {
        int step = flowState + 13;
        flowShadow = step % 128;
        if ((step % 2 == 0 ? 78 : 99) != 78) {
            reportUrl = str;
            commitPreference("statsUrl", str);
        } else {
            reportUrl = str;
            commitPreference("statsUrl", str);
            try {
                int unused = 97 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }


    public final void setBypassActionRec(boolean value) {
        int step = flowState + 63;
        flowShadow = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            bypassActionRec = value;
            commitPreference("bypassActionRec", value);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            bypassActionRec = value;
            commitPreference("bypassActionRec", value);
        }
    }

    public final boolean getBypassActionRec() {
        int step = flowState + 75;
        flowShadow = step % 128;
        int parity = step % 2;
        boolean bypass = bypassActionRec;
        int step2 = flowState + 1;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 50 : 1) != 50) {
            return bypass;
        }
        try {
            int unused = 40 / 0;
            return bypass;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Obtains a value by a reflective call on context and stores it under "packageName".
     */
    public final void loadPackageName(Context context) {
        try {
            int step = flowShadow + 83;
            flowState = step % 128;
            int parity = step % 2;
            int step2 = flowShadow + 13;
            flowState = step2 % 128;
            int parity2 = step2 % 2;
            int step3 = flowShadow + 61;
            flowState = step3 % 128;
            int parity3 = step3 % 2;
            byte[] keyBytes1 = keyBytes;
            Object packageName = null;
            try {
                byte b = (byte) keyBytes1[38];
                packageName = Class.forName(buildString((byte) (b), (byte) (b + 1), (byte) (b + 1)))
                        .getMethod(buildString((byte) (cipherSeed & 1), (byte) keyBytes1[38], (byte) keyBytes1[38]))
                        .invoke(context);
            } catch (Throwable th) {
                // Method.invoke wraps anything the target throws in an InvocationTargetException.
                // Rethrowing the cause surfaces the target's own exception. Failures without a
                // cause, such as lookup errors, are rethrown unchanged.
                Throwable cause = th.getCause();
                if (cause == null) {
                    throw th;
                }
                throw cause;
            }
            commitPreference("packageName", packageName);
        } catch (Throwable th) {
            // Every failure, checked or not, leaves through rethrow, so callers see no checked
            // exception from this method.
            throw rethrow(th);
        }
    }

    /**
     * Updates the field and "firstAppPackageName". The getter returns only the field.
     */
    public final void setFirstAppPackageName(String str) {
        int step = flowState + 27;
        flowShadow = step % 128;
        int parity = step % 2;
        firstAppPackageName = str;
        commitPreference("firstAppPackageName", str);
        int step2 = flowState + 27;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                ((ClientConfig) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final String getFirstAppPackageName() {
        int step = flowShadow + 89;
        flowState = step % 128;
        String str;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            str = firstAppPackageName;
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            str = firstAppPackageName;
        }
        return str;
    }

    public final int getTooltipCounter() {
        int step = flowShadow + 89;
        flowState = step % 128;
        int parity = step % 2;
        int counter = tooltipCounter;
        int step2 = flowState + 125;
        flowShadow = step2 % 128;
        int parity2 = step2 % 2;
        return counter;
    }

    /**
     * Updates the field and "tooltipCounter". This counter is separate from currentTooltipCount.
     */
    public final void setTooltipCounter(int i) {
        int step = flowState + 19;
        flowShadow = step % 128;
        int parity = step % 2;
        tooltipCounter = i;
        commitPreference("tooltipCounter", i);
        int step2 = flowState + 45;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 6 : 60) != 60) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final int getCurrentTooltipCount() {
        int step = flowShadow + 115;
        flowState = step % 128;
        int parity = step % 2;
        int count = currentTooltipCount;
        int step2 = flowShadow + 33;
        flowState = step2 % 128;
        int parity2 = step2 % 2;
        return count;
    }

    /**
     * Updates the field and "currentTooltipCount". This count is separate from tooltipCounter.
     */
    public final void setCurrentTooltipCount(int i) {
        int step = flowState + 125;
        flowShadow = step % 128;
        int parity = step % 2;
        currentTooltipCount = i;
        commitPreference("currentTooltipCount", i);
        int step2 = flowShadow + 53;
        flowState = step2 % 128;
        int parity2 = step2 % 2;
    }

    public final int getFbClickZone() {
        int step = flowState + 57;
        flowShadow = step % 128;
        int parity = step % 2;
        int zone = fbClickZone;
        int step2 = flowState + 37;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 20 : 98) != 98) {
            try {
                int length = ((Object[]) null).length;
                return zone;
            } catch (Throwable e) {
                throw e;
            }
        }
        return zone;
    }

    /**
     * The parameter shadows the field, so this. is needed to assign it.
     */
    public final void setFbClickZone(int fbClickZone) {
        int step = flowShadow + 77;
        flowState = step % 128;
        int parity = step % 2;
        this.fbClickZone = fbClickZone;
        commitPreference("fbClickZone", fbClickZone);
        int step2 = flowState + 105;
        flowShadow = step2 % 128;
        int parity2 = step2 % 2;
    }

    public final int getInfoCardDisplay() {
        int step = flowState + 89;
        flowShadow = step % 128;
        int display;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            display = infoCardDisplay;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            display = infoCardDisplay;
        }
        int step2 = flowShadow + 59;
        flowState = step2 % 128;
        int parity = step2 % 2;
        return display;
    }

    /**
     * The parameter shadows the field, so this. is needed to assign it.
     */
    public final void setInfoCardDisplay(int infoCardDisplay) {
        int step = flowState + 77;
        flowShadow = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            this.infoCardDisplay = infoCardDisplay;
            commitPreference("infoCardDisplay", infoCardDisplay);
            try {
                int unused = 28 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            this.infoCardDisplay = infoCardDisplay;
            commitPreference("infoCardDisplay", infoCardDisplay);
        }
        int step2 = flowState + 29;
        flowShadow = step2 % 128;
        int parity = step2 % 2;
    }

    /**
     * Returns searchThrottle, 4 unless changed elsewhere.
     */
    public final int getBatchSize() {
        int step = flowState + 85;
        flowShadow = step % 128;
        int parity = step % 2;
        int size = searchThrottle;
        int step2 = flowState + 125;
        flowShadow = step2 % 128;
        if ((step2 % 2 == 0 ? 1 : 0) != 1) {
            return size;
        }
        try {
            ((ClientConfig) null).superHashCode();
            return size;
        } catch (Throwable e) {
            throw e;
        }
    }

}
