package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import callerid.CallHistoryProvider;

import com.calldorado.CalldoradoHelper;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.Search;

/**
 * OPEN_POST_CALL opens the after-call screen for the last call, as the end of a call does.
 */
public class OpenPostCallHandler extends ChainLink {

    private static final String TAG = OpenPostCallHandler.class.getSimpleName();

    public OpenPostCallHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if ("com.calldorado.android.intent.OPEN_POST_CALL".equals(intent.getAction()) && isEnabled) {
            Logger.debug(TAG, " processing intent ...");
            currentIntent = intent;
            open(context, application);
            return;
        }
        if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }

    /**
     * The contact's search when the caller is a contact, else the server's.
     */
    static void open(Context context, CalldoradoApplication application) {
        ClientConfig config = application.getClientConfig();
        CallHistoryProvider history = application.getCallHistoryProvider();
        Search contactSearch = config.getContactSearch();
        Search search = contactSearch != null ? contactSearch : config.getServerSearch();
        CalldoradoHelper.generateBundle(context, search, application, contactSearch != null,
                history.isIncoming() ? 2 : 3, history);
    }
}
