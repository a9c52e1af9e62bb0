/*
 * Turns a SEND_RATING_REQ intent into a "review" request to the communication service. The request
 * carries only the standard service bundle, with no data from the incoming intent. Other actions,
 * or a disabled link, go to the next handler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;

public class RatingRequestHandler extends ChainLink {

    private static final String logTag = "sMG";

    public RatingRequestHandler(Context context) {
        super(context);
    }


    @Override
    public final void handleIntent(Intent intent) {

        if (intent.getAction().equals("com.calldorado.android.intent.SEND_RATING_REQ") && isEnabled) {
            Logger.debug(logTag, " processing intent ...");
            currentIntent = intent;

      
            Intent in = new Intent();
            // The bundle's entries are merged into the top-level extras, not nested under a
            // "bundle" key as ContactManualHandler does.
            in.putExtras(createServiceBundle("review"));
            try {
                // A failed dispatch is only printed, and the intent is not passed along the chain.
                CalldoradoCommunicationService.dispatch(context, in);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            if (nextChain != null) {
                nextChain.handleIntent(intent);
            }
        }
    }
}
