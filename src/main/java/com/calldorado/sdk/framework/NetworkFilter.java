/*
 * Decides whether network tests may run now and whether each kind of test is due, reading
 * connection type, Wi-Fi SSID, SIM country and settings from FrameworkState and last-run times and
 * counters from SdkPrefs and SharedPrefs. isTestAllowed combines the network filters with the
 * per-test due check, where a test is due once currentTime minus its stored last time reaches its
 * configured interval. Visit and edit counters are kept separately, and the first video test time
 * is seeded with a random offset.
 */
package com.calldorado.sdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

class NetworkFilter {
    private static String logTag = "TNAT_SDK_NetworkFilter";

    /**
     * On Wi-Fi, passes when the Wi-Fi filter is null or empty or lists the SSID; on mobile or
     * unknown connections, checks the SIM country against the mobile and MCC/MNC filters; other
     * connection types, and any exception, give false.
     */
    static boolean isAllowedNetwork(final NetworkRequest opts) {
        try {
            int networkType = FrameworkState.getConnectionType();

            if (networkType == ConnectionType.WIFI.getCode() ||
                    networkType == ConnectionType.WIFI_ROAMING.getCode()) {


                ArrayList<String> allowedSSIDs = ConfigUpdater2.splitToList(opts.getWifiFilter());

                // Only the SSID is lowercased, and contains compares exactly, so an entry matches
                // only if it equals the lowercased SSID.
                return allowedSSIDs == null || allowedSSIDs.isEmpty() || containsValue(allowedSSIDs, FrameworkState.getWifiSsid().toLowerCase());


            } else if (networkType == ConnectionType.MOBILE.getCode() ||
                    networkType == ConnectionType.UNKNOWN.getCode() ||
                    networkType == ConnectionType.MOBILE_ROAMING.getCode()) {

                ArrayList<String> allowedSSIDs = ConfigUpdater2.splitToList(opts.getMobileFilter());
                ArrayList<String> allowedMCCs = ConfigUpdater2.splitToList(opts.getMccMncFilter());

                //if there is anything specified, we act on it, else ignore it
                boolean doSSID = !allowedSSIDs.isEmpty();
                boolean doMCC = !allowedMCCs.isEmpty();

                if (doSSID && doMCC) {
                    // With both filters set, either match is enough: for a SIM country "A|B", "A"
                    // is looked up in the mobile list and "A|B" in the MCC/MNC list.
                    return containsValue(allowedSSIDs, FrameworkState.getSimCountry().split("\\|")[0]) ||
                            containsValue(allowedMCCs, FrameworkState.getSimCountry());
                } else if (!doSSID && doMCC) {
                    return containsValue(allowedMCCs, FrameworkState.getSimCountry());
                } else
                    return !doSSID || containsValue(allowedSSIDs, FrameworkState.getSimCountry().split("\\|")[0]);
            }
        } catch (Exception ex) {
            DebugLog.logError(logTag, "Error during network ssid/mccmnc filtering.", ex);
        }
        return false;
    }

    private static boolean containsValue(ArrayList<String> arrayList, String value) {

        return arrayList.contains(value);
    }


    /**
     * True only when the network filters and settings conditions pass and the given test kind is
     * due.
     */
    static boolean isTestAllowed(final NetworkRequest opts, final Context ctx, final long currentTime, TrafficTagType sourceTag) {

        return isNetworkAllowed(opts) && isDue(ctx, currentTime, sourceTag);
    }

    /**
     * The passive counter stored in SharedPrefs serves as the last run time; with an interval of
     * 3,600,000, last 1,000,000 and current 4,600,000, the difference equals the interval and the
     * test is due.
     */
    static boolean isPassiveTestDue(Context ctx, long currentTime) {

        long interval = FrameworkState.getSettings().passiveTestInterval;
        return currentTime - getLastTestTime(ctx, TrafficTagType.PassiveTAG) >= interval;
    }


    private static boolean isResponseDue(Context ctx, long currentTime) {

        long interval = FrameworkState.getSettings().responseTestInterval;
        return currentTime - getLastTestTime(ctx, TrafficTagType.ResponseTAG) >= interval;
    }

    private static boolean isThroughputDue(Context ctx, long currentTime) {
        long interval = FrameworkState.getSettings().throughputTestInterval;
        return currentTime - getLastTestTime(ctx, TrafficTagType.ThroughputTAG) >= interval;
    }


    private static boolean isVideoDue(Context ctx, long currentTime) {
        int interval = FrameworkState.getSettings().videoTestInterval;
        return currentTime - getLastTestTime(ctx, TrafficTagType.VideoTAG) >= interval;
    }

    static void scheduleVideoTest(Context ctx, int maxVideoTestDelay) {
        long currentTime = System.currentTimeMillis();
        long lastVideoTime = getLastTestTime(ctx, TrafficTagType.VideoTAG);

        if (lastVideoTime == 0) {

            long ms = DataConverter.normalizeTime(currentTime);
            scheduleRandomVideoTime(ctx, ms, maxVideoTestDelay);
        }
    }

    static boolean isNetworkAllowed(NetworkRequest opts) {

        return isAllowedNetwork(opts) && DataConverter.isConditionMet(FrameworkState.getSettings().testConditions, true, null);
    }

    /**
     * Only throughput, response and video tags are checked here; any other tag gives false, and
     * passive tests go through isPassiveDue.
     */
    static boolean isDue(Context ctx, long currentTime, TrafficTagType testType) {

        if (testType == TrafficTagType.ThroughputTAG) {
            return isThroughputDue(ctx, currentTime);
        } else if (testType == TrafficTagType.ResponseTAG) {
            return isResponseDue(ctx, currentTime);
        } else if (testType == TrafficTagType.VideoTAG) {
            return isVideoDue(ctx, currentTime);
        }
        return false;
    }

    static boolean isPassiveDue(Context ctx, long currentTime) {

        return isPassiveTestDue(ctx, currentTime);

    }

    /**
     * Tags without a stored time give 0, so due checks count them as never run.
     */
    static long getLastTestTime(Context ctx, TrafficTagType testType) {
        long lastTestTime;

        switch (testType) {
            case ThroughputTAG:
                lastTestTime = getLastThroughputTime(ctx);
                break;

            case ResponseTAG:
                lastTestTime = getLastResponseTime(ctx);
                break;

            case PassiveTAG:
                lastTestTime = SharedPrefs.getPassiveTestCounter(ctx);
                break;
            case VideoTAG:
                lastTestTime = getLastVideoTime(ctx);
                break;
            default:
                lastTestTime = 0;
                break;


        }

        return lastTestTime;
    }

    /**
     * Increments the counter and returns true if it reached its limit; the counter is then reset.
     */
    static boolean incrementCounter(Context ctx, boolean edit) {
        // Example: with limit 5 and stored count 4 the count reaches 5, is reset to 0 and true is
        // returned; with stored 2 it saves 3 and returns false; a limit of 1 or less makes every
        // call return true.
        boolean result = false;
        int tempCounter, tempVisitLimit;

        if (edit) {
            tempCounter = SharedPrefs.getEditCounter(ctx);
            tempVisitLimit = FrameworkState.getSettings().editVisitLimit;
        } else {
            tempCounter = SharedPrefs.getVisitCounter(ctx);
            tempVisitLimit = FrameworkState.getSettings().visitLimit;
        }
        tempCounter++;

        if (tempCounter >= tempVisitLimit) {
            resetCounter(ctx, edit);

            result = true;

        } else {
            saveCounter(ctx, tempCounter, edit);
            result = false;
        }

        return result;
    }

    private static void saveCounter(Context ctx, int counter, boolean edit) {
        if (edit) {
            SharedPrefs.setEditCounter(ctx, counter);
        } else {
            SharedPrefs.setVisitCounter(ctx, counter);
        }
    }

    private static void resetCounter(Context ctx, boolean edit) {
        if (edit) {
            SharedPrefs.setEditCounter(ctx, 0);
        } else {
            SharedPrefs.setVisitCounter(ctx, 0);
        }
    }


    /**
     * Stored as text; a missing or unparsable value gives 0, so the throughput test counts as
     * overdue, and a parse error is logged.
     */
    protected static long getLastThroughputTime(Context ctx) {
        long time = 0;
        String timeStr = com.calldorado.sdk.framework.SdkPrefs.getString(ctx, "TTQoS: LAST_THROUGHPUT_TEST_TIME");
        if (timeStr != null) {
            try {
                time = Long.parseLong(timeStr);
            } catch (Exception ex) {
                DebugLog.logError(logTag, "Error retrieving last TP test time: "
                                + timeStr,
                        ex);
            }
        }
        return time;
    }

    /**
     * Same handling as getLastThroughputTime, for the server response test time.
     */
    protected static long getLastResponseTime(Context ctx) {
        long time = 0;
        String timeStr = com.calldorado.sdk.framework.SdkPrefs.getString(ctx, "TTQoS: LAST_SERVER_RESPONSE_TEST_TIME");
        if (timeStr != null) {
            try {
                time = Long.parseLong(timeStr);
            } catch (Exception ex) {
                DebugLog.logError(logTag, "Error retrieving last SR test time: "
                                + timeStr,
                        ex);
            }
        }
        return time;
    }

    /**
     * Shares the "last_vtest_time" key with setLastVideoTime and scheduleRandomVideoTime.
     */
    static long getLastVideoTime(Context ctx) {
        return com.calldorado.sdk.framework.SdkPrefs.getLong(ctx,
                "last_vtest_time");
    }

    static void setLastVideoTime(Context ctx, long timeMs) {
        com.calldorado.sdk.framework.SdkPrefs.putLong(ctx, "last_vtest_time",
                timeMs);
    }

    private static long scheduleRandomVideoTime(Context ctx, long startTime, int maxVideoTestDelay) {
        // Random offset from 0 to maxVideoTestDelay inclusive, seeded with the current time.
        long realDiff = new Random(System.currentTimeMillis()).nextInt(maxVideoTestDelay + 1);

        // The stored time lands between startTime − maxVideoTestDelay and startTime, e.g. 10,000 −
        // 3,000 + 1,200 = 8,200, so video becomes due once currentTime − 8,200 reaches the
        // interval.
        startTime = startTime - maxVideoTestDelay + realDiff;
        com.calldorado.sdk.framework.SdkPrefs.putLong(ctx,
                "last_vtest_time",
                startTime);
        return startTime;
    }

}
