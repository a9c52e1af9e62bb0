package com.calldorado.sdk.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Reads the state of the connection, SIM and radio that the tests check and record.
 */
class SdkStateChecker {

    private static final String TAG = "TUSdkStateChecker";

    /** The active connection as ConnectionType; UNKNOWN without one. */
    static ConnectionType getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return ConnectionType.UNKNOWN;
        }
        boolean roaming = info.isRoaming();
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return roaming ? ConnectionType.WIFI_ROAMING : ConnectionType.WIFI;
        }
        return roaming ? ConnectionType.MOBILE_ROAMING : ConnectionType.MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** A cellular connection is active: the data quota applies. */
    static boolean isActive(Context context) {
        ConnectionType type = getConnectionType(context);
        return type == ConnectionType.MOBILE || type == ConnectionType.MOBILE_ROAMING;
    }

    static boolean isNetworkReady(Context context) {
        return getConnectionType(context) != ConnectionType.UNKNOWN;
    }

    /** Mobile data is connected. */
    static boolean isDataReady(Context context) {
        TelephonyManager manager = telephony(context);
        return manager != null && manager.getDataState() == TelephonyManager.DATA_CONNECTED;
    }

    /** The running test must end: the tests were stopped or the connection is gone. */
    static boolean shouldStopTest(Context context) {
        return FrameworkState.isStopped() || !isNetworkReady(context);
    }

    /** Slow (cellular) connections get the extra test time. */
    static boolean needsExtraTime(Context context) {
        return isActive(context);
    }

    /** {signal level 0-4, signal in dBm}; invalid values when unknown. */
    static int[] getSignalInfo(Context context) {
        int[] info = {TUException.invalidValue(), TUException.invalidValue()};
        try {
            TelephonyManager manager = telephony(context);
            SignalStrength strength = manager == null ? null : manager.getSignalStrength();
            if (strength != null) {
                info[0] = strength.getLevel();
                int asu = strength.getGsmSignalStrength();
                if (asu != 99) {
                    info[1] = asu * 2 - 113;
                }
            }
        } catch (Exception e) {
            Logger.log(LogLevel.DEBUG.level, TAG, "No signal strength", e);
        }
        return info;
    }

    static int getSimInfo(Context context) {
        TelephonyManager manager = telephony(context);
        return manager == null ? TelephonyManager.SIM_STATE_UNKNOWN : manager.getSimState();
    }

    /** {cell id, area code} of the last recorded connection. */
    static int[] getLastCellInfo(Context context) {
        return new int[]{FrameworkState.getCidValue(), FrameworkState.getLacValue()};
    }

    static int getCallState(Context context) {
        try {
            TelephonyManager manager = telephony(context);
            return manager == null ? TUException.invalidValue() : manager.getCallState();
        } catch (SecurityException e) {
            return TUException.invalidValue();
        }
    }

    /**
     * The network state a test starts from: connection, operator, cell and radio values under the
     * keys insertQosResult reads.
     */
    static Bundle buildRequestBundle(Context context, ConnectionType type, DataHandler dataHandler, long lastCheckTime,
                                     int mcc, int mnc, int cid, int lac) {
        Bundle bundle = new Bundle();
        TelephonyManager manager = telephony(context);
        int dataType = TUException.getErrorValue();
        int voiceType = TUException.getErrorValue();
        int dataState = TUException.getErrorValue();
        String iso = String.valueOf(TUException.getErrorValue());
        try {
            if (manager != null) {
                dataType = manager.getDataNetworkType();
                voiceType = manager.getVoiceNetworkType();
                dataState = manager.getDataState();
                iso = manager.getNetworkCountryIso();
            }
        } catch (SecurityException e) {
            Logger.log(LogLevel.DEBUG.level, TAG, "No phone state permission", e);
        }
        bundle.putInt(TestConfig.getNetKey1(), type.getCode());
        bundle.putInt(TestConfig.getNetKey2(), dataType);
        bundle.putInt(TestConfig.getNetKey3(), voiceType);
        bundle.putInt(TestConfig.getCellKey(), cid);
        bundle.putInt(TestConfig.getLacKey(), lac);
        bundle.putLong(TestConfig.getStartTimeKey(), lastCheckTime);
        bundle.putInt(NetworkStateKeys.getStartState1Key(), dataState);
        bundle.putInt(NetworkStateKeys.getStartState2Key(), getCallState(context));
        bundle.putInt(NetworkStateKeys.getStartState3Key(), getSimInfo(context));
        bundle.putInt(NetworkStateKeys.getDataNetworkType1Key(), dataType);
        bundle.putInt(NetworkStateKeys.getVoiceNetworkType1Key(), voiceType);
        bundle.putString(NetworkStateKeys.getIsoKey(), iso);
        return bundle;
    }
}
