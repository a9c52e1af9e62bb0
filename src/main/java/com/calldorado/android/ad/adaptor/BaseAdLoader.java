/*
 * Turns a provider's load into a locked request and setup flow with one shared AdListener. That
 * listener reports each ad lifecycle callback to stats, event tracking and a broadcast. requestAd
 * either calls the subclass's loadAd or, when the profile is disabled, feeds error code 99 to the
 * listener, so disabled and failed loads share one path. Subclasses hand back their rendered view
 * through setAdView, and onAdLoaded signals success only once that view exists. The static table
 * and mask are filled once at class load, and decode uses them to build the names for the
 * reflective lookup in sendAdEvent.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.calldorado.analytics.StatsBroadcaster;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.data.AdProfileModel;
import com.calldorado.util.EventTracker;
import com.google.android.gms.ads.AdListener;

public abstract class BaseAdLoader extends AdAdapter {
	/**
	 * The provider name this loader reports its events under.
	 */
	protected String loaderName;
	private final String forcedNoFillCode = "ERROR_CODE_FORCED_NO_FILL";
	private AdListener adListener;
	/**
	 * Set when the ad closes, so later open, close and click callbacks are dropped; the next
	 * impression clears it.
	 */
	private boolean ignoreAdEvents = false;
	/**
	 * Ensures loadListener.onFailure runs at most once per loader, however many failure callbacks
	 * arrive; nothing here resets it.
	 */
	protected boolean failureReported = false;
	private ViewGroup adView;
	private static final String TAG = BaseAdLoader.class.getSimpleName();

	/**
	 * Serialises requestAd, getAdView and setupAd; setAdView does not take it.
	 */
	private final Object lock = new Object();
	private static byte[] data = null;
	private static int mask;
	static  {
		initData();
	}

	public BaseAdLoader(Context context, AdProfileModel adProfileModel, String name) {
		super(context, adProfileModel);

		loaderName = name;
		providerName = loaderName;
	}

	@Override
	public final void requestAd(Context context) {
		synchronized (lock) {
			if (adProfile.isEnabled()) {
				loadAd(context);
			} else {
				// 99 is mapped to ERROR_CODE_FORCED_NO_FILL, so a disabled profile takes the
				// normal failure path. The listener is created here if loadAd has not created it.
				getAdListener().onAdFailedToLoad(99);
			}
		}
	}

	@Override
	public final ViewGroup getAdView() {
		synchronized (lock) {
			return adView;
		}
	}

	@Override
	public final void setupAd() {
		synchronized (lock) {
			onSetupAd();
		}
	}

	public abstract void loadAd(Context context);

	public abstract void onSetupAd();

	/**
	 * Creates the listener on the first call and returns the same instance afterwards, so every
	 * callback shares ignoreAdEvents and failureReported.
	 */
	protected final AdListener getAdListener() {
		if (adListener == null) {
			adListener = new AdListener() {
				@Override
				public final void onAdLoaded() {
					StatsBroadcaster.broadcastWaterfallDfpLog(context, "DFPLoader", "onAdLoaded()", "Ad succes");
					Logger.debug(TAG, "onAdLoaded  " + Thread.currentThread());
					StatsReceiver.reportAdEvent(context, "ad_loaded", loaderName);

					// Success is reported only when a subclass has already stored a view with
					// setAdView; otherwise the load is logged and broadcast, but loadListener is
					// not told.
					if (getAdView() != null) {
						responseReceived = true;
						loadListener.onSuccess();
					}

					sendAdEvent("onAdLoaded");
				}

				@Override
				public final void onAdFailedToLoad(int errorCode) {
					String errorCodeMessage;
					// Maps provider codes to names. For example, 3 gives ERROR_CODE_NO_FILL, 99
					// gives the forced no-fill name, and any other code, such as 7, becomes "DFP
					// Error".
					switch (errorCode) {
						case 0:
							errorCodeMessage = "ERROR_CODE_INTERNAL_ERROR";
							break;
						case 1:
							errorCodeMessage = "ERROR_CODE_INVALID_REQUEST";
							break;
						case 2:
							errorCodeMessage = "ERROR_CODE_NETWORK_ERROR";
							break;
						case 3:
							errorCodeMessage = "ERROR_CODE_NO_FILL";
							break;
						case 99:
							errorCodeMessage = forcedNoFillCode;
							break;
						default:
							errorCodeMessage = "DFP Error";
					}
					// Only a real no-fill counts as ERROR_NO_FILL. Forced no-fill (99) and every
					// other error become ERROR_GENERIC and are also tracked as
					// waterfall_nofill_error.
					if ("ERROR_CODE_NO_FILL".equals(errorCodeMessage)) {
						setErrorType(AbstractAdLoader.ErrorType.ERROR_NO_FILL);
					} else {
						setErrorType(AbstractAdLoader.ErrorType.ERROR_GENERIC);
						StatsReceiver.reportEventIfEnabled(context, "waterfall_nofill_error", null);
						EventTracker.track(context, "waterfall_nofill_error", EventTracker.EventChannel.crashlytics, adProfile == null? "" : adProfile.getAdUnitId());
					}

					StatsBroadcaster.broadcastWaterfallDfpLog(context, "DFPLoader", "onAdFailedToLoad()", "Ad errorcode=" + String.valueOf(errorCodeMessage));

					Logger.error(TAG, "onAdFailed errorCode = " + String.valueOf(errorCodeMessage));

					if (!failureReported) {
						StatsReceiver.reportAdEvent(context, "ad_failed", loaderName);
						loadListener.onFailure(errorCodeMessage);
						failureReported = true;
					}

					// The broadcast keeps both the raw code and its name, e.g.
					// onAdFailedToLoad#3#ERROR_CODE_NO_FILL, and is sent on every failure, not
					// only the first.
					sendAdEvent("onAdFailedToLoad#" + errorCode + "#" + errorCodeMessage);
				}

				@Override
				public final void onAdLeftApplication() {
					Logger.info(TAG, "onAppExit " + Thread.currentThread());
					StatsReceiver.reportAdEvent(context, "ad_app_exit", loaderName);

					sendAdEvent("onAdLeftApplication");
				}

				@Override
				public final void onAdOpened() {
					if (!ignoreAdEvents) {
						StatsBroadcaster.broadcastWaterfallDfpLog(context, "DFPLoader", "onAdOpened()", "clicked on ad");
						Logger.info(TAG, "onAdOpened  " + Thread.currentThread());

						sendAdEvent("onAdOpened");
						// Opening the ad also counts as a click, so onAdClicked runs with its own
						// ignoreAdEvents check.
						onAdClicked();
					}
				}

				@Override
				public final void onAdClosed() {
					if (!ignoreAdEvents) {
						Logger.info(TAG, "onAdClosed  " + Thread.currentThread());
						StatsReceiver.reportAdEvent(context, "ad_closed", loaderName);

						sendAdEvent("onAdClosed");
					}

					ignoreAdEvents = true;
				}

				@Override
				public final void onAdClicked() {
					if (!ignoreAdEvents) {
						Logger.info(TAG, "onAdClicked  " + Thread.currentThread());
						StatsReceiver.reportAdClick(context, loaderName);
						EventTracker.track(context, "ad_clicked", EventTracker.EventChannel.firebase, "clicked_" + String.valueOf("DFP"));

						sendAdEvent("onAdClicked");
					}
				}

				@Override
				public final void onAdImpression() {
					Logger.info(TAG, "onAdImpression  " + Thread.currentThread());
					sendAdEvent("onAdImpression");
					StatsReceiver.reportAdEvent(context, "ad_impression", loaderName);

					// An impression re-enables event handling, so opens and clicks on a fresh
					// display after a close are reported again.
					ignoreAdEvents = false;
				}
			};
		}

		return adListener;
	}

	public final void setAdView(ViewGroup viewGroup) {
		adView = viewGroup;
	}

	// Broadcasts the ad event to a package resolved reflectively
	private void sendAdEvent(String adEvent) {
		// Sends a broadcast with action com.sdk.event.ad and the event name as extra adEvent. It
		// is addressed to the package name returned by a no-argument method on the context, whose
		// class and method names are built by decode and invoked by reflection.
		try {
			Intent intent = new Intent();
			Context target = context;
			String packageName;
			try {
				byte first = (byte) (mask & 5);
				Class<?> targetClass = Class.forName(decode(first, first, first));
				byte second = data[38];
				packageName = (String) targetClass.getMethod(decode(second, second, second), (Class<?>[]) null).invoke(target, (Object[]) null);
			} catch (Throwable e) {
				// Reflection wraps exceptions thrown by the invoked method, so the cause is
				// rethrown to surface the underlying exception.
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			intent.setPackage(packageName);
			intent.setAction("com.sdk.event.ad");
			intent.putExtra("adEvent", adEvent);
			context.sendBroadcast(intent);
		} catch (Throwable thrown) {
			// Any failure, checked or unchecked, propagates unchanged into the listener callback
			// that sent the event.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The output has 9*length+14 bytes. The first byte comes from incAtual, and each following
	 * byte is the previous one plus the next table entry minus 8, walking the table from an offset
	 * set by chave. The bytes become chars with a zero high byte.
	 */
	private static String decode(short chave, byte length, byte incAtual) {
		final byte[] input = data;
		int fator = 25 - 22 * chave;
		int doisTercos = 9 * length + 14;
		int i = 103 - 6 * incAtual;
		byte[] ret = new byte[doisTercos];
		int incremento = -1;
		int y = doisTercos - 1;
		if (input == null) {
			i = i + y - 8;
		}
		while (true) {
			incremento++;
			int xx = fator + 1;
			ret[incremento] = (byte) i;
			if (incremento == y) {
				return new String(ret, 0);
			}
			i = i + input[xx] - 8;
			fator = xx;
		}
	}

	/**
	 * Runs once from the static initializer, so the table and mask are set before any decode call.
	 */
	private static void initData() {
		data = new byte[]{65, 41, 51, -10, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27,
				4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
		mask = 179;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked Throwable leave a method that declares none, and the
		// return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
