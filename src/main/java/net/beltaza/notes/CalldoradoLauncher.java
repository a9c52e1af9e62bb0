package net.beltaza.notes;

import android.app.Activity;

import com.calldorado.Calldorado;

/**
 * Starts the Calldorado SDK.
 */

public class CalldoradoLauncher {
    /**
     * @param activity the activity handed to Calldorado.
     */
    public static void launch(Activity activity) {
        // Static and stateless, so any activity can call it.
        Calldorado.startCalldorado(activity);
    }
}
