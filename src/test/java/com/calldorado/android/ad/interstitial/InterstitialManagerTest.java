package com.calldorado.android.ad.interstitial;

import android.app.Activity;
import android.os.Looper;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A zone's interstitial loaded through its profiles, then shown and closed. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {

    @Test
    public void aZonesInterstitialLoadsFromTheNextProfileAfterAFailureAndShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdProfileList profiles = new AdProfileList();
        // an ad unit without an id is an invalid request to the network
        profiles.add(new AdProfileModel("1", "dfp-key", "dfp", "", "INTERSTITIAL"));
        profiles.add(new AdProfileModel("2", "fb-key", "facebook", "placement-2", "INTERSTITIAL"));
        AdZoneList zones = new AdZoneList();
        zones.add(new AdZone("settings_enter_interstitial", profiles));
        CalldoradoApplication.getInstance(activity).getAdContainer().setAdZoneList(zones);

        final List<String> events = new ArrayList<>();
        final InterstitialManager manager = InterstitialManager.getInstance(activity);
        manager.attach(activity);
        manager.load("settings_enter_interstitial", new InterstitialLoadListener() {
            @Override
            public void onReady() {
                manager.getLoader("settings_enter_interstitial").setListener(new InterstitialListener() {
                    @Override
                    public void onClosed() {
                        events.add("closed");
                    }

                    @Override
                    public void onLoaded() {
                        events.add("loaded");
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        events.add("failed");
                    }
                });
            }

            @Override
            public void onFailed() {
                events.add("no loader");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        InterstitialLoader loader = manager.getLoader("settings_enter_interstitial");
        assertTrue(loader.isLoaded());
        assertTrue(InterstitialManager.show(activity, "settings_enter_interstitial"));
        assertEquals("[loaded, closed]", events.toString());
        assertFalse(loader.isLoaded());
    }
}
