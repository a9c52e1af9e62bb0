/*
 * Keeps a process-wide last known location and refreshes it at most once every 15 minutes, from
 * the best enabled no-cost provider that the granted location permissions allow. It also refreshes
 * the business-bottom zone's profile list and supplies that zone's name to the ad loading code.
 */
package com.calldorado.android.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

public class LocationHelper {
    private static final String LOG_TAG = "LFe";
    /**
     * Static and shared by all callers. It is null until a refresh finds a provider, and it
     * becomes null again if that provider has no cached fix.
     */
    private static Location lastLocation = null;
    /**
     * Starting at 0 lets the first call refresh immediately.
     */
    private static long lastRefreshTime = 0;

    public static Location getLastLocation() {
        return lastLocation;
    }

    public static void refreshLocation(Context context) {
        Logger.info(LOG_TAG, "Trying to refresh location");
        if (context == null) {
            Logger.info(LOG_TAG, "Context not set - quit location refresh");
            return;
        }

        // 15 * 60 * 1000 = 900000 ms. After a refresh at time t, calls return early until t +
        // 900000.
        long refreshTimeout = 15 * 60 * 1000;
        if (lastRefreshTime + refreshTimeout > System.currentTimeMillis()) {
            Logger.info(LOG_TAG, "It's not time yet for refreshing the location");
            return;
        }

        // Sync other instances, allow refresh only on one thread at a time.
        synchronized (context) {
            // Checked again inside the lock: when two threads pass the first check, the second
            // returns once the first has set lastRefreshTime. The lock is on the context object,
            // so only callers sharing that object wait on each other.
            if (lastRefreshTime + refreshTimeout > System.currentTimeMillis()) {
                Logger.info(LOG_TAG, "Another thread updated the loation already");
                return;
            }
            boolean cors = false;
            boolean finer = false;
            try {
                // A throwing permission check ends the refresh without a log and leaves
                // lastRefreshTime unchanged.
                cors = context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                finer = context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                return;
            }
            if (!cors && !finer) {
                Logger.info(LOG_TAG, "No permissions for requesting the location");
                return;
            }
            LocationManager mLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (mLocManager == null) {
                Logger.info(LOG_TAG, "Unable to fetch a location manager");
                return;
            }
            Criteria criteria = new Criteria();
            // With cost not allowed, getBestProvider skips providers that charge for use.
            criteria.setCostAllowed(false);

            // Pick the best enabled provider, coarse first, then fine
            String provider = null;
            try {
                if (cors) {
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                    provider = mLocManager.getBestProvider(criteria, true);
                }
                // Fine accuracy is tried only when coarse is not granted or found no enabled
                // provider.
                if (provider == null && finer) {
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    provider = mLocManager.getBestProvider(criteria, true);
                }

            } catch (NullPointerException ex) {
                return;
            }
            if (provider == null) {
                Logger.info(LOG_TAG, "Unable to fetch a location provider");
                return;
            }
            // The time is set before reading, so a provider with no cached fix still blocks
            // retries for 15 minutes and leaves lastLocation null.
            lastRefreshTime = System.currentTimeMillis();
            lastLocation = mLocManager.getLastKnownLocation(provider);
            if (lastLocation != null) {
                Logger.info(LOG_TAG, "Latitude = " + lastLocation.getLatitude());
                Logger.info(LOG_TAG, "Longtitude = " + lastLocation.getLongitude());
            }
        }
    }

    /**
     * Each level, from the container down to the profile list, is null-checked before refresh() is
     * called. If any level is missing, nothing happens.
     */
    public static void loadBusinessBottomAd(Context context) {
        AdContainer adsContainer =
                CalldoradoApplication.getInstance(context).getAdContainer();
        if (adsContainer != null && adsContainer.getAdZoneList() != null &&
                adsContainer.getAdZoneList().getZoneByName(getBusinessBottomZone()) != null &&
                adsContainer.getAdZoneList().getZoneByName(getBusinessBottomZone()).getProfiles() != null) {
            CalldoradoApplication.getInstance(context).getAdContainer().getAdZoneList()
                    .getZoneByName(getBusinessBottomZone()).getProfiles().refresh();
        }
    }

    /**
     * Fixed zone name, used both for this refresh and by AdWaterfallObserver to choose which
     * profiles to load.
     */
    public static String getBusinessBottomZone() {
        return "completed_in_phonebook_business_bottom";
    }
}
