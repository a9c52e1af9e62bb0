package com.calldorado.android.ui.debugDialogItems;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.callerid.MigratingPreferences;
import app.callerid.NetworkModel;
import app.callerid.NetworkModelList;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.actionreceiver.CallFlowTest;
import com.calldorado.android.ad.AdHelper;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ad.AdRequestState;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;

import lookupserver.LookupServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's debug screen: its tabs, the Ads tab's waterfall status, the Server tab's staging switch. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String serverUrl = CalldoradoApplication.serverUrl;

    @Before
    public void setUp() {
        // the Ads tab binds to the ad loading service, as on a device
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AdLoadingService.class),
                Robolectric.setupService(AdLoadingService.class).onBind(null));
    }

    @After
    public void tearDown() {
        CalldoradoApplication.serverUrl = serverUrl;
    }

    private DebugActivity open(Intent intent) {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static TextView textStartingWith(View root, String start) {
        for (TextView view : find(root, TextView.class, new ArrayList<TextView>())) {
            if (view.getText().toString().startsWith(start)) {
                return view;
            }
        }
        throw new AssertionError("no text starting with " + start);
    }

    @Test
    public void opensWithItsTabsAndTheNetworkDeepLinkShowsTheNetworkLog() {
        // as the settings header's double tap starts it
        DebugActivity activity = open(new Intent(app, DebugActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
        TabLayout tabs = find(activity.getWindow().getDecorView(), TabLayout.class, new ArrayList<TabLayout>()).get(0);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Ads", tabs.getTabAt(0).getText());
        assertEquals("Server", tabs.getTabAt(1).getText());
        assertEquals(0, activity.viewPager.getCurrentItem());
        textStartingWith(activity.viewPager.getChildAt(0), "\nWaterfall status:");

        // an ad network's failure opens the network tab with the stored log
        NetworkModelList log = new NetworkModelList();
        log.add(new NetworkModel("1", "onLost", "WIFI", "Speed:0Kbps", 1000L));
        NetworkModelStorage.save(app, log);
        activity = open(new Intent(app, DebugActivity.class).putExtra("DEEPLINK_TAB_KEY", 5)
                .putExtra("DEEPLINK_PROVIDER_FAIL_KEY", "DFP"));
        assertEquals("Network", activity.viewPager.getAdapter().getPageTitle(activity.viewPager.getCurrentItem()));
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class, new ArrayList<RecyclerView>()).get(0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Callback: onLost", ((TextView) list.getChildAt(0).findViewById(
                com.calldorado.android.R.id.item_debug_network_callback_tv)).getText().toString());
    }

    @Test
    public void aWaterfallStatusBroadcastShowsOnTheAdsTab() {
        AdProfileList profiles = new AdProfileList();
        profiles.add(new AdProfileModel("1", "dfp-key", "dfp", "/1/after-call", "MEDIUM_RECTANGLE"));
        profiles.add(new AdProfileModel("2", "native-key", "dfpnative", "/1/native", "MEDIUM_RECTANGLE"));
        AdZoneList zones = new AdZoneList();
        zones.add(new AdZone(AdHelper.getZoneName(2), profiles));
        CalldoradoApplication.getInstance(app).getAdContainer().setAdZoneList(zones);
        DebugActivity activity = open(new Intent(app, DebugActivity.class));
        TextView status = textStartingWith(activity.viewPager.getChildAt(0), "Zone=");
        assertTrue(status.getText().toString().contains("DFP: NOT_REQUESTED"));

        // the waterfall's request for the first profile has ended with a fill
        AdProfileModel update = new AdProfileModel("1", "dfp-key", "dfp", "/1/after-call", "MEDIUM_RECTANGLE");
        update.setRequestState(String.valueOf(AdRequestState.SUCCESS));
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("AD_DEBUG_BROADCAST_ACTION").putExtra("AD_DEBUG_BROADCAST_EXTRA", update));
        shadowOf(Looper.getMainLooper()).idle();

        String text = status.getText().toString();
        assertTrue(text, text.contains("DFP: SUCCESS"));
        assertTrue(text, text.contains("DFPNATIVE: NOT_REQUESTED"));
    }

    private CheckBox stagingSwitch(DebugActivity activity) {
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (CheckBox box : find(activity.getWindow().getDecorView(), CheckBox.class, new ArrayList<CheckBox>())) {
            if (box.getText().toString().startsWith("Switch to")) {
                return box;
            }
        }
        throw new AssertionError("no staging switch");
    }

    private void answerPassword(String password) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()).get(0).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theServerTabsSendConfigReachesTheServerWithTheClientsConfig() throws Exception {
        ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
        LookupServer server = CallFlowTest.startLookupServer(config);
        DebugActivity activity = open(new Intent(app, DebugActivity.class));
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Button send = (Button) textStartingWith(activity.getWindow().getDecorView(), "Send config");
        String sent = config.toString();

        send.performClick();
        CallFlowTest.await(send::isEnabled);
        server.stop();

        assertEquals(sent, server.getRecorded("/debug_config").get(0).getString("config"));
        assertEquals(0, new MigratingPreferences(app).getInt("pendingCommFailedNew", -1));
    }

    @Test
    public void theServerTabsStagingSwitchChangesTheStoredServerOnlyWithTheDatePassword() {
        ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
        DebugActivity activity = open(new Intent(app, DebugActivity.class));
        CheckBox staging = stagingSwitch(activity);
        assertEquals("Switch to staging", staging.getText().toString());

        staging.performClick();
        answerPassword("wrong");
        assertFalse(config.isStaging());
        assertFalse(staging.isChecked());

        staging.performClick();
        answerPassword(new SimpleDateFormat("ddMMEyy").format(new Date()));
        assertTrue(config.isStaging());
        assertEquals("Switch to production", staging.getText().toString());
        assertEquals("https://staging-traffic.example", config.getServerAddress().getAddresses().get(0));
        assertEquals("https://staging-traffic.example",
                new ClientConfig(app).getServerAddress().getAddresses().get(0));
    }
}
