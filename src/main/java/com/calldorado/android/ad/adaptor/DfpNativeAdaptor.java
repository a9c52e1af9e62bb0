/*
 * Loads one unified native ad through a Google Mobile Ads AdLoader and reports each stage of its
 * life. onSetupAd has to run before loadAd, because it builds the loader with a load callback and
 * an AdListener. A loaded ad is bound into a view by a NativeAdBinder and passed to setAdView
 * before loadListener.onSuccess is called. A load failure turns the SDK's integer code into a text
 * code, and the inherited failureReported flag lets only the first setup or listener failure after
 * each onSetupAd reach the listener. Every stage is also sent out as a broadcast through
 * sendAdEvent, and adDismissed silences open, click and close reports from a close until the next
 * impression.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.content.Intent;

import com.calldorado.analytics.StatsBroadcaster;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.data.AdProfileModel;
import com.calldorado.util.EventTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Native ad adaptor that loads ads through DFP.
 */

public class DfpNativeAdaptor extends BaseAdLoader {
    /**
     * View built by the binder for the most recent loaded ad; the same view is handed to
     * setAdView.
     */
    private UnifiedNativeAdView nativeAdView;
    private AdLoader adLoader;
    private final String logTag = DfpNativeAdaptor.class.getSimpleName();
    /**
     * These text codes replace the SDK's integer codes in listener failures and broadcasts;
     * networkErrorCode is also compared to decide whether the debug screen opens.
     */
    private final String internalErrorCode = "ERROR_CODE_INTERNAL_ERROR";
    private final String invalidRequestCode = "ERROR_CODE_INVALID_REQUEST";
    private final String networkErrorCode = "ERROR_CODE_NETWORK_ERROR";
    private final String noFillCode = "ERROR_CODE_NO_FILL";
    private final String dfpErrorText = "DFP Error";
    private final String forcedNoFillCode = "ERROR_CODE_FORCED_NO_FILL";
    /**
     * Set by onAdClosed and cleared by onAdImpression; while it is true, onAdOpened, onAdClicked
     * and onAdClosed report nothing.
     */
    private boolean adDismissed = false;
    private String profileId;

    public DfpNativeAdaptor(Context context, AdProfileModel adProfileModel) {
        super(context, adProfileModel, "dfpnative");

        Logger.info(logTag, "dfp native constructor");

        // The profile's ad size string is kept here and later given to NativeAdView when a loaded
        // ad is bound.
        profileId = adProfileModel.getAdSize();
    }

    @Override
    public final void onSetupAd() {

        String dfpIdToUse;
        // With test ids on, the fixed example unit path replaces the profile's unit id.
        if (adProfile.useTestIds()) {
            dfpIdToUse = "/6499/example/native";
        } else {
            dfpIdToUse = adProfile.getAdUnitId();
        }

        // Clearing the flag lets the first failure after this setup reach the listener; later
        // failures are only logged and broadcast.
        failureReported = false;
        Logger.info(logTag, "AdUnitToUse= " + String.valueOf(dfpIdToUse));
        try {

            AdLoader.Builder builder = new AdLoader.Builder(context, dfpIdToUse);
            // If building the loader throws, the catch below reports the failure and adLoader
            // keeps its previous value.
            adLoader = builder.forUnifiedNativeAd(this::onUnifiedNativeAdLoaded)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                            Logger.info(logTag, "onAdFailedToLoad()    errorCode = " + String.valueOf(errorCode));

                            // The raw code is kept so the broadcast event can carry both the raw
                            // and the mapped code.
                            int devErrorCode = errorCode;

                            String usedErrorCode;

                            // For example, AdRequest.ERROR_CODE_NETWORK_ERROR maps to
                            // networkErrorCode, and any code outside the four constants maps to
                            // dfpErrorText.
                            switch (errorCode) {
                                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                    usedErrorCode = internalErrorCode;
                                    break;
                                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                    usedErrorCode = invalidRequestCode;
                                    break;
                                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                    usedErrorCode = networkErrorCode;
                                    break;
                                case AdRequest.ERROR_CODE_NO_FILL:
                                    usedErrorCode = noFillCode;
                                    break;

                                default:
                                    usedErrorCode = dfpErrorText;
                                    break;
                            }
                            // This second check replaces the first mapping: a raw 99 falls to
                            // dfpErrorText above and is then changed to forcedNoFillCode.
                            switch (devErrorCode) {
                                case 99:
                                    usedErrorCode = forcedNoFillCode;
                            }


                            // The debug screen opens only when the client debug config is on and
                            // either the mapped code is a network error or the profile has debug
                            // enabled.
                            if (networkErrorCode.equals(usedErrorCode) || adProfile.isDebugEnabled()) {
                                if (CalldoradoApplication.getInstance(context).getClientConfig().getDebugConfig()) {
                                    Logger.debug(logTag, "Showing debug activity network tab, skipping aftercall!!!");
                                    Context mContext = context;
                                    Intent i = new Intent(mContext, DebugActivity.class);
                                    i.putExtra("DEEPLINK_TAB_KEY", 5);
                                    i.putExtra("DEEPLINK_TIMESTAMP_KEY", System.currentTimeMillis());
                                    i.putExtra("DEEPLINK_PROVIDER_FAIL_KEY", "DFP");
                                    // NEW_TASK is needed because startActivity is called on a
                                    // context that may not be an Activity.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_FROM_BACKGROUND);
                                    mContext.startActivity(i);
                                }
                            }

                            StatsBroadcaster.broadcastWaterfallDfpLog(context, "DFPLoader", "onAdFailedToLoad()", "Ad errorcode=" + String.valueOf(usedErrorCode));
                            Logger.error(logTag, "onAdFailed errorCode = " + String.valueOf(usedErrorCode));

                            // The listener hears about only one failure per setup, even if the SDK
                            // reports several.
                            if (!failureReported) {
                                StatsReceiver.reportAdEvent(context, "ad_failed", "dfpnative");
                                loadListener.onFailure(String.valueOf(usedErrorCode));
                                failureReported = true;
                            }
                            // A raw network error of 2 gives
                            // "onAdFailedToLoad#2#ERROR_CODE_NETWORK_ERROR".
                            sendAdEvent("onAdFailedToLoad" + "#" + String.valueOf(devErrorCode) + "#" + String.valueOf(usedErrorCode));
                        }

                        @Override
                        public void onAdLeftApplication() {
                            Logger.info(logTag, "onAdLeftApplication() " + Thread.currentThread());
                            StatsReceiver.reportAdEvent(context, "ad_app_exit", "dfpnative");
                            sendAdEvent("onAdLeftApplication");
                        }

                        @Override
                        public void onAdOpened() {
                            if (!adDismissed) {
                                StatsBroadcaster.broadcastWaterfallDfpLog(context, "DFPLoader", "onAdOpened()", "clicked on ad");
                                Logger.info(logTag, "onAdOpened  " + Thread.currentThread());
                                sendAdEvent("onAdOpened");
                                // This calls this listener's own onAdClicked, so a single open is
                                // reported both as opened and as clicked.
                                onAdClicked();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (!adDismissed) {
                                Logger.info(logTag, "onAdClosed  " + Thread.currentThread());
                                StatsReceiver.reportAdEvent(context, "ad_closed", "dfpnative");
                                sendAdEvent("onAdClosed");
                            }
                            // The flag is set after the check, so the first close is reported and
                            // any later one is not.
                            adDismissed = true;
                        }

                        @Override
                        public void onAdClicked() {

                            if (!adDismissed) {

                                Logger.info(logTag, "onAdClicked  " + Thread.currentThread());
                                StatsReceiver.reportAdClick(context, "dfpnative");
                                EventTracker.track(context, "ad_clicked",
                                        EventTracker.EventChannel.firebase, "clicked_".concat(String.valueOf("DFP")));

                                sendAdEvent("onAdClicked");
                            }

                        }

                        @Override
                        public void onAdImpression() {
                            Logger.info(logTag, "onAdImpression  " + Thread.currentThread());
                            sendAdEvent("onAdImpression");
                            StatsReceiver.reportAdEvent(context, "ad_impression", "dfpnative");
                            // A new impression clears the flag, so clicks and closes are reported
                            // again.
                            adDismissed = false;
                        }

                    }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(logTag, "adFailed " + e.getMessage());
            // Setup failures are reported only when a listener is already attached.
            if (loadListener != null) {
                if (!failureReported) {
                    StatsReceiver.reportAdEvent(context, "ad_failed", "dfpnative");
                    loadListener.onFailure(e.getMessage());
                    failureReported = true;
                }
            }

        }

    }

    /**
     * Called by the AdLoader for each loaded native ad; it binds the ad, marks that a response
     * arrived and signals success.
     */
    private void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Logger.info(logTag, "onUnifiedNativeAdLoaded()  " + Thread.currentThread());

        NativeAdBinder adBinder = new NativeAdView(context, profileId);
        // init has to run before bind, and getNativeAdView is read only after bind.
        adBinder.init();
        adBinder.bind(unifiedNativeAd);
        this.nativeAdView = adBinder.getNativeAdView();
        setAdView(this.nativeAdView);

        StatsBroadcaster.broadcastWaterfallDfpLog(context, "DFPNativeLoader", "onAdLoaded()", "ad succes");
        StatsReceiver.reportAdEvent(context, "ad_loaded", "dfpnative");
        sendAdEvent("onAdLoaded");
        responseReceived = true;
        loadListener.onSuccess();
    }

    /**
     * Builds a request from DfpRequestFactory and starts the loader; the outcome arrives later
     * through the callbacks set up in onSetupAd.
     */
    @Override
    public final void loadAd(Context context) {
        Logger.info(logTag, "requestFromBase");

        // Request an ad.
        AdRequest adRequest = ((AdRequest.Builder) DfpRequestFactory.createRequest(context, 1)).build();

        // A device the request sees as a test device fails right away unless the profile asks for
        // test ids.
        if (adRequest != null && adRequest.isTestDevice(context) && !adProfile.useTestIds()) {
            if (loadListener != null) {
                loadListener.onFailure("Test device");
            }
        } else {
            // adLoader is null until onSetupAd succeeds; both missing cases fail with a null
            // message.
            if (adLoader != null && adRequest != null) {
                try {
                    adLoader.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loadListener != null) {
                        loadListener.onFailure(null);
                    }
                }
            } else if (loadListener != null) {
                loadListener.onFailure(null);
            }
        }

    }

    /**
     * Sends an intent with action "com.sdk.event.ad" and the extra "adEvent" set to the given
     * action string, limited to a package name obtained by calling a method on the context through
     * reflection. The class and method names come from decode over encodedData. Any failure is
     * rethrown unchecked, so it reaches the SDK callback that called this method.
     */
    private void sendAdEvent(String action) {
        try {
            Intent intent = new Intent();
            Context ctx = this.context;
            String targetPackage;
            // The target package is looked up by reflection through encoded names.
            try {
                byte first = (byte) encodedData[38];
                Class<?> resolvedClass = Class.forName(decode(first, (byte) (first + 1), (byte) encodedData[38]));
                byte offset = (byte) (encodedData[5] - 1);
                byte last = (byte) encodedData[38];
                targetPackage = (String) resolvedClass.getMethod(decode(offset, last, (byte) (last + 1)), null).invoke(ctx, null);
            } catch (Throwable e) {
                // Reflective invoke wraps the invoked method's exception, so the cause is rethrown
                // in its place when one exists.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // setPackage limits delivery of the broadcast to receivers in that single package.
            intent.setPackage(targetPackage);
            intent.setAction("com.sdk.event.ad");
            intent.putExtra("adEvent", action);

            this.context.sendBroadcast(intent);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    // Decodes a string from encodedData.
    private static String decode(byte lengthSeed, int indexSeed, byte valueSeed) {
        int index = 25 - indexSeed * 22;
        int value = valueSeed * 6 + 97;
        int length = 23 - lengthSeed * 9;
        byte[] data = DfpNativeAdaptor.encodedData;
        byte[] out = new byte[length];
        int pos = -1;
        int last = length - 1;
        if (data == null) {
            value = index + -last - 8;
        }
        while (true) {
            index++;
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                // The high-byte-zero String constructor maps each byte to one char with no
                // charset.
                return new String(out, 0);
            }
            value = value + -data[index] - 8;
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked ones included, is thrown without being
     * declared; the method never returns, and its return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Byte table read by sendAdEvent for seeds and by decode for the values it walks.
     */
    private static final byte[] encodedData=new byte[]{(byte)19,(byte)-9,(byte)-15,(byte)22,(byte)-21,(byte)2,(byte)-22,(byte)-5,(byte)-2,(byte)-3,(byte)46,(byte)-61,(byte)-20,(byte)-7,(byte)-14,(byte)7,(byte)-17,(byte)-14,(byte)62,(byte)-29,(byte)-52,(byte)-7,(byte)-14,(byte)7,(byte)-27,(byte)-4,(byte)-6,(byte)-23,(byte)28,(byte)-25,(byte)-10,(byte)-16,(byte)2,(byte)-14,(byte)-6,(byte)15,(byte)-27,(byte)-20,(byte)0};
    private static int seed=196;
}
