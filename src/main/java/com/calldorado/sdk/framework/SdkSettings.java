/*
 * Holds fixed SDK constants (version, permissions and API levels). It also reads and writes soft
 * and hard file size limits in shared preferences, using the framework context.
 */
package com.calldorado.sdk.framework;

class SdkSettings {
    private static final String SDK_VERSION = "5.2.2";
    private static String[] PERMISSIONS =
            {
                    "android.permission.ACCESS_NETWORK_STATE",
                    "android.permission.INTERNET",
                    "android.permission-group.LOCATION",
            };
    private static final int MIN_API_LEVEL = 11;
    private static final int TARGET_API_LEVEL = 19;



    /**
     * The quoted strings are the literal preference keys, so changing one would lose values stored
     * under it.
     */
    static void setSoftFileSizeLimitation(long size) {
        SharedPrefs.putLong(
                FrameworkState.getContext(),
                "TNAT_SDK_SystemConfiguration.getSoftFileSizeLimitation()", size);
    }

    /**
     * Defaults to 5242880 bytes (5 × 1024 × 1024) when nothing is stored.
     */
    static long getSoftFileSizeLimitation() {
        return SharedPrefs.getLongWithDefault(
                FrameworkState.getContext(),
                "TNAT_SDK_SystemConfiguration.getSoftFileSizeLimitation()", 5242880L);
    }

    static void setHardFileSizeLimitation(long size) {
        SharedPrefs.putLong(
                FrameworkState.getContext(),
                "TNAT_SDK_SystemConfiguration.getHardFileSizeLimitation()", size);
    }

    /**
     * Defaults to 8388608 bytes (8 × 1024 × 1024) when nothing is stored.
     */
    static long getHardFileSizeLimitation() {
        return SharedPrefs.getLongWithDefault(
                FrameworkState.getContext(),
                "TNAT_SDK_SystemConfiguration.getHardFileSizeLimitation()", 8388608L);
    }


    /**
     * Returns the array itself, not a copy, so changes by a caller are seen by every later caller.
     */
    static String[] getPermissions() {
        return PERMISSIONS;
    }

    static String getSdkVersion() {
        return SDK_VERSION;
    }

    static int getTargetApiLevel() {
        return TARGET_API_LEVEL;
    }

    static int getMinApiLevel() {
        return MIN_API_LEVEL;
    }
}
