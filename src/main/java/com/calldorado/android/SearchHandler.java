package com.calldorado.android;

import android.content.Context;
import android.content.Intent;

import com.calldorado.util.ByteEncoder;
import com.calldorado.util.CryptoUtil;

/**
 * Searches the number of the ongoing call again on the user's request from the overlay: the
 * search goes to the SDK's action receiver like any server search, marked as coming from the
 * overlay.
 */
public class SearchHandler {
    private static final String TAG = SearchHandler.class.getSimpleName();

    private final Context context;

    SearchHandler(Context context) {
        this.context = context;
    }

    public void startCustomSearch() {
        String number = CalldoradoApplication.getInstance(context).getCallInfo().getPhoneNumber();
        if (number == null || number.isEmpty()) {
            Logger.debug(TAG, "no call number to search");
            return;
        }
        byte[] iv = CryptoUtil.generateIv();
        Intent intent = new Intent("com.calldorado.android.intent.SEARCH");
        intent.putExtra("iv", iv);
        intent.putExtra("phone", ByteEncoder.encode(CryptoUtil.encrypt(number.getBytes(), iv)));
        intent.putExtra("isAb", false);
        intent.putExtra("manualSearch", true);
        intent.putExtra("triggeredFromWic", true);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
