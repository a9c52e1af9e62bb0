/*
 * Handles broadcasts whose action is one of two device-id actions, reading a device id, a caller
 * tag and a sender package from intent extras; any other action goes to the next handler in the
 * chain when one is set. The sender is compared with a value obtained by reflection on the
 * context. When they match, a 1500 ms timer either stores a random UUID (if nothing is pending) or
 * resumes syncing for upgrade and job-scheduler callers. For other senders it either notifies
 * through PacemakerBroadcaster or copies the incoming id into the client config.
 * resumeDeviceIdSync acts at most once per set resume flag, and decodeString and rethrow support
 * the reflective lookup.
 */
package com.calldorado.android.actionreceiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.consent.PacemakerBroadcaster;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoJobSchedulerService;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.actionreceiver.chain.ChainHandler;
import com.calldorado.android.actionreceiver.chain.InitActionReceiver;
import com.calldorado.android.actionreceiver.chain.UpgradeActionReceiver;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class DeviceIdChainHandler extends ChainHandler {

    private static final String logTag = "";
    private static byte[] encodedBytes;
    private static int cipherSeed;
    /**
     * The timer tasks read this field when they fire, so they see the value stored by the most
     * recent intent handled by this instance.
     */
    String callerPackage;
    private String senderPackage;
    private String deviceId;

    static {
        encodedBytes = null;
        initDecoder();
    }

    public DeviceIdChainHandler(final Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(final Intent intent) {

        if (intent.getAction().equals("com.calldorado.android.intent.CDOID") || intent.getAction().equals("WHITELABEL_ID")) {

            Logger.debug(logTag, "Processing intent ..." + intent.getAction());
            this.intent = intent;

            // Prefixed extra keys are tried first; each unprefixed key is read only when its
            // prefixed value is absent.
            deviceId = this.intent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_4");
            callerPackage = this.intent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_5");
            senderPackage = this.intent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_6");

            // Fall back to the unprefixed extra keys
            if(deviceId == null){
                deviceId = this.intent.getStringExtra("PACKAGES_EXTRA_4");
            }
            if(callerPackage == null){
                callerPackage = this.intent.getStringExtra("PACKAGES_EXTRA_5");
            }
            if(senderPackage == null){
                senderPackage = this.intent.getStringExtra("PACKAGES_EXTRA_6");
            }

            final ComponentName comp = this.intent.getComponent();
            if (comp != null) {
                Logger.debug(logTag, "Received component = " + comp.toString());
            }

            final ClientConfig conf = CalldoradoApplication.getInstance(context).getClientConfig();

            // Without a sender package, from either key, the intent is consumed and nothing else
            // happens.
            if (senderPackage != null) {

                Object ownValue;
                try {
                    // The class name and the method name are both decoded from the byte table,
                    // with seeds also taken from that table.
                    byte classKey = (byte) (encodedBytes[5] - 1);
                    byte lengthKey = encodedBytes[38];
                    Class<?> targetClass = Class.forName(decodeString(classKey, lengthKey, (byte) (lengthKey + 1)));
                    byte methodKey = encodedBytes[38];
                    // Null parameter types select a method with no arguments, and it is invoked
                    // with the context as receiver.
                    ownValue = targetClass.getMethod(decodeString(methodKey, (byte) (methodKey + 1), encodedBytes[38]), (Class<?>[]) null)
                            .invoke(context, (Object[]) null);
                } catch (Throwable e) {
                    // Reflection wraps a failure inside the called method, so the wrapped cause is
                    // rethrown when present; otherwise the lookup failure itself is rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(e);
                }

                // equals compares against whatever object the reflective call returned, so a
                // result that is not an equal String counts as another app.
                if (senderPackage.equals(ownValue)) {
                    Logger.info(logTag, "From ITSELF... " + callerPackage);

                    if (conf.getPendingValue() == null) {

                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {

                                // The check is repeated after the delay so that a value which
                                // appeared in the meantime is not overwritten by a new UUID.
                                if (conf.getPendingValue() == null) {
                                    conf.setAdid(UUID.randomUUID().toString());
                                    resumeDeviceIdSync("INIT - deviceId ORIGINAL " + conf
                                            .getPendingValue());
                                }
                            }
                        }, 1500);
                    } else if (callerPackage.equals(UpgradeActionReceiver.TAG)
                            || callerPackage.equals(CalldoradoJobSchedulerService.TAG)) {
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                resumeDeviceIdSync("Resuming UPGRADE " + callerPackage);
                            }
                        }, 1500);
                    }

                } else {
                    Logger.info(logTag, "From OTHER app = " + senderPackage + ", called from = "
                            + callerPackage);
                    if (deviceId == null) {
                        Logger.debug(logTag, "App with NULL deviceId " + callerPackage);
                        // An app that sent no device id is notified, with the caller tag passed
                        // along.
                        new PacemakerBroadcaster(context, callerPackage, intent.getAction());
                    } else if (callerPackage.equals(UpgradeActionReceiver.TAG)
                            || callerPackage.equals(CalldoradoJobSchedulerService.TAG)) {
                        if (!deviceId.equals(conf.getPendingValue())) {
                            Logger.debug(logTag, "Apps with DIFFERENT deviceIds " + callerPackage);
                            // Here the log tag is passed instead of the caller tag.
                            new PacemakerBroadcaster(context, logTag, intent.getAction());
                        } else {
                            Logger.debug(logTag, "Apps with SAME deviceId " + callerPackage);
                        }
                    } else {
                        // Copying into an empty config resumes syncing. Replacing an existing,
                        // different id only stores it, and an equal id leaves the config
                        // untouched.
                        if (conf.getPendingValue() == null) {
                            conf.setAdid(deviceId);
                            resumeDeviceIdSync("INIT - deviceId COPIED " + deviceId);
                        } else if (!deviceId.equals(conf.getPendingValue())) {
                            conf.setAdid(deviceId);
                            Logger.debug(logTag, "UPGRADE - deviceId REPLACED  " + deviceId);
                        }
                    }
                }
            }
        } else if (nextHandler != null) {
            nextHandler.handleIntent(intent);
        }
    }


    /**
     * Resumes syncing only while the config's resume flag is set: the log message is written, and
     * the caller tag picks resumePrimary for the init receiver or resumeFallback for any other
     * caller.
     */
    void resumeDeviceIdSync(final String logMessage) {

        final ClientConfig conf = CalldoradoApplication.getInstance(context).getClientConfig();

        if (conf.getResumeSync()) {
            Logger.debug(logTag, logMessage);
            // Clearing the flag first makes later calls, from a timer or the copy path, do nothing
            // until the flag is set again.
            conf.setResumeSync(false);
            if (callerPackage.equals(InitActionReceiver.TAG)) {
                resumePrimary();
            } else {
                resumeFallback();
            }
        }
    }

    // Decodes an obfuscated string from the encoded table
    private static String decodeString(byte indexSeed, byte valueSeed, int lengthSeed) {
        // Start index, first value and output length are linear in the three seeds; for example
        // indexSeed 1 gives index 4, valueSeed 1 gives 103, and lengthSeed 2 gives 32 bytes.
        int index = 26 - indexSeed * 22;
        int value = valueSeed * 6 + 97;
        int length = lengthSeed * 9 + 14;
        byte[] data = encodedBytes;
        byte[] out = new byte[length];
        int last = length - 1;
        int cursor;
        int pos;
        if (data == null) {
            cursor = index;
            cursor++;
            value = last + -index - 8;
            pos = 0;
        } else {
            cursor = index;
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor maps each byte to a char with its high byte set to zero.
                return new String(out, 0);
            }
            pos++;
            byte delta = data[cursor];
            cursor++;
            // Each next byte is the previous one minus the table byte at the cursor minus 8, with
            // the cursor moving one step per byte.
            value = value + -delta - 8;
        }
    }

    private static void initDecoder() {
        encodedBytes = new byte[]{};
        cipherSeed = 184;
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable propagates unchanged without a throws clause.
        // The RuntimeException return type lets callers write throw rethrow(...) so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
