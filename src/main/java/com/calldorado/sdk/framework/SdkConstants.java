package com.calldorado.sdk.framework;

/**
 * Names of the framework's state broadcast and of the extras SDKStandard reads. The three extras
 * of the alternate-SDK answer are the ones its sender (EventKeys) writes.
 */
class SdkConstants {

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
}
