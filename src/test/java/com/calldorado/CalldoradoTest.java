package com.calldorado;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.calldorado.analytics.StatsDatabase;
import com.calldorado.android.CalldoradoApplication;

import net.beltaza.notes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CalldoradoTest {

    @Test
    public void notesLauncherStartsTheSdk() {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + next);
        JobScheduler js = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        System.out.println("JOBS " + js.getAllPendingJobs());
        System.out.println("STATS " + StatsDatabase.getInstance(activity).getStats(100000, 100));
    }
}
