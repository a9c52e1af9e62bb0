/*
 * Receives the end-of-search broadcast and acts only when the sender's init id equals this
 * client's last guid. It then stores the returned search in the client config and the
 * WICController instance under the shared lock, and for manual searches informs the manager of
 * sending and of success or failure. Unlike the other links, it does not check isEnabled;
 * non-matching actions go to the next link.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.android.ui.wic.WICController;
import com.calldorado.data.Search;
import com.calldorado.manual_search.ManualSearchManager;

public class SearchResultHandler extends ChainLink {
	private static final String TAG = "";

	public SearchResultHandler(Context context) {
		super(context);
	}

	@Override
	public final void handleIntent(Intent intent) {
		if (intent.getAction().equals("com.calldorado.android.intent.SCRAPPING_COMM_END")) {
			Logger.debug(TAG, " processing intent ...");
			currentIntent = intent;
			String client_id_init = null;

			try {
				// A missing extra yields null, so the broadcast is ignored; the catch only logs.
				client_id_init = intent.getStringExtra("senderClidInit");
			} catch (Exception e) {
				Logger.debug(TAG, "No senderPid - old client");
			}
			
			if (client_id_init != null && client_id_init.equals(application.getClientConfig().getLastGuid()))
				{

					String error = intent.getStringExtra("errorString");
					Search search = (Search) intent.getSerializableExtra("search");

					Logger.debug(TAG, "search = " + search + ": errors = " + error);
					
					// Both writes happen while holding lock; a null search leaves both stores
					// unchanged.
					synchronized (lock) {
						Logger.debug(TAG,
								"Lock held by processSearch: " + lock.isHeldByCurrentThread());
						
						if (search != null) {
							application.getClientConfig().setServerSearch(search);
							WICController.getInstance(context).setSearch(search);
						}
					}

					// A manual search's answer reaches the search's listener and opens the caller
					// screen.
					if (application.getClientConfig().isManualSearch()) {
						ManualSearchManager manager = ManualSearchManager.getInstance(context);
						manager.notifySearchSent();
						// A null errorString counts as success; any non-null value, even an empty
						// one, is reported as a failure with that text.
						if (error == null) {
							manager.notifySearchSuccess();
						} else {
							manager.notifySearchFailed(error);
						}
					}


				}
		} else if (nextChain != null)
			nextChain.handleIntent(intent);
	}

}
