package app.callerid;

import android.content.Context;

import com.calldorado.permissions.services.InitService;

/**
 * Starts the SDK's initialisation, or starts it again after its settings changed: the INITSDK
 * broadcast to this app's own action receiver.
 */
public class StartupHelper {

    public static void start(Context context) {
        reinitialize(context, StartupHelper.class.getSimpleName());
    }

    public static void reinitialize(Context context, String from) {
        InitService.sendInit(context, from);
    }
}
