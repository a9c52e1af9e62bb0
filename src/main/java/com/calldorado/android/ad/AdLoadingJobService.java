package com.calldorado.android.ad;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.Objects;

/**
 * Starts the ad loading from API 23 on as a job, which the system runs even when the app may not
 * start a service from the background; the job hands the action to AdLoadingService.
 */
public class AdLoadingJobService extends JobService {

    private static final int JOB_ID = 4711;

    public static void startAction(Context context, String action) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString("action", action);
        scheduler.schedule(new JobInfo.Builder(JOB_ID + Objects.hashCode(action), new ComponentName(context, AdLoadingJobService.class))
                .setOverrideDeadline(0)
                .setExtras(extras)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        AdLoadingService.startAction(this, params.getExtras().getString("action"));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
