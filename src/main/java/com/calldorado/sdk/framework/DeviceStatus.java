package com.calldorado.sdk.framework;

/**
 * State of the device during a test: 1 with the screen on (interactive), 0 otherwise, -1 unknown.
 */
class DeviceStatus {

    static int getState() {
        android.content.Context context = FrameworkState.getContext();
        if (context == null) {
            return -1;
        }
        android.os.PowerManager power = (android.os.PowerManager) context.getSystemService(android.content.Context.POWER_SERVICE);
        return power == null ? -1 : (power.isInteractive() ? 1 : 0);
    }
}
