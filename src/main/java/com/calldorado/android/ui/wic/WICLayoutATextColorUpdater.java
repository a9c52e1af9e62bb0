/*
 * Styles the layout's quickActionView once, on its first layout pass, and then unregisters itself.
 * It gives the view full-width params, a spam or normal background, and text colors for each
 * SvgViewState in views. Entries with index 8 always get the report color. Other entries get the
 * quick-action color, or, for a spam caller, the spam text color unless the package named by a
 * reflective lookup passes BlockedApps.isCallerIdApp. views and wicLayout must be assigned before
 * the listener is registered.
 */
package com.calldorado.android.ui.wic;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.callerid.BlockedApps;

import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.SvgViewState;

import java.util.ArrayList;
import java.util.Iterator;

final class WICLayoutATextColorUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Byte table read by decodeString, together with the keys derived from seed.
     */
    private static final byte[] encodedBytes = {113, 54, -60, -88, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7,
            -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
    private static int seed = 97;
    /**
     * Raw list whose elements are cast to SvgViewState. The loop stops at the first element with
     * index 10, so the elements after it are never styled.
     */
    ArrayList views;
    WICLayoutA wicLayout;

    @Override
    public void onGlobalLayout() {
        try {
            // Zero margins and full width replace whatever layout params quickActionView had
            // before.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            wicLayout.quickActionView.setLayoutParams(layoutParams);

            if (wicLayout.isSpam) {
                wicLayout.quickActionView.setBackgroundColor(XMLAttributes
                        .getInstance(wicLayout.context).getSpamColor());
            } else {
                wicLayout.quickActionView.setBackgroundColor(XMLAttributes
                        .getInstance(wicLayout.context).getDefaultColor());
            }


            Iterator iterator = views.iterator();
            while (iterator.hasNext()) {
                SvgViewState element = (SvgViewState) iterator.next();
                if (element.getId() != 10) {
                    if (wicLayout.isSpam) {
                        // In spam mode the reflective package lookup runs again for every element.
                        // The class and method names are built by decodeString, and the method is
                        // called on the layout's context.
                        String currentPackage;
                        try {
                            byte classIndexKey = (byte) encodedBytes[38];
                            byte classValueKey = (byte) classIndexKey;
                            Class<?> targetClass = Class.forName(decodeString(classIndexKey, classValueKey, (byte) classValueKey));
                            byte methodIndexKey = (byte) (seed & 7);
                            byte methodValueKey = (byte) methodIndexKey;
                            currentPackage = (String) targetClass.getMethod(decodeString(methodIndexKey, methodValueKey,
                                    (byte) methodValueKey), null).invoke(wicLayout.context, null);
                        } catch (Throwable e) {
                            // An exception thrown inside the invoked method is unwrapped to its
                            // cause before it is rethrown.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // The report entry, index 8, keeps the report color in every branch. Only
                        // the other entries switch between the quick-action and spam text colors.
                        if (BlockedApps.isCallerIdPackage(currentPackage)) {

                            if (element.getId() == 8) {
                                element.getSvgFontView()
                                        .setTextColor(
                                                XMLAttributes
                                                        .getInstance(
                                                                wicLayout.context)
                                                        .getEndCallColor());
                            } else {
                                element.getSvgFontView()
                                        .setTextColor(
                                                XMLAttributes
                                                        .getInstance(wicLayout.context)
                                                        .getIconColor());
                            }
                        } else {
                            if (element.getId() == 8) {
                                element.getSvgFontView()
                                        .setTextColor(
                                                XMLAttributes
                                                        .getInstance(
                                                                wicLayout.context)
                                                        .getEndCallColor());
                            } else {
                                element.getSvgFontView()
                                        .setTextColor(
                                                XMLAttributes
                                                        .getInstance(wicLayout.context)
                                                        .getSpamIconColor());
                            }
                        }

                    } else {
                        if (element.getId() == 8) {
                            element.getSvgFontView()
                                    .setTextColor(
                                            XMLAttributes
                                                    .getInstance(
                                                            wicLayout.context)
                                                    .getEndCallColor());
                        } else {
                            element.getSvgFontView()
                                    .setTextColor(
                                            XMLAttributes
                                                    .getInstance(wicLayout.context)
                                                    .getIconColor());
                        }
                    }
                } else {
                    break;
                }
            }
            // One-shot listener. The deprecated removal name is used below API 16, where
            // removeOnGlobalLayoutListener does not exist.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                wicLayout.quickActionView.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
            } else {
                wicLayout.quickActionView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Builds a string of 23 - lengthKey*9 bytes. The first byte is valueKey*6 + 97, and each later
     * byte subtracts the next table byte and 8, reading the table from index indexKey*22 + 4
     * onward.
     */
    private static String decodeString(int indexKey, int valueKey, byte lengthKey) {
        int value = valueKey * 6 + 97;
        byte[] table = WICLayoutATextColorUpdater.encodedBytes;
        int length = 23 - lengthKey * 9;
        int index = indexKey * 22 + 4;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            index++;
            value = value + -last - 8;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            byte step = table[index];
            index++;
            value = value + -step - 8;
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
