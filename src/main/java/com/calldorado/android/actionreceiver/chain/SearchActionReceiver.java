/*
 * Handles the search broadcast within a chain of receivers. When the action matches and the
 * receiver is enabled, it decodes the phone extra and decrypts it with the supplied iv. It then
 * starts a background thread that resets the client's search state and forwards the number to
 * CalldoradoCommunicationService. Any other intent, and a search intent while disabled, is passed
 * to the next receiver. While the worker thread runs, it registers itself in the shared
 * runningThreads collection of AbstractActionReceiver, and it removes itself when it finishes or
 * is cancelled.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import common.NamedThread;

import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;
import com.calldorado.util.DecryptionUtil;
import com.calldorado.util.EncodingUtil;

import java.io.IOException;

public class SearchActionReceiver extends AbstractActionReceiver {

    private static final String TAG = "yT6";

    public SearchActionReceiver(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Both conditions must hold. A matching action with enabled set to false falls through to
        // the else branch and is forwarded down the chain like any other intent.
        if (intent.getAction().equals("com.calldorado.android.intent.SEARCH") && this.enabled) {

            Logger.debug(TAG, " processing intent ...");
            this.currentIntent = intent;
            // The number arrives encoded and encrypted. If the iv extra is absent,
            // getByteArrayExtra returns null and that null is passed on to decrypt.
            final String encryptedPhone = intent.getStringExtra("phone");
            final byte[] iv = intent.getByteArrayExtra("iv");

            // A null at any stage ends handling silently: a missing extra, a failed decode or a
            // failed decrypt starts no thread and forwards nothing.
            if (encryptedPhone != null) {
                try {
                    // decode and decrypt phone number
                    byte[] raw = EncodingUtil.decode(encryptedPhone.getBytes("UTF-8"));
                    if (raw != null) {
                        final String decrypted = DecryptionUtil.decrypt(raw, iv);
                        if (decrypted != null) {
                            // These flags are read here into final locals so the anonymous thread
                            // class below can capture them.
                            final boolean isAb = intent.getBooleanExtra("isAb", false);
                            final boolean manualSearch = intent.getBooleanExtra("manualSearch", false);

                            new NamedThread("Search", false) {
                                @Override
                                protected void runTask() {

                                    Logger.debug(getTag(), "Lock count Search: " + AbstractActionReceiver.lock.getHoldCount());
                                    Logger.debug(getTag(), "Lock held by Search: " + AbstractActionReceiver.lock.isHeldByCurrentThread());
                                    // The thread registers before doing any work so the search
                                    // shows as in flight. The matching remove happens at the end
                                    // of runTask or in cancelTask.
                                    AbstractActionReceiver.runningThreads.add(this);
                                    Logger.debug(getTag(), "Threads running while searching: " + AbstractActionReceiver.runningThreads.describe());

                                    // Any previous search result in the client config is cleared
                                    // before the new request is sent.
                                    SearchActionReceiver.this.calldoradoApplication.getClientConfig().setSearch(null);
                                    SearchActionReceiver.this.calldoradoApplication.getClientConfig().setManualSearch(manualSearch);

                                    Intent i = new Intent(SearchActionReceiver.this.context, CalldoradoCommunicationService.class);
                                    // createExtras supplies the common extras for the search
                                    // action. The decrypted number and the two flags are added on
                                    // top of them.
                                    i.putExtras(SearchActionReceiver.this.createExtras("search"));
                                    i.putExtra("phone", decrypted);
                                    i.putExtra("isAb", isAb);
                                    i.putExtra("manualSearch", manualSearch);
                                    try {
                                        // A failure to start the service is only printed, so the
                                        // thread still reaches the removal below.
                                        SearchActionReceiver.this.context.startService(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    Logger.debug(getTag(), "Search request is send : phonenumber = " + decrypted + " :  isAB = " + isAb + " nr.OfThreads: " + AbstractActionReceiver.runningThreads.size());

                                    AbstractActionReceiver.runningThreads.remove(this);
                                    Logger.debug(getTag(), "Threads left in the pool: " + AbstractActionReceiver.runningThreads.describe());
                                }

                                @Override
                                protected void cancelTask() {
                                    // The thread is interrupted and also deregistered, so
                                    // runningThreads does not keep a cancelled search.
                                    super.interrupt();
                                    AbstractActionReceiver.runningThreads.remove(this);
                                    Logger.debug(getTag(), "Threads left in the pool: " + AbstractActionReceiver.runningThreads.describe());
                                }
                            }.start();
                        }
                    }
                } catch (IOException e) {
                    // This covers getBytes with a named charset and the decode step. The intent is
                    // then dropped.
                    e.printStackTrace();
                }
            }

        } else if (nextReceiver != null) {
            nextReceiver.handleIntent(intent);
        }
    }
}
