/*
 * Decides, among apps carrying this framework, which one keeps running by exchanging request and
 * response broadcasts stamped with each side's receiver registration time. registerRunningReceiver
 * records the current time and listens for both actions. The send methods broadcast the sender's
 * own identifier, got reflectively from the Context, together with that timestamp. On receipt,
 * broadcasts carrying this app's own identifier are ignored. An incoming stamp older than ours
 * makes this side unregister, clear allowed and, when monitoring is active, stop the engine,
 * cancel the periodic job or mark the framework stopped; a request that is not older is answered.
 * A periodic job and a single optional listener are also managed here.
 */
package com.calldorado.sdk.framework;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class SdkRunningMonitor {
	static {
		// Fills encodedBytes before any send method decodes from it.
		initByteTable();
	}

	protected static final int requestTimeoutMs = 3000;
	protected static final int responseTimeoutMs = 30000;
	/**
	 * One fixed job id ties scheduling, pending checks and cancellation to the same job.
	 */
	private static final int jobId = 11195028;
	protected static final String requestRunningAction = "REQUEST_SDK_RUNNING_ACTION";
	protected static final String responseRunningAction = "RESPONSE_SDK_RUNNING_ACTION";
	protected static final String requestTimestampExtra = "REQUEST_SDK_RUNNING_TS_EXTRA";
	protected static final String requestPackageExtra = "REQUEST_SDK_RUNNING_PACKAGE_EXTRA";

	public static void setMonitoringActive(boolean monitoringActive) {
		SdkRunningMonitor.monitoringActive = monitoringActive;
	}

	public static boolean isAllowed() {
		return allowed;
	}

	@TargetApi(26)
	public static void scheduleJob(Context context, Class jobService) {
		JobScheduler scheduler = context.getSystemService(JobScheduler.class);
		if (scheduler != null) {
			// Scheduling only when no job with this id is pending keeps repeated calls from
			// resetting the period.
			if (scheduler.getPendingJob(jobId) == null) {
				ComponentName serviceComponent = new ComponentName(context, jobService);
				JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceComponent);
				// 900000 ms is 15 minutes, the shortest period JobScheduler accepts.
				builder.setPeriodic(900000);
				scheduler.schedule(builder.build());
			}
		}
	}

	@TargetApi(26)
	protected static boolean isJobPending(Context context) {
		try {
			JobScheduler scheduler = context.getSystemService(JobScheduler.class);
			if (scheduler != null) {
				if (scheduler.getPendingJob(jobId) == null) {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@TargetApi(26)
	protected static void cancelJob(Context context) {
		try {
			// Runs only on API 26 and above; cancelling also stops listening for running
			// broadcasts.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
				JobScheduler scheduler = context.getSystemService(JobScheduler.class);
				if (scheduler != null) {
					scheduler.cancel(jobId);
					unregisterRunningReceiver(context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Shared by the receiver and the register and send methods; allowed turns false once another
	 * app wins, and lastRequestTimestamp is this side's registration time, or 0 when unregistered.
	 */
	private static boolean receiverRegistered = false;
	private static boolean monitoringActive = false;
	private static long lastRequestTimestamp = 0;
	private static boolean allowed = true;

	private static BroadcastReceiver receiver = new BroadcastReceiver() {
		private final byte[] receiverBytes = {72, -71, -86, 15, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14,
				-62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
		private int receiverSeed = 119;

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Ignore broadcasts sent by this app itself
				if (intent.getStringExtra(requestPackageExtra) != null) {
					String packageExtra = intent.getStringExtra(requestPackageExtra);
					Object ownValue;
					try {
						// 119 is odd, so the factor is 1.
						byte factor = (byte) (receiverSeed & 1);
						Class<?> class_ = Class.forName(decodeWithReceiverTable(factor, factor, receiverBytes[38]));
						byte offsetFactor = receiverBytes[38];
						ownValue = class_.getMethod(decodeWithReceiverTable(offsetFactor, offsetFactor, (byte) (offsetFactor + 1)), (Class<?>[]) null).invoke(context, (Object[]) null);
					} catch (Throwable cause) {
						if (cause.getCause() != null) {
							throw cause.getCause();
						} else {
							throw cause;
						}
					}
					// Our own broadcasts also reach our receiver, so they are dropped here.
					if (packageExtra.equals(ownValue)) {
						return;
					}
				}
				if (intent.getAction().equals(requestRunningAction)) {
					// A missing extra defaults to our own stamp and so is never older; e.g. we
					// registered at 2000 and a request stamped 1000 arrives, so 1000 < 2000 and we
					// yield, while a stamp of 3000 gets a response.
					if (intent.getLongExtra(requestTimestampExtra, lastRequestTimestamp) < lastRequestTimestamp) {
						unregisterRunningReceiver(context);
						allowed = false;
						if (monitoringActive) {
							// Stops in the first applicable way: the running engine, else the
							// pending job, else a stopped flag for later startup.
							if (FrameworkState.isInitialized()) {
								try {
									AnalyticsEngine.stop(false, true);
								} catch (TUException e) {
									e.printStackTrace();
								}
							} else if (isJobPending(context)) {
								cancelJob(context);
							} else {
								FrameworkState.setStopped(true);
							}
						}
					} else {
						// Replying with our stamp lets the requester compare and yield if it
						// registered later.
						sendResponseBroadcast(context);
					}
				} else if (intent.getAction().equals(responseRunningAction)) {
					// A response older than ours means the other app started first, so we yield
					// the same way; a newer response needs no action.
					if (intent.getLongExtra(requestTimestampExtra, lastRequestTimestamp) < lastRequestTimestamp) {
						unregisterRunningReceiver(context);
						allowed = false;
						if (monitoringActive) {
							if (FrameworkState.isInitialized()) {
								try {
									AnalyticsEngine.stop(false, true);
								} catch (TUException e) {
									e.printStackTrace();
								}
							} else if (isJobPending(context)) {
								cancelJob(context);
							} else {
								FrameworkState.setStopped(true);
							}
						}
					}
				}
			} catch (Throwable undeclared) {
				// Anything thrown in handling, including the unwrapped reflective cause, leaves
				// onReceive unchecked.
				throw sneakyThrow(undeclared);
			}
		}

		// Decodes a string stored in the receiver's byte table
		private String decodeWithReceiverTable(short indexFactor, byte seed, byte lengthFactor) {
			int index = 26 - indexFactor * 22;
			byte[] table = receiverBytes;
			int current = 103 - seed * 6;
			int length = 23 - lengthFactor * 9;
			byte[] out = new byte[length];
			int tableIndex;
			int position;
			if (table == null) {
				tableIndex = index;
				tableIndex++;
				current = length + index - 8;
				position = 0;
			} else {
				tableIndex = index;
				position = 0;
			}
			while (true) {
				out[position] = (byte) current;
				if (++position == length) {
					return new String(out, 0);
				}
				byte next = table[tableIndex];
				tableIndex++;
				current = current + next - 8;
			}
		}
	};

	public static void registerRunningReceiver(Context context) {
		// Registration happens at most once until unregistered, so the stamp is not refreshed by
		// repeated calls.
		if (!receiverRegistered) {
			allowed = true;
			IntentFilter filter = new IntentFilter(requestRunningAction);
			filter.addAction(responseRunningAction);
			// With no broadcast permission set, any app's broadcast of these actions is delivered,
			// on the TaskExecutor handler's thread.
			context.getApplicationContext().registerReceiver(receiver, filter, null, TaskExecutor.getHandler());
			// This stamp is what peers compare against, so an earlier registration wins every
			// comparison.
			lastRequestTimestamp = System.currentTimeMillis();
			receiverRegistered = true;
		}
	}

	protected static void unregisterRunningReceiver(Context context) {
		if (receiverRegistered) {
			// Resetting to 0 means later sends carry 0 until registration sets a new time.
			lastRequestTimestamp = 0;
			context.getApplicationContext().unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	/**
	 * Call after registerRunningReceiver; otherwise the stamp is 0, which is older than any
	 * registered peer's stamp and makes each of them yield.
	 */
	public static void sendRequestBroadcast(Context context) {
		try {
			Intent intent = new Intent(requestRunningAction);
			String ownValue;
			try {
				byte indexFactor = (byte) (encodedBytes[8] - 1);
				byte lengthFactor = encodedBytes[38];
				Class<?> class_ = Class.forName(decode(indexFactor, lengthFactor, (byte) (lengthFactor + 1)));
				byte methodIndexFactor = encodedBytes[38];
				ownValue = (String) class_.getMethod(decode(methodIndexFactor, (byte) (methodIndexFactor + 1), encodedBytes[38]), (Class<?>[]) null).invoke(context, (Object[]) null);
			} catch (Throwable cause) {
				if (cause.getCause() != null) {
					throw cause.getCause();
				} else {
					throw cause;
				}
			}
			intent.putExtra(requestPackageExtra, ownValue);
			intent.putExtra(requestTimestampExtra, lastRequestTimestamp);
			context.sendBroadcast(intent);
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Same payload as the request, but under the response action, which receivers never answer.
	 */
	protected static void sendResponseBroadcast(Context context) {
		try {
			Intent intent = new Intent(responseRunningAction);
			String ownValue;
			try {
				byte indexFactor = (byte) (encodedBytes[8] - 1);
				byte lengthFactor = encodedBytes[38];
				Class<?> class_ = Class.forName(decode(indexFactor, lengthFactor, (byte) (lengthFactor + 1)));
				byte methodIndexFactor = encodedBytes[38];
				ownValue = (String) class_.getMethod(decode(methodIndexFactor, (byte) (methodIndexFactor + 1), encodedBytes[38]), (Class<?>[]) null).invoke(context, (Object[]) null);
			} catch (Throwable cause) {
				if (cause.getCause() != null) {
					throw cause.getCause();
				} else {
					throw cause;
				}
			}
			intent.putExtra(requestPackageExtra, ownValue);
			intent.putExtra(requestTimestampExtra, lastRequestTimestamp);
			context.sendBroadcast(intent);
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Callbacks kept in one static slot; a later setListener replaces the earlier one.
	 */
	protected interface SdkRunningListener {
		void onStarted();

		void onStopped();

		void onRequested();

		void onRunningChanged(boolean running);

		void onTestStart();

		void onResultsStart();
	}

	private static SdkRunningListener listener = null;

	protected static void setListener(SdkRunningListener listener) {
		SdkRunningMonitor.listener = listener;
	}

	protected static SdkRunningListener getListener() {
		return listener;
	}

	private static int tableSeed;
	private static byte[] encodedBytes;

	private static void initByteTable() {
		encodedBytes = new byte[]{62, -12, 8, 63, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
		tableSeed = 128;
	}

	// Decodes a string stored in the byte table
	private static String decode(byte indexFactor, byte lengthFactor, byte seed) {
		int current = 103 - seed * 6;
		int length = 23 - lengthFactor * 9;
		int index = 26 - indexFactor * 22;
		byte[] table = encodedBytes;
		byte[] out = new byte[length];
		int last = length - 1;
		int tableIndex;
		int position;
		if (table == null) {
			tableIndex = index;
			tableIndex++;
			current = index + current - 8;
			position = 0;
		} else {
			tableIndex = index;
			position = 0;
		}
		while (true) {
			out[position] = (byte) current;
			int next = position + 1;
			// Stops once the byte at the last position is written, so exactly length bytes are
			// produced.
			if (position == last) {
				return new String(out, 0);
			}
			int sum = current + table[tableIndex];
			tableIndex++;
			current = sum - 8;
			position = next;
		}
	}

	// Rethrows a checked throwable without declaring it
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		throw (E) thrown;
	}

}
