/*
 * Callback that receives the AdResultSet once an ad load has finished.
 */
package app.callerid;

import com.calldorado.android.ad.AdResultSet;

public interface AdLoadingListener {

    public abstract void onAdLoadingFinished(AdResultSet adResultSet);
}
