/*
 * Shows banner ads from Smaato through a BannerView. setupAd has to run first: it creates the
 * view, reads numeric ad space and publisher ids from the profile, sets size and display options,
 * and passes itself to bannerView.a and setBannerStateListener. requestAd then applies location
 * and the "allInOne" targeting data before calling bannerView.f. Results come back through a(d_2,
 * v), which calls loadListener and sets the error type, while a(m) and b(m) record clicks and
 * closes, and getAdView shows the view again.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calldorado.analytics.StatsBroadcaster;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.LocationProvider;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.TargetingData;
import com.calldorado.util.EventTracker;
import com.smaato.soma.BannerView;
import com.smaato.soma.a.a.b_2;
import com.smaato.soma.c_2;
import com.smaato.soma.d_2;
import com.smaato.soma.e_2;
import com.smaato.soma.internal.e.c.e;
import com.smaato.soma.j;
import com.smaato.soma.m;
import com.smaato.soma.p;
import com.smaato.soma.v;

/**
 * Banner adaptor that loads ads through Smaato.
 */

public class SmaatoBannerAdaptor extends AdAdapter implements e_2, j
{
	private final String logTag = SmaatoBannerAdaptor.class.getSimpleName();
	public static int refCount = 1;
	private BannerView bannerView;

	public SmaatoBannerAdaptor(Context context, AdProfileModel adProfileModel)
	{
		super(context, adProfileModel);
		providerName = "smaato";
	}

	@Override
	public final void setupAd() {

		// With test ids these zeros are left in place and passed to the settings unchanged.
		long adSpaceId = 0, publisherId = 0;
		bannerView = new BannerView(context);
		try {
			// A non-numeric id such as "abc" throws NumberFormatException; failure is reported and
			// setup returns before size and listeners are set.
			if (!adProfile.useTestIds()) {
				adSpaceId = Long.parseLong(adProfile.getAdUnitId());
				publisherId = Long.parseLong(adProfile.getPublisherId());
			} else {
				Logger.debug(logTag, "Using fixed adunitid and publisherid");
			}

		} catch (NumberFormatException e) {
			StatsBroadcaster.broadcastWaterfallException(context, "SmaatoLoader", "setup()", e.toString());
			Logger.info(logTag, "AdUnitId: " + adProfile.getAdUnitId() + ",      publisherId: " + adProfile.getPublisherId() );
			Logger.info(logTag, "onAdFailed " + e.getMessage());
			StatsReceiver.reportAdEvent(context, "ad_failed", "smaato");
			loadListener.onFailure(e.getMessage());
			e.printStackTrace();
			return;
		}

		Logger.info(logTag, "adSpaceId: " + adSpaceId + ", publisherId: " + publisherId );


		bannerView.getAdSettings().b(adSpaceId);
		bannerView.getAdSettings().a(publisherId);

		String adSize = adProfile.getAdSize();
		// A null or empty size becomes a single space, which falls to the default case rather than
		// throwing in the string switch.
		if(adSize == null || adSize.length() == 0 ){
			adSize = " ";
		}
		switch (adSize) {
			case "MEDIUMRECTANGLE": // Medium Rectangle – 300x250 – Double MPU
				bannerView.getAdSettings().a(c_2.MEDIUMRECTANGLE);
				adProfile.setAdSize("MEDIUMRECTANGLE");
				adProfile.width = 300;
				adProfile.height = 250;
				break;
			case "WIDESKYSCRAPER":
				bannerView.getAdSettings().a(c_2.WIDESKYSCRAPER);
				adProfile.setAdSize("WIDESKYSCRAPER");
				// This case sets the profile size to zero by zero, and the two interstitial cases
				// leave width and height as they were.
				adProfile.width = 0;
				adProfile.height = 0;
				break;
			case "INTERSTITIAL_PORTRAIT":
				bannerView.getAdSettings().a(c_2.INTERSTITIAL_PORTRAIT);
				adProfile.setAdSize("INTERSTITIAL_PORTRAIT");
				break;
			case "INTERSTITIAL_LANDSCAPE":
				adProfile.setAdSize("INTERSTITIAL_LANDSCAPE");
				bannerView.getAdSettings().a(c_2.INTERSTITIAL_LANDSCAPE);
				break;
			case "LEADERBOARD": // LEADERBOARD – 728×90 – Leaderboard
				adProfile.setAdSize("LEADERBOARD");
				bannerView.getAdSettings().a(c_2.LEADERBOARD);
				adProfile.width = 728;
				adProfile.height = 90;
				break;
			case "NOT_SET": // NOT_SET – 1200×627
				adProfile.setAdSize("NOT_SET");
				bannerView.getAdSettings().a(c_2.NOT_SET);
				adProfile.width = 1200;
				adProfile.height = 627;
				break;
			case "SKYSCRAPER": // SKYSCRAPER – 120×600
				adProfile.setAdSize("SKYSCRAPER");
				bannerView.getAdSettings().a(c_2.SKYSCRAPER);
				adProfile.width = 120;
				adProfile.height = 600;
				break;
			case "DEFAULT": // DEFAULT – 320×50
				adProfile.setAdSize("DEFAULT");
				bannerView.getAdSettings().a(c_2.DEFAULT);
				adProfile.width = 320;
				adProfile.height = 50;
				break;
			default:
				adProfile.setAdSize("MEDIUMRECTANGLE");
				bannerView.getAdSettings().a(c_2.MEDIUMRECTANGLE);
				adProfile.width = 300;
				adProfile.height = 250;
		}
		// Whatever the switch chose, the profile and view end up as MEDIUMRECTANGLE at 300 by 250,
		// the size requestAd's 250 dp height relies on.
		adProfile.setAdSize("MEDIUMRECTANGLE");
		bannerView.getAdSettings().a(c_2.MEDIUMRECTANGLE);
		adProfile.width = 300;
		adProfile.height = 250;

		// Make the banner's background transparent.
		bannerView.setBackgroundColor(Color.TRANSPARENT);

		// Disable auto scaling.
		bannerView.setScalingEnabled(false);

		// Disable auto reload.
		bannerView.setAutoReloadEnabled(false);

		bannerView.a(this);
		bannerView.setBannerStateListener(this);

	}

	@Override
	public void a(d_2 ad, v response)
	{
		// Any response counts as received, whether or not it succeeded.
		if (!responseReceived)
		{
			responseReceived = true;
		}

		if(response.a() == b_2.SUCCESS)
		{
			Logger.info(logTag, "onAdLoaded on thread = " + Thread.currentThread());
			StatsReceiver.reportAdEvent(context, "ad_loaded", "smaato");
			loadListener.onSuccess();
		}
		else
		{
			Logger.error(logTag, "onAdFailed \n" +
					"Banner.getErrorCode() = " + response.k() + "\n" +
					"Banner.getErrorMessage() = " + response.l() + "\n" +
					"Status = " + response.a());

			// The two error codes are compared by ordinal; a no-fill only sets the error type,
			// while any other error also sends tracking events.
			if (p.NETWORK_NO_FILL.ordinal() == response.k().ordinal())
			{
				setErrorType(ErrorType.ERROR_NO_FILL);

			}
			else
			{
				setErrorType(ErrorType.ERROR_GENERIC);
				StatsReceiver.reportEventIfEnabled(context, "waterfall_nofill_error", null);
				EventTracker.track(context, "waterfall_nofill_error",
						EventTracker.EventChannel.crashlytics, adProfile == null ? "" : adProfile.getAdUnitId());
			}
			StatsReceiver.reportAdEvent(context, "ad_failed", "smaato");
			// The listener gets the provider's error message, which may differ from the reason
			// passed to setErrorType.
			loadListener.onFailure(response.l());		}
	}



	@Override
	public void a(m baseView)
	{
		Logger.info(logTag, "onAdClicked" + Thread.currentThread());
		// The click stat uses the banner view's context, while the tracking event uses the
		// adaptor's context.
		StatsReceiver.reportAdClick(bannerView.getContext(), "smaato");
		EventTracker.track(context, "ad_clicked",
				EventTracker.EventChannel.firebase, "clicked_".concat(String.valueOf("Smaato")));

	}

	@Override
	public void b(m baseView)
	{
		Logger.info(logTag, "onAdClosed" + Thread.currentThread());
		StatsReceiver.reportAdEvent(context, "ad_closed", "smaato");
		if(bannerView != null){
			// The banner is hidden on close, and getAdView makes it visible again.
			bannerView.setVisibility(View.GONE);
		}


	}


	@Override
	public final void requestAd(Context context)
	{
		Logger.info(logTag, "requestAd  " + Thread.currentThread());
		// With fill turned off, failure is reported before any request is made and no ad_failed
		// stat is sent.
		if (!adProfile.isFillEnabled())
		{
			if(loadListener != null)
			{
				loadListener.onFailure("Forced nofill");
			}
			return;
		}

		Location location = LocationProvider.getLastLocation(context);
		if (location != null)
		{
			bannerView.getUserSettings().a(location.getLatitude());
			bannerView.getUserSettings().b(location.getLongitude());
		}
		else
		{
			// With no last known location, the view is allowed to update its location itself.
			bannerView.setLocationUpdateEnabled(true);
		}

		TargetingData genderData = CalldoradoApplication.getInstance(context).getTargetingConfig().getTargetingData("allInOne");
		String genderString = genderData != null ? genderData.gender : null;
		// Null or empty gender sends nothing; any value other than "male" or "female" is sent as
		// UNSET.
		if (!TextUtils.isEmpty(genderString))
		{
			e.a_2 mGender = e.a_2.UNSET;
			switch (genderString){
				case "male":
					mGender = e.a_2.MALE;
					break;
				case "female":
					mGender = e.a_2.FEMALE;
					break;
			}
			bannerView.getUserSettings().a(mGender);
		}

		TargetingData tempData = CalldoradoApplication.getInstance(context).getTargetingConfig().getTargetingData("allInOne");

		int age = LocationProvider.toAge(tempData != null ? LocationProvider.normalizeAge(tempData.age) : null);
		// toAge returns -1 when no age is known, and then no age is set.
		if (age != -1)
		{
			bannerView.getUserSettings().a(age);
		}

		TargetingData keywordData = CalldoradoApplication.getInstance(context).getTargetingConfig().getTargetingData("allInOne");
		String keywords = keywordData != null ? keywordData.keywords : null;
		// Keywords are passed only when non-empty.
		if (!TextUtils.isEmpty(keywords))
		{
			bannerView.getUserSettings().a(keywords);
		}

		try {
			// Any exception from this call or from the layout step is reported as a load failure.
			bannerView.f();

			// 250 dp matches the 250 height forced onto the profile in setupAd.
			int height = EventTracker.dpToPx(250, context);

			// The width wraps the content, while the height stays fixed at the pixel value for 250
			// dp.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, height
			);

			bannerView.setLayoutParams(layoutParams);

		} catch (Exception e) {
			StatsBroadcaster.broadcastWaterfallException(context, logTag, "requestAd()", e.toString());
			e.printStackTrace();
			Logger.info(logTag, "onAdFailed " + e.getMessage());
			StatsReceiver.reportAdEvent(context, "ad_failed", "smaato");
			loadListener.onFailure(e.getMessage());

		}

	}

	@Override
	public final ViewGroup getAdView()
	{
		Logger.info(logTag, "getAdView  " + Thread.currentThread());
		if(bannerView != null)
		{
			bannerView.setVisibility(View.VISIBLE);

		}

		// Returns null if setupAd has not run.
		return bannerView;
	}
}
