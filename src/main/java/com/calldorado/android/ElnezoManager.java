package com.calldorado.android;

import android.content.Context;

/**
 * Switches the bundled location library on and off through the client config.
 */
public class ElnezoManager {

    private final Context context;

    ElnezoManager(Context context) {
        this.context = context;
    }

    public void disable() {
        CalldoradoApplication.getInstance(context).getClientConfig().setElnezoEnabled(false);
    }
}
