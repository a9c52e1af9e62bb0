package com.calldorado.data;

import com.calldorado.android.ClientConfig;

/**
 * The hosting app's three after-call colours (Calldorado.setAftercallColors), stored in the
 * client config's preferences so that the after-call screen finds them after a restart.
 */
public class WaterfallLoader {

    private final ClientConfig config;

    public WaterfallLoader(ClientConfig config) {
        this.config = config;
    }

    public void setDisplayInContacts(int color) {
        config.getConsentConfig().edit().putInt("displayInContacts", color).commit();
    }

    public void setDisplayInDialer(int color) {
        config.getConsentConfig().edit().putInt("displayInDialer", color).commit();
    }

    public void setIncreaseCallerIdInFront(int color) {
        config.getConsentConfig().edit().putInt("increaseCallerIdInFront", color).commit();
    }
}
