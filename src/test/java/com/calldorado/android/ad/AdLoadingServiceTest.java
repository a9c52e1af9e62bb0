package com.calldorado.android.ad;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import app.callerid.AdQueue;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AdLoadingService preloading the after-call ad through the zone's waterfall into the queue. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadingServiceTest {

    private Application app;
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("AD_BROADCAST_ACTION"));
    }

    private void setWaterfall(AdProfileModel... profiles) {
        AdProfileList list = new AdProfileList();
        for (AdProfileModel profile : profiles) {
            list.add(profile);
        }
        AdZoneList zones = new AdZoneList();
        zones.add(new AdZone("completed_in_phonebook_business_bottom", list));
        CalldoradoApplication.getInstance(app).getAdContainer().setAdZoneList(zones);
    }

    private void startLoading(String action) {
        Robolectric.buildService(AdLoadingService.class, new Intent(action)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCallsLoadFillsFromTheFirstProfileAndQueuesItsView() {
        setWaterfall(new AdProfileModel("1", "dfp-key", "dfp", "/1/after-call", "MEDIUM_RECTANGLE"),
                new AdProfileModel("2", "native-key", "dfpnative", "/1/native", "MEDIUM_RECTANGLE"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // the phone rings: the SDK's receiver chain starts the ad loading
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !"START_CALL_INTENT".equals(started.getAction())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(AdLoadingService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AdLoadingService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the call ends, so the next test starts without a call going on
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();

        AdQueue queue = CalldoradoApplication.getInstance(app).getAdResultQueue();
        assertEquals(1, queue.size());
        assertEquals(1, broadcasts.size());
        AdResultSet result = queue.getResult(app);
        assertTrue(result.isFillSuccess());
        assertEquals("1", result.getProfile().getId());
        assertTrue(result.getAdLoader().getAdView() instanceof PublisherAdView);
        assertEquals(1, result.getAdLoader().getAdView().getChildCount());
        assertEquals(0, queue.size());
    }

    @Test
    public void aNoFillFallsThroughToTheNextProfile() {
        // an ad unit without an id is an invalid request to the network
        setWaterfall(new AdProfileModel("1", "dfp-key", "dfp", "", "MEDIUM_RECTANGLE"),
                new AdProfileModel("2", "native-key", "dfpnative", "/1/native", "MEDIUM_RECTANGLE"));

        startLoading("SEARCH_INTENT");

        AdResultSet result = CalldoradoApplication.getInstance(app).getAdResultQueue().getResult(app);
        assertEquals("2", result.getProfile().getId());
        assertEquals(1, result.getPriority());
        assertTrue(result.getAdLoader().getAdView() instanceof UnifiedNativeAdView);
    }

    @Test
    public void aPremiumUserLoadsNothing() {
        setWaterfall(new AdProfileModel("1", "dfp-key", "dfp", "/1/after-call", "MEDIUM_RECTANGLE"));
        CalldoradoApplication.getInstance(app).getClientConfig().setShowAds(false);

        startLoading("SEARCH_INTENT");

        assertEquals(0, CalldoradoApplication.getInstance(app).getAdResultQueue().size());
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void aWaterfallWithoutFillQueuesTheNoFillAndTheNextLoadTriesAgain() {
        setWaterfall(new AdProfileModel("1", "mopub-key", "mopubnative", "", "MEDIUM_RECTANGLE"));

        startLoading("SEARCH_INTENT");

        AdQueue queue = CalldoradoApplication.getInstance(app).getAdResultQueue();
        assertEquals(1, queue.size());
        assertTrue(queue.containsNoFillResults());
        assertNull(queue.getResult(app));

        setWaterfall(new AdProfileModel("1", "mopub-key", "mopubnative", "unit-3", "MEDIUM_RECTANGLE"));
        startLoading("SEARCH_INTENT");

        AdResultSet result = queue.getResult(app);
        assertTrue(result.isFillSuccess());
        assertEquals(0, queue.size());
    }
}
