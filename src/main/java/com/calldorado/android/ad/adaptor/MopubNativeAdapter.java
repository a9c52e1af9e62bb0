/*
 * Loads a MoPub native ad in steps that must run in order. The constructor picks the ad unit and
 * creates the container. setupAd creates MoPubNative with a network listener and the wrapper.
 * requestAd initializes the MoPub SDK, and its completion makes the request. On load, the ad view
 * is created and rendered into the RelativeLayout that getAdView returns, and success is reported.
 * onAdFailed and both exception handlers check and set failed to limit repeated failure reports,
 * and clickHandled allows one reported click per impression.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.data.AdProfileModel;
import com.calldorado.android.ad.LocationProvider;
import com.calldorado.util.EventTracker;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;

public class MopubNativeAdapter extends AdAdapter {

	private MopubNativeAd mopubNativeAd;
	private final String TAG = MopubNativeAdapter.class.getSimpleName();
	private String placementId;

	private PersonalInfoManager personalInfoManager;
	/**
	 * setupAd resets this; once it is true, onAdFailed and the exception handlers stop reporting.
	 */
	private boolean failed = false;
	/**
	 * Cleared on each impression and set on each click, so only the first click after an
	 * impression is reported.
	 */
	private boolean clickHandled = false;

	private RelativeLayout adContainerLayout;
	private MoPubNative mopubNative;


	public MopubNativeAdapter(Context context, AdProfileModel adProfileModel) {
		super(context, adProfileModel);

		providerName = "mopubnative";
		adContainerLayout = new RelativeLayout(context);

		// Have the test ad unit ID available for testing by hardcoding it here
		String adUnitId = adProfileModel.getAdUnitId();
		if (adProfileModel.useTestIds()) {
			// Test mode always uses this fixed unit id in place of the profile's.
			adUnitId = "11a17b188668469fb0412708c3d16813";
		}

		placementId = adUnitId;
	}

	@Override
	public final void setupAd() {

		MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener =
				new MoPubNative.MoPubNativeNetworkListener() {
					@Override
					public final void onNativeLoad(final NativeAd nativeAd) {
						nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
							@Override
							public final void onImpression(final View view) {
								Logger.debug(TAG, "onAdImpression");
								StatsReceiver.reportAdEvent(context, "ad_impression", "mopubnative");
								clickHandled = false;
							}

							@Override
							public final void onClick(View view) {
								if (!clickHandled) {
									Logger.info(TAG, "onAdClicked  " + Thread.currentThread());
									StatsReceiver.reportAdClick(context, "mopubnative");
									EventTracker.track(context, "ad_clicked", EventTracker.EventChannel.firebase, "clicked_" + String.valueOf("Mopub"));
								}
								clickHandled = true;
							}
						});

						Logger.debug(TAG, "onNativeLoad  " + Thread.currentThread());
						StatsReceiver.reportAdEvent(context, "ad_loaded", "mopubnative");

						try {
							// mopubNativeAd is assigned in setupAd after the listener is built; if
							// it is still null, the load is reported as a failure with a null
							// reason.
							if (mopubNativeAd != null) {
								Logger.info(TAG, "rendering mopub native ad");
								// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width
								// and a height that fits the ad.
								adContainerLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
								final View adView = nativeAd.createAdView(context, adContainerLayout);

								nativeAd.renderAdView(adView);
								nativeAd.prepare(adView);

								adContainerLayout.addView(adView);
								loadListener.onSuccess();
							} else {
								loadListener.onFailure(null);
							}
							responseReceived = true;
						} catch (Exception e) {
							e.printStackTrace();
							Logger.debug(TAG, "onAdFailed " + e.getMessage());

							// A rendering exception reports failure only if no response or failure
							// is recorded yet, and an exception thrown by onFailure itself is
							// swallowed.
							if (!responseReceived && !failed) {
								responseReceived = true;
								failed = true;
								StatsReceiver.reportAdEvent(context, "ad_failed", "mopubnative");

								try {
									loadListener.onFailure("Exception " + e.getMessage());
								}
								catch (Exception ignored) {
								}
							}
						}
					}

					@Override
					public final void onNativeFail(NativeErrorCode nativeErrorCode) {
						Logger.info(TAG, "onNativeFail");
						onAdFailed(nativeErrorCode);
					}
				};

		mopubNative = new MoPubNative(context, placementId, moPubNativeNetworkListener);

		mopubNativeAd = new MopubNativeAd(context, mopubNative);
		mopubNativeAd.applySettings(CalldoradoApplication.getInstance(context).getAdSettings());
		failed = false;
	}

	private void onAdFailed(NativeErrorCode errorCode) {

		Logger.info(TAG, "onAdFailed  " + Thread.currentThread());

		// Before setupAd, mopubNative is null, so a disabled profile is reported as a forced
		// no-fill with no stats event.
		if (mopubNative == null) {
			if (failed) return;
			loadListener.onFailure("Forced nofill");
		} else {
			Logger.debug(TAG, "MopubNative onAdFailed");

			if (failed) return;
			StatsReceiver.reportAdEvent(context, "ad_failed", "mopubnative");

			if (errorCode != null) {
				loadListener.onFailure(errorCode.toString());
				Logger.debug(TAG, "onAdFailed errorCode = " + errorCode.toString());

			} else {
				loadListener.onFailure("MoPubNativeErrorCode is null");
			}
		}

		failed = true;
	}


	@Override
	public final void requestAd(Context context) {
		Logger.info(TAG, "requestAd  " + Thread.currentThread());
		if (adProfile.isEnabled()) {
			// The request is made only in onSdkInitialized, so setupAd must run first; otherwise
			// makeRequest throws there and is handled as a failure.
			MoPub.initializeSdk(context, new SdkConfiguration.Builder(placementId).build(), this::onSdkInitialized);
			personalInfoManager = MoPub.getPersonalInformationManager();
		} else {
			Logger.info(TAG, "not requesting due to settings");
			onAdFailed(null);
		}
	}

	@Override
	public final ViewGroup getAdView() {
		Logger.info(TAG, "getAdView  " + Thread.currentThread());
		return adContainerLayout;
	}

	private void onSdkInitialized() {
		Logger.info(TAG, "Mopub SDK initialized.      shouldShowConsentDialog() = "
				+ (personalInfoManager != null && personalInfoManager.shouldShowConsentDialog()));

		// With no personal info manager, no request is made and no outcome is reported.
		if (personalInfoManager != null) {
			Location location = LocationProvider.getLocation(context);
			final RequestParameters rp = new RequestParameters.Builder().location(location).build();

			try {
				mopubNative.makeRequest(rp);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.info(TAG, "onAdFailed " + e.getMessage());

				if (loadListener != null && !failed) {
					StatsReceiver.reportAdEvent(context, "ad_failed", "mopubnative");

					loadListener.onFailure(e.getMessage());
					failed = true;
				}
			}
		}
	}
}
