/*
 * Handles PRIORITY intents in two ways. When both "clid" and "spid" extras are present, the sent
 * package id becomes the priority package unless it equals the stored one or this app's own, and
 * StartupHelper then reinitializes. Otherwise the intent is treated as developer settings:
 * applyDeveloperSettings compares the intent's target package with a package name resolved by
 * reflection, overlays the boolean extras on the current Setting, and saves the result and
 * reinitializes only when settingsChanged reports a difference. Throwables from reflection escape
 * unwrapped through rethrow.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import app.callerid.PackageStore;
import app.callerid.StartupHelper;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.Setting;

public class PrioritySettingsHandler extends ChainLink {

    private static final String logTag = PrioritySettingsHandler.class.getSimpleName();



    public PrioritySettingsHandler(Context context) {
        super(context);
    }


    @Override
    public final void handleIntent(Intent intent) {


        if (intent.getAction().equals("com.calldorado.android.intent.PRIORITY") && isEnabled) {
            Logger.debug(logTag, " processing intent ...");
            currentIntent = intent;

            // currentIntent was just set to the incoming intent, so only missing extras lead here;
            // for example, an intent with "spid" but no "clid" goes down the settings path, not
            // the priority path.
            if(currentIntent == null || currentIntent.getStringExtra("clid") == null || currentIntent.getStringExtra("spid") == null) {

                applyDeveloperSettings(context, currentIntent);
                return;
            }

            String  spid = currentIntent.getStringExtra("spid");
            if (spid != null) {
                PackageStore packageStore = application.getPackageStore();
                // With no stored priority package the comparison uses "0", so any other spid
                // counts as new.
                String devPackageName =  packageStore.getPriorityPackage() != null ? packageStore.getPriorityPackage().getPackageName() : "0";
                String myPackageName = application.getPackageStore().getOwnPackageName();

                // Only act when the sent package is neither the stored one nor this app's own
                if (!devPackageName.equals(spid) && !spid.equals(myPackageName)) {
                    application.getPackageStore().setPriorityPackage(spid);
                    // reinitialize is called statically, and the new StartupHelper instance is not
                    // kept.
                    new StartupHelper();
                    StartupHelper.reinitialize(context,
                            logTag);
                }
            }
        } else {
            if (nextChain != null) {
                nextChain.handleIntent(intent);
            }
        }
    }


    /**
     * Applies developer settings only when the intent's target package equals the package name
     * resolved from context. Each extra missing from the intent keeps its current value, so an
     * intent carrying only "redial"=false changes just that one flag. Any throwable, checked or
     * not, is rethrown unchanged.
     */
    public static void applyDeveloperSettings(final Context context, Intent packageIntent) {
        try {
            // Intent.getPackage returns null for an intent with no explicit target package, and
            // then no settings are applied.
            String packagename = packageIntent.getPackage();

            ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
            if(packagename != null && config != null) {
                // Resolves the package name of the given context through reflection
                Object contextPackageName;
                // The class name and the method name are both produced by decryptString from
                // entries of lookupBytes. The method is then invoked with no arguments on context.
                try {
                    byte classStart = (byte) lookupBytes[38];
                    byte classKey = (byte) (classStart + 1);
                    Class<?> targetClass = Class.forName(decryptString(classStart, classKey, (byte) classKey));
                    byte methodStart = (byte) (lookupBytes[5] - 1);
                    byte methodKey = (byte) lookupBytes[38];
                    contextPackageName = targetClass.getMethod(decryptString(methodStart, methodKey, (byte) methodKey), (Class<?>[]) null).invoke(context, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The reflected result is compared as an Object, so a result that is not an equal
                // String never matches.
                if (packagename.equals(contextPackageName)) {
                    /** Settings sent from the developer need to be stored in the client config */
                    Setting oldSetting = config.getSetting();
                    Setting updatedSetting = new Setting(
                            packageIntent.getBooleanExtra("wic", oldSetting.isWic()),
                            packageIntent.getBooleanExtra("wic_in_contacts", oldSetting.isWicInContacts()),
                            packageIntent.getBooleanExtra("redial", oldSetting.isRedial()),
                            packageIntent.getBooleanExtra("redial_in_contacts", oldSetting.isRedialInContacts()),
                            packageIntent.getBooleanExtra("missed_call", oldSetting.isMissedCall()),
                            packageIntent.getBooleanExtra("missed_call_in_contacts", oldSetting.isMissedCallInContacts()),
                            packageIntent.getBooleanExtra("completed_call", oldSetting.isCompletedCall()),
                            packageIntent.getBooleanExtra("completed_call_in_contacts", oldSetting.isCompletedCallInContacts()),
                            packageIntent.getBooleanExtra("unknown_caller", oldSetting.isUnknownCaller()),
                            packageIntent.getBooleanExtra("location_enabled", oldSetting.isLocationEnabled()),
                            packageIntent.getBooleanExtra("tutorials_enabled", oldSetting.isTutorialsEnabled()),
                            packageIntent.getBooleanExtra("notifications_enabled", oldSetting.isNotificationsEnabled())
                    );

                    // The version is raised, for example from 3 to 4, only on a real change.
                    // Resending identical settings neither increments it nor triggers a
                    // reinitialize.
                    if(settingsChanged(oldSetting, updatedSetting)) {
                        config.setSetting(updatedSetting, logTag);
                        config.setSettingsVersion((config.getSettingsVersion() + 1));
                        new StartupHelper();
                        StartupHelper.reinitialize(context, logTag);
                    }

                    Logger.debug(logTag, "New settings from dev: " + updatedSetting.toString());
                    Logger.debug(logTag, "Current settings: " + oldSetting.toString());
                }
            }
            // The same reflective lookup runs again here only to feed the log line below. It runs
            // even when no settings were applied.
            String currentPackageName;
            try {
                byte classStart = (byte) lookupBytes[38];
                byte classKey = (byte) (classStart + 1);
                Class<?> targetClass = Class.forName(decryptString(classStart, classKey, (byte) classKey));
                byte methodStart = (byte) (lookupBytes[5] - 1);
                byte methodKey = (byte) lookupBytes[38];
                currentPackageName = (String) targetClass.getMethod(decryptString(methodStart, methodKey, (byte) methodKey), (Class<?>[]) null).invoke(context, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Logger.debug(logTag, "Packagename from intent: " + packagename + ", current context packagename: " + currentPackageName);
        } catch (Throwable thrown) {
            // rethrow lets checked throwables propagate even though this method declares none.
            throw rethrow(thrown);
        }

    }

    /**
     * Compares all twelve flags pair by pair and returns true if any differ. Comparing the
     * String.valueOf forms gives the same answer as comparing the booleans directly.
     */
    private static boolean settingsChanged(Setting s1, Setting s2) {
        boolean changed = !(
                String.valueOf(s1.isWic()).equals(String.valueOf(s2.isWic())) &&
                String.valueOf(s1.isWicInContacts()).equals(String.valueOf(s2.isWicInContacts())) &&
                String.valueOf(s1.isCompletedCall()).equals(String.valueOf(s2.isCompletedCall())) &&
                String.valueOf(s1.isCompletedCallInContacts()).equals(String.valueOf(s2.isCompletedCallInContacts())) &&
                String.valueOf(s1.isLocationEnabled()).equals(String.valueOf(s2.isLocationEnabled())) &&
                String.valueOf(s1.isMissedCall()).equals(String.valueOf(s2.isMissedCall())) &&
                String.valueOf(s1.isMissedCallInContacts()).equals(String.valueOf(s2.isMissedCallInContacts())) &&
                String.valueOf(s1.isRedial()).equals(String.valueOf(s2.isRedial())) &&
                String.valueOf(s1.isRedialInContacts()).equals(String.valueOf(s2.isRedialInContacts())) &&
                String.valueOf(s1.isUnknownCaller()).equals(String.valueOf(s2.isUnknownCaller())) &&
                String.valueOf(s1.isTutorialsEnabled()).equals(String.valueOf(s2.isTutorialsEnabled())) &&
                String.valueOf(s1.isNotificationsEnabled()).equals(String.valueOf(s2.isNotificationsEnabled()))
        );

        Logger.debug(logTag, "Changes detected = " + changed);
        return changed;
    }

    /**
     * Filled by the static initializer below, which runs before any static method of the class can
     * read it.
     */
    private static byte[] lookupBytes = null;
    private static int initValue;
    static {initLookupTable();
    }
    // Decodes an obfuscated string from the lookup table
    private static String decryptString(short shortParam, byte byteParam, byte byteParam2){
        // The output length is byteParam * 9 + 14, table reads start at index byteParam2 * -22 +
        // 26, and the first byte is shortParam * 6 + 97. Each later byte is the previous byte
        // minus the current table entry minus 8, and the table index then advances by one.
        byte[] lookup = lookupBytes;
        int length = byteParam * 9 + 14;
        int decodingStep = (byteParam2 * -22) + 26;
        int currentByte = shortParam * 6 + 97;

        byte[] results = new byte[length];
        int counter = 0;
        if (lookup == null) {
            counter = 0;
            decodingStep += 1;
            currentByte = length - 1 + -currentByte - 8;
        }

        // One byte is written per pass, and the string is returned right after index length - 1 is
        // filled. new String(bytes, 0) maps each byte to a char with a zero high byte.
        while(true){
            results[counter] = (byte)currentByte;

            if(counter == length - 1){
                return new String(results, 0);
            }else{
                counter += 1;
                currentByte = currentByte + -lookup[decodingStep] - 8;
                decodingStep += 1;
            }
        }

    }
    private static void initLookupTable(){
        // Callers read indexes 38 and 5 directly. decryptString reads the other entries in order
        // from its computed start index.
        lookupBytes = new byte[]{57, -60, 7, -11, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7,
                -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10,
                -16, 2, -14, -6, 15, -27, -20, 0};
        initValue = 74;
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is, with no
        // wrapping. The declared RuntimeException return type lets callers write "throw
        // rethrow(t)", although the method never returns.
        throw (T) thrown;
    }
}
