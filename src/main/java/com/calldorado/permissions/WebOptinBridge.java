/*
 * Bridges JavaScript in the opt-in web page to the hosting DynamicOptIn activity and to SDK
 * helpers. Through it the page can request permissions and read their status, report stats, show
 * dialogs and toasts, open links, settings or email, record acceptance, and fetch localized
 * strings, the app icon and config values. Every method forwards to the activity held in the
 * constructor or to static helpers. WebView calls these methods off the UI thread, so UI work such
 * as the link dialog is posted to the activity's UI thread.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import app.callerid.LocalStrings;

import com.calldorado.Calldorado;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.XMLAttributes;
import com.calldorado.util.EmailUtil;
import com.calldorado.util.EventTracker;
import com.calldorado.util.PermissionChecker;
import com.calldorado.util.ThirdPartyLibraries;

public final class WebOptinBridge {
    DynamicOptIn optIn;

    /**
     * The cast requires the DynamicOptIn activity itself as the context; any other context throws
     * ClassCastException.
     */
    WebOptinBridge(Context c) {
        optIn = (DynamicOptIn) c;
    }


    @JavascriptInterface
    public final boolean isUserInUSA() {
        boolean isUserInUSA = EventTracker.isUserInUSA(optIn.getApplicationContext());
        return isUserInUSA;
    }

    @JavascriptInterface
    public final void requestPermission(String permission) {
        // Uses request code 0, so the grant results arrive at the activity's permission callback
        // with that code.
        ActivityCompat.requestPermissions(optIn, new String[]{permission}, 0);
    }

    @JavascriptInterface
    public final void requestPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(optIn, permissions, 0);
    }

    /**
     * Returns "0" when the permission is granted or not declared in the manifest. Otherwise it
     * returns a non-zero status, because a stored "0" is mapped to "1".
     */
    @JavascriptInterface
    public final String getPermissionStatus(String permissionName) {

        Context context = optIn;
        String accepted = "0";

        if (!PermissionChecker.isPermissionGranted(context, permissionName) && EventTracker.isPermissionInManifest(optIn, permissionName)) {
            String permissionStatusString = PreferenceManager.getDefaultSharedPreferences(context).getString("permissionDeniedDoNotAskAgainStatus", "000");
            int index = CalldoradoPermissionHandler.getPermissionIndex(permissionName);
            if (index != -1) {
                // Reads one character at the permission's index in the stored status string. The
                // index must fall within that string, which defaults to three characters. Example:
                // index 1 with stored "020" gives "2".
                accepted = permissionStatusString.substring(index, index + 1);
            } else {
                accepted = "0";
            }
            // Above API 27 the call-log permission has its own stored status, which replaces the
            // indexed value.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && permissionName.equals(Manifest.permission.READ_CALL_LOG)) {
                accepted = PreferenceManager.getDefaultSharedPreferences(context).getString("newCallLogPermissionStatus", "0");
            }

            if (accepted.equals("0")) {
                accepted = "1";
            }
        }


        return accepted;
    }

    @JavascriptInterface
    public final boolean permissionsWereHandled() {
        return CalldoradoPermissionHandler.hasAllPermissions(optIn);
    }

    @JavascriptInterface
    public final void sendStats(String origin, String action) {
        StatsReceiver.reportEventIfEnabled(optIn, origin, action);
    }

    @JavascriptInterface
    public final String getDeviceInfo() {
        return optIn.getDeviceInfo();
    }

    @JavascriptInterface
    public final void setTimePageHasBeenLoaded(long ms) {
        optIn.setTimePageHasBeenLoaded(ms);
    }

    @JavascriptInterface
    public final void setTimePageShouldBeLocked(int ms) {
        optIn.setTimePageShouldBeLocked(ms);
    }

    @JavascriptInterface
    public final void closeWebOptin() {
        optIn.closeWebOptin();
    }

    @JavascriptInterface
    public final void showOptinAgain(boolean optinAccepted) {
        // Stores the inverse of the argument: an accepted opt-in marks the opt-in as not shown,
        // and a declined one marks it as shown.
        CalldoradoApplication.getInstance(optIn).getClientConfig().setOptInHasBeenShown(!optinAccepted);
    }

    @JavascriptInterface
    public final void showDialog(String title, String message, String btn1, String btn2) {
        DynamicOptIn dc = optIn;
        // JavaScript passes a missing argument as the literal text "undefined", which is swapped
        // for default labels. btn2 becomes the positive button and btn1 the negative one.
        if (btn2.equals("undefined")) {
            btn2 = "Ok";
        }
        if (btn1.equals("undefined")) {
            btn1 = "Cancel";
        }
        new AlertDialog.Builder(dc)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btn2, new DynamicOptIn$1(dc))
                .setNegativeButton(btn1, new DynamicOptIn$4(dc))
                .show();
    }

    @JavascriptInterface
    public final void showToast(String message) {
        Toast.makeText(optIn, message, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public final void acceptCalldorado(boolean checked) {
        optIn.acceptCalldorado(checked);
    }

    @JavascriptInterface
    public final void acceptConditions(String[] conditions, boolean[] checks) {

        String cond = "";
        // Builds a comma-separated list of the checked conditions, with a trailing comma:
        // ["a","b"] with [true,false] gives "a,". Arrays of different lengths save an empty
        // string.
        if (conditions.length == checks.length) {
            for (int i = 0; i < conditions.length; i++) {
                if (checks[i] == true) {
                    cond += conditions[i] + ",";
                }
            }
        }
        EventTracker.saveAcceptedConditions(optIn, cond);
    }

    @JavascriptInterface
    public final String getAppName() {
        return EventTracker.getAppName(optIn);
    }

    @JavascriptInterface
    public final boolean calldoradoAccepted() {
        return EventTracker.isCalldoradoAccepted(optIn);
    }

    @JavascriptInterface
    public final void goToSettings() {
        Calldorado.createSettingsActivity(optIn);
    }

    @JavascriptInterface
    public final void sendEmailTo(String mail) {
        EmailUtil.sendEmail(optIn, mail, "", "");
    }

    @JavascriptInterface
    public final void openLink(String url) {
        // Opens the URL in whatever app handles an ACTION_VIEW intent.
        optIn.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @JavascriptInterface
    public final void openLinkOnDialog(String url) {
        DynamicOptIn dc = optIn;
        // Hands the URL to a runnable on the UI thread, since this bridge method runs off it.
        dc.runOnUiThread(new DynamicOptIn$7(dc, url));
    }

    @JavascriptInterface
    public final String getAppIcon() {
        // The page receives the icon bytes as Base64 text.
        return Base64.encodeToString(XMLAttributes.getInstance(optIn).getAppIcon(), Base64.DEFAULT);
    }

    @JavascriptInterface
    public final int getCdoVersion() {
        return CalldoradoApplication.getInstance(optIn).getClientConfig().getPreviousVersion();
    }

    @JavascriptInterface
    public final boolean isNewUser() {
        return CalldoradoApplication.getInstance(optIn).getClientConfig().isNewUser();
    }

    @JavascriptInterface
    public final String getTranslation(String key) {
        Context context = optIn;
        String output = "";
        // Unknown keys return an empty string. Two descriptions depend on config: slider 3 changes
        // when READ_CALL_LOG is in the manifest, and slider 5 when the extended slider is enabled.
        switch (key) {
            case "slider2-header":
                output = LocalStrings.getStrings(context).slider2Header;
                break;
            case "slider2-description":
                output = LocalStrings.getStrings(context).slider2Description;
                break;
            case "slider3-header":
                output = LocalStrings.getStrings(context).slider3Header;
                break;
            case "slider3-description":
                if (EventTracker.isPermissionInManifest(context, Manifest.permission.READ_CALL_LOG)) {
                    output = LocalStrings.getStrings(context).slider3DescriptionCallLog;
                    break;
                } else {
                    output = LocalStrings.getStrings(context).slider3Description;
                    break;
                }
            case "slider3-highlight":
                output = LocalStrings.getStrings(context).slider3Highlight;
                break;
            case "slider4-header":
                output = LocalStrings.getStrings(context).slider4Header;
                break;
            case "slider4-description":
                output = LocalStrings.getStrings(context).slider4Description;
                break;
            case "slider5-header":
                output = LocalStrings.getStrings(context).slider5Header;
                break;
            case "slider5-description":
                if (CalldoradoApplication.getInstance(context).getOptInConfig().hasExtendedSlider5()) {
                    output = LocalStrings.getStrings(context).slider5DescriptionExtended;
                    break;
                } else {
                    output = LocalStrings.getStrings(context).slider5Description;
                    break;
                }
            case "slider5-description2":
                if (CalldoradoApplication.getInstance(context).getOptInConfig().hasExtendedSlider5()) {
                    output = LocalStrings.getStrings(context).slider5Description2;
                    break;
                } else {
                    // Without the extended slider this second line is blank.
                    output = "";
                    break;
                }
            case "slider6-header":
                output = LocalStrings.getStrings(context).slider6Header;
                break;
            case "proceed-button":
                output = LocalStrings.getStrings(context).proceedButton;
                break;
            case "location-button":
                output = LocalStrings.getStrings(context).locationButton;
                break;
            case "terms-button":
                output = LocalStrings.getStrings(context).termsButton;
                break;
        }
        return output;
    }

    @JavascriptInterface
    public final boolean hasElnezoSDKClass() {
        CalldoradoApplication.getInstance(optIn.getApplicationContext());
        return ThirdPartyLibraries.isElnezoClassPresent();
    }

    @JavascriptInterface
    public final boolean elnezoShouldBeEnabled() {
        return optIn.elnezoShouldBeEnabled();
    }
    @JavascriptInterface
    public final boolean shouldSkipEULA() {
        // Always false, so the page never skips the EULA through this bridge.
        return false;
    }

}
