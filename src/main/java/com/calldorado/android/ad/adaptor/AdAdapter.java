/*
 * Base for each ad provider. It keeps the context and ad profile passed at construction, plus the
 * provider name, container and response flag that subclasses fill in. It declares the request,
 * view and setup steps each provider implements. getAdUnitId and toString both read the profile,
 * and toString also prints flags held by AbstractAdLoader.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.view.ViewGroup;

import com.calldorado.android.ad.AdContainer;
import com.calldorado.data.AdProfileModel;

public abstract class AdAdapter extends AbstractAdLoader {
	/**
	 * Subclasses set this once a load attempt has produced a response, and toString shows it as
	 * "response".
	 */
	protected boolean responseReceived = false;
	protected AdContainer adContainer;
	protected Context context;
	protected AdProfileModel adProfile;
	protected String providerName;

	public AdAdapter(Context context, AdProfileModel adProfile) {
		this.context = context;
		this.adProfile = adProfile;
	}

	public abstract void requestAd(Context context);

	public abstract ViewGroup getAdView();

	public abstract void setupAd();

	public final String getProviderName() {
		return providerName;
	}

	public final String getAdUnitId() {
		AdProfileModel adProfile1 = adProfile;
		// A missing profile yields a null ad unit id rather than an exception.
		if (adProfile1 == null) return null;
		return adProfile1.getAdUnitId();
	}

	@Override
	public String toString() {
		return "AdLoader{" +
				"isIncoming=" + isIncoming +
				", isBusiness=" + isBusiness +
				", isInContacts=" + isInContacts +
				", response=" + responseReceived +
				", providerName='" + providerName + '\'' +
				", adUnitId='" + adProfile.getAdUnitId() +
				'\'' +
				", adContainer=" + adContainer +
				'}';
	}
}
