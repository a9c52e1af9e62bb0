/*
 * Records a heartbeat for a client id. For a HEARTBEAT intent on an enabled link, it finds the
 * caller record matching the "clid" extra inside the config's package record, sets that record's
 * timestamp to the current time, and writes the package record back to the client config. Other
 * intents go to the next link.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.CallerRecord;
import com.calldorado.data.PackageRecord;

public class HeartbeatHandler extends ChainLink {

    private static final String logTag = "omc";

    public HeartbeatHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {

        if (intent.getAction().equals("com.calldorado.android.intent.HEARTBEAT") && isEnabled) {
            Logger.debug(logTag, " processing intent ...");
            currentIntent = intent;

            String clid = currentIntent.getStringExtra("clid");

            if (clid != null) {
                ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
                PackageRecord packageRecord = config.getPackageInfo();
                // Missing package info or a clid with no matching caller record ends handling
                // without writing anything.
                if(packageRecord != null) {
                    CallerRecord callerRecord = packageRecord.findByClid(clid);

                    if(callerRecord != null) {
                        Logger.info(logTag, "updating timestamp for clid = " +clid);
                        callerRecord.setTimestamp(System.currentTimeMillis());
                        // The whole package record is written back after one caller record's
                        // timestamp changes.
                        config.setPackageInfo(packageRecord);
                    }
                }
            }
        } else {
            if (nextChain != null) {
                nextChain.handleIntent(intent);
            }
        }
    }
}
