package com.calldorado.android;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.calldorado.android.ui.CardList.CardListConfig;
import com.calldorado.data.ChangeList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ClientConfig's settings kept in its store and read back by the next ClientConfig. */
@RunWith(RobolectricTestRunner.class)
public class ClientConfigTest {

    @Test
    public void valuesSetSurviveANewClientConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        ClientConfig first = CalldoradoApplication.getInstance(app).getClientConfig();

        // keys that the constructor loaded into other fields than the accessors use
        first.setAdid("adid-7");
        first.setKillSwitch(true);
        first.setOptInAccepted(false);
        first.setWeatherUnit("F");
        // keys that were written under one spelling and read under another
        first.setServerAddressesPointer(2);
        first.setHasShare(false);
        first.setCTX(2500);
        first.setPermissionCheckRunning(true);
        // fields whose type differed between the parts
        first.setReOptinEnable(true);
        first.setReOptinActivationDate(1234L);
        first.setCfgBannerTesting(false);
        first.setFollowUpLists(ChangeList.fromJson(new JSONObject("{\"follow\":[1,2]}")));
        first.setCardLists(CardListConfig.fromJson(new JSONObject("{\"cards\":[\"a\"]}")));

        ClientConfig next = new ClientConfig(app);

        assertEquals("adid-7", next.getAdid());
        assertTrue(next.getKillSwitch());
        assertFalse(next.getOptInAccepted());
        assertEquals("F", next.getWeatherUnit());
        assertEquals(2, next.getServerAddressesPointer());
        assertFalse(next.hasShare());
        assertEquals(2500L, next.getCTX());
        assertTrue(next.isPermissionCheckRunning());
        assertTrue(next.isReOptinEnable());
        assertEquals(1234L, next.getReOptinActivationDate());
        assertFalse(next.getCfgBannerTesting());
        assertEquals("{\"follow\":[1,2]}", ChangeList.toJson(next.getFollowUpLists()).toString());
        assertEquals("{\"cards\":[\"a\"]}", CardListConfig.toJson(next.getCardLists()).toString());
        // the store's file holds the values encrypted
        assertFalse(app.getSharedPreferences("calldorado_sec", Context.MODE_PRIVATE).getAll()
                .containsValue("adid-7"));
    }

    @Test
    public void oldPreferenceFileIsMigratedAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("calldorado", Context.MODE_PRIVATE).edit()
                .putString("adidString", "old-adid").putInt("wicDisplayTime", 12).commit();

        ClientConfig config = new ClientConfig(app);

        assertEquals("old-adid", config.getAdid());
        assertEquals(12, config.getTimeoutSeconds());
        assertFalse(new java.io.File(app.getFilesDir().getParent(), "shared_prefs/calldorado.xml").exists());
    }
}
