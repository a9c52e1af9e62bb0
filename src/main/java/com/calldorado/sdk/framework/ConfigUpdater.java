package com.calldorado.sdk.framework;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The framework's server settings: URLs, quotas and reporting switches (UpdaterImpl).
 */
interface ConfigUpdater {

    String getDeploymentCheckUrl();

    String getExportLogUrl();

    String getDefaultLoggingUrl();

    String getRegistrationUrl();

    long getMonthlyCellularQuota();

    long getVideoMonthlyCellularQuota();

    int getMaxDailyErrors();

    long getUidRefreshFrequency();

    String getConnectionChangeReportingUrl();

    boolean isOnConnectionChangeReporting();

    boolean isOnConnectionChangeReportingCellular();

    boolean isIdReporting();

    boolean isRequiresAuth();

    ArrayList<Double[]> getLocationFilter() throws JSONException;

    ArrayList<Double[]> getEnableCollectionLocationFilter() throws JSONException;

    int getConnectionChangeWifiDelta();

    int getConnectionChangeCellDelta();

    String getConfigLookupUrl();
}
