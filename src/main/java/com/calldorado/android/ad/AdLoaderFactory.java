/*
 * Maps an ad profile's provider name to a banner or native adapter (createAdLoader) or to an
 * interstitial loader (createInterstitialLoader), and returns null when nothing fits. For most
 * banner providers it first confirms through reflection that the provider SDK class is present,
 * and for some it also checks the Android API level. It then compares the installed SDK version
 * with a fixed expected version. The version is read from a properties resource, from a
 * BuildConfig VERSION_NAME field or from the Flurry agent. A mismatch only logs an error, except
 * for Flurry, where it stops the adapter from being created.
 */
package com.calldorado.android.ad;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.calldorado.android.Logger;
import com.calldorado.android.ad.adaptor.AdAdapter;
import com.calldorado.android.ad.adaptor.DfpAdLoader;
import com.calldorado.android.ad.adaptor.DfpInterstitialLoader;
import com.calldorado.android.ad.adaptor.DfpNativeAdaptor;
import com.calldorado.android.ad.adaptor.FacebookBannerAdapter;
import com.calldorado.android.ad.adaptor.FacebookInterstitialLoader;
import com.calldorado.android.ad.adaptor.FlurryNativeAdapter;
import com.calldorado.android.ad.adaptor.MopubBannerAdapter;
import com.calldorado.android.ad.adaptor.MopubNativeAdapter;
import com.calldorado.android.ad.adaptor.SmaatoBannerAdaptor;
import com.calldorado.android.ad.interfaces.AdControllerCallback;
import com.calldorado.android.ad.interstitial.InterstitialAdLoader;
import com.calldorado.data.AdProfileModel;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * This is used for creating the correct loader for the ad profile received
 */


public class AdLoaderFactory {
    private static final String logTag = "gdO";

    private Context context;
    private AdProfileModel profileModel;


    public AdLoaderFactory(Context context, AdProfileModel adProfileModel) {
        this.context = context;
        this.profileModel = adProfileModel;
    }

    /**
     * Returns null for a null model or any unmatched provider. Most provider names are compared
     * ignoring case, but "dfpnative" and "mopubnative" need an exact lowercase match and skip the
     * class and version checks.
     */
    public final AdAdapter createAdLoader() {
        AdAdapter currentAdLoade = null;
        if (profileModel != null) {
            String provider = profileModel.getProvider();
            Logger.info(logTag, "adProfileModel = " + profileModel.toString()
                    + ",     provider = " + provider);

            // Case-insensitive, so "DFP" or "Dfp" also select this branch.
            if ("dfp".equalsIgnoreCase(provider)) {

                Logger.info(logTag, "AdProfileModel=" + profileModel.toString());
                Logger.info(logTag, "adSize=" + profileModel.getAdSize());
                Logger.info(logTag, "config=" + profileModel.getConfig());

                // If the SDK class is missing, no adapter is made and the method returns null.
                if (isClassAvailable("com.google.android.gms.ads.doubleclick.PublisherAdView")) {
                    if (!checkVersion(0)) {
                        Log.e("Calldorado", "Different version of google ads detected, " +
                                "unexpected behavior might occur on ad loading");
                    }

                    Logger.verbose(logTag, "Using normal DFP");
                    currentAdLoade = new DfpAdLoader(context, profileModel);
                }
            } else if ("facebook".equalsIgnoreCase(provider)) {

                // Facebook and MoPub banners need API level 16 (JELLY_BEAN) or higher; on lower
                // levels the factory logs an error and returns null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (isClassAvailable("com.facebook.ads.Ad")) {
                        if (!checkVersion(1)) {
                            Log.e("Calldorado", "Different version of facebook ads detected, " +
                                    "unexpected behavior might occur on ad loading");
                        }
                        currentAdLoade = new FacebookBannerAdapter(context, profileModel);
                    }
                } else {
                    Logger.error(logTag, "Skipped trying to load banner from Facebook as " +
                            "we know it will fail to load on older device. Trying to load other ad.");
                }
            } else if ("mopub".equalsIgnoreCase(provider)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (isClassAvailable("com.mopub.mobileads.MoPubView")) {
                        if (!checkVersion(2)) {
                            Log.e("Calldorado", "Different version of Mopub ads detected, " +
                                    "unexpected behavior might occur on ad loading");
                        }
                        currentAdLoade = new MopubBannerAdapter(context, profileModel);
                    }
                } else {
                    Logger.error(logTag, "Skipped trying to load banner from Mopub as" +
                            " we know it will fail to load on older device. Trying to load other ad.");
                }
            } else if ("smaato".equalsIgnoreCase(provider)) {
                if (isClassAvailable("com.smaato.soma.BannerView")) {
                    if (!checkVersion(3)) {
                        Log.e("Calldorado", "Different version of Smaato ads detected, " +
                                "unexpected behavior might occur on ad loading");
                    }
                    currentAdLoade = new SmaatoBannerAdaptor(context, profileModel);
                }
            } else if ("flurry".equalsIgnoreCase(provider)) {
                // The "<=" also excludes JELLY_BEAN itself, so Flurry needs API level 17 or
                // higher. Below that the method returns null at once, skipping the final log.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    Logger.error(logTag, "Flurry doesn't work on API's below 17 due to the " +
                            "WebView getDefaultAgent issue that was added in API level 17");
                    return null;
                }
                if (isClassAvailable("com.flurry.android.ads.FlurryAdNative")) {

                    // Unlike the other providers, a version mismatch here leaves the adapter null.
                    if (checkVersion(4)) {
                        currentAdLoade = new FlurryNativeAdapter(context, profileModel);
                    }
                }
            } else if ("dfpnative".equals(provider)) {
                currentAdLoade = new DfpNativeAdaptor(context, profileModel);
            } else if ("mopubnative".equals(provider)) {
                currentAdLoade = new MopubNativeAdapter(context, profileModel);
            }

        }

        if (currentAdLoade != null) {
            Logger.info(logTag, "Current adloader instanciated=" + currentAdLoade.toString());
        }

        return currentAdLoade;
    }

    /**
     * Used to check if the we are using the same version of the ad library as the one Calldorado
     * was tested with.
     *
     * @param adType an Int with what ad we want to check about
     *               - 0 dfp
     *               - 1 facebook
     *               - 2 mopub
     *               - 3 smaato
     *               - 4 flurry
     * @return A boolean to see if the version matches what we expect
     */
    private boolean checkVersion(int adType) {
        // The result is true only when the detected version equals the expected one, ignoring
        // case. An unknown adType hits the default branch and returns false.
        boolean outcome = false;
        String readableName = null;
        String expectedVersion = null;
        String versionString = null;
        switch (adType) {
            case 0:
                readableName = "DFP google";
                expectedVersion = "17.1.1";
                // A null from the properties reader breaks out with false. That skips the detailed
                // log, but the generic mismatch log below still fires.
                versionString = readPropertiesVersion();
                if (versionString == null) {
                    break;
                }
                if (expectedVersion.equalsIgnoreCase(versionString)) {
                    outcome = true;
                } else {
                    Logger.error(logTag, readableName + " version for Calldorado does not match. " +
                            "Used version is:" + versionString + " Calldorado needs:" + expectedVersion);
                }
                break;
            case 1:
                readableName = "Facebook";
                expectedVersion = "5.1.0";
                versionString = readClassVersion("com.facebook.ads.BuildConfig");
                // readClassVersion returns null on any reflection failure. equalsIgnoreCase(null)
                // is false, so the mismatch log then shows "Used version is:null".
                if (expectedVersion.equalsIgnoreCase(versionString)) {
                    outcome = true;
                } else {
                    Logger.error(logTag, readableName + " version for Calldorado does not match." +
                            " Used version is:" + versionString + " Calldorado needs:" + expectedVersion);
                }
                Logger.verbose(logTag, "Current facebook version detected is=" + versionString);
                break;
            case 2:
                readableName = "Mopub";
                expectedVersion = "5.4.1";
                versionString = readClassVersion("com.mopub.mobileads.banner.BuildConfig");
                if (expectedVersion.equalsIgnoreCase(versionString)) {
                    outcome = true;
                } else {
                    Logger.error(logTag, readableName + " version for Calldorado does not match." +
                            " Used version is:" + versionString + " Calldorado needs:" + expectedVersion);
                }
                break;
            case 3:
                readableName = "Smaato";
                expectedVersion = "9.1.3";
                versionString = readClassVersion("com.smaato.soma.BuildConfig");
                if (expectedVersion.equalsIgnoreCase(versionString)) {
                    outcome = true;
                } else {
                    Logger.error(logTag, readableName + " version for Calldorado does not match." +
                            " Used version is:" + versionString + " Calldorado needs:" + expectedVersion);
                }
                break;
            case 4:
                readableName = "Flurry";
                expectedVersion = "8.2.0";
                // Only the text after the last underscore is compared. For example, "a_b_8.2.0"
                // splits into three chunks, and the last one, "8.2.0", matches.
                versionString = FlurryAgent.getReleaseVersion();
                Logger.verbose(logTag, "Flurry version=" + versionString);

                if (versionString != null) {
                    String[] flurrySplitted = versionString.split("_");
                    // The guard matters for strings made only of underscores. "__".split("_")
                    // drops its trailing empty strings and yields zero chunks, while a string with
                    // no underscore yields one chunk, the whole string.
                    if (flurrySplitted.length > 0) {
                        String lastChunk = flurrySplitted[flurrySplitted.length - 1];

                        Logger.verbose(logTag, "flurrySplitted chunks="
                                + flurrySplitted.length + ", last chunk is=" + lastChunk);

                        if (expectedVersion.equalsIgnoreCase(lastChunk)) {
                            outcome = true;
                        } else {

                            Logger.error(logTag, readableName + " version for Calldorado does not match." +
                                    " Used version is:" + lastChunk + " Calldorado needs:" + expectedVersion);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Logged for every false result, including unknown types and unreadable versions, in
        // addition to any detailed message above.
        if (!outcome) {
            Logger.error(logTag, "The ad providers(" + adType + ") version does not match " +
                    "the version used in CDO, this can lead to unexpected behaviour");
        }
        return outcome;
    }

    /**
     * Method for creating a new interstitial adapter
     *
     * @param context The current context
     * @param model   The model of the add to load
     * @return A InterstitialAdbapter
     */
    public static InterstitialAdLoader createInterstitialLoader(Context context, AdProfileModel
            model, AdControllerCallback adControllerCallback) {
        // The model must be non-null, since getProvider is called on it directly. Only "dfp" and
        // "facebook" (ignoring case) produce a loader; any other provider returns null.
        String provider = model.getProvider();
        if ("dfp".equalsIgnoreCase(provider)) {

            return new DfpInterstitialLoader(context, model, adControllerCallback);
        } else if ("facebook".equalsIgnoreCase(provider)) {
            return new FacebookInterstitialLoader(context, model, adControllerCallback);
        }
        return null;
    }

    /**
     * Tests if the supplied class is available.
     *
     * @param className Package path of the class including the package path it self.
     * @return True if it can be found otherwise false.
     */
    private static boolean isClassAvailable(String className) {
        // Class.forName also initializes the class. Only ClassNotFoundException is turned into
        // false; other errors thrown while loading propagate to the caller.
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.error(logTag, e.toString());
            return false;
        }
    }

    /**
     * Loads the class through the factory's own class loader and reads the public static
     * VERSION_NAME field, passing null because no instance is needed. Any of the four caught
     * exceptions is logged and leaves the result null.
     */
    private String readClassVersion(String className) {
        ClassLoader cl = getClass().getClassLoader();

        String fieldValue = null;


        try {
            Class<?> clazz = cl.loadClass(className);
            Field field = clazz.getField("VERSION_NAME");

            Object value = field.get(null);
            fieldValue = String.valueOf(value);

        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
            Logger.error(logTag, e1.toString());
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
            Logger.error(logTag, e2.toString());
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
            Logger.error(logTag, e3.toString());
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
            Logger.error(logTag, e4.toString());
        }
        return fieldValue;
    }

    /**
     * Reads the "version" key from play-services-ads-lite.properties on the classpath. If the
     * resource is missing, getResourceAsStream gives null and Properties.load throws
     * NullPointerException. A missing key makes toString throw one instead. Both cases are caught
     * and end with null.
     */
    private String readPropertiesVersion() {
        Object versionResult = null;
        Properties properties = new Properties();
        try {
            InputStream is = getClass()
                    .getClassLoader().getResourceAsStream("play-services-ads-lite.properties");


            properties.load(is);
            versionResult = properties.get("version").toString();
            Logger.info(logTag, "Reading properties file. Version is: " + String.valueOf(versionResult));
        } catch (IOException e) {
            Logger.info(logTag, "Property file read exception: ");
            e.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        if (versionResult != null) {
            return String.valueOf(versionResult);
        }
        return null;
    }
}
