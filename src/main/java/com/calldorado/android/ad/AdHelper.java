/*
 * Static helpers for the ad code: a throttled, process-wide cache of the device's last known
 * location, a rounded background builder for views, and a mapping from load types to the two
 * bottom ad zone names used by preloadBottomAd and ZoneAdLoader. refreshLocation writes the static
 * lastLocation and lastLocationRefresh fields, and getLastLocation reads lastLocation. Callers
 * therefore see whatever the latest refresh that found a provider stored, which may be null.
 */
package com.calldorado.android.ad;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

public class AdHelper {
    private static final String TAG = "QmP";
    /**
     * Null until a refresh finds a provider, and it may stay null if that provider has no last
     * known fix.
     */
    private static Location lastLocation;
    /**
     * Epoch milliseconds of the last refresh that found a provider. It starts at 0, so the first
     * call is never throttled.
     */
    private static long lastLocationRefresh;


    public static Location getLastLocation() {
        return lastLocation;
    }


    public static void refreshLocation(Context context) {

        Logger.debug("calldoradoApp", "Trying to refresh location");
        if(context == null){
            Logger.debug("calldoradoApp", "Context not set - quit location refresh");
            return;
        }

        // 60*1000*15 is 900000 ms, which is 15 minutes. After a refresh at t=1000000, any call
        // before t=1900000 returns here without locking.
        if((lastLocationRefresh + 60*1000*15) > System.currentTimeMillis()) {
            Logger.debug("calldoradoApp", "It's not time yet for refreshing the location");
            return;
        }

        // The method locks on the passed context and repeats the time check, so threads queued
        // behind a refresh return without querying again. This only serializes callers that pass
        // the same context object.
        synchronized (context) {

            if((lastLocationRefresh + 60*1000*15) > System.currentTimeMillis()) {
                Logger.debug("calldoradoApp", "Another thread updated the loation already");
                return;
            }

            boolean coarse = false;
            boolean fine = false;

            // Any exception from the permission checks ends the refresh and leaves the cached
            // values unchanged.
            try {
                coarse = (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
                fine = (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            } catch (Exception e){
                return;
            }
            if(coarse == false && fine == false) {
                Logger.debug("calldoradoApp", "No permissions for requesting the location");
                return;
            }

            LocationManager lManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if(lManager == null){
                Logger.debug("calldoradoApp", "Unable to fetch a location manager");
                return;
            }

            Criteria criteria = new Criteria();
            // Providers that may incur cost are excluded. The true argument to getBestProvider
            // below limits the choice to enabled providers.
            criteria.setCostAllowed(false);
            String provider = null;

            try {
                // Coarse accuracy is tried first. Fine accuracy is tried only when coarse gave no
                // provider and the fine permission is held.
                if(coarse) {
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                    provider = lManager.getBestProvider(criteria, true);
                }

                if(provider == null && fine) {
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    provider = lManager.getBestProvider(criteria, true);
                }
            } catch (NullPointerException e){
                return;
            }

            if(provider == null){
                Logger.debug("calldoradoApp", "Unable to fetch a location provider");
                return;
            }

            // The timestamp is set before the lookup, so a null last known location still starts a
            // new 15 minute wait.
            lastLocationRefresh = System.currentTimeMillis();
            AdHelper.lastLocation = lManager.getLastKnownLocation(provider);

            if(lastLocation != null) {
                Logger.debug(TAG, "Latitude = " + lastLocation.getLatitude());
                Logger.debug(TAG, "Longtitude = " + lastLocation.getLongitude());

            }

        }
    }




    public static void setRoundedBackground(View view, int backgroundColor, float radius){

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // The eight values are four corners, each with an x and a y radius, so every corner gets
        // the same rounding.
        gd.setCornerRadii(new float[]
                {radius, radius, radius, radius, radius, radius, radius, radius});

        gd.setColor(backgroundColor);
        // The 3 pixel stroke is transparent, so the shape shows no visible outline.
        gd.setStroke(3, Color.TRANSPARENT);
        view.setBackgroundDrawable(gd);

    }

    /**
     * Preloads only when the container, the zone list and the zone all exist.
     */
    public static void preloadBottomAd(Context context) {
        AdContainer adContainer = CalldoradoApplication.getInstance(context).getAdContainer();
        if (adContainer != null &&
                adContainer.getAdZoneList() != null &&
                adContainer.getAdZoneList().getZoneByName("completed_in_phonebook_business_bottom") != null) {
            CalldoradoApplication.getInstance(context).getAdContainer().getAdZoneList().getZoneByName("completed_in_phonebook_business_bottom").preload();
        }
    }

    public static String getZoneName(int loadType) {
        // Load type 2 selects the business bottom zone. Every other value, including 0 and
        // negatives, selects the missed-call bottom zone.
        return loadType == 2 ? "completed_in_phonebook_business_bottom" : "missed_not_in_phonebook_unknown_bottom";
    }
}
