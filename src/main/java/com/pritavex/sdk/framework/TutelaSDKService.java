/*
 * Keeps the AnalyticsEngine running on two paths chosen by API level. Up to API 25 (N_MR1) it runs
 * as a started service: onStartCommand registers the stop and screen-state receivers on
 * LocalBroadcaster and starts or restarts the engine on TaskExecutor, and onDestroy restarts a
 * running engine unless a stop was requested. From API 26 it runs as a job: onStartJob either
 * makes sure the engine runs or, on first start, registers receivers and calls startTutela, which
 * waits for a SdkRunningMonitor check before starting the engine. The receivers and lifecycle
 * callbacks share the registered flags and stopRequested.
 */
package com.pritavex.sdk.framework;

import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.calldorado.sdk.framework.AnalyticsEngine;
import com.calldorado.sdk.framework.LocalBroadcaster;
import com.calldorado.sdk.framework.SdkConstants;
import com.calldorado.sdk.framework.SdkRunningMonitor;
import com.calldorado.sdk.framework.TaskExecutor;

public class TutelaSDKService extends BaseJobService {
	
	private static final String TAG = "TutelaSDKService";
	
	/**
	 * Guards registerScreenReceiver and unregisterScreenReceiver, so a register call while already
	 * registered, or an unregister call while not registered, does nothing.
	 */
	private boolean screenReceiverRegistered = false;
	
	private boolean stopReceiverRegistered = false;
	
	/**
	 * Set just before the service stops itself on a screen-off or stop broadcast; onDestroy reads
	 * it to skip the restart path and then clears it.
	 */
	private boolean stopRequested = false;
	
	/**
	 * Below API 26, screen on restarts an initialized engine (stopping it first if it runs) and
	 * screen off stops the service with stopRequested set. From API 26 the receiver fires once: it
	 * unregisters itself, then screen on makes sure the engine runs and screen off schedules the
	 * job again through SdkRunningMonitor.
	 */
	private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	try {
	        	// A missing extra counts as screen off, so it takes the stop or reschedule branch.
	        	boolean screenOn = intent.getBooleanExtra(SdkConstants.screenOnExtra(), false);
	    		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {	
	    			if(screenOn) {
	    		    	// Restart Tutela when the screen turns on
	    				if (AnalyticsEngine.isInitialized()) {
	    					if (AnalyticsEngine.isRunning()) {
	    						AnalyticsEngine.stop(true, false, false, false);
	    					}
	    					AnalyticsEngine.prepareRestart();
	    					AnalyticsEngine.start(true);
				    	}
	    			} else {
	    				stopRequested = true;
	    				TutelaSDKService.this.stopSelf();
	    			}
	    		} else {
	    			unregisterScreenReceiver(getApplicationContext());
	    			if (screenOn) {
	    				ensureStarted();
	    			} else {
	    				SdkRunningMonitor.scheduleJob(context, TutelaSDKService.class);
	    			}
	    		}
        	} catch (Exception ex) {
        		ex.printStackTrace();
        	}
        }
    };
    
    // for API Levels <= 25
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		try {
				unregisterStopReceiver(context);
				stopRequested = true;
				TutelaSDKService.this.stopSelf();
    		} catch (Exception ex) {
    			Log.e(TAG, "Failed to STOP.");
    			ex.printStackTrace();    			
    		}
    	}
    };
	
	@Override
    public void onDestroy() {
    	try {
			// On API 26 and above nothing is done here; on that path the screen receiver
			// unregisters itself when it fires.
			if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
				// Copied because the field is reset to false a few lines below, and the background
				// task may run only after that reset.
				final boolean wasStopRequested = stopRequested;
				TaskExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// Only when the service was not stopped on request
							if (!wasStopRequested && AnalyticsEngine.isInitialized()) {
								if (AnalyticsEngine.isRunning()) {
									AnalyticsEngine.restartAfterKill(true, true);
								}
							}
						} catch (Exception ex) {
							Log.e(TAG, String.valueOf(ex.getMessage()));
						}
					}
				});
				unregisterStopReceiver(getApplicationContext());
				unregisterScreenReceiver(getApplicationContext());
				stopRequested = false;
			}
    	} catch (Exception ex) {
    		ex.printStackTrace();    		
    	}
    }
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Defer to JobService for Android Build >= 26
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			return super.onStartCommand(intent, flags, startId);			
		}
		
		// The registered flags make repeated start commands register each receiver only once.
		try {
			registerStopReceiver(getApplicationContext());
			registerScreenReceiver(getApplicationContext());
			// A first start loads the key and starts the engine, and later start commands only
			// restart it; both run on TaskExecutor, so the return value below reports only whether
			// this setup threw.
			if (!AnalyticsEngine.isInitialized()) {
				TaskExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							AnalyticsEngine.startEngine(AnalyticsEngine.loadKey(getApplicationContext()), getApplication());
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});			
			} else {
				TaskExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							AnalyticsEngine.prepareRestart();
							AnalyticsEngine.start(true);
						} catch (Exception ex) {
							Log.e(TAG, String.valueOf(ex.getMessage()));	
						}
							
					}
				}); 
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// If setup threw, START_NOT_STICKY lets the service stay down; otherwise START_STICKY
			// asks the system to recreate it after it is killed.
			return START_NOT_STICKY;			
		}
		return START_STICKY;
	}
	
	private void registerScreenReceiver(Context context) {
		if (!screenReceiverRegistered) {
			IntentFilter filter = new IntentFilter(SdkConstants.screenStateAction());
			LocalBroadcaster.getInstance(context).registerReceiver(screenReceiver, filter);
			screenReceiverRegistered = true;
		}
	}
	
	private void unregisterScreenReceiver(Context context) {
		if (screenReceiverRegistered) {
			LocalBroadcaster.getInstance(context).unregisterReceiver(screenReceiver);
			screenReceiverRegistered = false;
		}
	}
	
	private void registerStopReceiver(Context context) {
		if (!stopReceiverRegistered) {
			IntentFilter filter = new IntentFilter(SdkConstants.stopAction());
			LocalBroadcaster.getInstance(context).registerReceiver(stopReceiver, filter);
			stopReceiverRegistered = true;
		}
	}
	
	private void unregisterStopReceiver(Context context) {
		if (stopReceiverRegistered) {
			LocalBroadcaster.getInstance(context).unregisterReceiver(stopReceiver);
			stopReceiverRegistered = false;
		}
	}
	
	/**
	 * An initialized engine is only made to run and the job is finished at once. Otherwise the
	 * screen receiver and running receiver are registered and startTutela finishes the job after
	 * its delayed check. The catch also calls jobFinished, so a failure does not leave the job
	 * open.
	 */
	@Override
	public boolean onStartJob(final JobParameters params) {
		TaskExecutor.execute(new Runnable() {
			 
			@Override
			public void run() {
				try {
					if (AnalyticsEngine.isInitialized()) {
						ensureStarted();
						jobFinished(params, false);
					} else {
						registerScreenReceiver(getApplicationContext());
						SdkRunningMonitor.registerRunningReceiver(getApplicationContext());
						startTutela(params);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					try {
						jobFinished(params, false);
					} catch (Exception ex2) {
						Log.e(TAG, "Failed to finish job.");
					}
				}
			}
		});
		// The work goes on in the background, which calls jobFinished when it ends.
		return true;
	}
	
	/**
	 * Returning false asks for no retry of a job stopped early; jobs are rescheduled explicitly
	 * through SdkRunningMonitor.scheduleJob instead.
	 */
	@Override
	public boolean onStopJob(JobParameters params) {
		return false;
	}
	
	/**
	 * Starts the engine only when it is not already running, so a repeated screen-on broadcast or
	 * job run does not start it a second time.
	 */
	private void ensureStarted() {
		if (!AnalyticsEngine.isRunning()) {
			AnalyticsEngine.start(true);
		}
	}
	
	/**
	 * Pauses SdkRunningMonitor, sends its request broadcast, and after a delay of 3 * 1000 checks
	 * isAllowed. If allowed, the engine starts; if refused, the job is scheduled again. Both the
	 * normal path and the exception path turn monitoring back on and call jobFinished, so a failed
	 * start leaves neither paused.
	 */
	private void startTutela(final JobParameters params) {
		SdkRunningMonitor.setMonitoringActive(false);
		SdkRunningMonitor.sendRequestBroadcast(getApplicationContext());
		TaskExecutor.executeDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if (SdkRunningMonitor.isAllowed()) {
						AnalyticsEngine.startEngine(AnalyticsEngine.loadKey(getApplicationContext()), getApplication());
					} else {
						Log.w(TAG, "Tutela start aborted #E4");
						SdkRunningMonitor.scheduleJob(getApplicationContext(), TutelaSDKService.class);
					}
					SdkRunningMonitor.setMonitoringActive(true);
					jobFinished(params, false);
				} catch (Exception ex) {
					Log.e(TAG, "Tutela start aborted #E5", ex);
					SdkRunningMonitor.setMonitoringActive(true);
					try {
						jobFinished(params, false);
					} catch (Exception ex2) {
						Log.e(TAG, "Failed to finish job.");
					}
				}
			}
		}, 3 * 1000);
	}
	
}
