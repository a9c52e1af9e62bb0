package com.calldorado.sdk.framework;

/**
 * Names of the framework's broadcasts and of the extras SDKStandard and the service read. The three extras
 * of the alternate-SDK answer are the ones its sender (EventKeys) writes.
 */
public class SdkConstants {

    /** Part of the name every copy of the measurement service carries. */
    static final String SERVICE_NAME_MARKER = "SDKService";

    static String getStateAction() {
        return TestConfig.getServStateKey();
    }

    static String getServiceStateExtra() {
        return TestConfig.getAppStateKey();
    }

    static String getApiKeyExtra() {
        return EventKeys.getUninstallAlternateSdkKeyExtra();
    }

    static String getReferrerExtra() {
        return EventKeys.getUninstallAlternateSdkReferrerKey();
    }

    static String getIsDeploymentKeyExtra() {
        return EventKeys.getUninstallAlternateSdkIsDkKey();
    }

    /** Local broadcast that ends the measurement service (API 25 and below). */
    public static String stopAction() {
        return "TU: STOP_SERVICE";
    }

    /** Local broadcast of a screen change, with the screenOnExtra() boolean. */
    public static String screenStateAction() {
        return "TU: SCREEN_STATE";
    }

    public static String screenOnExtra() {
        return "TU: SCREEN_ON";
    }
}
