package com.pritavex.sdk.framework;

import android.app.job.JobService;

/**
 * Base of the measurement service: a JobService (API 26 and above) that older systems start as a
 * plain service through onStartCommand.
 */
public abstract class BaseJobService extends JobService {
}
