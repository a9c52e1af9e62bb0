/*
 * Same launch flow as the first listener, with the event logged only after startActivity returns.
 * The reflective class and method names are built by this file's decodeString, which subtracts
 * table values instead of adding them. A package without a launch intent ends the click silently,
 * and other failures are rethrown unchecked.
 */
package com.calldorado.android.ui.views.reengagement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class ReEngagementView$4 implements View.OnClickListener {
    private static final byte[] encoded = {105, -22, -92, 33, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62,
            -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
    /**
     * offset & 5 is 1, because 187 is binary 10111011.
     */
    private static int offset = 187;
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
                    // encoded[38] is 0, so the class name uses lengthSeed 0, indexSeed -1 and
                    // charSeed 1.
                    byte lengthSeed = encoded[38];
                    byte indexSeed = (byte) (lengthSeed - 1);
                    packageName = (String) Class.forName(decodeString(lengthSeed, indexSeed, (byte) -indexSeed))
                            .getMethod(decodeString((byte) (offset & 5), (byte) -encoded[4],
                            encoded[38]), null).invoke(context, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    throw new PackageManager.NameNotFoundException();
                }

                launchIntent.addCategory("android.intent.category.LAUNCHER");
                launchIntent.setData(Uri.parse(this.reEngagementView.reEngagement.getDeepLink()));
                this.reEngagementView.getContext().startActivity(launchIntent);
                // Logged after the launch, so a failed start records nothing.
                this.reEngagementView.recordEvent();
                return;
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an entry of the obfuscated string table
    private static String decodeString(short lengthSeed, int indexSeed, short charSeed) {
        // The length is 23 - 9*lengthSeed and the first char is 103 - 6*charSeed. Each later char
        // adds -table[index] - 8, and index starts at indexSeed + 4 and is advanced before each
        // read. Seeds (0, -1, 1) give 23 chars stepping from table[4], and (1, 21, 0) give 14
        // chars stepping from table[26].
        int current = 103 - charSeed * 6;
        int length = 23 - lengthSeed * 9;
        byte[] table = encoded;
        int start = indexSeed + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        int position;
        if (table == null) {
            index = start;
            current = last + -index - 8;
            position = 0;
        } else {
            index = start;
            position = 0;
        }

        while (true) {
            result[position] = (byte) current;
            int next = position + 1;
            index++;
            if (position == last) {
                return new String(result, 0);
            }
            current = current + -table[index] - 8;
            position = next;
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
