/*
 * Builds a support email and hands it to the system chooser. sendSupportMail gathers into one
 * report the shown ad's details (or "Ad not loaded"), a fixed list of ad SDK coordinates one per
 * line, the user's aftercall settings, the target SDK and the client config. It passes that report
 * through encrypt and puts the result after a readable prompt in the mail body. encrypt takes the
 * cipher's two constant arguments from decode, and each method updates the static counters as it
 * runs.
 */
package com.calldorado.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.callerid.AesCipher;
import core.CipherFactory;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.android.ui.debugDialogItems.debugFragments.DebugFragment;
import com.calldorado.data.Setting;
import com.calldorado.util.ByteEncoder;
import com.calldorado.util.EventTracker;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

public final class SupportMailHelper {
    /**
     * Set to 119 by initCharOffset during class initialization, and applied to each char by
     * decode.
     */
    private static int charOffset;
    private static int stepCounter = 1;
    public static final String className;
    private static int flowCounter;

    static {
        // Runs first in static initialization, so charOffset is set before any decode call reads
        // it.
        initCharOffset();
        className = DebugFragment.class.getSimpleName();
        int i = stepCounter + 33;
        flowCounter = i % 128;
    }

    public static void sendSupportMail(Context context, AdResultSet adResultSet) {
        // ACTION_SEND with text/plain lets any app that accepts shared text appear in the chooser,
        // not only mail apps.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "Support");
        // Only this prompt is readable; everything after "Support file:" is the output of encrypt.
        StringBuilder stringBuilder = new StringBuilder("Describe the issue: \n\n --------------------------------\n Support file: \n\n");
        // The report is built in this order: ad info, provider list, aftercall settings and target
        // SDK, then the client config appended below.
        StringBuilder reportBuilder = new StringBuilder()
                .append(adResultSet != null
                ? new StringBuilder().append("Displayed ad info: \n").append(adResultSet.toDetailedString(context)).toString()
                : new StringBuilder().append("Displayed ad info: \n").append("Ad not loaded").toString())
                .append("\n\nAD providers:\n"
                .concat(String.valueOf("com.google.android.gms:play-services-ads:17.1.1,com.facebook.android:audience-network-sdk:5.1.0,com.mopub:mopub-sdk-banner:5.4.1,com.smaato:soma:9.1.3,com.flurry.android:ads:8.2.0,com.mopub:mopub-sdk-native-video:5.4.1"
                .replace(",", "\n"))));
        // The client config is fetched twice: once here for its settings, and again below for its
        // full string form.
        Setting setting = CalldoradoApplication.getInstance(context).getClientConfig().getSetting();
        // The WIC details are appended right after the isWic flag with no separator.
        StringBuilder settingsBuilder = reportBuilder.append(new StringBuilder("\n\nUser aftercall settings: \n\nisWic = ")
                .append(setting.isWic()).append("").append(setting.getWicDetails()).append("\nnoAnswer = ")
                .append(setting.isRedial()).append("\nnoAnswer_in_contacts = ").append(setting.isRedialInContacts())
                .append("\nisMissed_call = ").append(setting.isMissedCall()).append("\nisMissed_call_in_contacts = ")
                .append(setting.isMissedCallInContacts()).append("\nisCompleted_call = ").append(setting.isCompletedCall())
                .append("\nisCompleted_call_in_contacts = ").append(setting.isCompletedCallInContacts()).append("\nisShow_unknown_caller = ")
                .append(setting.isUnknownCaller()).append("\nisLocation_enabled = ").append(setting.isLocationEnabled()).toString())
                .append(new StringBuilder("\nTarget SDK = ").append(EventTracker.getTargetSdkVersion(context)).toString());
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        // The whole report, client config included, is replaced by encrypt's output before it is
        // appended to the prompt.
        intent.putExtra("android.intent.extra.TEXT",
                stringBuilder.append(encrypt(settingsBuilder.append(new StringBuilder("\n\nClient Config: \n\n").append(config.toString())
                .toString()).toString())).toString());
        int i = 0;
        try {
            // If no app can take the intent, ActivityNotFoundException is turned into a toast and
            // an early return.
            context.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            return;
        }
        int i1 = stepCounter + 57;
        flowCounter = i1 % 128;
        if ((i1 % 2 == 0 ? 1 : i) != 1) {
            try {
                ((SupportMailHelper) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private static String encrypt(String str) {
        // SecureRandom gives a fresh 16-byte IV on each call, so the same report gives different
        // output each time. The IV travels ahead of the data.
        Random random = new SecureRandom();
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        // Both cipher arguments come from decode, and the second is turned into bytes with the
        // platform default charset.
        AesCipher cipher = CipherFactory.createCipher(decode(5, 206, 25,
                "",
                true).intern(),
                decode(19, 203, 25,
                "",
                true).intern().getBytes(), iv);
        // prepare runs before execute, and the cipher is used only after that.
        CipherFactory.prepare(cipher);
        // Returned unchanged if UTF-8 encoding fails, so the caller always gets a string.
        String result = "Encryption of DATA failed";
        try {
            byte[] encrypted = cipher.execute(str.getBytes("UTF-8"));
            // The output has the form IV, then "&DATA=", then the ciphertext, with both byte
            // arrays encoded by ByteEncoder.
            String prefix = new StringBuilder().append("").append("").append(ByteEncoder.encode(iv)).toString();
            result = new StringBuilder().append(prefix).append("&DATA=").append(ByteEncoder.encode(encrypted)).toString();
        } catch (UnsupportedEncodingException e) {
            // result keeps the failure message
        }
        int i = flowCounter + 73;
        stepCounter = i % 128;
        return result;
    }

    // Decodes a constant: shifts each char, rotates the array and optionally reverses it.
    private static String decode(int rotation, int shift, int length, String str, boolean reverse) {
        Object source = str;
        if (str != null) {
            int i3 = stepCounter + 71;
            flowCounter = i3 % 128;
            if ((i3 % 2 != 0 ? 19 : 56) != 19) {
                source = str.toCharArray();
            } else {
                source = str.toCharArray();
                try {
                    int nullLength = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        char[] chars = (char[]) source;
        char[] shifted = new char[length];
        int index = 0;
        while (index < length) {
            int i4 = flowCounter + 85;
            stepCounter = i4 % 128;
            if (i4 % 2 == 0) {
                shifted[index] = (char) (shift << chars[index]);
                shifted[index] += charOffset;
                index += 22;
                continue;
            }
            // Each char gets shift added and charOffset subtracted, then the char cast keeps the
            // low 16 bits. For example, char 10 with shift 206 gives 10 + 206 - 119 = 97.
            shifted[index] = (char) (chars[index] + shift);
            shifted[index] -= charOffset;
            index++;
        }
        // Rotates left by rotation places: with length 5 and rotation 2, ABCDE becomes CDEAB. A
        // rotation larger than length makes arraycopy throw IndexOutOfBoundsException.
        if (rotation > 0) {
            int i4 = flowCounter + 75;
            stepCounter = i4 % 128;
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            int i6 = length - rotation;
            System.arraycopy(copy, 0, shifted, i6, rotation);
            System.arraycopy(copy, rotation, shifted, 0, i6);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            int i4 = 0;
            while ((i4 < length ? 0 : 1) != 1) {
                int i5 = flowCounter + 63;
                stepCounter = i5 % 128;
                if ((i5 % 2 == 0 ? 0 : 1) != 0) {
                    // Copies from the end, so CDEAB becomes BAEDC.
                    result[i4] = shifted[length - i4 - 1];
                    i4++;
                    continue;
                }
                result[i4] = shifted[(length >>> i4) + 1];
                i4 += 40;
            }
        } else {
            result = shifted;
        }
        return new String(result);
    }

    /**
     * Called from the static initializer before className is assigned.
     */
    static void initCharOffset() {
        charOffset = 119;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
