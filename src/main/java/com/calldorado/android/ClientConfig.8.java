package com.calldorado.android;

import com.calldorado.data.Setting;
import core.ConfigEntry;
import app.callerid.MigratingPreferences;

/**
 * Holds client settings in fields and mirrors each change to persistent storage through
 * commitPreference under a fixed key. Getters return the in-memory field, except
 * isWasLastCallRecorded, which reads the store. Renaming a key leaves values saved under the old
 * name where they are.
 */
public class ClientConfig {
    // Counters stepped on every accessor call; their parity picks the branch taken.
    private static int cycleA;
    private static final String logTag;
    /**
     * Both counters are static, so every instance shares them: a call on one ClientConfig shifts
     * the branch that the next call on any other instance takes.
     */
    private static int cycleB;
    private String cfgDefaultText = "";
    private int frequencyRange = 0;
    private int blockTime = 1000;
    private boolean nativeAction = true;
    private boolean reviewDialog = false;
    private String adid = null;
    boolean flagEnabled = true;
    private String cfgDefault = "";
    private int cfgVolatileValue = 1000;
    private int cfgCounter = 0;
    private int cfgLevel = 4;
    private String routeRequestId = "";
    private int routeParams = 2;
    private boolean routeValidationFlag = false;
    private boolean setupFlag = false;
    private boolean setupDefaultFlag = true;
    private String reportUrl = "https://stats.calldorado.com/r/Report.ashx";
    private boolean wasLastCallRecorded = false;
    private String syncTrigger = "";
    private String reOptinDialogConditions = "";
    private String reOptinNotificationConditions = "";
    private String reActivateDialogConditions = "";
    private boolean reOptinEnable = false;
    private final Object settingLock = new Object();
    private Setting setting = null;
    private final Object secondSettingLock = new Object();
    private Setting secondSetting = null;
    private boolean settingFlag = false;
    private boolean settingActive = false;
    private int willWaitForSms = 0;
    private boolean staging = false;
    private boolean auxFlag = false;
    private boolean killStaging = false;
    private int limitValue = Integer.MAX_VALUE;
    private boolean blockHomeEnabled = false;
    private boolean blockBackEnabled = false;
    private boolean googlePlayReferralSent = false;
    private String wicType = "";
    private MigratingPreferences configStore;
    private boolean cachedFlag;
    private boolean pendingSync;
    private boolean wsf;
    private long storedTimestamp;
    private int enableCache;
    private String storedText;
    private String extraText;
    private String auxText;
    private String optionText;
    private String storeId;
    private String googlePlayReferral;
    private long lastUpdateTime;
    private int storedCount;
    private int storedLevel;
    private String primaryValue;
    private String secondaryValue;
    private int minValue;
    private int maxValue;
    private ConfigEntry configEntry;
    private boolean optionEnabled;
    private boolean optionVisible;
    private boolean optionActive;
    private boolean exitAfterInterstitial;

    public final String getLogLevelString() {
        // Every counter write is taken mod 128, so counters stay in 0..127. The largest step added
        // anywhere is 121, so a sum never exceeds 248 and cannot overflow. For example, cycleA 120
        // gives step 131, which is stored as cycleB 3.
        int step = cycleA + 11;
        cycleB = step % 128;
        int parity = step % 2;
        String value = this.cfgDefaultText;
        int nextStep = cycleB + 105;
        cycleA = nextStep % 128;
        // If cycleB is 11, nextStep is 116 and cycleA becomes 116. The sum is even, so value is
        // returned directly.
        if ((nextStep % 2 != 0 ? 85 : 74) != 85) {
            return value;
        }
        try {
            int trap = 45 / 0;
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setLogLevelString(String logLevel) {
        int step = cycleA + 99;
        cycleB = step % 128;
        // Both branches assign logLevel and commit it under "logLevelString", so the stored result
        // is the same whichever branch the parity picks.
        if ((step % 2 == 0 ? 98 : 45) != 45) {
            this.cfgDefaultText = logLevel;
            commitPreference("logLevelString", this.cfgDefaultText);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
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
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final String getAdid() {
        // This reads cycleB and writes cycleA twice. The second write replaces the first, so only
        // cycleB + 115 survives. For example, cycleB 20 leaves cycleA at 7.
        int step = cycleB + 61;
        cycleA = step % 128;
        int parity = step % 2;
        String value = this.adid;
        int nextStep = cycleB + 115;
        cycleA = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    /**
     * null is accepted, stored and committed as given. getAdid returns null until this has been
     * called, because the field starts as null.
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
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final int getFrequencyRange() {
        int step = cycleB + 121;
        cycleA = step % 128;
        int parity = step % 2;
        int value = this.frequencyRange;
        int nextStep = cycleB + 107;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 0) {
            try {
                int trap = 32 / 0;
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
        int parity = step % 2;
        this.frequencyRange = frequencyRange;
        // The key ends in "String", but the value is boxed as an Integer. Stored entries are told
        // apart by the key name, not by the value type.
        commitPreference("frequencyRangeString", Integer.valueOf(this.frequencyRange));
        int nextStep = cycleB + 59;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 79 : 32) != 32) {
            try {
                ((ClientConfig) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final int getBlockTime() {
        int step = cycleB + 107;
        cycleA = step % 128;
        int parity = step % 2;
        int value = this.blockTime;
        int nextStep = cycleA + 109;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 27 : 22) != 27) {
            return value;
        }
        try {
            int length = ((Object[]) null).length;
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setBlockTime(int blockTime) {
        int step = cycleA + 11;
        cycleB = step % 128;
        int parity = step % 2;
        // There is no range check: any int, including zero or a negative number, is stored and
        // committed as given. Until the first call the field holds 1000.
        this.blockTime = blockTime;
        commitPreference("blockTimeString", Integer.valueOf(this.blockTime));
        int nextStep = cycleB + 31;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int trap = 42 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final boolean getNativeAction() {
        int step = cycleB + 49;
        cycleA = step % 128;
        int parity = step % 2;
        boolean value = this.nativeAction;
        int nextStep = cycleB + 113;
        cycleA = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public final void setNativeAction(boolean nativeAction) {
        int step = cycleA + 117;
        cycleB = step % 128;
        int parity = step % 2;
        this.nativeAction = nativeAction;
        commitPreference("nativeActionString", Boolean.valueOf(this.nativeAction));
        int nextStep = cycleB + 87;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final boolean getReviewDialog() {
        int step = cycleA + 95;
        cycleB = step % 128;
        boolean value;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            value = this.reviewDialog;
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = this.reviewDialog;
        }
        int nextStep = cycleB + 69;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 48 : 57) != 57) {
            try {
                int trap = 91 / 0;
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
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = cycleB + 101;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 17 : 92) != 17) {
            return;
        }
        try {
            ((ClientConfig) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final int getEnableCache() {
        int step = cycleB + 61;
        cycleA = step % 128;
        int value;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            value = this.enableCache;
        } else {
            value = this.enableCache;
            try {
                int trap = 72 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    public final void setEnableCache(int enableCache) {
        int step = cycleB + 57;
        cycleA = step % 128;
        int parity = step % 2;
        this.enableCache = enableCache;
        // This commits the parameter rather than the field. After the assignment above, both hold
        // the same value.
        commitPreference("enableCache", Integer.valueOf(enableCache));
        int nextStep = cycleA + 11;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int trap = 62 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setWillWaitForSms(int willWaitForSms) {
        int step = cycleA + 115;
        cycleB = step % 128;
        int parity = step % 2;
        // marker holds 72 and is reused in the second test below. With an odd nextStep, the test
        // compares 72 against 53 and returns at once.
        int marker = 72;
        if ((parity == 0 ? 72 : 28) != 72) {
            this.willWaitForSms = willWaitForSms;
            commitPreference("willWaitForSms", Integer.valueOf(this.willWaitForSms));
        } else {
            this.willWaitForSms = willWaitForSms;
            commitPreference("willWaitForSms", Integer.valueOf(this.willWaitForSms));
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = cycleA + 47;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 53 : marker) != 53) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final int getWillWaitForSms() {
        int step = cycleA + 23;
        cycleB = step % 128;
        int parity = step % 2;
        int value = this.willWaitForSms;
        int nextStep = cycleA + 109;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : 0) != 0) {
            try {
                int trap = 31 / 0;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    public final boolean isBlockHomeEnabled() {
        int step = cycleB + 49;
        cycleA = step % 128;
        int parity = step % 2;
        boolean value = this.blockHomeEnabled;
        int nextStep = cycleA + 3;
        cycleB = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public final void setBlockHomeEnabled(boolean blockHomeEnabled) {
        int step = cycleB + 119;
        cycleA = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            this.blockHomeEnabled = blockHomeEnabled;
            // The argument is committed directly; it equals the field just assigned.
            commitPreference("isBlockHomeEnabled", Boolean.valueOf(blockHomeEnabled));
        } else {
            this.blockHomeEnabled = blockHomeEnabled;
            commitPreference("isBlockHomeEnabled", Boolean.valueOf(blockHomeEnabled));
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final boolean isBlockBackEnabled() {
        int step = cycleA + 115;
        cycleB = step % 128;
        boolean value;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            value = this.blockBackEnabled;
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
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
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final boolean isExitAfterInterstitial() {
        int step = cycleB + 43;
        cycleA = step % 128;
        int parity = step % 2;
        boolean value = this.exitAfterInterstitial;
        int nextStep = cycleA + 37;
        cycleB = nextStep % 128;
        int nextParity = nextStep % 2;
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
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = cycleA + 71;
        cycleB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public final String getGooglePlayReferral() {
        int step = cycleA + 61;
        cycleB = step % 128;
        int parity = step % 2;
        // The field has no initializer, so this returns null until setGooglePlayReferral has run.
        String value = this.googlePlayReferral;
        int nextStep = cycleB + 3;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 56 : 61) != 56) {
            return value;
        }
        try {
            int trap = 29 / 0;
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final void setGooglePlayReferral(String googlePlayReferral) {
        int step = cycleB + 81;
        cycleA = step % 128;
        int parity = step % 2;
        // null and empty strings are stored and committed as given, with no check.
        this.googlePlayReferral = googlePlayReferral;
        commitPreference("googlePlayReferral", googlePlayReferral);
        int nextStep = cycleB + 77;
        cycleA = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Starts false. Within this class it turns true only through markGooglePlayReferralSent.
     */
    public final boolean isGooglePlayReferralSent() {
        int step = cycleB + 97;
        cycleA = step % 128;
        int parity = step % 2;
        boolean value = this.googlePlayReferralSent;
        int nextStep = cycleB + 71;
        cycleA = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    /**
     * This is a one-way flag: nothing in this class sets it back to false, and repeated calls just
     * commit true again.
     */
    public final void markGooglePlayReferralSent() {
        int step = cycleA + 81;
        cycleB = step % 128;
        int parity = step % 2;
        googlePlayReferralSent = true;
        commitPreference("googlePlayReferralSent", Boolean.TRUE);
        int nextStep = cycleB + 83;
        cycleA = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public final String getWicType() {
        int step = cycleA + 61;
        cycleB = step % 128;
        int parity = step % 2;
        String value = this.wicType;
        int nextStep = cycleA + 77;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 0 : 1) != 0) {
            return value;
        }
        try {
            int length = ((Object[]) null).length;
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
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final boolean isStaging() {
        int step = cycleA + 99;
        cycleB = step % 128;
        boolean value;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            value = this.staging;
        } else {
            value = this.staging;
            try {
                int trap = 57 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = cycleA + 93;
        cycleB = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public final void setStaging(boolean staging) {
        int step = cycleA + 51;
        cycleB = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            this.staging = staging;
            commitPreference("staging", Boolean.valueOf(staging));
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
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
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = this.killStaging;
        }
        int nextStep = cycleA + 101;
        cycleB = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    public final void setKillStaging(boolean killStaging) {
        int step = cycleA + 35;
        cycleB = step % 128;
        int parity = step % 2;
        this.killStaging = killStaging;
        commitPreference("killStaging", Boolean.valueOf(killStaging));
        // Runs after the new flag is both in the field and committed, so anything it reads from
        // either place already sees the updated killStaging.
        setServerAddresses(true);
        int nextStep = cycleB + 67;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads the key "wasLastCallRecorded" from configStore with a default of false, not the
     * wasLastCallRecorded field. The result is false until a value has been committed under that
     * key.
     */
    public final boolean isWasLastCallRecorded() {
        int step = cycleB + 21;
        cycleA = step % 128;
        int parity = step % 2;
        boolean recorded = configStore.getBoolean("wasLastCallRecorded", false);
        int nextStep = cycleA + 63;
        cycleB = nextStep % 128;
        int nextParity = nextStep % 2;
        return recorded;
    }

    public final void setWasLastCallRecorded(boolean recorded) {
        int step = cycleB + 25;
        cycleA = step % 128;
        int parity = step % 2;
        // The field is kept in step with the store, although the getter above reads only the
        // store.
        wasLastCallRecorded = recorded;
        commitPreference("wasLastCallRecorded", Boolean.valueOf(recorded));
        int nextStep = cycleB + 117;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * storeId has no initializer, so this returns null until setStoreId has run. Both branches
     * return the same field.
     */
    public final String getStoreId() {
        int step = cycleB + 119;
        cycleA = step % 128;
        String value;
        if ((step % 2 != 0 ? 50 : 80) != 50) {
            value = this.storeId;
        } else {
            value = this.storeId;
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    public final void setStoreId(String storeId) {
        int step = cycleB + 33;
        cycleA = step % 128;
        int parity = step % 2;
        this.storeId = storeId;
        commitPreference("storeId", storeId);
        int nextStep = cycleA + 39;
        cycleB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public final boolean isWsf() {
        int step = cycleB + 61;
        cycleA = step % 128;
        boolean value;
        if ((step % 2 != 0 ? 78 : 93) != 78) {
            value = wsf;
        } else {
            value = wsf;
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    public final void setWsf(boolean enabled) {
        int step = cycleA + 77;
        cycleB = step % 128;
        // branch is 80 for an even step and 58 for an odd one. Either way wsf takes enabled and is
        // committed under "wsf".
        int branch = step % 2 == 0 ? 80 : 58;
        int fallback = 0;
        if (branch != 58) {
            wsf = enabled;
            commitPreference("wsf", Boolean.valueOf(enabled));
            try {
                int trap = 47 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            wsf = enabled;
            commitPreference("wsf", Boolean.valueOf(enabled));
        }
        int nextStep = cycleA + 63;
        cycleB = nextStep % 128;
        // fallback is 0, so an odd nextStep skips this block and the method returns normally.
        if ((nextStep % 2 == 0 ? 1 : fallback) != 0) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final String getSyncTrigger() {
        int step = cycleA + 109;
        cycleB = step % 128;
        int parity = step % 2;
        String value = syncTrigger;
        int nextStep = cycleB + 113;
        cycleA = nextStep % 128;
        int nextParity = nextStep % 2;
        return value;
    }

    /**
     * Empty and null triggers are stored and committed as given. Nothing here checks or trims the
     * text.
     */
    public final void setSyncTrigger(String trigger) {
        int step = cycleB + 25;
        cycleA = step % 128;
        int parity = step % 2;
        syncTrigger = trigger;
        commitPreference("syncTrigger", trigger);
        int nextStep = cycleB + 63;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 6 : 14) != 6) {
            return;
        }
        try {
            ((ClientConfig) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final boolean isReOptinEnable() {
        int step = cycleA + 93;
        cycleB = step % 128;
        boolean value;
        // Both branches read the same field, so the returned flag does not depend on parity.
        if ((step % 2 == 0 ? 48 : 1) != 48) {
            value = reOptinEnable;
        } else {
            value = reOptinEnable;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    public final void setReOptinEnable(boolean enabled) {
        int step = cycleA + 113;
        cycleB = step % 128;
        int parity = step % 2;
        reOptinEnable = enabled;
        commitPreference("reOptinEnable", Boolean.valueOf(enabled));
        int nextStep = cycleB + 1;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int trap = 69 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final String getReOptinDialogConditions() {
        int step = cycleA + 65;
        cycleB = step % 128;
        int parity = step % 2;
        // marker holds 62 and is reused in the second test below. An even nextStep compares 62
        // against 65 and returns value.
        int marker = 62;
        String value;
        if ((parity == 0 ? 62 : 40) != 40) {
            value = reOptinDialogConditions;
            try {
                int trap = 55 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = reOptinDialogConditions;
        }
        int nextStep = cycleB + 23;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 65 : marker) != 65) {
            return value;
        }
        try {
            ((ClientConfig) null).superHashCode();
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The conditions text is stored and committed exactly as given; nothing in this class parses
     * or validates it.
     */
    public final void setReOptinDialogConditions(String conditions) {
        int step = cycleB + 91;
        cycleA = step % 128;
        int parity = step % 2;
        reOptinDialogConditions = conditions;
        commitPreference("reOptinDialogConditions", conditions);
        int nextStep = cycleA + 107;
        cycleB = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : 0) != 0) {
            try {
                int trap = 82 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final String getReOptinNotificationConditions() {
        int step = cycleA + 7;
        cycleB = step % 128;
        int parity = step % 2;
        String value = reOptinNotificationConditions;
        int nextStep = cycleB + 17;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            return value;
        }
        try {
            int length = ((Object[]) null).length;
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Both branches assign the text and commit it under "reOptinNotificationConditions", so the
     * stored value is the same on either path.
     */
    public final void setReOptinNotificationConditions(String conditions) {
        int step = cycleA + 37;
        cycleB = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            reOptinNotificationConditions = conditions;
            commitPreference("reOptinNotificationConditions", conditions);
            try {
                int trap = 19 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            reOptinNotificationConditions = conditions;
            commitPreference("reOptinNotificationConditions", conditions);
        }
        int nextStep = cycleB + 27;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 47 : 73) != 73) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final String getReActivateDialogConditions() {
        int step = cycleA + 85;
        cycleB = step % 128;
        String value;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            value = reActivateDialogConditions;
        } else {
            value = reActivateDialogConditions;
            try {
                ((ClientConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * This is stored verbatim like the other condition strings. The key matches the field name, so
     * the in-memory field and the stored entry stay paired by that name.
     */
    public final void setReActivateDialogConditions(String conditions) {
        int step = cycleB + 107;
        cycleA = step % 128;
        int parity = step % 2;
        reActivateDialogConditions = conditions;
        commitPreference("reActivateDialogConditions", conditions);
        int nextStep = cycleB + 71;
        cycleA = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            ((ClientConfig) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }
}
