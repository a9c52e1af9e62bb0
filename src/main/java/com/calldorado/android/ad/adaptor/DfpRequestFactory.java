/*
 * Builds ad request builders for DFP and AdMob, filling them with consent, location, gender,
 * birthday and keyword targeting from the app's "allInOne" targeting data. createRequest is the
 * entry point. For publisher requests it also attaches custom key-value targeting:
 * getCustomTargeting reads it as an alternating list, and buildTargeting URL-encodes it into a
 * Bundle. parseAdSizes turns a profile's comma-separated size string into the array DfpAdLoader
 * sets on its view.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.calldorado.analytics.StatsBroadcaster;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.LocationProvider;
import com.calldorado.data.TargetingData;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the requests for various DFP ad types
 */
public class DfpRequestFactory {

    private static final String TAG = "omc";

    /**
     * Build targeting info for better ad targeting
     *
     * @param mContext context used to read the targeting configuration
     * @return extras with URL-encoded targeting values
     */
    private static Bundle buildTargeting(Context mContext) {

        Bundle extras = new Bundle();

        Hashtable<String, String> params = getCustomTargeting(mContext);

        // Each value is URL-encoded as UTF-8, so "a b" becomes "a+b". If encoding fails, the
        // exception is broadcast and that key is left out of the extras.
        for (String key : params.keySet()) {
            try {
                String value = URLEncoder.encode(params.get(key), "UTF-8");
                extras.putString(key, value);
                Logger.debug(TAG, key + "=" + value);
            } catch (UnsupportedEncodingException e) {
                StatsBroadcaster.broadcastWaterfallException(mContext, "DFPLoader",
                        "setTargetingInfo()", e.toString());
                e.printStackTrace();
            }
        }

        return extras;
    }

    /**
     * Get hashtable of custom targeting info to be used for ad targeting.
     * The configured list holds alternating keys and values.
     */
    private static Hashtable<String, String> getCustomTargeting(Context mContext) {
        // Entries are keyed by targeting key, so a key listed twice keeps the value from its last
        // pair.
        Hashtable<String, String> customTargeting = new Hashtable<>();

        final List<String> targetingKeyValues = CalldoradoApplication.getInstance(mContext)
                .getTargetingConfig().getCustomTargetingKeyValues();

        // With no configured list the table stays empty, and buildTargeting then returns an empty
        // Bundle.
        if (targetingKeyValues == null) {
            return customTargeting;
        }

        // Two items are read per pass, so ["age","30","city","x"] gives age=30 and city=x. With an
        // odd count the final next() throws NoSuchElementException, which is caught and broadcast,
        // and the loop ends because the iterator is exhausted. A null value makes Hashtable.put
        // throw; that is caught the same way and the pair is skipped.
        for (Iterator<String> itr = targetingKeyValues.iterator(); itr.hasNext();) {
            try {
                String key = itr.next();
                String value = itr.next();

                customTargeting.put(key, value);
            } catch (Exception e) {
                StatsBroadcaster.broadcastWaterfallException(mContext, "DFPLoader",
                        "getCustomTargeting()", e.toString());
                e.printStackTrace();
            }
        }
        return customTargeting;
    }

    /**
     * Parses a comma-separated size list, keeping its order. MEDIUM_RECTANGLE and SMART_BANNER map
     * to their constants, and any other name falls back to BANNER. An entry with a colon is read
     * as width:height, so "MEDIUM_RECTANGLE,320:100" gives the medium rectangle and then a 320 by
     * 100 size.
     */
    public static AdSize[] parseAdSizes(String adsize) {
        AdSize[] adSizeArray;
        String[] adSizeArrayString;

        adSizeArrayString = adsize.split(",");

        adSizeArray = new AdSize[adSizeArrayString.length];

        int index = 0;
        for (String size : adSizeArrayString) {
            AdSize adSize;
            Logger.debug(TAG, size);
            if (!size.contains(":")) {
                switch (size) {
                    case "MEDIUM_RECTANGLE":
                        adSize = AdSize.MEDIUM_RECTANGLE;
                        break;
                    case "SMART_BANNER":
                        adSize = AdSize.SMART_BANNER;
                        break;
                    default:
                        adSize = AdSize.BANNER;
                }
            } else {
                // Only the first two parts are read, and nothing is trimmed. " 300:250" throws
                // NumberFormatException, and "300:" throws ArrayIndexOutOfBoundsException, both
                // reaching the caller.
                String[] dimensions = size.split(":");
                int width = Integer.parseInt(dimensions[0]);
                int height = Integer.parseInt(dimensions[1]);
                adSize = new AdSize(width, height);
            }
            adSizeArray[index] = adSize;
            index += 1;

        }

        return adSizeArray;
    }

    /**
     * The AdMob extras that ask for non-personalized ads, or null when personalized ads may be
     * requested. The flag is only added when consent is required and personalized ads are not
     * allowed.
     */
    static Bundle nonPersonalizedExtras(Context context) {
        CalldoradoApplication app = CalldoradoApplication.getInstance(context);
        if (!app.isConsentRequired() || app.getClientConfig().isPersonalizedAdsAllowed()) {
            return null;
        }
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Creates a DFP request builder according to the provided ad type.
     *
     * @param mContext context used to read targeting data
     * @param adType 0 for a PublisherAdRequest builder, 1 for an AdRequest builder
     * @return the request builder, or null for an unknown ad type
     */
    public static Object createRequest(Context mContext, int adType) {
        if (adType == 0) { // PublisherAdRequest builder

            // Local codes passed to setGender. Gender text other than "male" or "female" keeps
            // GENDER_UNKNOWN.
            int MALE = 1;
            int FEMALE = 2;

            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

            Bundle npaExtras = nonPersonalizedExtras(mContext);
            if (npaExtras != null) {
				/* Add npa (non-personalized ad request) */
                builder.addNetworkExtrasBundle(AdMobAdapter.class, npaExtras);
                // Only this branch reports the non-personalized request event.
                StatsReceiver.reportEventIfEnabled(mContext, "ad_dfp_npa_requested", "adservice");
            }


            // Location is attached only when the provider returns one.
            Location location = LocationProvider.getLocation(mContext);
            if (location != null) {
                builder.setLocation(location);
            }

            // All three targeting lookups read the same "allInOne" entry, so a missing entry skips
            // gender, birthday and keywords alike.
            TargetingData targetingData = CalldoradoApplication.getInstance(mContext)
                    .getTargetingConfig().getTargetingData("allInOne");
            String gender = null;
            if (targetingData != null) {
                gender = targetingData.gender;
            }
            if (!TextUtils.isEmpty(gender)) {
                int genderdfp = PublisherAdRequest.GENDER_UNKNOWN;
                if (gender.equals("male")) {
                    genderdfp = MALE;
                } else if (gender.equals("female")) {
                    genderdfp = FEMALE;
                }
                builder.setGender(genderdfp);

            }

            Calendar bithday = null;
            TargetingData targetingData2 = CalldoradoApplication.getInstance(mContext)
                    .getTargetingConfig().getTargetingData("allInOne");
            if (targetingData2 != null) {
                bithday = LocationProvider.parseBirthday(targetingData2.birthday);
            }
            // The birthday is set only when parseBirthday yields a Calendar; its Date goes into
            // the request.
            if (bithday != null) {
                builder.setBirthday(bithday.getTime());
            }

            TargetingData targetingData3 = CalldoradoApplication.getInstance(mContext)
                    .getTargetingConfig().getTargetingData("allInOne");
            String keywords = null;
            if (targetingData3 != null) {
                keywords = targetingData3.keywords;
            }

            if (!TextUtils.isEmpty(keywords)) {
                // Keywords are split on commas without trimming, so "news, sport" adds "news" and
                // " sport".
                for (String key : keywords.split(",")) {
                    builder.addKeyword(key);
                }
            }

            // Add extras for targeting
            AdMobExtras extras = new AdMobExtras(buildTargeting(mContext));
            // The custom key-values travel as AdMobExtras, separate from the bundle carrying the
            // non-personalized flag.
            builder.addNetworkExtras(extras);

            for (String key : extras.getExtras().keySet()) {
                Logger.debug(TAG, "Request extras bundle key: " + key + ", val: " +
                        extras.getExtras().getString(key));
            }

            return builder;

        } else if (adType == 1) { // AdRequest builder

            int MALE = 1;
            int FEMALE = 2;

            // Builds the same consent, location, gender, birthday and keyword targeting on an
            // AdRequest builder. Unlike type 0, it adds no custom key-value extras and reports no
            // event.
            AdRequest.Builder builder = new AdRequest.Builder();

            Bundle npaExtras = nonPersonalizedExtras(mContext);
            if (npaExtras != null) {
                builder.addNetworkExtrasBundle(AdMobAdapter.class, npaExtras);
            }

            Location location = LocationProvider.getLocation(mContext);
            if (location != null) {
                builder.setLocation(location);
            }

            TargetingData targetingData = CalldoradoApplication.getInstance(mContext)
                    .getTargetingConfig().getTargetingData("allInOne");
            String gender = null;
            if (targetingData != null) {
                gender = targetingData.gender;
            }
            if (!TextUtils.isEmpty(gender)) {
                int genderdfp = PublisherAdRequest.GENDER_UNKNOWN;
                if (gender.equals("male")) {
                    genderdfp = MALE;
                } else if (gender.equals("female")) {
                    genderdfp = FEMALE;
                }
                builder.setGender(genderdfp);

            }

            Calendar bithday = null;
            TargetingData targetingData2 = CalldoradoApplication.getInstance(mContext)
                    .getTargetingConfig().getTargetingData("allInOne");
            if (targetingData2 != null) {
                bithday = LocationProvider.parseBirthday(targetingData2.birthday);
            }
            if (bithday != null) {
                builder.setBirthday(bithday.getTime());
            }

            TargetingData targetingData3 = CalldoradoApplication.getInstance(mContext)
                    .getTargetingConfig().getTargetingData("allInOne");
            String keywords = null;
            if (targetingData3 != null) {
                keywords = targetingData3.keywords;
            }
            if (!TextUtils.isEmpty(keywords)) {
                for (String key : keywords.split(",")) {
                    builder.addKeyword(key);
                }
            }

            return builder;
        } else {
            // Any other type logs an error and returns null, so a caller that casts the result
            // must pass 0 or 1.
            Logger.error(TAG, "No requester found!");
        }
        return null;
    }


}
