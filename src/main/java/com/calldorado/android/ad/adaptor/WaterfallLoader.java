/*
 * Facebook AdError carrying the fixed code 9001 and the caller's message.
 */
package com.calldorado.android.ad.adaptor;

import com.facebook.ads.AdError;

public final class WaterfallLoader extends AdError {
	public WaterfallLoader(String message) {
		super(9001, message);
	}
}
