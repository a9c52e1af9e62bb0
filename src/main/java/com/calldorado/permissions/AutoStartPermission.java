/*
 * Decides whether to ask the user to let the app start on its own in a device maker's own
 * autostart or protected-apps manager, and shows a dialog that opens that screen.
 * shouldCheckAutoStart gates the prompt on the brand, an installed system package, client config
 * flags and a request counter. buildAutoStartDialog raises that counter each time it builds the
 * dialog. Its positive button calls getAutoStartPermission, which picks a settings component by
 * brand and launches it through startComponent, trying other components when a launch throws. All
 * brand checks compare the lowercased Build.BRAND against literal strings.
 */
package com.calldorado.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.callerid.LocalStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.util.EventTracker;
import com.calldorado.util.PermissionChecker;

/**
 * Has no instance fields; every member the dialog needs is static, so the singleton only serves as
 * the receiver for buildAutoStartDialog.
 */
public final class AutoStartPermission {
    private static AutoStartPermission instance = null;
    /**
     * Log tag shared by every log call in this class, including the local alias used inside
     * getAutoStartPermission.
     */
    static final String TAG = "LFe";

    private AutoStartPermission() {
    }

    /**
     * Lazily creates the single instance, checking for null again under the class lock so that two
     * threads racing past the first check still create only one.
     */
    public static AutoStartPermission getInstance() {
        if (instance == null) {
            synchronized (AutoStartPermission.class) {
                if (instance == null)
                    instance = new AutoStartPermission();
            }
        }
        return instance;
    }


    /**
     * Returns null if anything throws while reading config or building the dialog, so callers must
     * handle a null result. The counter is raised before the dialog is shown, so it counts dialogs
     * built rather than answers given.
     */
    public final Dialog buildAutoStartDialog(final Activity activity) {
        try {
            ClientConfig clientConfig = CalldoradoApplication.getInstance(activity).getClientConfig();
            // shouldCheckAutoStart reads this counter. At 0 it allows the first prompt; at 1 to 4
            // it allows a prompt only after the timeout; at 5 or more it blocks the prompt.
            clientConfig.setAutoStartRequestCounter(clientConfig.getAutoStartRequestCounter() + 1);
            Logger.debug(TAG, "requesting AutoStart permission");
            final Dialog dialog1 = EventTracker.createDialog(activity, null, AutoStartPermission.getAutoStartMessage(activity), LocalStrings.getStrings(activity).proceedButton, null, new EventTracker.DialogCallback() {
                @Override
                public final void onPositive(Dialog dialog) {
                    // Launches the brand's settings screen before dismissing. The activity stays
                    // open so the settings activity can return its result to it.
                    AutoStartPermission.getAutoStartPermission(activity);
                    dialog.dismiss();
                }

                @Override
                public final void onNegative(Dialog dialog) {
                    Logger.debug(TAG, "callback no on delete info dialog  = cancel");
                    dialog.dismiss();
                    // Empty arrays report that no permissions were handled before the hosting
                    // activity closes.
                    CalldoradoPermissionHandler.returnCallbackData(activity, new String[]{}, new int[]{});
                    activity.finish();
                }
            });
            // Back and outside taps can't close the dialog, so one of the two callbacks always
            // runs.
            dialog1.setCancelable(false);
            return dialog1;
        } catch (Exception e) {
            Logger.debug(TAG, "buildCorrectNeedAutoStartPermissionDialog: " + e);
            return null;
        }
    }

    /**
     * Requires all of isAutoStartRequired, the ask-autorun flag and accepted opt-in. It then
     * allows a first prompt unconditionally, and later prompts only on the timeout path.
     */
    public static boolean shouldCheckAutoStart(Context ctx) {
        try {
            ClientConfig clientConfig = CalldoradoApplication.getInstance(ctx).getClientConfig();
            if (AutoStartPermission.isAutoStartRequired(ctx) && clientConfig.getAskAutoRun() && clientConfig.getOptInAccepted()) {
                Logger.info(TAG, "shouldCheckAutoStart: Last call detected " + (System.currentTimeMillis() - clientConfig.getLastKnownAftercallTime()) + "milli seconds ago");
                int requestCounter = clientConfig.getAutoStartRequestCounter();
                if (requestCounter == 0) {
                    Logger.info(TAG, "shouldCheckAutoStart: We should show autostart activity on first time");
                    return true;
                } else if (requestCounter < 5 && System.currentTimeMillis() - clientConfig.getLastKnownAftercallTime() > 172800000 && clientConfig.getCfgSrvHandshakeEX() && "0".compareTo(clientConfig.getGuid()) != 0) {
                    // Ask again at most five times, and only when two days have passed since the last call
                    Logger.info(TAG, "shouldCheckAutoStart: We should show autostart activity on timeout");
                    return true;
                }

                Logger.info(TAG, "shouldCheckAutoStart: We should NOT show autostart activity2");
                return false;
            } else {
                Logger.info(TAG, "shouldCheckAutoStart: We should NOT show autostart activity1: " + !AutoStartPermission.isAutoStartRequired(ctx) + ", " + !clientConfig.getAskAutoRun() + ", " + !clientConfig.getOptInAccepted() + ", " + !PermissionChecker.hasPermission(ctx, "android.permission.READ_PHONE_STATE"));
                return false;
            }
        }
        catch (Exception e)
        {
            // Any exception, such as missing config, suppresses the prompt rather than surfacing.
            return false;
        }
    }

    /**
     * Compares the lowercased brand against a fixed set of three names.
     */
    public static boolean isNoOverlayManufacture() {
        final String manufacture = Build.BRAND.toLowerCase();
        Logger.debug(TAG, "isNoOverlayManufacture: " + manufacture);
        return manufacture.equals("huawei") || manufacture.equals("honor") || manufacture.equals("oneplus");
    }

    /**
     * True only when the brand's own system package is installed. For the two brands that share
     * one system package, the Android major version must also be below 7.
     */
    private static boolean isAutoStartRequired(Context ctx) {
        try {
            final String manufacture = Build.BRAND.toLowerCase();
            // Takes the text before the first dot: "6.0.1" gives 6 and "10" gives 10. A
            // non-numeric release throws, and the catch below returns false.
            int androidVersion = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
            Logger.debug(TAG, "Android version: " + androidVersion);

            // Because && binds tighter than ||, the version limit here applies only to the last
            // brand-package pair.
            if (manufacture.equals("letv") && isPackageInstalled(ctx, "com.letv.android.letvsafe") ||
                    manufacture.equals("oppo") && isPackageInstalled(ctx, "com.coloros.safecenter") ||
                    manufacture.equals("vivo") && isPackageInstalled(ctx, "com.iqoo.secure") ||
                    manufacture.equals("xiaomi") && isPackageInstalled(ctx, "com.miui.securitycenter") ||
                    manufacture.equals("honor") && isPackageInstalled(ctx, "com.huawei.systemmanager") && androidVersion < 7) {
                return true;
            } else if (manufacture.equals("huawei") && isPackageInstalled(ctx, "com.huawei.systemmanager") && androidVersion < 7) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.debug(TAG, "isAutoStartManufacture: " + e);
            return false;
        }
    }

    /**
     * Maps the brand to the instruction text that matches that maker's settings screen. Three
     * cases, including the default, share the generic autostart text.
     */
    private static String getAutoStartMessage(Activity activity) {
        try {
            final String manufacture = Build.BRAND.toLowerCase();
            switch (manufacture) {
                case "letv":
                    return LocalStrings.getStrings(activity).autoLaunchInstruction;
                case "huawei":
                case "honor":
                    return LocalStrings.getStrings(activity).protectedAppsInstruction;
                case "xiaomi":
                    return LocalStrings.getStrings(activity).autostartInstruction;
                case "oppo":
                    return LocalStrings.getStrings(activity).startupAppsInstruction;
                case "vivo":
                    return LocalStrings.getStrings(activity).autostartInstruction;
                default:
                    return LocalStrings.getStrings(activity).autostartInstruction;
            }
        } catch (Exception e) {
            // Fixed English text, used when the localized strings can't be loaded.
            return "One last thing! Please scroll down to this app and enable \u201cAutostart\u201d in settings, for the app to run perfectly.";
        }
    }

    /* package */ static void startComponent(Activity activity, String packageName, String componentName) throws Exception {

        // Uses an explicit component intent. The exception is rethrown after printing so callers
        // can fall back to the next candidate component.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, componentName));
            // Any result comes back to this activity's onActivityResult with this request code.
            activity.startActivityForResult(intent, 154366743);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /* package */  static boolean isPackageInstalled(Context context, String packageName) {
        // Linear scan over all installed applications with no extra flags. The match is an exact,
        // case-sensitive package name.
        PackageManager packageManager = context.getPackageManager();

        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if (info.packageName.equals(packageName))
                return true;
        }
        return false;
    }

    /* package */ static void getAutoStartPermission(Activity activity) {
        // Launches one settings screen for the current brand. Brands with no case here do nothing.
        // A missing package skips the launch, and failed launches are only logged or printed,
        // never reported to the caller.
        Logger.debug(TAG, "getAutoStartPermission: " + Build.VERSION.RELEASE);

        String LOG_TAG = AutoStartPermission.TAG;
        String manufacture = Build.BRAND.toLowerCase();
        // Parses the first two characters when the string is longer than one: "6.0" gives "6."
        // which is 6.0, "8.1.0" gives 8.0, "10" gives 10.0. A one-character release such as "5" is
        // parsed whole.
        double version = Build.VERSION.RELEASE.length() > 1 ? Double.parseDouble(Build.VERSION.RELEASE.substring(0, 2)) : Double.parseDouble(Build.VERSION.RELEASE);
        switch (manufacture) {
            case "letv": {
                String componentName;
                if (isPackageInstalled(activity, "com.letv.android.letvsafe")) {
                    componentName = "com.letv.android.letvsafe.AutobootManageActivity";
                    try {
                        startComponent(activity, "com.letv.android.letvsafe", componentName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case "honor": {
                String componentName;
                // Only versions below 7.0 get the protected-apps screen. On later versions this
                // branch launches nothing.
                if (version < 7.0) {
                    if (isPackageInstalled(activity, "com.huawei.systemmanager")) {
                        componentName = "com.huawei.systemmanager.optimize.process.ProtectActivity";
                        try {
                            startComponent(activity, "com.huawei.systemmanager", componentName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case "huawei": {
                String componentName1;
                if (version < 7.0) {
                    if (isPackageInstalled(activity, "com.huawei.systemmanager")) {
                        componentName1 = "com.huawei.systemmanager.optimize.process.ProtectActivity";
                        try {
                            startComponent(activity, "com.huawei.systemmanager", componentName1);

                        } catch (Exception e) {
                            Logger.debug(LOG_TAG, "autoStartHuawei: " + e);
                        }
                    }
                }
                break;
            }
            case "xiaomi": {
                String componentName;
                if (isPackageInstalled(activity, "com.miui.securitycenter")) {
                    componentName = "com.miui.permcenter.autostart.AutoStartManagementActivity";
                    try {
                        startComponent(activity, "com.miui.securitycenter", componentName);
                    } catch (Exception e) {
                        Logger.debug(LOG_TAG, "autoStartXiaomi: " + e);
                     }
                }
                break;
            }
            case "oppo": {
                String componentName;
                // Either package being installed is enough. The three components are tried in
                // order, each only if the previous launch threw, and the last failure is just
                // printed.
                if (isPackageInstalled(activity, "com.coloros.safecenter") || isPackageInstalled(activity, "com.oppo.safe")) {
                    componentName = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
                    try {
                        startComponent(activity, "com.coloros.safecenter", componentName);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        try {
                            componentName = "com.oppo.safe.permission.startup.StartupAppListActivity";
                            startComponent(activity, "com.oppo.safe", componentName);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            try {
                                componentName = "com.coloros.safecenter.startupapp.StartupAppListActivity";
                                startComponent(activity, "com.coloros.safecenter", componentName);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
            case "vivo": {
                // Same three-step fallback as above, across two packages. The first and third
                // candidates both sit in the first package.
                if (isPackageInstalled(activity, "com.iqoo.secure") || isPackageInstalled(activity, "com.vivo.permissionmanager")) {
                    try {
                        startComponent(activity, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        try {
                            startComponent(activity, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            try {
                                startComponent(activity, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
