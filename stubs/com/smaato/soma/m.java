// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): the base
// view of an ad.
package com.smaato.soma;

import android.content.Context;
import android.widget.FrameLayout;

public class m extends FrameLayout {
    public m(Context context) {
        super(context);
    }
}
