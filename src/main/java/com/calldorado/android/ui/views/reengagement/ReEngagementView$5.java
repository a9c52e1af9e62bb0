/*
 * Click handler that uses reflection on the view's context to get a string. It passes that string
 * to PackageManager as a package name to get a launch intent. It then attaches the re-engagement
 * deep link as the intent's data, starts the activity and records the event. If no launch intent
 * exists, the click does nothing. Every other throwable escapes unchecked through rethrow$.
 */
package com.calldorado.android.ui.views.reengagement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class ReEngagementView$5 implements View.OnClickListener {
    private static final byte[] encodedData = {
            110, 7, -62, 88, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17,
            -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2,
            -14, -6, 15, -27, -20, 0
    };
    /**
     * Must be set before a click, since onClick reads the context and reEngagement from it.
     */
    ReEngagementView view;
    private static int dataOffset = 104;

    @Override
    public final void onClick(View v) {
        try {
            PackageManager pm = view.getContext().getPackageManager();
            try {
                Context context = view.getContext();
                String s;
                try {
                    // Both the class name and the method name come from decodeString; the method
                    // is called with no arguments on the context.
                    Class<?> class1 = Class.forName(decodeString((byte) encodedData[38], encodedData[38],
                            encodedData[38]));
                    s = (String) class1.getMethod(
                            decodeString((byte) (encodedData[5] - 1), (byte) (encodedData[5] - 1),
                                    (byte) (encodedData[5] - 1)), null)
                            .invoke(context, null);
                } catch (Throwable throwable) {
                    // Reflection wraps errors raised inside the invoked method, so the cause is
                    // rethrown to surface the original error.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw throwable;
                    }
                }
                Intent i = pm.getLaunchIntentForPackage(s);
                // A missing launch intent becomes NameNotFoundException so the catch below handles
                // it by returning quietly.
                if (i == null) {
                    throw new PackageManager.NameNotFoundException();
                }
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.setData(Uri.parse(view.reEngagement.getDeepLink()));
                view.getContext().startActivity(i);
                // Reached only when startActivity returns without throwing.
                view.recordEvent();
            } catch (PackageManager.NameNotFoundException namenotfoundexception) {
                return;
            }
        } catch (Throwable throwable1) {
            // rethrow$ lets checked throwables leave onClick, which cannot declare them.
            throw rethrow$(throwable1);
        }
    }

    // Decodes a string from encodedData.
    private static String decodeString(byte throwaway, short key, int len) {
        // The result length falls by nine bytes for each unit of throwaway.
        byte array[] = new byte[23 - throwaway * 9];

        // The first byte is 97 plus six times len; each later byte is the previous one minus the
        // next table byte minus 8, reading from index key times 22 plus 4.
        int maskedVal = 97 + (len * 6);

        int decodeFn = 0;
        int offset = key * 22 + 4;

        if (encodedData == null) {
            maskedVal += -(array.length - 1) - 8;
            offset++;
        }

        for (; ; ) {
            array[decodeFn] = (byte) maskedVal;
            if (decodeFn == (array.length - 1)) {
                // This constructor fills each char's high byte with zero, so every byte maps to a
                // char in the 0 to 255 range.
                return new String(array, 0);
            }
            int curVal = (encodedData[offset]);
            maskedVal += -(curVal) - 8;
            decodeFn++;
            offset++;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        // The cast is erased at runtime, so the throwable is thrown unchanged; declaring a
        // RuntimeException return lets callers write throw.
        throw (T) throwable;
    }
}
