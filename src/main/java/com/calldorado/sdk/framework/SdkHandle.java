package com.calldorado.sdk.framework;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * One SIM as SimInfoManager sees it: operator, MCC/MNC, slot, subscription, state and its role
 * score. Values that could not be read keep TUException.getInvalidValue().
 */
class SdkHandle {

    private String operatorName = "";
    private int mcc = TUException.getInvalidValue();
    private int mnc = TUException.getInvalidValue();
    private int slotIndex = TUException.getInvalidValue();
    private int subscriptionId = TUException.getInvalidValue();
    private int simState = TelephonyManager.SIM_STATE_UNKNOWN;
    private int score = 0;

    SdkHandle() {
    }

    /**
     * The single SIM of the device, read from the default TelephonyManager.
     */
    SdkHandle(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return;
        }
        slotIndex = 0;
        simState = manager.getSimState();
        readOperator(manager.getSimOperatorName(), manager.getSimOperator());
    }

    SdkHandle(String operatorName, int mcc, int mnc, int slotIndex, int simState, int score) {
        this.operatorName = operatorName == null ? "" : operatorName;
        this.mcc = mcc;
        this.mnc = mnc;
        this.slotIndex = slotIndex;
        this.simState = simState;
        this.score = score;
    }

    SdkHandle(int simState, int slotIndex) {
        this.simState = simState;
        this.slotIndex = slotIndex;
    }

    /**
     * A slot of a multi-SIM phone before API 26: the operator is read through the slot-taking
     * TelephonyManager methods, where the phone permission allows.
     */
    SdkHandle(TelephonyManager manager, List<?> subscriptionList, int slotIndex, int simState, int score,
              boolean hasPhonePermission) {
        this.slotIndex = slotIndex;
        this.simState = simState;
        this.score = score;
        if (subscriptionList != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            for (Object item : subscriptionList) {
                if (item instanceof SubscriptionInfo && ((SubscriptionInfo) item).getSimSlotIndex() == slotIndex) {
                    subscriptionId = ((SubscriptionInfo) item).getSubscriptionId();
                }
            }
        }
        if (hasPhonePermission && manager != null) {
            readOperator(invokeForString(manager, "getSimOperatorNameForPhone", slotIndex),
                    invokeForString(manager, "getSimOperatorNumericForPhone", slotIndex));
        }
    }

    /**
     * A subscription from API 26 on: the operator comes from a TelephonyManager bound to it.
     */
    @TargetApi(Build.VERSION_CODES.O)
    SdkHandle(boolean hasLocationPermission, TelephonyManager manager, SubscriptionInfo info, int slotIndex,
              int subscriptionId, int simState, int score) {
        this.slotIndex = slotIndex;
        this.subscriptionId = subscriptionId;
        this.simState = simState;
        this.score = score;
        if (info != null && info.getCarrierName() != null) {
            operatorName = info.getCarrierName().toString();
        }
        if (manager != null) {
            TelephonyManager subscriptionManager = manager.createForSubscriptionId(subscriptionId);
            String name = operatorName.isEmpty() ? subscriptionManager.getSimOperatorName() : operatorName;
            readOperator(name, subscriptionManager.getSimOperator());
        }
    }

    private void readOperator(String name, String numeric) {
        operatorName = name == null ? "" : name;
        if (numeric != null && numeric.length() >= 5) {
            try {
                mcc = Integer.parseInt(numeric.substring(0, 3));
                mnc = Integer.parseInt(numeric.substring(3));
            } catch (NumberFormatException e) {
                Logger.log(LogLevel.WARNING.level, "SdkHandle", "Bad operator code " + numeric, e);
            }
        }
    }

    /**
     * Calls a method that takes one int on the target and returns its result as a String, or null.
     */
    static String invokeForString(Object target, String methodName, int argument) {
        try {
            Method method = target.getClass().getMethod(methodName, int.class);
            Object result = method.invoke(target, argument);
            return result == null ? null : result.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls a no-argument int method of the class on the target (null for a static one); -1 when
     * it cannot be called.
     */
    static int invokeForInt(Class<?> type, String methodName, Object target) {
        try {
            if (type == null) {
                return -1;
            }
            Method method = type.getMethod(methodName);
            return ((Number) method.invoke(target)).intValue();
        } catch (Exception e) {
            return -1;
        }
    }

    String getOperatorName() {
        return operatorName;
    }

    int getMcc() {
        return mcc;
    }

    int getMnc() {
        return mnc;
    }

    int getSimId() {
        return slotIndex;
    }

    int getSlotIndex() {
        return slotIndex;
    }

    int getPropertyKey() {
        return slotIndex;
    }

    int getSubscriptionId() {
        return subscriptionId;
    }

    boolean isEnabled() {
        return simState == TelephonyManager.SIM_STATE_READY;
    }

    int getScore() {
        return score;
    }
}
