package com.calldorado.android;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.calldorado.permissions.services.InitService;

/**
 * Runs the SDK's initialisation as a job, as background starts need from API 26 on: the job sends
 * the INITSDK broadcast with this class's TAG as its origin.
 */
public class CalldoradoJobSchedulerService extends JobService {

    public static final String TAG = CalldoradoJobSchedulerService.class.getSimpleName();

    /**
     * Schedules the init job to run at once; a pending job with the same id is replaced.
     */
    public static void schedule(Context context, int jobId) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            Logger.error(TAG, "No JobScheduler");
            return;
        }
        scheduler.schedule(new JobInfo.Builder(jobId, new ComponentName(context, CalldoradoJobSchedulerService.class))
                .setOverrideDeadline(0)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        InitService.sendInit(this, TAG);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
