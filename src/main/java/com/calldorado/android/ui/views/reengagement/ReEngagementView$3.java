/*
 * Same launch flow as the other listener, but the event is recorded before the launch is tried. A
 * click is therefore logged even when the package has no launch intent or startActivity throws.
 * The package name again comes from a reflective call whose class and method names decodeString
 * builds from the byte table.
 */
package com.calldorado.android.ui.views.reengagement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class ReEngagementView$3 implements View.OnClickListener {
    private static final byte[] encoded = {103, 27, -81, -57, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29,
            52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
    /**
     * offset & 5 is 1, because 99 is binary 1100011. encoded[38] is 0, so every seed below is 0 or
     * 1.
     */
    private static int offset = 99;
    ReEngagementView reEngagementView;

    @Override
    public final void onClick(View view) {
        try {
            PackageManager packageManager = this.reEngagementView.getContext().getPackageManager();
            try {
                // Logging happens here, before any step that can fail.
                this.reEngagementView.recordEvent();
                Context context = this.reEngagementView.getContext();
                String packageName;
                // Reflective lookup; a failed call rethrows its underlying cause
                try {
                    Class<?> targetClass = Class.forName(decodeString((byte) (offset & 5), (byte) encoded[38], (byte) (encoded[38] + 1)));
                    packageName = (String) targetClass.getMethod(decodeString((byte) encoded[38], (byte) (encoded[38] + 1), (byte) encoded[38]), null)
                            .invoke(context, null);
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown by the invoked method, so the cause is
                    // rethrown instead.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    // A null launch intent is turned into NameNotFoundException, which ends the
                    // click quietly.
                    throw new PackageManager.NameNotFoundException();
                }

                launchIntent.addCategory("android.intent.category.LAUNCHER");
                launchIntent.setData(Uri.parse(this.reEngagementView.reEngagement.getDeepLink()));
                this.reEngagementView.getContext().startActivity(launchIntent);
                return;
            } catch (PackageManager.NameNotFoundException ignored) {
                return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an entry of the obfuscated string table
    private static String decodeString(byte lengthSeed, int indexSeed, short charSeed) {
        // The length is 9*lengthSeed + 14, index starts at 22*indexSeed + 4, and the first char is
        // 103 - 6*charSeed. Each later char adds table[index] - 8. The first call, with seeds (1,
        // 0, 1), gives 23 chars stepping from table[4]. The second, with (0, 1, 0), gives 14 chars
        // stepping from table[26].
        int length = lengthSeed * 9 + 14;
        byte[] table = encoded;
        int index = indexSeed * 22 + 4;
        int current = 103 - charSeed * 6;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            current = last + current - 8;
            index++;
        }

        while (true) {
            position++;
            result[position] = (byte) current;
            if (position == last) {
                return new String(result, 0);
            }
            current = current + table[index] - 8;
            index++;
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
