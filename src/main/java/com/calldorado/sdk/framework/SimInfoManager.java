/*
 * Works out how many SIM slots the device has, which SIMs are active, and which slot or
 * subscription holds the default data, voice and SMS roles, and keeps the results in fields that
 * the getters read. The constructor runs refreshSimInfo only when TelephonyManager reports a phone
 * type. refreshSimInfo chooses by API level and slot count between a single SdkHandle, a scan of
 * slots by index, a scan of active subscriptions, and a legacy two-slot read through
 * PhonePropertyReader. The multi-SIM paths load the default ids first, then score one SdkHandle
 * per slot or subscription with computeSimScore, then choose currentSim and rebuild simSummary.
 * computeSimScore reads phoneCount, so the count must be set before any handle is scored.
 */
package com.calldorado.sdk.framework;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

class SimInfoManager {
    private static final String TAG = "TUSimManager";
    /**
     * These values also serve as plain numbers. MODE_DUAL sets phoneCount to 2 on the legacy path,
     * MODE_NONE is the score of a SIM with no role, and MODE_SINGLE is both a slot count and the
     * first argument of the padding handle.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_DUAL = 2;
    /**
     * The starting score, which is the default-data bit; DEFAULT_SCORE is 4 + 1 + 2, meaning one
     * SIM holds all three roles.
     */
    private static final int SLOT_COUNT_FOUR = 4;
    private static final int DEFAULT_SCORE = 7;
    private static final int sdkLevel = Build.VERSION.SDK_INT;

    private Context context = null;
    private int activeSimCount = 0;
    private int phoneCount = 0;
    private int defaultDataPhoneId = 0;
    private int defaultVoicePhoneId = 0;
    private int defaultSmsPhoneId = 0;
    /**
     * -1 marks a subscription id that has not been loaded. Only API levels above M load these.
     */
    private int defaultDataSubId = -1;
    private int defaultVoiceSubId = -1;
    private int defaultSmsSubId = -1;
    /**
     * Fixed from the API level when the object is created, not from anything the device reports.
     */
    private boolean supportsSubscriptions = sdkLevel > Build.VERSION_CODES.LOLLIPOP;
    private boolean hasPhonePermission = false;
    private SdkHandle currentSim = new SdkHandle();

    /**
     * Stays null until a path builds it. A refresh that fails, or that finds no default data
     * subscription, leaves the previous summary in place.
     */
    private String simSummary = null;

    protected SimInfoManager(Context context) {
        this.context = context;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device that reports PHONE_TYPE_NONE skips the refresh, so currentSim stays an empty
        // SdkHandle and phoneCount stays 0.
        if (hasPhoneType(manager)) {
            refreshSimInfo();
        }
    }

    private boolean hasPhoneType(TelephonyManager manager) {
        if (manager != null) {
            return manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
        }
        return false;
    }

    protected void refreshSimInfo() {
        try {
            // Counts are reset first so that a second refresh does not add to the first.
            // phoneCount starts as unset and only the paths below fill it in.
            activeSimCount = 0;
            phoneCount = TUException.getUnsetValue();
            if (sdkLevel > Build.VERSION_CODES.LOLLIPOP) {
                // Get the phone count
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    readPhoneCount(manager);
                }
                // Fewer than two phones: treat the device as a single SIM setup.
                if (phoneCount < 2) {
                    currentSim = new SdkHandle(context);
                    // A non-negative MNC is taken to mean a SIM is present, which gives an active
                    // count of 1. The summary is then a single entry with the all-roles score 7.
                    if (currentSim.getMnc() >= 0) {
                        activeSimCount = 1;
                    }
                    setSimSummaryEntry(currentSim.getOperatorName(), currentSim.getMcc(), currentSim.getMnc(), currentSim.getSimId(), DEFAULT_SCORE);
                    return;
                }
                // This flag decides whether the subscription list is requested. If that request
                // throws, the flag is cleared so that loadSubscriptionSims takes its no-list
                // branch.
                hasPhonePermission = DataConverter.hasPhonePermission(context);
                SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                // The default ids must be loaded before any handle is built, because
                // computeSimScore compares every slot and subscription against them.
                loadDefaultIds(subscriptionManager.getClass(), subscriptionManager);

                List<SubscriptionInfo> subscriptionList = null;
                if (hasPhonePermission && subscriptionManager != null) {
                    try {
                        subscriptionList = subscriptionManager.getActiveSubscriptionInfoList();
                    } catch (Exception e) {
                        Logger.log(LogLevel.INFO.code, TAG,
                                "GetActiveSubscriptionInfoList threw exception: ", e);
                        hasPhonePermission = false;
                    }
                }

                // The slot scan chooses currentSim through chooseCurrentSim. The subscription scan
                // sets currentSim itself, from the subscription that matches the default data id.
                if (sdkLevel <= Build.VERSION_CODES.O_MR1 && !Build.VERSION.RELEASE.contains("P")) {
                    // Inspect the physical SIM slots
                    loadSimSlots(manager, subscriptionList);
                } else {
                    // Inspect the active subscriptions
                    loadSubscriptionSims(manager, subscriptionList, hasPhonePermission);
                }
                return;
            }

            // At LOLLIPOP and below, a multi-SIM property decides between the fixed two-slot read
            // and a single handle with phoneCount 1.
            if (PhonePropertyReader.isLegacyMultiSim()) {
                phoneCount = MODE_DUAL;
                refreshLegacyDualSim();
            } else {
                currentSim = new SdkHandle(context);
                phoneCount = 1;
                if (currentSim.getMnc() >= 0) {
                    activeSimCount = 1;
                }
                setSimSummaryEntry(currentSim.getOperatorName(), currentSim.getMcc(), currentSim.getMnc(), currentSim.getSimId(), DEFAULT_SCORE);
            }
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR.code, TAG,
                    "Error trying to refresh SIM information.", e);
            // Any failure, including a non-numeric SIM state returned by reflection, resets
            // currentSim to an empty handle. activeSimCount, phoneCount and simSummary keep
            // whatever the failed path had already set.
            currentSim = new SdkHandle();
        }
    }

    private void refreshLegacyDualSim() {
        int defaultDataPhone = -1;
        int defaultVoicePhone = -1;
        int defaultSmsPhone = -1;
        // Phone ids are reset to -1 so that a slot only matches a role when loadDefaultIds finds
        // one.
        defaultDataPhoneId = defaultDataPhone;
        defaultVoicePhoneId = defaultVoicePhone;
        defaultSmsPhoneId = defaultSmsPhone;
        // Two active SIMs are assumed here, without checking the SIM states read below.
        activeSimCount = 2;

        boolean legacyDual = PhonePropertyReader.hasDualSimState();
        int[] simState = PhonePropertyReader.getSimStates(legacyDual);

        Class managerClass = null;
        // The class is looked up only at LOLLIPOP. On older levels it stays null, and
        // loadDefaultIds falls back to the system property for the data phone.
        if (sdkLevel == Build.VERSION_CODES.LOLLIPOP) {
            try {
                managerClass = Class.forName("android.telephony.SubscriptionManager");
            } catch (Exception e) {
                // Do nothing
            }
        }
        loadDefaultIds(managerClass, null);
        // mccMnc holds the MCC and MNC of slot 0 at indexes 0 and 1 and of slot 1 at indexes 2 and
        // 3. simOperator and simState are indexed by slot.
        int[] mccMnc = PhonePropertyReader.getSimMccMnc(legacyDual, simState);
        String[] simOperator = PhonePropertyReader.getSimOperatorName(legacyDual, simState);
        List<SdkHandle> handleList = new ArrayList<>();
        // The invalid subId makes computeSimScore compare phone ids. For example, with data phone
        // 0, voice phone 1 and SMS phone -1, slot 0 scores 4 and slot 1 scores 1.
        handleList.add(new SdkHandle(simOperator[0], mccMnc[0], mccMnc[1], 0, simState[0],
                computeSimScore(0, TUException.getInvalidValue(), defaultDataPhoneId,
                        defaultVoicePhoneId, defaultSmsPhoneId, -1, -1, -1)));
        handleList.add(new SdkHandle(simOperator[1], mccMnc[2],
                mccMnc[3], 1, simState[1], computeSimScore(1, TUException.getInvalidValue(),
                defaultDataPhoneId,
                defaultVoicePhoneId,
                defaultSmsPhoneId, -1, -1, -1)));
        chooseCurrentSim(handleList);
        buildSimSummary(handleList);
    }

    private void loadSimSlots(TelephonyManager manager, List<?> subscriptionList) {
        List<SdkHandle> handleList = new ArrayList<>();
        for (int i = 0; i < phoneCount; i++) {
            int simState = 0;
            // Above N_MR1 the public getSimState(int) is used. Below it, a reflective call returns
            // the state as a string, and a null result leaves the state at 0.
            if (sdkLevel > Build.VERSION_CODES.N_MR1) {
                simState = manager.getSimState(i);
            } else {
                String stateString = SdkHandle.invokeForString(manager, "getSimState", i);
                if (stateString != null) {
                    simState = Integer.parseInt(stateString);
                }
            }
            // A ready SIM is counted as active
            if (simState == TelephonyManager.SIM_STATE_READY) {
                activeSimCount++;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    defaultDataPhoneId = i;
                }
                handleList.add(new SdkHandle(manager, subscriptionList, i, simState, computeSimScore(i,
                        TUException.getInvalidValue(), defaultDataPhoneId, defaultVoicePhoneId, defaultSmsPhoneId, defaultDataSubId, defaultVoiceSubId,
                        defaultSmsSubId), hasPhonePermission));
                continue;
            }
            // Absent or unknown slots get a bare handle without a score. Any other state that is
            // not ready gets a full scored handle but is not counted as active.
            if (simState == TelephonyManager.SIM_STATE_ABSENT ||
                    simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                handleList.add(new SdkHandle(simState, i));
            } else {
                handleList.add(new SdkHandle(manager, subscriptionList, i, simState, computeSimScore(i,
                        TUException.getInvalidValue(), defaultDataPhoneId, defaultVoicePhoneId, defaultSmsPhoneId, defaultDataSubId, defaultVoiceSubId,
                        defaultSmsSubId), hasPhonePermission));
            }
        }
        // Keeps phoneCount at least as large as the number of ready SIMs, even when the reported
        // slot count is lower.
        if (phoneCount < activeSimCount) {
            phoneCount = activeSimCount;
        }
        chooseCurrentSim(handleList);
        buildSimSummary(handleList);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void loadSubscriptionSims(TelephonyManager manager, List<?> subscriptionList,
                                      boolean hasLocationPermission) {
        // Without a default data subscription no handles are built. currentSim becomes empty and
        // simSummary is not rebuilt.
        if (manager != null && defaultDataSubId != -1) {
            List<SdkHandle> handleList = new ArrayList<>();
            // Without the permission or a non-empty list, handles come only from the default
            // subscription ids: data first, then voice and SMS when they name a different
            // subscription. For example, data 2, voice 2 and SMS 3 give two handles.
            if (!hasLocationPermission || subscriptionList == null || subscriptionList.size() == 0) {
                currentSim = new SdkHandle(hasLocationPermission, manager, null, TUException.getInvalidValue(),
                        defaultDataSubId, TUException.getInvalidValue(),
                        computeSimScore(TUException.getInvalidValue(), defaultDataSubId, defaultDataPhoneId,
                        defaultVoicePhoneId, defaultSmsPhoneId, defaultDataSubId,
                                defaultVoiceSubId, defaultSmsSubId));
                handleList.add(currentSim);
                // The data handle always counts as active. The voice and SMS handles count only
                // when their MCC is positive.
                activeSimCount++;
                if (defaultVoiceSubId != -1 &&
                        defaultDataSubId != defaultVoiceSubId) {
                    SdkHandle sim = new SdkHandle(hasLocationPermission, manager, null,
                           TUException.getInvalidValue(), defaultVoiceSubId,
                            TUException.getInvalidValue(), computeSimScore(TUException.getInvalidValue(),
                            defaultVoiceSubId, defaultDataPhoneId,
                            defaultVoicePhoneId, defaultSmsPhoneId, defaultDataSubId,
                                    defaultVoiceSubId, defaultSmsSubId));
                    handleList.add(sim);
                    if (sim.getMcc() > 0) {
                        activeSimCount++;
                    }
                }
                if (defaultSmsSubId != -1 && defaultDataSubId != defaultSmsSubId &&
                        defaultVoiceSubId != defaultSmsSubId) {
                    SdkHandle sim = new SdkHandle(hasLocationPermission, manager, null,
                            TUException.getInvalidValue(), defaultSmsSubId,
                            TUException.getInvalidValue(), computeSimScore(TUException.getInvalidValue(),
                            defaultSmsSubId, defaultDataPhoneId,
                            defaultVoicePhoneId, defaultSmsPhoneId, defaultDataSubId,
                                    defaultVoiceSubId, defaultSmsSubId));
                    handleList.add(sim);
                    if (sim.getMcc() > 0) {
                        activeSimCount++;
                    }
                }
            } else {
                // With a list, every active subscription gets a handle, and the one matching the
                // default data id becomes currentSim. Each active subscription counts as an
                // active SIM.
                activeSimCount = subscriptionList.size();
                for (SubscriptionInfo info : (List<SubscriptionInfo>) subscriptionList) {
                    int subId = info.getSubscriptionId();
                    int slotId = info.getSimSlotIndex();
                    // The subscription whose id equals the default data id becomes currentSim. If
                    // none matches, currentSim keeps the value it had before this refresh.
                    if (subId == defaultDataSubId) {
                        currentSim = new SdkHandle(hasLocationPermission, manager, info, slotId,
                                subId, manager.getSimState(slotId), computeSimScore(slotId, subId,
                                defaultDataPhoneId, defaultVoicePhoneId, defaultSmsPhoneId,
                                defaultDataSubId, defaultVoiceSubId, defaultSmsSubId));
                        handleList.add(currentSim);
                        continue;
                    }
                    handleList.add(new SdkHandle(hasLocationPermission, manager, info, slotId, subId,
                            manager.getSimState(slotId), computeSimScore(slotId, subId,
                            defaultDataPhoneId, defaultVoicePhoneId, defaultSmsPhoneId,
                            defaultDataSubId, defaultVoiceSubId, defaultSmsSubId)));
                }
            }

            // A single handle is padded with a placeholder for slot -1, so the summary on this
            // path always has at least two entries.
            if (handleList.size() == 1) {
                handleList.add(new SdkHandle(MODE_SINGLE, -1));
            }

            buildSimSummary(handleList);

            // The slot count is raised to the number of handles, so the placeholder above can lift
            // a count of 1 to 2.
            if (handleList.size() > phoneCount) {
                phoneCount = handleList.size();
            }
        } else {
            currentSim = new SdkHandle();
        }
    }

    private void chooseCurrentSim(List<SdkHandle> simList) {
        // A data phone id of Integer.MAX_VALUE with no active SIM is moved to slot 0. The loop
        // keeps the last handle whose slot matches, and with no match currentSim stays as it was.
        if (activeSimCount == 0 && defaultDataPhoneId == Integer.MAX_VALUE) {
            defaultDataPhoneId = 0;
        }
        for (SdkHandle singleSim : simList) {
            if (singleSim.getSlotIndex() == defaultDataPhoneId) {
                currentSim = singleSim;
            }
        }
    }

    protected SdkHandle getCurrentSim() {
        return currentSim;
    }

    private void readPhoneCount(TelephonyManager manager) {
        // Above N_MR1 the public getPhoneCount is used. Below it, getSimCount and then
        // getPhoneCount are tried by reflection, and -1 means that call gave no count.
        if (sdkLevel > Build.VERSION_CODES.N_MR1) {
            phoneCount = manager.getPhoneCount();
        } else {
            phoneCount = SdkHandle.invokeForInt(manager.getClass(), "getSimCount", manager);
            if (phoneCount == -1) {
                phoneCount = SdkHandle.invokeForInt(manager.getClass(), "getPhoneCount", manager);
            }
        }
        // If no count was found it is stored as the unset value, which computeSimScore and
        // getSimSummary both treat as having no phones.
        if (phoneCount == -1) {
            phoneCount = TUException.getUnsetValue();
        }
    }

    protected int getActiveSimCount() {
        return activeSimCount;
    }

    protected int getPhoneCount() {
        return phoneCount;
    }

    protected boolean supportsSubscriptionsCheck() {
        return supportsSubscriptions;
    }

    protected int getDefaultDataSubId() {
        return defaultDataSubId;
    }

    /**
     * Compares phone ids, not subscription ids. Above O_MR1 the phone ids are never loaded, so
     * the default subscription ids are compared there instead.
     */
    protected boolean isDefaultDataSameAsVoice() {
        if (sdkLevel > Build.VERSION_CODES.O_MR1) {
            return defaultDataSubId == defaultVoiceSubId;
        }
        return defaultDataPhoneId == defaultVoicePhoneId;
    }

    private void loadDefaultIds(Class subscriptionManager, SubscriptionManager manager) {
        // The subscription ids come from the static getters above M. Above O_MR1 the phone ids are
        // not read at all, so they keep their earlier values: 0 on the first refresh, or whatever
        // an earlier call set.
        if (sdkLevel > Build.VERSION_CODES.M) {
            defaultDataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
            defaultVoiceSubId = SubscriptionManager.getDefaultVoiceSubscriptionId();
            defaultSmsSubId = SubscriptionManager.getDefaultSmsSubscriptionId();
        }
        if (sdkLevel > Build.VERSION_CODES.O_MR1) {
            return;
        }
        if (subscriptionManager != null &&
                sdkLevel >= Build.VERSION_CODES.LOLLIPOP) {
            // Each phone id is read by reflection through SdkHandle.invokeForInt with the given
            // class and manager.
            defaultDataPhoneId = SdkHandle.invokeForInt(subscriptionManager, "getDefaultDataPhoneId", manager);
            defaultVoicePhoneId = SdkHandle.invokeForInt(subscriptionManager, "getDefaultVoicePhoneId", manager);
            defaultSmsPhoneId = SdkHandle.invokeForInt(subscriptionManager, "getDefaultSmsPhoneId", manager);
        } else {
            // Without the class, or below LOLLIPOP, the data phone comes from a system property.
            // An empty or non-numeric value gives -1, and the voice and SMS phone ids are not
            // changed on this branch.
            try {
                String value = PhonePropertyReader.getSystemProperty("persist.sys.dataprefer.simid");
                if (value.equals("")) {
                    defaultDataPhoneId = -1;
                } else {
                    defaultDataPhoneId = Integer.valueOf(value);
                }
            } catch (Exception e) {
                defaultDataPhoneId = -1;
            }
        }
    }

    protected String getSimSummary() {
        // Returns "[]" while the slot count is unset or before any summary has been built.
        if (phoneCount == TUException.getUnsetValue() || simSummary == null) {
            return "[]";
        } else {
            return simSummary;
        }
    }

    private void setSimSummaryEntry(String sn, int mcc, int mnc, int slot, int score) {
        // Commas in the operator name are turned into underscores so the fields stay separable.
        // For example, "A,B" with MCC 123, MNC 45, slot 0 and score 7 gives [[A_B,123,45,0,7]].
        sn = sn.replaceAll(",", "_");
        simSummary = "[[" + sn + "," + mcc + "," + mnc + "," + slot + "," + score + "]]";
    }

    private void buildSimSummary(List<SdkHandle> handles) {
        StringBuilder builder = new StringBuilder("[");
        for (SdkHandle handle : handles) {
            String sn = handle.getOperatorName();
            sn = sn.replaceAll(",", "_");
            builder.append("[" + sn + "," + handle.getMcc() + "," + handle.getMnc() + "," + handle.getSimId() + "," + handle.getScore() + "]");
        }
        // Entries are first joined with nothing between them, as [[a,...][b,...]], and the replace
        // then puts a comma between them: [[a,...],[b,...]].
        simSummary = builder.append("]").toString().replaceAll("]\\[", "],[");
    }

    // Role bitmask: 4 = default data, 1 = default voice, 2 = default SMS.

    private int computeSimScore(int phone, int subId, int dataPhone, int voicePhone, int smsPhone
            , int dataSub, int voiceSub, int smsSub) {
        // With no known phone count, every handle scores 0.
        if (phoneCount == TUException.getUnsetValue()) {
            return MODE_NONE;
        }
        if (phoneCount == MODE_SINGLE) {
            // A single SIM holds every role
            return DEFAULT_SCORE;
        }
        // With an invalid subId the phone ids are compared, and otherwise the subscription ids
        // are. For example, phone 0 with data phone 0, voice phone 1 and SMS phone 0 gives 4 + 2 =
        // 6. A SIM without the data role restarts from 0, so one that has only the voice and SMS
        // roles scores 3.
        int score = SLOT_COUNT_FOUR;
        if (subId == TUException.getInvalidValue()) {
            if (phone != dataPhone) {
                score = MODE_NONE;
            }
            if (phone == voicePhone) {
                score++;
            }
            if (phone == smsPhone) {
                score = score + 2;
            }
            return score;
        }
        if (subId != dataSub) {
            score = MODE_NONE;
        }
        if (subId == voiceSub) {
            score++;
        }
        if (subId == smsSub) {
            score = score + 2;
        }
        return score;
    }

}
