package callerid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.telecom.TelecomManager;

import com.calldorado.android.Logger;

/**
 * Acts on the ongoing call for the overlay's quick actions: ends it through the telecom service
 * and silences its ringing through the telecom and audio services.
 */
public class CallActions {
    private static final String TAG = CallActions.class.getSimpleName();

    private static CallActions instance;

    private final Context context;

    private CallActions(Context context) {
        this.context = context;
    }

    public static synchronized CallActions getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new CallActions(app);
        }
        return instance;
    }

    /**
     * Ends the ringing or ongoing call; needs ANSWER_PHONE_CALLS (API 28 on). Returns whether the
     * telecom service ended a call.
     */
    @SuppressLint("MissingPermission")
    public boolean endCall() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null) {
                    return telecomManager.endCall();
                }
            }
        } catch (SecurityException e) {
            Logger.error(TAG, "endCall not allowed", e);
        }
        return false;
    }

    /**
     * Silences the ringer of the incoming call (true), or gives the ringer its sound back (false),
     * which the overlay does when the silenced call has ended.
     */
    @SuppressLint("MissingPermission")
    public void setSilent(boolean silent) {
        if (silent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null) {
                    telecomManager.silenceRinger();
                }
            } catch (SecurityException e) {
                Logger.error(TAG, "silenceRinger not allowed", e);
            }
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                    silent ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_RING, silent);
        }
    }
}
