package callerid;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;

/**
 * Sends this app's device id over the device-id exchange (CDOID, or the action it answers) to the
 * app that asked; the receiving DeviceIdReceiver copies or keeps it.
 */
public class DeviceIdSync {

    public DeviceIdSync(Context context, String callerPackage, String action, String targetPackage) {
        Intent sync = new Intent(action != null ? action : "com.calldorado.android.intent.CDOID");
        sync.putExtra("CALLDORADO_PACKAGES_EXTRA_4", CalldoradoApplication.getInstance(context).getClientConfig().getAdid());
        sync.putExtra("CALLDORADO_PACKAGES_EXTRA_5", callerPackage);
        sync.putExtra("CALLDORADO_PACKAGES_EXTRA_6", context.getPackageName());
        sync.setPackage(targetPackage);
        context.sendBroadcast(sync);
    }
}
