/*
 * Receives broadcasts and passes each intent to a freshly built chain of handler links, unless a
 * config switch stops it. It first checks the config's kill switch and a null intent. It then logs
 * the intent together with a context value fetched by reflection and decides whether the
 * phone-permission gate applies. Package lifecycle actions, the two device-id actions and the
 * config bypass flag all skip that gate. Without a bypass and without READ_PHONE_STATE, it can
 * flush pending stats and stops. Otherwise the chain runs with DeviceIdReceiver at its head, which
 * consumes device-id actions and forwards every other action.
 */
package com.calldorado.android.actionreceiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.actionreceiver.chain.AdditionalActionHandler;
import com.calldorado.android.actionreceiver.chain.BootCompletedHandler;
import com.calldorado.android.actionreceiver.chain.CallStateChangedHandler;
import com.calldorado.android.actionreceiver.chain.CancelNotificationHandler;
import com.calldorado.android.actionreceiver.chain.ChainLink;
import com.calldorado.android.actionreceiver.chain.ContactManualHandler;
import com.calldorado.android.actionreceiver.chain.CustomIconHandler;
import com.calldorado.android.actionreceiver.chain.ExtraActionHandler;
import com.calldorado.android.actionreceiver.chain.HeartbeatHandler;
import com.calldorado.android.actionreceiver.chain.MakeCallHandler;
import com.calldorado.android.actionreceiver.chain.OpenPostCallHandler;
import com.calldorado.android.actionreceiver.chain.PacemakerHandler;
import com.calldorado.android.actionreceiver.chain.PackageReplacedHandler;
import com.calldorado.android.actionreceiver.chain.PostCallEventHandler;
import com.calldorado.android.actionreceiver.chain.PremiumUpdateHandler;
import com.calldorado.android.actionreceiver.chain.PrioritySettingsHandler;
import com.calldorado.android.actionreceiver.chain.RatingRequestHandler;
import com.calldorado.android.actionreceiver.chain.SearchHandler;
import com.calldorado.android.actionreceiver.chain.SearchResultHandler;
import com.calldorado.android.actionreceiver.chain.ShowProgressBarActivityHandler;
import com.calldorado.android.actionreceiver.chain.StartStopScanHandler;
import com.calldorado.android.actionreceiver.chain.WaterfallHandler;
import com.calldorado.android.actionreceiver.chain.WaterfallLoader;
import com.calldorado.android.actionreceiver.chain.WicPositionActionReceiver;
import com.calldorado.util.PermissionChecker;

public class ActionReceiver extends BroadcastReceiver {

    private static final String TAG = ActionReceiver.class.getSimpleName();

    /**
     * Overwritten on every onReceive and handed to each link built in that call.
     */
    private Context context;

    /**
     * Filled once by the static initializer, and read only by decodeString, which walks it byte by
     * byte; key only supplies a seed below.
     */
    private static byte[] encodedBytes;
    private static int key;

    static {
        // Runs at class load, so the byte table exists before the first broadcast can reach
        // decodeString.
        initData();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Checked before anything else, even before the null-intent check, so a set kill switch
        // drops every broadcast, including the ones that would otherwise bypass the chain.
        if (CalldoradoApplication.getInstance(context.getApplicationContext()).getClientConfig().getKillSwitch()) {
            Logger.error(TAG, "Kill switch on!!!");
            return;
        }
        if (intent == null) {
            Logger.error(TAG, "Skipping chain, intent == null");
            return;
        }
        // The debug line ends with the string returned by a no-argument method invoked
        // reflectively on the receiving context.
        final StringBuilder sb = new StringBuilder();
        sb.append("processIntent(s): intent=[").append(intent.getAction()).append(", ").append(intent.getType())
                .append(", ").append(intent.getData()).append("] context=");
        String contextInfo;
        try {
            // Class and method names are stored encoded and resolved through reflection
            byte classSeed = encodedBytes[38];
            // All three decode seeds come from the same table byte, so value, start position and
            // length derive from one number.
            Class<?> decodedClass = Class.forName(decodeString(classSeed, classSeed, classSeed));
            // The method-name seed is the low two bits of key, not a table byte.
            byte methodSeed = (byte) (key & 3);
            contextInfo = (String) decodedClass.getMethod(decodeString(methodSeed, methodSeed, methodSeed))
                    .invoke(context);
        } catch (Throwable e) {
            // Reflective invocation wraps exceptions from the target method, so the inner cause is
            // rethrown when present to surface the real failure.
            Throwable cause = e.getCause();
            // Written as throw so the compiler treats the catch as ending here; rethrow itself
            // never returns.
            throw rethrow(cause != null ? cause : e);
        }
        sb.append(contextInfo);
        Logger.debug(TAG, sb.toString());
        boolean bypass = false;
        ClientConfig conf = CalldoradoApplication.getInstance(context).getClientConfig();
        // These actions skip the READ_PHONE_STATE check, so package replacement, removal, data
        // clearing and device-id broadcasts still reach the chain when the permission is missing.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)
                || intent.getAction().equals("android.intent.action.MY_PACKAGE_REPLACED")
                || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
                || intent.getAction().equals(Intent.ACTION_PACKAGE_FULLY_REMOVED)
                || intent.getAction().equals(Intent.ACTION_PACKAGE_DATA_CLEARED)
                || intent.getAction().equals("com.calldorado.android.intent.DATA_CLEARED")
                || intent.getAction().equals("WHITELABEL_ID")
                || intent.getAction().equals("com.calldorado.android.intent.CDOID")
                || conf.getBypassActionRec()) {
            bypass = true;
            Logger.debug(TAG, "Bypassing chain");
        }
        Logger.info(TAG, "conf.getCfgIsOptInAccepted() " + conf.getOptInAccepted());
        // The gate only applies when nothing above set bypass; with bypass the chain runs whether
        // or not the permission is granted.
        if (!bypass && !PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            Logger.error(TAG, "Dropping chain, Caller ID or phone permission was rejected");
            Logger.info(TAG, "Bypass=" + bypass + "\n GetBypassActionReciever=" + conf.getBypassActionRec() + "\n SecurityChecker.PERMISSION_PHONE="
                    + PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE) + "\n GetCfgIsOptInAccepted=" + conf.getOptInAccepted());
            // Pending stats are flushed only for a returning user, never on a new user's first
            // refusals.
            if (!conf.getNewUser()) {
                StatsReceiver.dispatchPendingStats(context);
            }
            return;
        } else {
            ChainFactory factory = new ChainFactory();

            // Attaches the broadcast's current result data, which is only set for ordered
            // broadcasts.
            intent.putExtra("resultData", getResultData());

            // Placed first so device-id broadcasts are consumed before any other handler sees
            // them.
            ChainLink sleepLink = new DeviceIdReceiver(this.context);

            // The waterfall loader and handler come right after the head, ahead of every
            // action-specific handler.
            ChainLink loader = new WaterfallLoader(this.context);
            sleepLink.setNext(loader);
            ChainLink waterfall = new WaterfallHandler(this.context);
            loader.setNext(waterfall);

            ChainLink bootCompleted = new BootCompletedHandler(this.context);
            waterfall.setNext(bootCompleted);
            ChainLink callStateChanged = new CallStateChangedHandler(this.context);
            bootCompleted.setNext(callStateChanged);
            ChainLink showProgressBarActivity = new ShowProgressBarActivityHandler(this.context);
            callStateChanged.setNext(showProgressBarActivity);
            ChainLink cancelNotification = new CancelNotificationHandler(this.context);
            showProgressBarActivity.setNext(cancelNotification);
            ChainLink makeCall = new MakeCallHandler(this.context);
            cancelNotification.setNext(makeCall);
            ChainLink search = new SearchHandler(this.context);
            makeCall.setNext(search);
            ChainLink ratingRequest = new RatingRequestHandler(this.context);
            search.setNext(ratingRequest);
            ChainLink openPostCall = new OpenPostCallHandler(this.context);
            ratingRequest.setNext(openPostCall);
            ChainLink postCallEvent = new PostCallEventHandler(this.context);
            openPostCall.setNext(postCallEvent);
            ChainLink startStopScanLink = new StartStopScanHandler(this.context);
            postCallEvent.setNext(startStopScanLink);
            ChainLink premiumUpdate = new PremiumUpdateHandler(this.context);
            startStopScanLink.setNext(premiumUpdate);
            ChainLink customIcon = new CustomIconHandler(this.context);
            premiumUpdate.setNext(customIcon);
            ChainLink pacemaker = new PacemakerHandler(this.context);
            customIcon.setNext(pacemaker);
            ChainLink prioritySettings = new PrioritySettingsHandler(this.context);
            pacemaker.setNext(prioritySettings);
            ChainLink heartbeat = new HeartbeatHandler(this.context);
            prioritySettings.setNext(heartbeat);
            ChainLink packageReplaced = new PackageReplacedHandler(this.context);
            heartbeat.setNext(packageReplaced);
            ChainLink contactManual = new ContactManualHandler(this.context);
            packageReplaced.setNext(contactManual);
            ChainLink extraAction = new ExtraActionHandler(this.context);
            contactManual.setNext(extraAction);
            ChainLink additionalAction = new AdditionalActionHandler(this.context);
            extraAction.setNext(additionalAction);
            ChainLink searchresult = new SearchResultHandler(this.context);
            additionalAction.setNext(searchresult);
            // Last link; its next stays unset, which is where forwarding stops.
            ChainLink wicPosition = new WicPositionActionReceiver(this.context);
            searchresult.setNext(wicPosition);

            // The whole chain runs synchronously inside onReceive on the receiver's thread.
            sleepLink.handleIntent(intent);
        }
    }

    private final class ChainFactory {}
    /**
     * Builds a string of length bytes: the first byte is the start value, and each later byte is
     * the previous value minus the table byte at position, minus 8, with position advancing after
     * each read. For example, a value of 100 and a table byte of -5 give 100 + 5 - 8 = 97 as the
     * next byte. The seeds set the start value (97 + 6*seed), the length (23 - 9*seed) and the
     * start position (4 + 22*seed). The String constructor with high byte 0 turns each byte into
     * one char.
     */
    private static String decodeString(byte valueSeed, short offsetSeed, short lengthSeed) {
        byte[] data = encodedBytes;
        int value = valueSeed * 6 + 97;
        int length = 23 - lengthSeed * 9;
        int position = (offsetSeed * 22) + 4;
        int index = 0;
        byte[] result = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = (-value) + last - 8;
            index = 0;
            position++;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                return new String(result, 0);
            }
            index++;
            value = (value + (-data[position])) - 8;
            position++;
        }
    }

    private static void initData() {
        encodedBytes = new byte[]{5, -11, -60, 35, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0, };
        key = 45;
    }

    /**
     * The unchecked cast is erased, so the original Throwable, checked or not, is thrown unchanged
     * without a throws clause; the return type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
