/*
 * Holds string constants that name SDK configuration entries, grouped into automation, location,
 * system, throughput and server-response settings, plus URL, server-list, info-test and
 * version-test entries. The class stores no values and has no methods. Each name is useful only
 * where a setting is read or written under exactly that string, so changing any character renames
 * the entry.
 */
package com.calldorado.sdk.framework;

/**
 * Every field is static final, so the class carries no instance state and never needs to be
 * instantiated to read a key.
 */
class SdkConfigKeys {
    // Keys for Sdk Config strings
    static final String serverResponseTestOverWifiKey = "TNAT_SDK_AutomationConfiguration.isServerResponseTestOverWifiEnabled()";
    /**
     * Most keys are written as the text of a getter or flag name, but they are plain strings used
     * as names and are never evaluated as calls.
     */
    static final String throughputOverWifiKey = "TNAT_SDK_AutomationConfiguration.isThroughputOverWifiEnabled()";
    static final String throughputOverCellularKey = "TNAT_SDK_AutomationConfiguration.isThroughputOverCellularEnabled()";
    static final String exportingLogsWithDataKey = "TNAT_SDK_AutomationConfiguration.isExportingLogsWithData()";
    static final String ssidTestFilterKey = "TNAT_SDK_AutomationConfiguration.getSSIDTestFilter()";
    static final String mccmncTestFilterKey = "TNAT_SDK_AutomationConfiguration.getMCCMNCTestFilter()";
    static final String mccCountryTestFilterKey = "TNAT_SDK_AutomationConfiguration.getMCCCountryTestFilter()";
    static final String locationFilterKey = "TNAT_SDK_AutomationConfiguration.getLocationFilter()";
    /**
     * Marked protected rather than package-private, but the enclosing class is package-private, so
     * no subclass can exist outside the package and access is effectively the same as for the
     * other keys.
     */
    protected static final String qosTestOnConnectivityChangeKey = "TNAT_SDK_AutomationConfiguration.isQoSTestOnConnectivityChangeEnabled()";
    protected static final String qosTestOnLocationChangeKey = "TNAT_SDK_AutomationConfiguration.isQoSTestOnLocationChange()";
    static final String passiveModeEnabledKey = "TNAT_SDK_AutomationConfiguration.isPassiveModeEnabled()";
    static final String collectingWifiScansKey = "TNAT_SDK_AutomationConfiguration.isCollectingWifiScans()";
    static final String minPassiveTestDeltaKey = "TNAT_SDK_AutomationConfiguration.getMinPassiveTestDelta()";
    static final String minResponseTestDeltaKey = "TNAT_SDK_AutomationConfiguration.getMinResponseTestDelta()";
    static final String minThroughputTestDeltaKey = "TNAT_SDK_AutomationConfiguration.getMinThroughputTestDelta()";
    // Location config settings
    static final String locationUpdateDistanceKey = "TNAT_SDK_LocationConfiguration.getLocationUpdateDistance()";
    protected static final String locationUpdateTimeKey = "TNAT_SDK_LocationConfiguration.getLocationUpdateTime()";
    protected static final String locationPassiveUpdateTimeKey = "TNAT_SDK_LocationConfiguration.getLocationPassiveUpdateTime";
    /**
     * Unlike its neighbours this is a short token rather than a dotted name; it must be kept
     * exactly as written, because any value stored under it is found only by this literal string.
     */
    protected static final String opaqueKey = "l3";
    static final String locationTypeKey = "TNAT_SDK_LocationConfiguration.getLocationType()";
    static final String locationServerResponseTestDeltaKey = "TNAT_SDK_LocationConfiguration.getLocationServerResponseTestDelta()";
    static final String locationThroughputTestDeltaKey = "TNAT_SDK_LocationConfiguration.getLocationThroughputTestDelta()";
    // System Configuration settings
    static final String softFileSizeLimitKey = "TNAT_SDK_SystemConfiguration.getSoftFileSizeLimitation()";
    static final String hardFileSizeLimitKey = "TNAT_SDK_SystemConfiguration.getHardFileSizeLimitation()";
    // TTQoSSDK settings
    static final String throughputTestSizeKey = "TTQoSSDK.getThroughputTestSize()";
    static final String serverResponseTestPacketsKey = "TTQoSSDK.getNumberOfServerResponseTestPackets()";

    // Automation Config Settings
    static final String collectionConsentGivenKey = "TNAT_SDK_AutomationConfiguration.wasCollectionConsentGiven";
    // Throughput Settings
    static final String periodicThroughputFrequencyKey = "TNAT_SDK_AutomationConfiguration.getPeriodicThroughputFrequency()";
    static final String periodicThroughputTestEnabledKey = "TNAT_SDK_AutomationConfiguration.isPeriodicThroughputTestEnabled()";
    static final String serverResponseTestFrequencyKey = "TNAT_SDK_AutomationConfiguration.getServerResponseTestFrequency()";
    // Server Response Test
    static final String periodicServerResponseTestEnabledKey = "TNAT_SDK_AutomationConfiguration.isPeriodicServerResponseTestEnabled()";
    static final String dynamicConfigurationEnabledKey = "TNAT_SDK_AutomationConfiguration.isDynamicConfigurationEnabled()";
    static final String periodicExportTimerFrequencyKey = "TNAT_SDK_AutomationConfiguration.getPeriodicExportTimerFrequency()";
    static final String periodicExportEnabledKey = "TNAT_SDK_AutomationConfiguration.isPeriodicExportEnabled()";
    // Settings for data upload
    static final String exportingOnCellularKey = "TNAT_SDK_AutomationConfiguration.isExportingOnCellular()";
    static final String exportingOnWifiKey = "TNAT_SDK_AutomationConfiguration.isExportingOnWifi()";
    static final String serverResponseTestOverCellularKey = "TNAT_SDK_AutomationConfiguration.isServerResponseTestOverCellularEnabled()";


    // TTQoSSDK settings
    static final String serverResponseTestPacketSizeKey = "TTQoSSDK.getServerResponseTestPacketSize()";
    static final String serverResponseTestTimeOutKey = "TTQoSSDK.getServerResponseTestTimeOut()";
    static final String serverResponseTestDelayBetweenPacketsKey = "TTQoSSDK.getServerResponseTestDelayBetweenPackets()";
    static final String throughputTestDownloadTimeOutKey = "TTQoSSDK.getThroughputTestDownloadTimeOut()";
    static final String throughputTestUploadTimeOutKey = "TTQoSSDK.getThroughputTestUploadTimeOut()";

    /**
     * Short bare names without the dotted prefix that most other keys use; as with every key here,
     * only the literal text matters.
     */
    static final String serverResponseUrlKey = "ServerResponseURL";
    static final String uploadUrlKey = "UploadURL";
    static final String downloadUrlKey = "DownloadURL";

    static final String qtServersKey = "QTServers";

    /**
     * The info keys are numbered one to eight, but the fifth key's text carries the suffix "_1",
     * so field names and key strings do not line up one-to-one.
     */
    static final String infoTest1Key = "i_test1";
    static final String infoTest2Key = "i_test2";
    static final String infoTest3Key = "i_test3";
    static final String infoTest4Key = "i_test4";
    static final String infoTest5Key = "i_test5_1";
    static final String infoTest6Key = "i_test6";
    static final String infoTest7Key = "i_test7";
    static final String infoTest8Key = "i_test8";

    /**
     * Version keys run from v_test0 to v_test7, eight entries starting at zero, whereas the info
     * keys start at one.
     */
    static final String versionTest0Key = "v_test0";
    static final String versionTest1Key = "v_test1";
    static final String versionTest2Key = "v_test2";
    static final String versionTest3Key = "v_test3";
    static final String versionTest4Key = "v_test4";
    static final String versionTest5Key = "v_test5";
    static final String versionTest6Key = "v_test6";
    static final String versionTest7Key = "v_test7";

    /**
     * Like collectionConsentGivenKey, this key omits the trailing "()", and must stay that way to
     * keep matching its entry.
     */
    static final String dynamicTestStringKey = "TNAT_SDK_SystemConfiguration.getDynamicTestString";

}
