/*
 * A click handler that opens an app's launch intent with the re-engagement's deep link as its
 * data, then logs the event through recordEvent. The package name comes from a class and method
 * found by reflection and invoked on the view's context. Their names are built by decodeString
 * from the encoded byte table. A missing launch intent ends the click silently, and any other
 * failure is rethrown unchecked.
 */
package com.calldorado.android.ui.views.reengagement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class ReEngagementView$1 implements View.OnClickListener {
    /**
     * This table is read only by decodeString, as step values from the index it computes.
     */
    private static final byte[] encoded = {15, 116, -9, -108, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29,
            52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
    /**
     * This is always 0 here, so the seeds passed below are 0 and 1.
     */
    private static int offset = 0;
    ReEngagementView reEngagementView;

    @Override
    public final void onClick(View view) {
        try {
            PackageManager packageManager = this.reEngagementView.getContext().getPackageManager();
            try {
                Context context = this.reEngagementView.getContext();
                String packageName;
                // Reflective lookup; a failed call rethrows its underlying cause
                try {
                    Class<?> targetClass = Class.forName(decodeString((byte) (offset + 1), (byte) offset, (byte) (offset + 1)));
                    packageName = (String) targetClass.getMethod(decodeString((byte) offset, (byte) (offset + 1), (byte) offset), null)
                            .invoke(context, null);
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown by the invoked method, so the cause is
                    // rethrown to surface the real error.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity. Throwing NameNotFoundException routes that case to the silent return
                // below.
                if (launchIntent == null) {
                    throw new PackageManager.NameNotFoundException();
                }

                launchIntent.addCategory("android.intent.category.LAUNCHER");
                launchIntent.setData(Uri.parse(this.reEngagementView.reEngagement.getDeepLink()));
                this.reEngagementView.getContext().startActivity(launchIntent);
                // The event is logged only after startActivity returns, so a failed launch records
                // nothing.
                this.reEngagementView.recordEvent();
                return;
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
        } catch (Throwable thrown) {
            // The throw lets the compiler see that this branch ends; sneakyThrow itself always
            // throws and never returns a value.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an entry of the obfuscated string table
    private static String decodeString(byte charSeed, byte lengthSeed, short indexSeed) {
        // The result has length 23 - 9*lengthSeed. The first char is 103 - 6*charSeed, and each
        // later char adds table[index] - 8. index starts at 25 - 22*indexSeed and is advanced
        // before each read. With charSeed 1, lengthSeed 0 and indexSeed 1, the result is 23 chars
        // long and its steps start at table[4].
        int current = 103 - charSeed * 6;
        byte[] table = encoded;
        int index = 25 - indexSeed * 22;
        int length = 23 - lengthSeed * 9;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            current = last + index - 8;
            position = 0;
        } else {
            position = 0;
        }

        while (true) {
            index++;
            result[position] = (byte) current;
            if (position == last) {
                return new String(result, 0);
            }
            position++;
            current = current + table[index] - 8;
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
