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

    public int getDisplayInContacts() {
        return config.getConsentConfig().getInt("displayInContacts", 0);
    }

    public void setDisplayInContacts(int color) {
        config.getConsentConfig().edit().putInt("displayInContacts", color).commit();
    }

    public int getDisplayInDialer() {
        return config.getConsentConfig().getInt("displayInDialer", 0);
    }

    public void setDisplayInDialer(int color) {
        config.getConsentConfig().edit().putInt("displayInDialer", color).commit();
    }

    public int getIncreaseCallerIdInFront() {
        return config.getConsentConfig().getInt("increaseCallerIdInFront", 0);
    }

    public void setIncreaseCallerIdInFront(int color) {
        config.getConsentConfig().edit().putInt("increaseCallerIdInFront", color).commit();
    }
}
