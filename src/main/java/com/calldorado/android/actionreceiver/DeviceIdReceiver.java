/*
 * Chain link that handles the two device-id actions and keeps the config's ADID in line with other
 * apps, forwarding every other action to the next link. It reads the device id, caller package and
 * source package from one set of extra keys, falling back to a second set. It then compares the
 * source package with a value obtained reflectively from the context to tell whether the broadcast
 * came from this app. Self-sent broadcasts either create a random ADID after a 3-second delay or
 * resume the chain after that delay. Broadcasts from other apps start a DeviceIdSync, copy the
 * ADID or replace it. logAndResume resumes the chain at most once for each time the config's
 * resume-sync flag is set.
 */
package com.calldorado.android.actionreceiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import callerid.DeviceIdSync;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoJobSchedulerService;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.actionreceiver.chain.ChainLink;
import com.calldorado.android.actionreceiver.chain.PackageReplacedHandler;
import com.calldorado.android.actionreceiver.chain.WaterfallLoader;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Chain link that handles device id intents (CDOID / WHITELABEL_ID) sent by this app or by other apps
 * and stores the received device id in the client config.
 */
public class DeviceIdReceiver extends ChainLink {

    /**
     * Read only by decodeString in this class.
     */
    private static byte[] encodedBytes;
    private static int key;

    private static final String TAG = DeviceIdReceiver.class.getSimpleName();

    /**
     * These three fields are reassigned on each handled device-id intent; callerPackage is also
     * read later by the timer tasks and logAndResume.
     */
    private String deviceId;
    String callerPackage;
    private String sourcePackage;

    static {
        initData();
    }

    public DeviceIdReceiver(final Context context) {
        super(context);
    }


    @Override
    public final void handleIntent(final Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.CDOID") || intent.getAction().equals("WHITELABEL_ID")) {
            Logger.info(TAG, "Processing intent ..." + intent.getAction());
            // Kept in the inherited field for the resume paths that run after this method returns.
            currentIntent = intent;

            deviceId = currentIntent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_4");
            callerPackage = currentIntent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_5");
            sourcePackage = currentIntent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_6");

            // Each value falls back to its unprefixed key only when the prefixed extra is absent.
            if (deviceId == null)
                deviceId = currentIntent.getStringExtra("PACKAGES_EXTRA_4");
            if (callerPackage == null)
                callerPackage = currentIntent.getStringExtra("PACKAGES_EXTRA_5");
            if (sourcePackage == null)
                sourcePackage = currentIntent.getStringExtra("PACKAGES_EXTRA_6");

            final ComponentName componentName = currentIntent.getComponent();

            if (componentName != null) {
                Logger.info(TAG, "Received component = " + componentName.toString());
            }

            final ClientConfig conf = CalldoradoApplication.getInstance(context).getClientConfig();

            // With no source package the intent is consumed: nothing is stored and it is not
            // forwarded.
            if (sourcePackage == null) {
                // No source package in the intent, nothing to do
            } else {
                Object ownValue;
                try {
                    // Class and method names are stored encoded and resolved through reflection
                    byte classOffset = (byte) (encodedBytes[5] - 1);
                    byte classLength = encodedBytes[38];
                    // Class and method seeds are read from table entries rather than written as
                    // literals.
                    Class<?> decodedClass = Class.forName(decodeString(classOffset, classLength, (byte) (classLength + 1)));
                    byte methodOffset = encodedBytes[38];
                    // The reflected call takes no arguments; its result is only compared by equals
                    // against sourcePackage.
                    ownValue = decodedClass.getMethod(decodeString(methodOffset, (byte) (methodOffset + 1), encodedBytes[38]))
                            .invoke(context);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw rethrow(cause != null ? cause : e);
                }
                // A match means the broadcast came from this app itself.
                if (sourcePackage.equals(ownValue)) {
                    // Intent came from this app itself
                    Logger.debug(TAG, "From ITSELF... " + callerPackage);
                    if (conf.getAdid() == null) {
                        // The 3000 ms delay lets a device id arrive from another app first; the
                        // recheck inside run then only creates a UUID if the ADID is still null.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Cancelling inside run ends the Timer thread after this single
                                // task.
                                timer.cancel();
                                // If we still don't have an ADID, just generate a new randomUUID.
                                if (conf.getAdid() == null) {
                                    conf.setAdid(UUID.randomUUID().toString());
                                    logAndResume("INIT - deviceId ORIGINAL " + conf.getAdid());
                                }
                            }
                        }, 3000L);
                    } else {
                        // When an ADID already exists, only these two callers lead to a delayed
                        // resume; any other caller does nothing.
                        if (callerPackage.equals(PackageReplacedHandler.TAG) || callerPackage.equals(CalldoradoJobSchedulerService.TAG)) {
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    logAndResume("Resuming UPGRADE " + callerPackage);
                                }
                            }, 3000L);
                        }
                    }
                } else {
                    Logger.debug(TAG, "From OTHER app = " + sourcePackage + ", called from = " + callerPackage);

                    // An incoming intent without a device id triggers a sync using the original
                    // caller package.
                    if (deviceId == null) {
                        // The other app sent no device id
                        Logger.info(TAG, "App with NULL deviceId " + callerPackage);
                        new DeviceIdSync(context, callerPackage, currentIntent.getAction(), sourcePackage);
                    } else if (callerPackage.equals(PackageReplacedHandler.TAG) || callerPackage.equals(CalldoradoJobSchedulerService.TAG)) {
                        // For these two callers a differing id starts a sync tagged with this
                        // class instead of overwriting the ADID directly.
                        if (!deviceId.equals(conf.getAdid())) {
                            Logger.info(TAG, "Apps with DIFFERENT deviceIds " + callerPackage);
                            new DeviceIdSync(context, TAG, currentIntent.getAction(), sourcePackage);
                        } else {
                            Logger.info(TAG, "Apps with SAME deviceId " + callerPackage);
                        }
                    } else if (conf.getAdid() == null) {
                        // If we still don't have an ADID, just copy the ADID sent by the other app
                        conf.setAdid(deviceId);
                        // Copying the first ADID is the only path here that also resumes the
                        // chain.
                        logAndResume("INIT - deviceId COPIED " + deviceId);
                    } else if (!deviceId.equals(conf.getAdid())){
                        // Only update if it's different than what Calldorado already has.
                        conf.setAdid(deviceId);
                        // A replaced ADID is only logged; the chain is not resumed.
                        Logger.info(TAG, "UPGRADE - deviceId REPLACED  " + deviceId);
                    }
                }
            }
        } else {
            // At the end of the chain nextChain is null and the intent stops silently.
            if (nextChain != null) {
                nextChain.handleIntent(intent);
            }
        }
    }

    /**
     * Does nothing unless the resume-sync flag is set. It clears the flag before resuming, so a
     * second call, for example from the other timer, only repeats nothing. The waterfall resume is
     * chosen only when the caller was the waterfall loader.
     */
    final void logAndResume(String message) {
        final ClientConfig conf = CalldoradoApplication.getInstance(context).getClientConfig();
        if (conf.isResumeSync()) {
            Logger.info(TAG, message);
            conf.setResumeSync(false);
            if (callerPackage.equals(WaterfallLoader.TAG)) {
                resumeWaterfall();
            } else {
                resume();
            }
        }
    }

    /**
     * Same recurrence as the receiver's decoder, with different seed formulas: start value 103 -
     * 6*seed, length 23 - 9*seed, position 25 - 22*seed. Here position is incremented before each
     * read, so an offset seed of 1 gives position 3 and the first table byte used is at index 4.
     */
    private static String decodeString(short offsetSeed, int lengthSeed, byte valueSeed) {
        int position = 25 - offsetSeed * 22;
        byte[] data = encodedBytes;
        int length = 23 - lengthSeed * 9;
        int value = 103 - valueSeed * 6;
        byte[] result = new byte[length];
        int last = length - 1;
        int index = 0;
        if (data == null) {
            value = last + (-value) - 8;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                return new String(result, 0);
            }
            index++;
            position++;
            value = (value + (-data[position])) - 8;
        }
    }

    private static void initData() {

        encodedBytes = new byte[]{118, -122, -110, 8, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52,
                        -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0, };
        key = 64;
    }

    /**
     * Throws the given Throwable unchanged through an erased generic cast, so checked exceptions
     * pass without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
