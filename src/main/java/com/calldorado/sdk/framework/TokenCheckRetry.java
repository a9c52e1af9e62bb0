/*
 * Schedules delayed re-registration attempts and keeps the attempt count as a string in SdkPrefs
 * under "DKRetryAttempts". scheduleRetry reads the count to choose a delay, and the delayed task
 * increments the count before calling RegistrationClient.register. resetRetryAttempts sets the
 * count back to zero and clears registration state.
 */
package com.calldorado.sdk.framework;

import android.content.Context;

class TokenCheckRetry {
    static final String TAG = "TNAT_SDK_Token_Check";
    private final static int[] RETRY_DELAYS_MS = new int[] {2000, 4000};

    /**
     * Returns the array itself, so a caller that modifies it changes the delays used by
     * scheduleRetry.
     */
    static int[] getRetryDelays() {
        return RETRY_DELAYS_MS;
    }

    /**
     * A missing value is stored as "0" and 0 is returned; a stored non-numeric value makes
     * parseInt throw NumberFormatException.
     */
    static int getRetryAttempts(Context context) {
        String value = SdkPrefs.getString(context,
                "DKRetryAttempts");
        if (value == null) {
            SdkPrefs.setString(context, "DKRetryAttempts", "0");
            return 0;
        } else {
            return Integer.parseInt(value);
        }
    }

    static void resetRetryAttempts(Context context) {
        SdkPrefs.setString(context, "DKRetryAttempts", "0");
        RegistrationClient.clearRegistrationState();
    }

    /**
     * A missing value counts as 0, so the first increment stores "1".
     */
    private static void incrementRetryAttempts(Context context) {
        String value = SdkPrefs.getString(context,
                "DKRetryAttempts");
        int retryAttempts = 0;
        if (value != null) {
            retryAttempts = Integer.parseInt(value);
        }
        retryAttempts++;
        SdkPrefs.setString(context, "DKRetryAttempts",
                String.valueOf(retryAttempts));
    }

    static void scheduleRetry(InitRequest initRequest) {
        try {
            int retryAttempts = getRetryAttempts(initRequest.getAppContext()
                    .getApplicationContext());
            // No further delay once the configured retry delays are used up
            long delay = retryAttempts < RETRY_DELAYS_MS.length
                    ? RETRY_DELAYS_MS[retryAttempts] : 0;
            // Worked example: a count of 0 waits 2000 ms, 1 waits 4000 ms, and 2 or more runs with
            // no delay. The count rises only when the task runs, so retries scheduled before any
            // of them runs all get the same delay.
            TaskExecutor.executeDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        incrementRetryAttempts(initRequest.getAppContext()
                                .getApplicationContext());

                        RegistrationClient.register(initRequest.getAppContext(),
                                initRequest.getApiKey(),
                                initRequest.getRegistrationId(),
                                initRequest.getKey()
                        );

                    } catch (Exception exception) {
                        DebugLog.log(TAG, exception.getMessage(), exception);
                    }
                }
            }, delay);
        } catch (Exception e) {
            DebugLog.log(TAG, "Error in DK check retry.", e);
        }
    }
}
