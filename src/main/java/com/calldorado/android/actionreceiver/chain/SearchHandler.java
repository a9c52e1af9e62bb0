/*
 * Starts a caller lookup from a SEARCH intent. The "phone" extra is decoded with ByteDecoder and
 * decrypted with CryptoUtil using the "iv" byte array. The resulting number and the isAb,
 * manualSearch and triggeredFromWic flags then go to a SearchRunner thread, which dispatches the
 * request off the calling thread. Other intents move down the chain.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.manual_search.ManualSearchManager;
import com.calldorado.util.ByteDecoder;
import com.calldorado.util.CryptoUtil;

import java.io.IOException;

public class SearchHandler extends ChainLink {

    static final String logTag = "vqd";

    public SearchHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.SEARCH") && isEnabled) {

            Logger.debug(logTag, " processing intent ...");
            currentIntent = intent;
            String encoded = intent.getStringExtra("phone");

            // This may be null if the intent lacks "iv", and it is passed to CryptoUtil unchanged.
            byte[] hashbyte = intent.getByteArrayExtra("iv");

            if (encoded != null) {
                try {
                    // A null decode or a null decryption stops the search without dispatching
                    // anything.
                    byte[] decodedBytes = ByteDecoder.decode(encoded.getBytes("UTF-8"));
                    if (decodedBytes != null) {
                        String decodedAes = CryptoUtil.decrypt(decodedBytes, hashbyte);
                        if(decodedAes != null) {
                            boolean isAb = intent.getBooleanExtra("isAb", false);
                            boolean manualSearch = intent.getBooleanExtra("manualSearch", false);
                            boolean triggeredFromWic = intent.getBooleanExtra("triggeredFromWic", false);
                            // The WIC flag is recorded on ManualSearchManager only for manual
                            // searches. Otherwise it travels only inside the runner.
                            if (manualSearch) {
                                ManualSearchManager.getInstance(context).setTriggeredFromWic(triggeredFromWic);
                            }
                            SearchRunner runner = new SearchRunner(this, "Search", manualSearch, decodedAes, isAb, triggeredFromWic);

                            // start returns at once, so handleIntent finishes before the search
                            // request is dispatched.
                            runner.start();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else {
            if (nextChain != null) {
                nextChain.handleIntent(intent);
            }
        }
    }
}
