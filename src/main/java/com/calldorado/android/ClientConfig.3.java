package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.util.ContextUtil;
import app.callerid.MigratingPreferences;
import java.util.Iterator;
import java.util.Map;

// Part of the class ClientConfig: preference-backed getters and setters for
// waterfall, ad and aftercall state, plus the helpers that migrate old preference files.
// Members used here but declared elsewhere in the class:
//   buildString(byte, byte, byte)
//   commitPreference(String, Object)
//   applyPreference(String, Object)
//   rethrow(Throwable)
//   superHashCode()
public class ClientConfig {
    // Counters stepped by the control-flow checks in every accessor.
    private static int cycleA;
    /**
     * The % 128 keeps both counters between 0 and 127, so repeated additions never overflow. For
     * example, cycleA at 120 plus 23 gives 143, which is stored as 15.
     */
    private static int cycleB;
    private static int cipherSeed;
    private static final String logTag;
    private static final byte[] keyBytes = null;
    private String cfgDefaultText = "";

    private int freeSlots = 0;

    private int blockTime = 1000;

    private boolean enabled2 = true;
    private boolean reviewDialog = false;

    private String adId = null;

    private int minSlots = 0;

    private final Object configLock = new Object();

    private final Object billingLock = new Object();
    boolean enabled = true;

    boolean secondaryEnabled = true;

    boolean showActionBar = false;
    boolean showNoResult = false;

    private int cstId = 0;

    /**
     * abGroup reads as 1 until setAbGroup stores another value.
     */
    private int abGroup = 1;

    /**
     * cfgPostLoading reads as true until setCfgPostLoading changes it.
     */
    private boolean cfgPostLoading = true;

    private Context appContext = null;

    private boolean isWaterfallRunning = false;

    private long waterfallLastStartInMillis = 0;

    private long waterfallLastEndInMillis = 0;

    /**
     * Starts as empty text, so the getter returns "" rather than null until a status is set.
     */
    private String lastKnownWaterfallStatus = "";

    /**
     * Starts as empty text, so getLastAdLoaded returns "" rather than null until setLastAdLoaded
     * runs.
     */
    private String lastAdLoaded = "";

    private int totalAdsLoaded = 0;

    private int aftercallsLoadedWithAd = 0;

    private long lastCallCommited = 0;

    private long lastKnownAftercallTime = 0;

    private int autoStartRequestCounter = 0;

    /**
     * askAutoRun reads as true until setAskAutoRun stores false.
     */
    private boolean askAutoRun = true;

    /**
     * tryHandshakeAgain reads as true until setTryHandshakeAgain stores false.
     */
    private boolean tryHandshakeAgain = true;
    private MigratingPreferences configStore;


    private boolean dirty;

    private int tooltipCounter;

    private int storedCount;

    private int storedTotal;



    /**
     * Updates the field first and then persists it. The key "tryHandshakeAgain" must stay
     * unchanged for saved values to be read back.
     */
    public final void setTryHandshakeAgain(boolean tryHandshakeAgain) {
        int cycle = cycleA + 23;
        cycleB = cycle % 128;
        if ((cycle % 2 == 0 ? 18 : 24) != 24) {
            this.tryHandshakeAgain = tryHandshakeAgain;
            commitPreference("tryHandshakeAgain", tryHandshakeAgain);
            int i2 = 7 / 0;
        } else {
            this.tryHandshakeAgain = tryHandshakeAgain;
            commitPreference("tryHandshakeAgain", tryHandshakeAgain);
        }
    }

    public final boolean getAskAutoRun() {
        int cycle = cycleA + 43;
        cycleB = cycle % 128;
        boolean askAutoRun;
        if ((cycle % 2 == 0 ? 31 : 42) != 42) {
            askAutoRun = this.askAutoRun;
            int length = ((Object[]) null).length;
        } else {
            askAutoRun = this.askAutoRun;
        }
        int cycle2 = cycleA + 35;
        cycleB = cycle2 % 128;
        int cycle3 = cycle2 % 2;
        return askAutoRun;
    }

    /**
     * Stored under "ask-auto-run", which differs from the field name. Changing the key would leave
     * earlier saved values behind under the old name.
     */
    public final void setAskAutoRun(boolean askAutoRun) {
        int cycle = cycleB + 91;
        cycleA = cycle % 128;
        if ((cycle % 2 != 0 ? 0 : 1) != 1) {
            this.askAutoRun = askAutoRun;
            commitPreference("ask-auto-run", askAutoRun);
            int length = ((Object[]) null).length;
        } else {
            this.askAutoRun = askAutoRun;
            commitPreference("ask-auto-run", askAutoRun);
        }
    }

    public final int getAutoStartRequestCounter() {
        int cycle = cycleB + 33;
        cycleA = cycle % 128;
        int cycle2 = cycle % 2;
        int autoStartRequestCounter = this.autoStartRequestCounter;
        int cycle3 = cycleA + 27;
        cycleB = cycle3 % 128;
        int cycle4 = cycle3 % 2;
        return autoStartRequestCounter;
    }

    /**
     * The counter is stored as given, with no bounds check. Callers handle incrementing and
     * resetting.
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
            int length = ((Object[]) null).length;
        }
    }

    public final long getLastKnownAftercallTime() {
        int cycle = cycleA + 15;
        cycleB = cycle % 128;
        long lastKnownAftercallTime;
        if ((cycle % 2 == 0 ? 78 : 66) != 78) {
            lastKnownAftercallTime = this.lastKnownAftercallTime;
        } else {
            lastKnownAftercallTime = this.lastKnownAftercallTime;
            ((ClientConfig) null).superHashCode();
        }
        return lastKnownAftercallTime;
    }

    public final void setLastKnownAftercallTime(long lastKnownAftercallTime) {
        int cycle = cycleB + 31;
        cycleA = cycle % 128;
        if ((cycle % 2 != 0 ? 0 : 1) != 0) {
            this.lastKnownAftercallTime = lastKnownAftercallTime;
            commitPreference("lastKnownAftercallTime", lastKnownAftercallTime);
        } else {
            this.lastKnownAftercallTime = lastKnownAftercallTime;
            commitPreference("lastKnownAftercallTime", lastKnownAftercallTime);
            ((ClientConfig) null).superHashCode();
        }
        int cycle2 = cycleB + 21;
        cycleA = cycle2 % 128;
        if ((cycle2 % 2 == 0 ? 'M' : '?') != 'M') {
            int length = ((Object[]) null).length;
        }
    }

    public final long getLastCallCommited() {
        int cycle = cycleA + 53;
        cycleB = cycle % 128;
        long lastCallCommited;
        if ((cycle % 2 == 0 ? 't' : ',') != 't') {
            lastCallCommited = this.lastCallCommited;
        } else {
            lastCallCommited = this.lastCallCommited;
            ((ClientConfig) null).superHashCode();
        }
        int cycle2 = cycleA + 95;
        cycleB = cycle2 % 128;
        int cycle3 = cycle2 % 2;
        return lastCallCommited;
    }

    /**
     * The value committed is the field right after assignment, so it always equals the argument.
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
            int i = 20 / 0;
        }
        int cycle2 = cycleB + 49;
        cycleA = cycle2 % 128;
        int cycle3 = cycle2 % 2;
    }

    public final boolean isWaterfallRunning() {
        int cycle = cycleB + 99;
        cycleA = cycle % 128;
        int cycle2 = cycle % 2;
        boolean isWaterfallRunning = this.isWaterfallRunning;
        int cycle3 = cycleA + 89;
        cycleB = cycle3 % 128;
        if ((cycle3 % 2 == 0 ? 0 : 1) != 0) {
            return isWaterfallRunning;
        }
        ((ClientConfig) null).superHashCode();
        return isWaterfallRunning;
    }

    /**
     * The running flag is persisted on every change. A stored true outlives the process until
     * setWaterfallRunning(false) is called.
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
            ((ClientConfig) null).superHashCode();
        }
        int cycle2 = cycleA + 115;
        cycleB = cycle2 % 128;
        if ((cycle2 % 2 == 0 ? ',' : 'J') != ',') {
            return;
        }
        int i = 15 / 0;
    }

    public final long getWaterfallLastStartInMillis() {
        int cycle = cycleA + 101;
        cycleB = cycle % 128;
        long waterfallLastStartInMillis;
        if ((cycle % 2 == 0 ? 21 : '@') != '@') {
            waterfallLastStartInMillis = this.waterfallLastStartInMillis;
            int length = ((Object[]) null).length;
        } else {
            waterfallLastStartInMillis = this.waterfallLastStartInMillis;
        }
        return waterfallLastStartInMillis;
    }

    public final void setWaterfallLastStartInMillis(long waterfallLastStartInMillis) {
        int cycle = cycleB + 97;
        cycleA = cycle % 128;
        int cycle2 = cycle % 2;
        this.waterfallLastStartInMillis = waterfallLastStartInMillis;
        commitPreference("waterfallLastStartInMillis", this.waterfallLastStartInMillis);
        int cycle3 = cycleA + 115;
        cycleB = cycle3 % 128;
        int cycle4 = cycle3 % 2;
    }

    public final long getWaterfallLastEndInMillis() {
        int cycle = cycleB + 1;
        cycleA = cycle % 128;
        long waterfallLastEndInMillis;
        if ((cycle % 2 != 0 ? 20 : 45) != 45) {
            waterfallLastEndInMillis = this.waterfallLastEndInMillis;
            ((ClientConfig) null).superHashCode();
        } else {
            waterfallLastEndInMillis = this.waterfallLastEndInMillis;
        }
        return waterfallLastEndInMillis;
    }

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
            int i3 = 68 / 0;
        }
        int cycle2 = cycleB + 119;
        cycleA = cycle2 % 128;
        if ((cycle2 % 2 == 0 ? 1 : i2) != 1) {
            int length = ((Object[]) null).length;
        }
    }

    public final String getLastKnownWaterfallStatus() {
        int cycle = cycleA + 15;
        cycleB = cycle % 128;
        int cycle2 = cycle % 2;
        String lastKnownWaterfallStatus = this.lastKnownWaterfallStatus;
        int cycle3 = cycleB + 33;
        cycleA = cycle3 % 128;
        if ((cycle3 % 2 != 0 ? 98 : 65) != 65) {
            ((ClientConfig) null).superHashCode();
        }
        return lastKnownWaterfallStatus;
    }

    /**
     * There is no null check here, so a null status is kept in the field and handed to
     * commitPreference as is.
     */
    public final void setLastKnownWaterfallStatus(String lastKnownWaterfallStatus) {
        int cycle = cycleA + 75;
        cycleB = cycle % 128;
        int cycle2 = cycle % 2;
        this.lastKnownWaterfallStatus = lastKnownWaterfallStatus;
        commitPreference("lastKnownWaterfallStatus", lastKnownWaterfallStatus);
        int cycle3 = cycleA + 79;
        cycleB = cycle3 % 128;
        int cycle4 = cycle3 % 2;
    }

    public final String getLastAdLoaded() {
        int cycle = cycleA + 79;
        cycleB = cycle % 128;
        String lastAdLoaded;
        if ((cycle % 2 == 0 ? 'L' : 0) != 'L') {
            lastAdLoaded = this.lastAdLoaded;
        } else {
            lastAdLoaded = this.lastAdLoaded;
            ((ClientConfig) null).superHashCode();
        }
        int cycle2 = cycleA + 3;
        cycleB = cycle2 % 128;
        int cycle3 = cycle2 % 2;
        return lastAdLoaded;
    }

    public final void setLastAdLoaded(String lastAdLoaded) {
        int cycle = cycleB + 53;
        cycleA = cycle % 128;
        if ((cycle % 2 != 0 ? ' ' : 26) != ' ') {
            this.lastAdLoaded = lastAdLoaded;
            commitPreference("lastAdLoaded", lastAdLoaded);
        } else {
            this.lastAdLoaded = lastAdLoaded;
            commitPreference("lastAdLoaded", lastAdLoaded);
            ((ClientConfig) null).superHashCode();
        }
        int cycle2 = cycleA + 39;
        cycleB = cycle2 % 128;
        if ((cycle2 % 2 == 0 ? 30 : 'N') != 'N') {
            int i = 37 / 0;
        }
    }

    public final int getTotalAdsLoaded() {
        int cycle = cycleB + 13;
        cycleA = cycle % 128;
        int cycle2 = cycle % 2;
        int totalAdsLoaded = this.totalAdsLoaded;
        int cycle3 = cycleA + 77;
        cycleB = cycle3 % 128;
        int cycle4 = cycle3 % 2;
        return totalAdsLoaded;
    }

    /**
     * Persists through applyPreference, unlike most setters here, which use commitPreference.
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
            int length = ((Object[]) null).length;
        }
        int cycle2 = cycleA + 79;
        cycleB = cycle2 % 128;
        int cycle3 = cycle2 % 2;
    }

    public final int getAftercallsLoadedWithAd() {
        int cycle = cycleB + 49;
        cycleA = cycle % 128;
        int aftercallsLoadedWithAd;
        if ((cycle % 2 != 0 ? 23 : 0) != 0) {
            aftercallsLoadedWithAd = this.aftercallsLoadedWithAd;
            int length = ((Object[]) null).length;
        } else {
            aftercallsLoadedWithAd = this.aftercallsLoadedWithAd;
        }
        int cycle2 = cycleB + 55;
        cycleA = cycle2 % 128;
        int cycle3 = cycle2 % 2;
        return aftercallsLoadedWithAd;
    }

    /**
     * The count is stored as given. Nothing here ties it to totalAdsLoaded, so keeping the two
     * consistent is up to the caller.
     */
    public final void setAftercallsLoadedWithAd(int aftercallsLoadedWithAd) {
        int cycle = cycleA + 31;
        cycleB = cycle % 128;
        if ((cycle % 2 == 0 ? '%' : ' ') != ' ') {
            this.aftercallsLoadedWithAd = aftercallsLoadedWithAd;
            commitPreference("aftercallsLoadedWithAd", aftercallsLoadedWithAd);
            ((ClientConfig) null).superHashCode();
        } else {
            this.aftercallsLoadedWithAd = aftercallsLoadedWithAd;
            commitPreference("aftercallsLoadedWithAd", aftercallsLoadedWithAd);
        }
    }

    // Copies every entry of the old "calldorado" preference file into the config store, then deletes that file.
    private void migrateCalldoradoPrefs() {
        ContextUtil.init(this.appContext);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences oldPrefs = this.appContext.getSharedPreferences("calldorado", 0);
        SharedPreferences.Editor ed = this.configStore.edit();
        // Only Integer, String, Boolean, Long and Float values are copied. Any other stored type,
        // such as a string set, is skipped and then lost when the old file is deleted below. A key
        // already present in the config store is overwritten by the old file's value.
        Iterator it = oldPrefs.getAll().entrySet().iterator();
        while (it.hasNext()) {
            int cycle = cycleA + 19;
            cycleB = cycle % 128;
            int cycle2 = cycle % 2;
            Map.Entry entryMap = (Map.Entry) it.next();
            String key = (String) entryMap.getKey();
            Object value = entryMap.getValue();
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
                            int cycle4 = cycle3 % 2;
                        }
                    } else {
                        int cycle5 = cycleB + 3;
                        cycleA = cycle5 % 128;
                        if ((cycle5 % 2 != 0 ? 1 : 0) != 1) {
                            ed.putBoolean(key, ((Boolean) value).booleanValue());
                        } else {
                            ed.putBoolean(key, ((Boolean) value).booleanValue());
                            int i = 2 / 0;
                        }
                    }
                } else {
                    int cycle6 = cycleA + 51;
                    cycleB = cycle6 % 128;
                    if ((cycle6 % 2 == 0 ? '2' : 'R') != 'R') {
                        ed.putString(key, (String) value);
                        int i = 30 / 0;
                    } else {
                        ed.putString(key, (String) value);
                    }
                }
            } else {
                int cycle7 = cycleB + 119;
                cycleA = cycle7 % 128;
                if (cycle7 % 2 != 0) {
                    ed.putInt(key, ((Integer) value).intValue());
                    ((ClientConfig) null).superHashCode();
                } else {
                    ed.putInt(key, ((Integer) value).intValue());
                }
            }
        }
        // The flag goes into the same commit as the copied entries, so it is written together with
        // the data and never on its own. An empty old file still sets the flag.
        ed.putBoolean("hasMigrated", true);
        ed.commit();
        // Deletion comes after the commit, so the old file is removed only once its values have
        // been handed to the config store. Moving it earlier would drop the source before the copy
        // is written.
        MigratingPreferences.deletePrefsFile(this.appContext, "calldorado");
        int cycle8 = cycleA + 35;
        cycleB = cycle8 % 128;
        if ((cycle8 % 2 == 0 ? '<' : '{') != '{') {
            int length = ((Object[]) null).length;
        }
    }

    // Copies the old screen preference files into the config store, then clears them.
    private void migrateScreenConfigPrefs() {
        try {
            // Both old files feed one editor. A key found in both ends up with the value from the
            // second file, because its put comes later in the same edit.
            SharedPreferences oldPrefs = this.appContext.getSharedPreferences("screen_config", 0);
            SharedPreferences.Editor ed = this.configStore.edit();
            // Same type filter as the other migration: values of any type other than Integer,
            // String, Boolean, Long or Float are not copied and are lost when the old files are
            // cleared below.
            for (Map.Entry entryMap : oldPrefs.getAll().entrySet()) {
                int cycle = cycleA + 93;
                cycleB = cycle % 128;
                int cycle2 = cycle % 2;
                String key = (String) entryMap.getKey();
                Object value = entryMap.getValue();
                if ((value instanceof Integer ? 'H' : '+') != '+') {
                    int cycle3 = cycleA + 5;
                    cycleB = cycle3 % 128;
                    int cycle4 = cycle3 % 2;
                    ed.putInt(key, ((Integer) value).intValue());
                } else {
                    if ((value instanceof String ? '<' : ' ') != ' ') {
                        ed.putString(key, (String) value);
                    } else {
                        if ((value instanceof Boolean ? '\"' : 27) != 27) {
                            int cycle5 = cycleB + 93;
                            cycleA = cycle5 % 128;
                            int cycle6 = cycle5 % 2;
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
            int cycle8 = cycle7 % 2;
            // The prefix of the second file name comes from a method on the context that is looked up by reflection.
            String prefix;
            try {
                byte keyByte = keyBytes[38];
                byte nextKeyByte = (byte) (keyByte + 1);
                Class<?> targetClass = Class.forName(buildString(keyByte, nextKeyByte, nextKeyByte));
                byte seedBit = (byte) (cipherSeed & 1);
                byte methodKeyByte = keyBytes[38];
                prefix = (String) targetClass.getMethod(buildString(seedBit, methodKeyByte, methodKeyByte), (Class[]) null).invoke(this.appContext, (Object[]) null);
            } catch (Throwable th) {
                // Method.invoke wraps an exception thrown inside the called method in an
                // InvocationTargetException. Throwing the cause brings the original exception up
                // instead of the wrapper. A throwable with no cause is rethrown unchanged.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // The second old file's name is the reflected prefix directly followed by "settings",
            // with no separator added.
            String prefsName = prefix + "settings";
            SharedPreferences oldPrefs2 = this.appContext.getSharedPreferences(prefsName, 0);
            for (Map.Entry entryMap2 : oldPrefs2.getAll().entrySet()) {
                int cycle9 = cycleB + 63;
                cycleA = cycle9 % 128;
                int cycle10 = cycle9 % 2;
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
                            int cycle14 = cycle13 % 2;
                            ed.putBoolean(key2, ((Boolean) value2).booleanValue());
                        }
                    } else {
                        ed.putString(key2, (String) value2);
                    }
                } else {
                    int cycle11 = cycleA + 7;
                    cycleB = cycle11 % 128;
                    int cycle12 = cycle11 % 2;
                    ed.putInt(key2, ((Integer) value2).intValue());
                }
            }
            // The flag and both files' entries go out in one commit. If anything above throws,
            // nothing is committed and neither old file is cleared.
            ed.putBoolean("hasMigratedScreenConf", true);
            ed.commit();
            // The old files are cleared, not deleted as in the other migration, and only after the
            // commit above. Clearing uses apply, so the removal is written in the background.
            SharedPreferences.Editor oldEd = oldPrefs.edit();
            oldEd.clear();
            oldEd.apply();
            SharedPreferences.Editor oldEd2 = oldPrefs2.edit();
            oldEd2.clear();
            oldEd2.apply();
        } catch (Throwable th) {
            // Every failure, including the reflective lookup of the prefix, leaves the method
            // through rethrow.
            throw rethrow(th);
        }
    }

    /**
     * The method is static and returns the same constant on every call. It reads no instance state
     * or stored preference.
     */
    public static String getAppKey() {
        cycleB = (cycleA + 7) % 128;
        int cycle2 = cycleB + 111;
        cycleA = cycle2 % 128;
        int cycle3 = cycle2 % 2;
        String appKey = "APP_KEY_PLACEHOLDER";
        return appKey;
    }

    public final int getAbGroup() {
        int cycle = cycleB + 15;
        cycleA = cycle % 128;
        int abGroup;
        if ((cycle % 2 != 0 ? 'V' : 1) != 'V') {
            abGroup = this.abGroup;
        } else {
            abGroup = this.abGroup;
            ((ClientConfig) null).superHashCode();
        }
        return abGroup;
    }

    /**
     * Stored under the key "useAb", not "abGroup". Readers of the stored value must use that key.
     */
    public final void setAbGroup(int abGroup) {
        int cycle = cycleB + 63;
        cycleA = cycle % 128;
        int cycle2 = cycle % 2;
        this.abGroup = abGroup;
        commitPreference("useAb", abGroup);
        int cycle3 = cycleB + 81;
        cycleA = cycle3 % 128;
        int cycle4 = cycle3 % 2;
    }

    public final boolean isCfgPostLoading() {
        int cycle = cycleA + 101;
        cycleB = cycle % 128;
        int cycle2 = cycle % 2;
        boolean cfgPostLoading = this.cfgPostLoading;
        int cycle3 = cycleB + 79;
        cycleA = cycle3 % 128;
        if ((cycle3 % 2 != 0 ? 'N' : 11) != 11) {
            int length = ((Object[]) null).length;
        }
        return cfgPostLoading;
    }

    /**
     * Like setTotalAdsLoaded, this persists through applyPreference rather than commitPreference.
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
            ((ClientConfig) null).superHashCode();
        }
    }

    // Parses "name=1;name=0" pairs and stores the known view flags.
    public final void applyConfigString(String str) {
        // Null or empty input stores nothing. The text is split into pairs on ';' and each pair on
        // '='. String.split drops trailing empty parts, so "showactionbar=" gives one part and is
        // skipped rather than read as false. "a=b=c" gives three parts and is skipped too.
        if ((str != null ? 1 : 0) == 1 && (!str.isEmpty() ? 0 : 1) != 1) {
            String[] pairs = str.split(";");
            int length = pairs.length;
            int index = 0;
            while ((index < length ? '9' : 19) == '9') {
                String[] pair = pairs[index].split("=");
                if (pair.length == 2) {
                    String name = pair[0];
                    boolean equals;
                    // Only the exact text "1" turns a flag on. "true", "yes", " 1" and any other
                    // value store false.
                    if (pair[1].equals("1")) {
                        int cycle = cycleA + 1;
                        cycleB = cycle % 128;
                        int cycle2 = cycle % 2;
                        equals = true;
                    } else {
                        equals = false;
                    }
                    int option = -1;
                    // The hash switch only narrows the candidate, and each case still compares the
                    // full name. A different name with a colliding hash therefore stays at option
                    // -1 and is ignored, as are unknown names. Matching is case-sensitive, so
                    // "ShowActionBar" is ignored.
                    switch (name.hashCode()) {
                        case 608194331:
                            if (name.equals("shownoresult")) {
                                int cycle3 = cycleA + 23;
                                cycleB = cycle3 % 128;
                                int cycle4 = cycle3 % 2;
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
                    // Each recognised pair updates its field and commits straight away, so a
                    // repeated name is written once per occurrence and the last one wins. For
                    // example, "showactionbar=1;shownoresult=0;showactionbar=0" makes three
                    // commits and leaves showActionBar false and showNoResult false.
                    switch (option) {
                        case 0:
                            // The name "showheaderview" drives secondaryEnabled and is stored
                            // under the key "showHeaderView". Field, input name and key all
                            // differ, so keep all three in step when renaming.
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
        int cycle6 = cycle5 % 2;
    }
}
