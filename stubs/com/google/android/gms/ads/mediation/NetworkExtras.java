// Stand-in for Google Mobile Ads (outside ad service): extras a request carries for a network.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public interface NetworkExtras {
    Bundle getExtras();
}
