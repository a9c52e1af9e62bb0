/*
 * Forwards manual contact data to the communication service. When a CONTACT_MANUAL intent arrives
 * and this link is enabled, the JSON extra is copied into a service bundle tagged "contact-manual"
 * and dispatched. Any other action, or a disabled link, passes the intent on to the next link in
 * the chain.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;

public class ContactManualHandler extends ChainLink {

    private static final String logTag = "nWJ";

    public ContactManualHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public final void handleIntent(Intent intent) {
        // A disabled link takes the else branch, so even a matching CONTACT_MANUAL intent is
        // passed to the next link.
        if (intent.getAction().equals("com.calldorado.android.intent.CONTACT_MANUAL") && isEnabled) {
            Logger.debug(logTag, " processing intent ...");
            currentIntent = intent;

            String json = currentIntent.getStringExtra("contact-manual-data");

            Logger.debug(logTag, "Contact manual json: " + json);

            // A missing "contact-manual-data" extra ends handling quietly, and the intent is not
            // passed on.
            if(json != null) {
                Bundle bundle = createServiceBundle("contact-manual");
                bundle.putString("contact-manual-data", json);

                Intent in = new Intent();
                // The bundle is nested under the "bundle" key instead of being merged into the
                // top-level extras.
                in.putExtra("bundle", bundle);

                // Dispatch failures are only printed and never reach the sender.
                try {
                    CalldoradoCommunicationService.dispatch(context, in);
                }catch (Exception e){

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
