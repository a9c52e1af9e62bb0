package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.CallerRecord;
import com.calldorado.data.PackageRecord;

import java.util.Iterator;

/**
 * An app removed or with its data cleared leaves the record of the apps that share the SDK.
 */
public class ExtraActionHandler extends ChainLink {

    private static final String TAG = ExtraActionHandler.class.getSimpleName();

    public ExtraActionHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ((Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_DATA_CLEARED.equals(action)) && isEnabled) {
            currentIntent = intent;
            Uri data = intent.getData();
            String packageName = data != null ? data.getSchemeSpecificPart() : null;
            Logger.debug(TAG, " processing intent ... " + action + " " + packageName);
            ClientConfig config = application.getClientConfig();
            PackageRecord record = config.getPackageInfo();
            if (packageName != null && record != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                for (Iterator<CallerRecord> it = record.getPackages().iterator(); it.hasNext(); ) {
                    if (packageName.equals(it.next().getName())) {
                        it.remove();
                    }
                }
                config.setPackageInfo(record);
            }
            return;
        }
        if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }
}
