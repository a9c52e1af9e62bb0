package com.calldorado.android.ui.debugDialogItems.debugFragments;

import com.calldorado.android.ClientConfig;

/**
 * The debug overview's record of the last waterfall's outcome, kept as the waterfall status.
 */
public class OverviewCalldoradoFragment {

    public static void setFillResult(ClientConfig config, String extra) {
        config.setLastKnownWaterfallStatus("Fill " + extra);
    }

    public static void setNoFillResult(ClientConfig config) {
        config.setLastKnownWaterfallStatus("Nofill");
    }
}
