/*
 * Builds a snapshot of the current cellular connection when constructed. It takes the network
 * type, type name and operator codes from one of three sources: a subscription-specific
 * TelephonyManager on API 28 and above when SdkPrefs reports a subscription, a SIM-handle path on
 * older APIs, or the default TelephonyManager. It then passes those values to
 * SdkStateChecker.getCellMeasurement, together with the cell list that is read only with location
 * permission. It copies the measurement into fields that the getters return unchanged. An early
 * return or an exception leaves the remaining fields at their sentinel defaults.
 */
package com.calldorado.sdk.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Each numeric field starts at the TUException.invalidValue() sentinel and keeps it unless the
 * constructor reaches the copy step, so callers must check for that sentinel.
 */
class CellConnectionInfo extends ConnectionInfo {
    private static final String LOG_TAG = "TUConnection_Cell_Info";
    /**
     * Stays empty if the constructor returns before any branch assigns it.
     */
    private String networkTypeName = "";

    private int signalLevel = TUException.invalidValue();

    private int signalDbm = TUException.invalidValue();

    private int cellId = TUException.invalidValue();

    private int lac = TUException.invalidValue();

    private int psc = TUException.invalidValue();

    private int networkTypeCode = TUException.invalidValue();

    private int mcc = TUException.invalidValue();

    private int mnc = TUException.invalidValue();

    private int asu = TUException.invalidValue();

    private int rssi = TUException.invalidValue();

    @SuppressLint("MissingPermission")
    CellConnectionInfo(final Context context, final long rowId, final ConnectionType connectionType) {
        super(rowId, connectionType);
        // Index 0 holds the MCC and index 1 the MNC, as the comparison with service.getMcc() and
        // getMnc() below shows.
        int[] mncMcc =
                new int[] {TUException.invalidValue(),
                        TUException.invalidValue()};

        TelephonyManager telephonyManager =
                (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);

        // Returning here skips all logging, and every field keeps its default.
        if (telephonyManager == null) {
            return;
        }

        try {

            boolean hasLocationPermission = DataConverter.hasLocationPermission(context);

            List<CellInfo> allCellInfo = null;

            // Without location permission the list stays null and is passed to getCellMeasurement
            // as null. The inner catch only logs, so the rest of the reading still runs when this
            // call fails.
            if (hasLocationPermission) {

                try {
                    allCellInfo = telephonyManager.getAllCellInfo();
                } catch (Exception ex) {
                    Logger.log(LogLevel.INFO.level,
                            LOG_TAG,
                            "TelephonyManager.getAllCellInfo() "
                                    +"threw exception: ", ex);
                }
            }
            int telephonyNetworkType = 0;
            // Set to true only in the older-API subscription branch, on both of its paths, and
            // passed as the last argument of getCellMeasurement.
            boolean fallback = false;
            if (SdkPrefs.usesSubscription(context)) {
                // O_MR1 is API 27, so this branch runs on API 28 and above.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {

                    TelephonyManager subscriptionManager = telephonyManager.createForSubscriptionId(SdkPrefs.getSubscription(
                            context).getSubscriptionId());
                    // Returning here leaves networkTypeName and all numeric fields at their
                    // defaults.
                    if(subscriptionManager == null){
                        return;
                    }
                    telephonyNetworkType = subscriptionManager.getNetworkType();
                    networkTypeName = SdkStateChecker.getNetworkTypeName(subscriptionManager);
                         mncMcc =
                                SdkStateChecker.getOperatorCodes(subscriptionManager,
                                        hasLocationPermission,
                                        SdkStateChecker.toNetworkType(telephonyNetworkType),
                                        false,
                                        null);

                } else {
                    SdkHandle service = SdkPrefs.getSimHandle(context);

                    networkTypeName = SdkStateChecker.getSimNetworkTypeName(context, telephonyManager, service);
                    int networkType = 0;
                    ConnectivityManager manager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

                    if(manager == null){
                        return;
                    }
                    // The subtype of the active network is tried first. A missing NetworkInfo or a
                    // subtype of 0 (unknown) falls back to the SIM-specific lookup below.
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        networkType = networkInfo.getSubtype();
                    }

                    if (networkType == 0) {
                        networkType = SdkStateChecker.getSimNetworkType(telephonyManager, service);
                    }

                    telephonyNetworkType = networkType;

                    // An enabled subscription takes operator codes from the telephony manager with
                    // the SIM handle. Otherwise they are read from phone properties under the
                    // handle's property key.
                    if (SdkPrefs.getSubscription(context).isEnabled()) {
                        mncMcc =
                                SdkStateChecker.getOperatorCodes(telephonyManager,
                                        hasLocationPermission,
                                        SdkStateChecker.toNetworkType(telephonyNetworkType),
                                        true,
                                        service);
                        fallback = true;
                    } else {
                        mncMcc =
                                PhonePropertyReader.readOperatorCodes(service.getPropertyKey(),
                                        PhonePropertyReader.getDefaultProperties());
                         // When the read MCC matches the SIM's MCC but the MNC differs, both codes
                         // become the missing sentinel. For example, a read of {X, A} against a
                         // SIM reporting X and B gives {missing, missing}. If the MCCs differ, the
                         // read values are kept.
                         if (mncMcc[0] == service.getMcc()) {
                            if (mncMcc[1] != service.getMnc()) {
                                mncMcc =
                                        new int[] {TUException.missingValue(),
                                                TUException.missingValue()};
                            }
                        }
                        fallback = true;
                    }
                }
            } else {
                networkTypeName = SdkStateChecker.getNetworkTypeName(telephonyManager);
                telephonyNetworkType = telephonyManager.getNetworkType();
                mncMcc =
                        SdkStateChecker.getOperatorCodes(telephonyManager,
                                hasLocationPermission,
                                SdkStateChecker.toNetworkType(telephonyNetworkType),
                                false,
                                null);
            }

            // The network type from whichever branch ran is mapped through toNetworkType before
            // the measurement is taken.
            CellMeasurement cellInfo = SdkStateChecker.getCellMeasurement(allCellInfo,
                    telephonyManager,
                    hasLocationPermission,
                    mncMcc[0],
                    mncMcc[1],
                    SdkStateChecker.toNetworkType(telephonyNetworkType),
                    fallback);

            signalLevel = cellInfo.getSignalLevel();
            signalDbm = cellInfo.getSignalDbm();
            psc = cellInfo.getPsc();
            rssi = cellInfo.getRssi();
            asu = cellInfo.getAsu();
            mcc = cellInfo.getMcc();
            mnc = cellInfo.getMnc();
            cellId = cellInfo.getCellId();
            lac = cellInfo.getLac();
            // The code is resolved from the measurement's raw network type together with the code
            // of the telephony network type, so both sources feed the stored value.
            networkTypeCode =
                    SdkStateChecker.resolveNetworkTypeCode(cellInfo.getRawNetworkType(),
                            SdkStateChecker.toNetworkType(telephonyNetworkType)
                                    .getCode());

        } catch (Exception ex) {
            // Fields assigned before the exception keep their values, and later ones stay at their
            // sentinels, so a partial reading is possible.
            Logger.log(LogLevel.WARNING.level,
                    LOG_TAG,
                    "Could not retrieve cell info when creating "
                            +"TUCell_Connection_Info object",
                    ex);
        }
    }

    int getNetworkTypeCode() {
        return networkTypeCode;
    }

    String getNetworkTypeName() {
        return networkTypeName;
    }

    int getSignalLevel() {
        return signalLevel;
    }

    int getSignalDbm() { return signalDbm; }

    int getCellId() {
        return cellId;
    }

    int getLac() {
        return lac;
    }

    int getPsc() {
        return psc;
    }

    int getMcc() {
        return mcc;
    }

    int getMnc() {
        return mnc;
    }

    public int getAsu() {
        return asu;
    }

    public int getRssi() {
        return rssi;
    }
}
