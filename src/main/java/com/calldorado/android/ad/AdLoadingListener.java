package com.calldorado.android.ad;

/**
 * Callback interface for when the AdLoadingService has received an ad result.
 */
public interface AdLoadingListener {
	
	/**
	 * Called by the AdLoadingService after an ad result has arrived.
	 */
	void onAdsReady();
}
