package com.calldorado;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import app.callerid.MigratingPreferences;
import android.graphics.Color;
import android.telephony.TelephonyManager;

import com.calldorado.analytics.StatModel;
import com.calldorado.analytics.StatsDatabase;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoJobSchedulerService;
import com.calldorado.android.ClientConfig;
import com.calldorado.data.Setting;

import net.beltaza.notes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's public API as the notes app calls it. */
@RunWith(RobolectricTestRunner.class)
public class CalldoradoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ClientConfig config() {
        return CalldoradoApplication.getInstance(app).getClientConfig();
    }

    @Test
    public void notesLauncherRunsTheSdkStart() {
        // A later run: the opt-in screen has been shown.
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("isOptinShown", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        List<String> events = new ArrayList<>();
        for (StatModel stat : StatsDatabase.getInstance(activity).getStats(100000, 100)) {
            events.add(stat.getEvent());
        }
        assertTrue(events.toString(), events.contains("sdk_init_call"));
        List<String> jobs = new ArrayList<>();
        for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            jobs.add(job.getService().getClassName());
        }
        assertTrue(jobs.toString(), jobs.contains(CalldoradoJobSchedulerService.class.getName()));
    }

    @Test
    public void setConditionsStoresTheAcceptedDocuments() {
        Map<Calldorado.Condition, Boolean> conditions = new EnumMap<>(Calldorado.Condition.class);
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
        Calldorado.setConditions(app, conditions);
        assertEquals("eula,privacy,", config().getAcceptedConditions());
        assertTrue(config().isEulaAccepted());
        assertTrue(config().isExternalOptinAccepted());

        conditions.put(Calldorado.Condition.PRIVACY_POLICY, false);
        Calldorado.setConditions(app, conditions);
        assertEquals("eula,", config().getAcceptedConditions());
        assertFalse(config().isExternalOptinAccepted());
    }

    @Test
    public void packageReplacedStoresTheAftercallColours() {
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        MigratingPreferences store = config().getConsentConfig();
        assertEquals(Color.parseColor("#FFFFFF"), store.getInt("displayInContacts", 0));
        assertEquals(Color.parseColor("#c0e6ff"), store.getInt("increaseCallerIdInFront", 0));
        assertEquals(Color.parseColor("#4aa3df"), store.getInt("displayInDialer", 0));
    }

    @Test
    public void isEnabledAndUserSettingsAnswerFromTheStoredSettings() {
        config().setSetting(new Setting(false, true, false, true, false, true, false, true, false, true, false, true), "test");
        assertFalse(Calldorado.isEnabled(app));
        Setting setting = Calldorado.getUserSettings(app);
        assertFalse(setting.isWic());
        assertTrue(setting.isWicInContacts());
        assertFalse(setting.isTutorialsEnabled());

        config().setSetting(new Setting(false, false, false, false, true, false, false, false, false, false, false, false), "test");
        assertTrue(Calldorado.isEnabled(app));
        assertTrue(Calldorado.getUserSettings(app).isMissedCall());
    }

    @Test
    public void eeaCheckBySimElseNetworkCountry() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("de");
        assertTrue(Calldorado.isEeaUser(app));

        shadowOf(telephony).setSimCountryIso("us");
        assertFalse(Calldorado.isEeaUser(app));

        shadowOf(telephony).setSimCountryIso("");
        shadowOf(telephony).setNetworkCountryIso("NO");
        assertTrue(Calldorado.isEeaUser(app));
    }
}
