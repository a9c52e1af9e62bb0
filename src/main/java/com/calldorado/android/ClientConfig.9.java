package com.calldorado.android;

import com.calldorado.android.inapp.cdo.communication.HostAppDataConfig;

import config.SettingsData;

/**
 * Holds client settings in fields. Each setter assigns its field first and then passes a key and a
 * boxed value to commitPreference. Every accessor also moves the two static counters, so the
 * branch an accessor takes depends on which accessors ran before it, on any instance.
 */
public class ClientConfig {
    // Rolling counters shared by the accessors; they pick which branch runs, and some branches throw on purpose.
    private static int cycleA;
    private static final String logTag;
    /**
     * Both counters start at 0 and are only reassigned as (other + k) % 128, so they stay in
     * 0..127. For example, with cycleB at 120, getReActivateNotificationConditions sets cycleA to
     * (120 + 27) % 128 = 19, which is odd.
     */
    private static int cycleB;

    private boolean flagged = false;
    private String pendingValue = null;
    private int pendingCount = 0;
    boolean enabled = true;
    private boolean adsDisabled = false;
    private boolean inline = false;

    /**
     * Whether stats should be reported
     */
    private boolean statsEnabled = true;
    private String reportUrl = "https://stats.example/r/Report.ashx";
    private boolean newXmlLoaded = false;
    private String accountId = "";
    private String cfgNote = "";
    private boolean wasLastCallRecorded = false;

    /**
     * Empty string until a setter stores conditions, so the getter never returns null unless null
     * was stored.
     */
    private String reActivateNotificationConditions = "";
    /**
     * Starts at Long.MAX_VALUE, a value no clock reading reaches, until setReOptinActivationDate
     * stores a real date.
     */
    private long reOptinActivationDate = Long.MAX_VALUE;

    private boolean firstTimeWic = true;
    private boolean demoMode = false;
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

    private long apiReferrerTimestamp = 0L;
    private long apiReferrerDelay = 0L;
    private boolean hasOverlayPermission = false;
    private boolean hasStartBeenCalled = false;
    /**
     * Starts null and has no setter in this class, so getReferrerData can hand callers null.
     */
    private String referrerData = null;
    private int ringerVolume = 0;
    private boolean isNewUser = true;
    private boolean optinReady = false;

    private int dummyReturnCode;
    private boolean debugConfig;
    /**
     * These fields have no initializer, so reference fields read as null, booleans as false and
     * ints as 0 until a setter runs.
     */
    private String useLanguage;
    private String externalAdUnitId;
    private String distributionPartnerId;
    private String aftercallScrollType;
    private String partnerName;
    private int startAnimationCounter;
    private SettingsData settingsData;
    private com.calldorado.android.ui.CardList.DebugLog cardList;
    private boolean exitAfterInterstitial;
    private boolean reviewDialog;
    private String deviceToken;
    private String elnezoToken;
    private String buttonText;
    private String bodyText;
    private String googlePlayReferral;
    private String regionCode;
    private boolean hostAppInstalled;
    private String howToBlock;
    private boolean willBlockHidden;
    private boolean willBlockInternationals;
    private boolean eeaTermsAccepted;
    private String pendingPayload;

    private HostAppDataConfig hostAppConfig;
    private HostAppDataConfig hostAppCache;

    public final String getReActivateNotificationConditions() {
        String str;
        cycleA = (cycleB + 27) % 128;
        if(cycleA % 2 != 0){
            str = this.reActivateNotificationConditions;
            ((ClientConfig) null).superHashCode();
        } else {
            str = this.reActivateNotificationConditions;
        }
        return str;
    }

    /**
     * The field is assigned before commitPreference is called, so it holds the new value even if
     * the commit call throws.
     */
    public final void setReActivateNotificationConditions(String str) {
        cycleA = (cycleB + 29) % 128;
        if(cycleA % 2 != 0){
            this.reActivateNotificationConditions = str;
            commitPreference("reActivateNotificationConditions", str);
            ((ClientConfig) null).superHashCode();
        } else {
            this.reActivateNotificationConditions = str;
            commitPreference("reActivateNotificationConditions", str);
        }
        cycleA = (cycleB + 49) % 128;
    }

    public final long getReOptinActivationDate() {
        cycleA = (cycleB + 115) % 128;
        // This derives cycleB from the cycleA just written, so the order of the two lines matters.
        // Together they amount to cycleB = (old cycleB + 134) % 128, that is old cycleB + 6. With
        // cycleB at 0, cycleA becomes 115 and cycleB becomes 6, which is even.
        cycleB = (cycleA + 19) % 128;
        if(cycleB % 2 == 0) {
            long reOptinActivationDate = this.reOptinActivationDate;
            int i = 24 / 0;
            return reOptinActivationDate;
        }
        return this.reOptinActivationDate;
    }

    public final void setReOptinActivationDate(long j) {
        cycleA = (cycleB + 103) % 128;
        if(cycleA % 2 == 0) {
            this.reOptinActivationDate = j;
            // The long is boxed with Long.valueOf because the same call also takes strings,
            // booleans and ints.
            commitPreference("reOptinActivationDate", Long.valueOf(j));
        } else {
            this.reOptinActivationDate = j;
            commitPreference("reOptinActivationDate", Long.valueOf(j));
            int i = 56 / 0;
        }
        cycleB = (cycleA + 19) % 128;
    }

    public final boolean getDebugConfig() {
        boolean z;
        cycleA = (cycleB + 119) % 128;
        // The char comparison only restates parity. Odd cycleA yields 18, so the first branch runs
        // only when cycleA is even.
        if ((cycleA % 2 != 0 ? (char) 18 : '3') != 18) {
            z = this.debugConfig;
        } else {
            z = this.debugConfig;
            ((ClientConfig) null).superHashCode();
        }
        return z;
    }

    public final void setDebugConfig(boolean z) {
        cycleA = (cycleB + 55) % 128;
        this.debugConfig = z;
        commitPreference("debugConfig", Boolean.valueOf(z));
        cycleB = (cycleA + 33) % 128;
    }

    public final boolean getWicMinimized() {
        boolean z;
        cycleA = (cycleB + 41) % 128;
        // Odd cycleA yields 'b', so the first branch runs only for even cycleA.
        if ((cycleA % 2 != 0 ? 'b' : '.') != 'b') {
            z = this.wicMinimized;
        } else {
            z = this.wicMinimized;
            int length = ((Object[]) null).length;
        }
        return z;
    }

    public final void setWicMinimized(boolean z) {
        cycleB = (cycleA + 7) % 128;
        if((cycleB % 2 != 0 ? 'a' : '=') != 'a') {
            this.wicMinimized = z;
            commitPreference("wicMinimized", Boolean.valueOf(z));
            int length = ((Object[]) null).length;
        } else {
            this.wicMinimized = z;
            commitPreference("wicMinimized", Boolean.valueOf(z));
        }
        cycleA = (cycleB + 3) % 128;
    }

    public final String getAcceptedConditions() {
        cycleA = (cycleB + 29) % 128;
        String acceptedConditions = this.acceptedConditions;
        cycleA = (cycleB + 55) % 128;
        if (cycleA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return acceptedConditions;
    }

    public final void setAcceptedConditions(String str) {
        cycleB = (cycleA + 125) % 128;
        this.acceptedConditions = str;
        commitPreference("acceptedConditions", str);
        cycleB = (cycleA + 11) % 128;
    }

    public final String getElnezoConditions() {
        cycleB = (cycleA + 71) % 128;
        String str;
        if(cycleB % 2 == 0) {
            str = this.elnezoConditions;
            ((ClientConfig) null).superHashCode();
        } else {
            str = this.elnezoConditions;
        }
        cycleB = (cycleA + 119) % 128;
        return str;
    }

    public final void setElnezoConditions(String str) {
        cycleA = (cycleB + 3) % 128;
        // Odd cycleA yields 'U', which differs from '_', so the first branch runs only for odd
        // cycleA.
        if((cycleA % 2 != 0 ? 'U' : '_') != '_') {
            this.elnezoConditions = str;
            commitPreference("elnezoConditions", str);
            ((ClientConfig) null).superHashCode();
        } else {
            this.elnezoConditions = str;
            commitPreference("elnezoConditions", str);
        }
    }

    public final String getP3Conditions() {
        String str;
        cycleA = (cycleB + 27) % 128;
        if((cycleA % 2 != 0 ? '^' : '?') != '?') {
            str = this.p3Conditions;
            int i = 18 / 0;
        } else {
            str = this.p3Conditions;
        }
        cycleB = (cycleA + 15) % 128;
        return str;
    }

    public final void setP3Conditions(String str) {
        cycleB = (cycleA + 117) % 128;
        this.p3Conditions = str;
        commitPreference("p3Conditions", str);
        cycleB = (cycleA + 17) % 128;
    }

    public final String getExternalAdUnitId() {
        cycleB = (cycleA + 3) % 128;
        // This chains on the cycleB just written, so cycleA ends as (old cycleA + 96) % 128. With
        // cycleA at 0, cycleB becomes 3 and cycleA becomes 96.
        cycleA = (cycleB + 93) % 128;
        if(cycleA % 2 != 0) {
            String str = this.externalAdUnitId;
            int i = 32 / 0;
            return str;
        }
        return this.externalAdUnitId;
    }

    public final void setExternalAdUnitId(String str) {
        cycleA = (cycleB + 21) % 128;
        if(cycleA % 2 != 0) {
            this.externalAdUnitId = str;
            commitPreference("externalAdUnitId", str);
            ((ClientConfig) null).superHashCode();
        } else {
            this.externalAdUnitId = str;
            commitPreference("externalAdUnitId", str);
        }
        cycleB = (cycleA + 103) % 128;
        if(cycleB % 2 == 0) {
            int i = 59 / 0;
        }
    }

    public final String getDistributionPartnerId() {
        String str;
        cycleB = (cycleA + 41) % 128;
        if(cycleB % 2 != 0) {
            str = this.distributionPartnerId;
        } else {
            str = this.distributionPartnerId;
            ((ClientConfig) null).superHashCode();
        }
        cycleA = (cycleB + 57) % 128;
        if(cycleA % 2 != 0) {
            ((ClientConfig) null).superHashCode();
        }
        return str;
    }

    public final void setDistributionPartnerId(String str) {
        cycleA = (cycleB + 107) % 128;
        // Odd cycleA yields 'G', so the first branch runs only when cycleA is even. The int 30 is
        // compared as a char value.
        if((cycleA % 2 != 0 ? 'G' : 30) != 'G') {
            this.distributionPartnerId = str;
            commitPreference("distributionPartnerId", str);
        } else {
            this.distributionPartnerId = str;
            commitPreference("distributionPartnerId", str);
            int i = 26 / 0;
        }
    }

    public final boolean getFirstTimeWic() {
        cycleB = (cycleA + 113) % 128;
        boolean firstTimeWic = this.firstTimeWic;
        cycleA = (cycleB + 99) % 128;
        return firstTimeWic;
    }

    /**
     * This is one-way. No method in this class sets firstTimeWic back to true, and false is
     * committed even when it was already false.
     */
    public final void clearFirstTimeWic() {
        cycleA = (cycleB + 43) % 128;
        this.firstTimeWic = false;
        commitPreference("firstTimeWic", Boolean.valueOf(false));
        cycleA = (cycleB + 61) % 128;
    }

    public final void setDummyReturnCode(int i) {
        cycleA = (cycleB + 29) % 128;
        // Odd cycleA yields '1', which is not 'N', so the first branch runs only for odd cycleA.
        if((cycleA % 2 != 0 ? '1' : 'N') != 'N') {
            this.dummyReturnCode = i;
            commitPreference("dummyReturnCode", Integer.valueOf(i));
            ((ClientConfig) null).superHashCode();
        } else {
            this.dummyReturnCode = i;
            commitPreference("dummyReturnCode", Integer.valueOf(i));
        }
    }

    public final String getUseLanguage() {
        String str;
        cycleB = (cycleA + 105) % 128;
        if(cycleB % 2 == 0) {
            str = this.useLanguage;
            int length = ((Object[]) null).length;
        } else {
            str = this.useLanguage;
        }
        return str;
    }

    public final void setUseLanguage(String str) {
        cycleA = (cycleB + 61) % 128;
        this.useLanguage = str;
        commitPreference("useLanguage", str);
        cycleB = (cycleA + 7) % 128;
        if((cycleB % 2 == 0 ? 'I' : ';') != ';') {
            ((ClientConfig) null).superHashCode();
        }
    }

    public final String getRegionCode() {
        cycleA = (cycleB + 9) % 128;
        String regionCode = this.regionCode;
        cycleB = (cycleA + 55) % 128;
        if (cycleB % 2 == 0) {
            int i = 35 / 0;
        }
        return regionCode;
    }

    public final long getApiReferrerTimestamp() {
        long apiReferrerTimestamp;
        cycleA = (cycleB + 27) % 128;
        // Odd cycleA yields char 15, not 'X', so the first branch runs only for odd cycleA.
        if((cycleA % 2 != 0 ? (char) 15 : 'X') != 'X') {
            apiReferrerTimestamp = this.apiReferrerTimestamp;
            int i = 53 / 0;
        } else {
            apiReferrerTimestamp = this.apiReferrerTimestamp;
        }
        cycleB = (cycleA + 63) % 128;
        return apiReferrerTimestamp;
    }

    public final void setApiReferrerTimestamp(long j) {
        cycleB = (cycleA + 47) % 128;
        // Odd cycleB yields 'H', so the first branch runs only when cycleB is even.
        if((cycleB % 2 != 0 ? 'H' : ':') != 'H') {
            this.apiReferrerTimestamp = j;
            commitPreference("apiReferrerTimestamp", Long.valueOf(j));
            int length = ((Object[]) null).length;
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

    public final boolean getHasOverlayPermission() {
        cycleA = (cycleB + 61) % 128;
        boolean hasOverlayPermission = this.hasOverlayPermission;
        cycleB = (cycleA + 63) % 128;
        return hasOverlayPermission;
    }

    public final String getReferrerData() {
        cycleB = (cycleA + 25) % 128;
        String referrerData;
        // Even cycleB yields '_', not '(', so the first branch runs only for even cycleB.
        if((cycleB % 2 == 0 ? '_' : '(') != '(') {
            referrerData = this.referrerData;
            ((ClientConfig) null).superHashCode();
        } else {
            referrerData = this.referrerData;
        }
        cycleB = (cycleA + 19) % 128;
        return referrerData;
    }

    public final String getHowToBlock() {
        String str;
        cycleB = (cycleA + 7) % 128;
        if (cycleB % 2 != 0) {
            str = this.howToBlock;
        } else {
            str = this.howToBlock;
            int i = 17 / 0;
        }
        cycleB = (cycleA + 111) % 128;
        if(cycleB % 2 == 0) {
            int i = 2 / 0;
        }
        return str;
    }

    public final void setHowToBlock(String str) {
        cycleB = (cycleA + 63) % 128;
        this.howToBlock = str;
        commitPreference("howToBlock", str);
        cycleA = (cycleB + 117) % 128;
    }

    public final boolean getWillBlockHidden() {
        cycleA = (cycleB + 87) % 128;
        boolean willBlockHidden;
        if (cycleA % 2 != 0) {
            willBlockHidden = this.willBlockHidden;
            ((ClientConfig) null).superHashCode();
        } else {
            willBlockHidden = this.willBlockHidden;
        }
        return willBlockHidden;
    }

    public final void setWillBlockHidden(boolean z) {
        cycleA = (cycleB + 7) % 128;
        this.willBlockHidden = z;
        commitPreference("willBlockHidden", Boolean.valueOf(z));
        cycleB = (cycleA + 43) % 128;
        if(cycleB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final boolean getWillBlockInternationals() {
        cycleB = (cycleA + 63) % 128;
        boolean willBlockInternationals;
        if(cycleB % 2 == 0) {
            willBlockInternationals = this.willBlockInternationals;
            ((ClientConfig) null).superHashCode();
        } else {
            willBlockInternationals = this.willBlockInternationals;
        }
        cycleB = (cycleA + 85) % 128;
        return willBlockInternationals;
    }

    public final void setWillBlockInternationals(boolean z) {
        cycleB = (cycleA + 99) % 128;
        if(cycleB % 2 == 0) {
            this.willBlockInternationals = z;
            commitPreference("willBlockInternationals", Boolean.valueOf(z));
            int length = ((Object[]) null).length;
        } else {
            this.willBlockInternationals = z;
            commitPreference("willBlockInternationals", Boolean.valueOf(z));
        }
        cycleB = (cycleA + 75) % 128;
        if(cycleB % 2 == 0) {
            int i = 66 / 0;
        }
    }

    public final int getRingerVolume() {
        int i;
        cycleB = (cycleA + 115) % 128;
        if(cycleB % 2 == 0) {
            i = this.ringerVolume;
            int length = ((Object[]) null).length;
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

    public final boolean getEeaTermsAccepted() {
        cycleB = (cycleA + 39) % 128;
        boolean eeaTermsAccepted = this.eeaTermsAccepted;
        cycleB = (cycleA + 113) % 128;
        if(cycleB % 2 == 0){
            int length = ((Object[]) null).length;
        }
        return eeaTermsAccepted;
    }

    public final void setEeaTermsAccepted(boolean z) {
        cycleB = (cycleA + 99) % 128;
        this.eeaTermsAccepted = z;
        // This is persisted under "isEEATermsAccepted", not the field name. Anything reading the
        // stored value must use that key.
        commitPreference("isEEATermsAccepted", Boolean.valueOf(z));
        cycleA = (cycleB + 51) % 128;
        if(cycleA % 2 != 0) {
            ((ClientConfig) null).superHashCode();
        }
    }

    public final boolean getNewUser() {
        boolean isNewUser;
        cycleA = (cycleB + 37) % 128;
        if(cycleA % 2 != 0) {
            isNewUser = this.isNewUser;
            int i = 35 / 0;
        } else {
            isNewUser = this.isNewUser;
        }
        cycleA = (cycleB + 37) % 128;
        if(cycleA % 2 == 0) {
            int i = 42 / 0;
        }
        return isNewUser;
    }

    /**
     * This is one-way. Nothing in this class sets isNewUser back to true, and its preference key
     * matches the field name.
     */
    public final void markNotNewUser() {
        cycleA = (cycleB + 93) % 128;
        this.isNewUser = false;
        commitPreference("isNewUser", Boolean.valueOf(false));
        cycleB = (cycleA + 83) % 128;
    }

    public final void setOptinReady(boolean z) {
        cycleA = (cycleB + 121) % 128;
        this.optinReady = z;
        // The key is "isOptinReady", not "optinReady". Readers of the stored setting must use this
        // spelling.
        commitPreference("isOptinReady", Boolean.valueOf(z));
        cycleA = (cycleB + 89) % 128;
        if(cycleA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final boolean getStartCalled() {
        cycleA = (cycleB + 101) % 128;
        boolean hasStartBeenCalled = this.hasStartBeenCalled;
        cycleB = (cycleA + 35) % 128;
        if(cycleB % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return hasStartBeenCalled;
    }

    /**
     * This is one-way. hasStartBeenCalled only moves from false to true here. It is persisted
     * under a longer key than the field name, not "hasStartBeenCalled".
     */
    public final void markStartCalled() {
        cycleB = (cycleA + 107) % 128;
        this.hasStartBeenCalled = true;
        commitPreference("hasCalldoradoStartBeenCalled", Boolean.valueOf(true));
        cycleA = (cycleB + 41) % 128;
    }

    public final boolean getDemoMode() {
        boolean demoMode;
        cycleA = (cycleB + 75) % 128;
        if(cycleA % 2 != 0) {
            demoMode = this.demoMode;
            ((ClientConfig) null).superHashCode();
        } else {
            demoMode = this.demoMode;
        }
        cycleA = (cycleB + 37) % 128;
        if(cycleA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return demoMode;
    }

    public final void setDemoMode(boolean z) {
        cycleB = (cycleA + 57) % 128;
        // Even cycleB yields '9', which is not 18, so the first branch runs only for even cycleB.
        if((cycleB % 2 == 0 ? '9' : 18) != 18) {
            this.demoMode = z;
            commitPreference("demoMode", Boolean.valueOf(z));
            ((ClientConfig) null).superHashCode();
        } else {
            this.demoMode = z;
            commitPreference("demoMode", Boolean.valueOf(z));
        }
    }

    public final String getPendingPayload() {
        cycleB = (cycleA + 3) % 128;
        String str;
        if (cycleB % 2 == 0) {
            str = this.pendingPayload;
            int i = 55 / 0;
        } else {
            str = this.pendingPayload;
        }
        cycleA = (cycleB + 35) % 128;
        if(cycleA % 2 != 0) {
            ((ClientConfig) null).superHashCode();
        }
        return str;
    }

}
