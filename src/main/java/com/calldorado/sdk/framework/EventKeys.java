/*
 * A central set of string keys, each a private constant reached through a protected static getter,
 * so other classes in the package read keys through methods rather than fields. The keys fall into
 * groups: uninstall requests, DK validation and deployment-key callbacks, location and battery
 * updates, database limit and export status, connectivity changes, database auto-repair, and cell
 * and Wi-Fi readings. Every value except the three auto-repair ones starts with the prefix "TU: ".
 */
package com.calldorado.sdk.framework;

class EventKeys {
    /**
     * First of six uninstall keys, all sharing the prefix "TU: UNINSTALL_ALTERNATE_SDK_"; REQUEST
     * and KEY are declared further down.
     */
    private static final String UNINSTALL_ALTERNATE_SDK_REFERRER_KEY =
            "TU: UNINSTALL_ALTERNATE_SDK_REFERRER";
    /**
     * The getter returns a compile-time constant, so every call yields the same String instance;
     * compare keys with equals all the same.
     */
    protected static String getUninstallAlternateSdkReferrerKey() {
        return UNINSTALL_ALTERNATE_SDK_REFERRER_KEY;
    }

    private static final String UNINSTALL_ALTERNATE_SDK_IS_DK_KEY =
            "TU: UNINSTALL_ALTERNATE_SDK_IS_DK";
    protected static String getUninstallAlternateSdkIsDkKey() {
        return UNINSTALL_ALTERNATE_SDK_IS_DK_KEY;
    }

    private static final String UNINSTALL_ALTERNATE_SDK_PACKAGE_KEY = "TU: UNINSTALL_ALTERNATE_SDK_PACKAGE";
    protected static String getUninstallAlternateSdkPackageKey() {
        return UNINSTALL_ALTERNATE_SDK_PACKAGE_KEY;
    }

    private static final String UNINSTALL_ALTERNATE_SDK_RESPONSE_KEY = "TU: UNINSTALL_ALTERNATE_SDK_RESPONSE";
    protected static String getUninstallAlternateSdkResponseKey() {
        return UNINSTALL_ALTERNATE_SDK_RESPONSE_KEY;
    }

    /**
     * The stored value, not the Java name, is what a key is matched by, so renaming the constant
     * or getter is harmless but editing the string changes the key.
     */
    private static final String POPULATOR_REQUEST_ID_KEY = "TU: POPULATOR_REQUEST_ID";
    protected static String getPopulatorRequestIdKey() {
        return POPULATOR_REQUEST_ID_KEY;
    }

    /**
     * Validation success and validation completion are separate keys with distinct values.
     */
    private static final String DK_VALIDATION_SUCCESSFUL_KEY = "TU: DK_VALIDATION_SUCCESSFUL";
    protected static String getDkValidationSuccessfulKey() {
        return DK_VALIDATION_SUCCESSFUL_KEY;
    }

    private static final String DK_VALIDATION_COMPLETE_KEY = "TU: DK_VALIDATION_COMPLETE";
    protected static String getDkValidationCompleteKey() {
        return DK_VALIDATION_COMPLETE_KEY;
    }

    /**
     * The deployment-key pair mirrors the DK validation pair: one key for the callback having
     * arrived, one for success.
     */
    private static final String DEPLOYMENT_KEY_CALLBACK_RECEIVED_KEY = "TU: DEPLOYMENT_KEY_CALLBACK_RECEIVED";
    protected static String getDeploymentKeyCallbackReceivedKey() {
        return DEPLOYMENT_KEY_CALLBACK_RECEIVED_KEY;
    }

    private static final String DEPLOYMENT_KEY_SUCCESS_KEY = "TU: DEPLOYMENT_KEY_SUCCESS";
    protected static String getDeploymentKeySuccessKey() {
        return DEPLOYMENT_KEY_SUCCESS_KEY;
    }

    private static final String LOCATION_CHANGE_KEY = "TU: LOCATION_CHANGE";
    protected static String getLocationChangeKey() {
        return LOCATION_CHANGE_KEY;
    }

    /**
     * This value extends LOCATION_CHANGE's value with "_EXTRA1", so a prefix test on "TU:
     * LOCATION_CHANGE" matches both keys; only an exact equals keeps them apart.
     */
    private static final String LOCATION_CHANGE_EXTRA1_KEY = "TU: LOCATION_CHANGE_EXTRA1";
    protected static String getLocationChangeExtra1Key() {
        return LOCATION_CHANGE_EXTRA1_KEY;
    }

    private static final String LOCATION_SERVICE_CONNECTED_KEY =
            "TU: LOCATION_SERVICE_CONNECTED";
    protected static String getLocationServiceConnectedKey() {
        return LOCATION_SERVICE_CONNECTED_KEY;
    }

    private static final String BATTERY_CHANGE_KEY = "TU: BATTERY_CHANGE";
    protected static String getBatteryChangeKey() {
        return BATTERY_CHANGE_KEY;
    }

    private static final String BATTERY_LEVEL_KEY = "TU: BATTERY_LEVEL";
    protected static String getBatteryLevelKey() {
        return BATTERY_LEVEL_KEY;
    }

    /**
     * Unlike its neighbours this value is mixed case; String.equals is case-sensitive, so "TU:
     * DATABASE_LIMIT_REACHED" would not match it.
     */
    private static final String DATABASE_LIMIT_REACHED_KEY = "TU: Database_Limit_Reached";
    protected static String getDatabaseLimitReachedKey() {
        return DATABASE_LIMIT_REACHED_KEY;
    }

    /**
     * "SOFTorHARD" is also mixed case and has no separator, and must be reproduced exactly
     * wherever the key is used.
     */
    private static final String SOFT_OR_HARD_KEY = "TU: SOFTorHARD";
    protected static String getSoftOrHardKey() {
        return SOFT_OR_HARD_KEY;
    }

    /**
     * Four export keys share the prefix "TU: EXPORT_", so, as with the location pair, only exact
     * comparison separates them.
     */
    private static final String EXPORT_SUCCESS_KEY = "TU: EXPORT_SUCCESS";
    protected static String getExportSuccessKey() {
        return EXPORT_SUCCESS_KEY;
    }

    private static final String EXPORT_FROM_START_KEY = "TU: EXPORT_FROM_START";
    protected static String getExportFromStartKey() {
        return EXPORT_FROM_START_KEY;
    }

    private static final String EXPORT_DB_EMPTY_KEY = "TU: EXPORT_DB_EMPTY";
    protected static String getExportDbEmptyKey() {
        return EXPORT_DB_EMPTY_KEY;
    }

    private static final String EXPORT_COMPLETE_KEY = "TU: EXPORT_COMPLETE";
    protected static String getExportCompleteKey() {
        return EXPORT_COMPLETE_KEY;
    }

    /**
     * The three connectivity keys share the prefix "TU: CONNECTIVITY_".
     */
    private static final String CONNECTIVITY_CHANGE_KEY = "TU: CONNECTIVITY_CHANGE";
    protected static String getConnectivityChangeKey() {
        return CONNECTIVITY_CHANGE_KEY;
    }

    private static final String CONNECTIVITY_TYPE_KEY = "TU: CONNECTIVITY_TYPE";
    protected static String getConnectivityTypeKey() {
        return CONNECTIVITY_TYPE_KEY;
    }

    private static final String CONNECTIVITY_TIME_KEY = "TU: CONNECTIVITY_TIME";
    protected static String getConnectivityTimeKey() {
        return CONNECTIVITY_TIME_KEY;
    }

    /**
     * The value reads like a method name, "getAuthenticationTime", while the constant and getter
     * use AUTHENTICATION_TIME; several keys below follow the same "TU: get..." pattern.
     */
    private static final String AUTHENTICATION_TIME_KEY = "TU: getAuthenticationTime";
    protected static String getAuthenticationTimeKey() {
        return AUTHENTICATION_TIME_KEY;
    }

    private static final String BSIC_KEY = "TU: getBSIC";
    protected static String getBsicKey() {
        return BSIC_KEY;
    }

    /**
     * "psc" is lower case after the prefix, as is "band" further down, unlike most other values.
     */
    private static final String PSC_KEY = "TU: psc";
    protected static String getPscKey() {
        return PSC_KEY;
    }

    /**
     * The three auto-repair values have no "TU: " prefix, so code that filters keys by that prefix
     * will not see them.
     */
    private static final String AUTO_REPAIR_DB_ACTION_KEY = "AUTO_REPAIR_DB_ACTION";
    protected static String getAutoRepairDbActionKey() {
        return AUTO_REPAIR_DB_ACTION_KEY;
    }

    private static final String AUTO_REPAIR_DB_SUCCESS_EXTRA_KEY =
            "AUTO_REPAIR_DB_SUCCESS_EXTRA";
    protected static String getAutoRepairDbSuccessExtraKey() {
        return AUTO_REPAIR_DB_SUCCESS_EXTRA_KEY;
    }

    private static final String AUTO_REPAIR_DB_TS_EXTRA_KEY = "AUTO_REPAIR_DB_TS_EXTRA";
    protected static String getAutoRepairDbTsExtraKey() {
        return AUTO_REPAIR_DB_TS_EXTRA_KEY;
    }

    private static final String UNINSTALL_ALTERNATE_SDK_REQUEST_KEY =
            "TU: UNINSTALL_ALTERNATE_SDK_REQUEST";
    protected static String getUninstallAlternateSdkRequestKey() {
        return UNINSTALL_ALTERNATE_SDK_REQUEST_KEY;
    }

    /**
     * The getter name ends in "Extra" while the constant ends in KEY_KEY; both refer to the value
     * "TU: UNINSTALL_ALTERNATE_SDK_KEY".
     */
    private static final String UNINSTALL_ALTERNATE_SDK_KEY_KEY =
            "TU: UNINSTALL_ALTERNATE_SDK_KEY";
    protected static String getUninstallAlternateSdkKeyExtra() {
        return UNINSTALL_ALTERNATE_SDK_KEY_KEY;
    }

    private static final String SIG_RAW_KEY = "TU: SIG_RAW";
    protected static String getSigRawKey() {
        return SIG_RAW_KEY;
    }

    private static final String CURRENT_LOCATION_KEY = "TU: CURRENT_LOCATION";
    protected static String getCurrentLocationKey() {
        return CURRENT_LOCATION_KEY;
    }

    private static final String BAND_KEY = "TU: band";
    protected static String getBandKey() {
        return BAND_KEY;
    }

    /**
     * The get-style keys from BSSID through SERVICE_PROVIDER keep the method-like casing after the
     * prefix, for example "TU: getWifiFreq".
     */
    private static final String BSSID_KEY = "TU: getBSSID";
    protected static String getBssidKey() {
        return BSSID_KEY;
    }

    private static final String DHCP_RESPONSE_TIME_KEY = "TU: getDHCPResponseTime";
    protected static String getDhcpResponseTimeKey() {
        return DHCP_RESPONSE_TIME_KEY;
    }

    private static final String LAC_KEY = "TU: getLAC";
    protected static String getLacKey() {
        return LAC_KEY;
    }

    private static final String CID_KEY = "TU: getCID";
    protected static String getCidKey() {
        return CID_KEY;
    }

    private static final String MNC_KEY = "TU: getMNC";
    protected static String getMncKey() {
        return MNC_KEY;
    }

    private static final String MCC_KEY = "TU: getMCC";
    protected static String getMccKey() {
        return MCC_KEY;
    }

    private static final String MOBILE_CHANNEL_KEY = "TU: getMobileChannel";
    protected static String getMobileChannelKey() {
        return MOBILE_CHANNEL_KEY;
    }

    private static final String PCI_KEY = "TU: getPCI";
    protected static String getPciKey() {
        return PCI_KEY;
    }

    private static final String SSID_KEY = "TU: getSSID";
    protected static String getSsidKey() {
        return SSID_KEY;
    }

    private static final String TECH_KEY = "TU: getTECH";
    protected static String getTechKey() {
        return TECH_KEY;
    }

    private static final String TZONE_KEY = "TU: getTZONE";
    protected static String getTzoneKey() {
        return TZONE_KEY;
    }

    private static final String WIFI_FREQ_KEY = "TU: getWifiFreq";
    protected static String getWifiFreqKey() {
        return WIFI_FREQ_KEY;
    }

    private static final String SERVICE_PROVIDER_KEY = "TU: getServiceProvider";
    protected static String getServiceProviderKey() {
        return SERVICE_PROVIDER_KEY;
    }

    /**
     * From LINK_SPEED on, the values use upper case after the prefix, without a "get".
     */
    private static final String LINK_SPEED_KEY = "TU: LINK_SPEED";
    protected static String getLinkSpeedKey() {
        return LINK_SPEED_KEY;
    }

    private static final String RSSI_KEY = "TU: RSSI";
    protected static String getRssiKey() {
        return RSSI_KEY;
    }

    private static final String RSRP_KEY = "TU: RSRP";
    protected static String getRsrpKey() {
        return RSRP_KEY;
    }

    private static final String RSRQ_KEY = "TU: RSRQ";
    protected static String getRsrqKey() {
        return RSRQ_KEY;
    }

    private static final String RSSNR_KEY = "TU: RSSNR";
    protected static String getRssnrKey() {
        return RSSNR_KEY;
    }

    private static final String CQI_KEY = "TU: CQI";
    protected static String getCqiKey() {
        return CQI_KEY;
    }

    private static final String TA_KEY = "TU: TA";
    protected static String getTaKey() {
        return TA_KEY;
    }

    private static final String ECIO_KEY = "TU: ECIO";
    protected static String getEcioKey() {
        return ECIO_KEY;
    }

    private static final String EVDO_SNR_KEY = "TU: EVDO_SNR";
    protected static String getEvdoSnrKey() {
        return EVDO_SNR_KEY;
    }

    private static final String GSM_BER_KEY = "TU: GSM_BER";
    protected static String getGsmBerKey() {
        return GSM_BER_KEY;
    }

    private static final String ASU_KEY = "TU: ASU";
    protected static String getAsuKey() {
        return ASU_KEY;
    }

    /**
     * SIG_LEVEL is the last key; a new key needs its own constant and getter in the same pattern.
     */
    private static final String SIG_LEVEL_KEY = "TU: SIG_LEVEL";
    protected static String getSigLevelKey() {
        return SIG_LEVEL_KEY;
    }

}
