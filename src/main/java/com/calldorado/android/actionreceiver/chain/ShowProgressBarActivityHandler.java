package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.manual_search.LoadingActivity;

/**
 * SHOW_PROGRESS_BAR_ACTIVITY opens the search's progress screen (LoadingActivity) with the
 * intent's extras.
 */
public class ShowProgressBarActivityHandler extends ChainLink {

    private static final String TAG = ShowProgressBarActivityHandler.class.getSimpleName();

    public ShowProgressBarActivityHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if ("com.calldorado.android.intent.SHOW_PROGRESS_BAR_ACTIVITY".equals(intent.getAction()) && isEnabled) {
            Logger.debug(TAG, " processing intent ...");
            currentIntent = intent;
            Intent activity = new Intent(context, LoadingActivity.class);
            if (intent.getExtras() != null) {
                activity.putExtras(intent.getExtras());
            }
            activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(activity);
            return;
        }
        if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }
}
