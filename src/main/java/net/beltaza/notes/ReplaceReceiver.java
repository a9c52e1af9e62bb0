/*
 * Listens for the broadcast sent when this app's package is replaced and sets the aftercall color
 * scheme of the Calldorado library from three hex color strings. Any other intent, or a null one,
 * is ignored.
 */
package net.beltaza.notes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.calldorado.Calldorado;

public class ReplaceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null &&
                Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            if("notebook".equals("notebook")) {
                // Color.parseColor turns each hex string into an ARGB int before the three colors
                // are passed on with the context.
                Calldorado.setAftercallColors(context,
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#c0e6ff"),
                        Color.parseColor("#4aa3df"));
            } else if ("notebook".equals("callNotebook")) {
                Calldorado.setAftercallColors(context,
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#ffd4d4"),
                        Color.parseColor("#c45556"));
            }
        }
    }
}
