/*
 * Publishes SDK status as Android broadcasts to other installed receivers. Each method builds an
 * Intent for one custom action, asks the PackageManager which broadcast receivers declare that
 * action, and sends the intent once to each of them by setting an explicit component. The seven
 * methods differ only in their action and extras. Any exception, such as from a null context or
 * result, is caught and printed, so callers never see a failure, and nothing more is sent after
 * the point where it happens.
 */
package com.calldorado.analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdResultSet;

import java.util.ArrayList;
import java.util.List;

public class StatsBroadcaster {

	private static final String TAG = "gdO";

	public static void broadcastScrapResult(Context cw, ArrayList<String> error,
	                                        long srctime, long scrtime, long comtime) {
		try {
			Intent intent = new Intent("com.cdo.rapporting.scrap");

			PackageManager pm = cw.getPackageManager();

			// Receivers are resolved from their manifest declarations; when none match, the loop
			// body never runs and nothing is broadcast.
			List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, 0);

			for (ResolveInfo info : list) {
				// One Intent object is reused: setComponent replaces the previous target on each
				// pass, and the extras are written again with the same values, so every receiver
				// gets the same payload.
				intent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
						info.activityInfo.name));
				intent.putStringArrayListExtra("error", error);
				intent.putExtra("sourcetime", srctime);
				intent.putExtra("scraptime", scrtime);
				intent.putExtra("completetime", comtime);
				cw.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void broadcastAdFill(Context cw, AdResultSet result, boolean fill) {
		try {
			Intent intent = new Intent("com.cdo.ad.impression");

			PackageManager pm = cw.getPackageManager();

			List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, 0);

			for (ResolveInfo info : list) {
				intent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
						info.activityInfo.name));
				// fill comes from the result's own success flag, while the extra named reborn
				// carries the caller's boolean parameter.
				intent.putExtra("fill", result.isFillSuccess());
				// A null result or profile throws here, and the catch below ends the loop, so any
				// receivers still left get nothing.
				intent.putExtra("provider", result.getProfile().getProvider());
				intent.putExtra("reborn", fill);
				Logger.debug(TAG,
						"broadCastAdFill fill=" + result.isFillSuccess() + ", provider=" + result.getProfile().getProvider() +
								", reborn=" + fill);
				cw.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void broadcastPageImpression(Context cw) {
		try {
			Intent intent = new Intent("com.cdo.page.impression");

			PackageManager pm = cw.getPackageManager();

			List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, 0);

			for (ResolveInfo info : list) {
				intent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
						info.activityInfo.name));
				// This action carries no extras; the action alone is the whole message.
				Logger.debug(TAG, "broadcastPageImpression");
				cw.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void broadcastAdImpressionTime(Context cw, String time) {
		try {
			Intent intent = new Intent("com.cdo.ad.impression_time");

			PackageManager pm = cw.getPackageManager();

			List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, 0);

			for (ResolveInfo info : list) {
				intent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
						info.activityInfo.name));
				intent.putExtra("time", time);
				Logger.debug(TAG, "broadCastAdImpressionTime time=" + time);
				cw.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void broadcastWaterfallDfpLog(Context cw, String classTag, String methodTag,
	                                            String message) {
		try {
			Intent intent = new Intent("com.cdo.rapporting.waterfall_dfp_logs");

			PackageManager pm = cw.getPackageManager();

			List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, 0);

			for (ResolveInfo info : list) {
				intent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
						info.activityInfo.name));
				// The DFP and Facebook log methods send identical extras and differ only in their
				// action string, so receivers can tell the two sources apart only by action.
				intent.putExtra("classTag", classTag);
				intent.putExtra("methodTag", methodTag);
				intent.putExtra("message", message);
				// All three waterfall methods log the same chain-status prefix, so a log line
				// alone does not show which action was sent.
				Logger.debug(TAG,
						"broadCastWaterfallChainStatus classTag=" + classTag + ", methodTag=" +
								methodTag + ", message=" + message);
				cw.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void broadcastWaterfallFacebookLog(Context cw, String classTag, String methodTag,
	                                                 String message) {
		try {
			Intent intent = new Intent("com.cdo.rapporting.waterfall_facebook_logs");

			PackageManager pm = cw.getPackageManager();

			List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, 0);

			for (ResolveInfo info : list) {
				intent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
						info.activityInfo.name));
				intent.putExtra("classTag", classTag);
				intent.putExtra("methodTag", methodTag);
				intent.putExtra("message", message);
				Logger.debug(TAG,
						"broadCastWaterfallChainStatus classTag=" + classTag + ", methodTag=" +
								methodTag + ", message=" + message);
				cw.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void broadcastWaterfallException(Context cw, String classTag, String methodTag,
	                                               String message) {
		try {
			Intent intent = new Intent("com.cdo.rapporting.waterfall_exceptions");

			PackageManager pm = cw.getPackageManager();

			List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, 0);

			for (ResolveInfo info : list) {
				intent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
						info.activityInfo.name));
				intent.putExtra("classTag", classTag);
				intent.putExtra("methodTag", methodTag);
				// Unlike in the two log methods, the text travels under the key exception rather
				// than message, and receivers must read that key.
				intent.putExtra("exception", message);
				Logger.debug(TAG,
						"broadCastWaterfallChainStatus classTag=" + classTag + ", methodTag=" +
								methodTag + ", exception=" + message);
				cw.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
