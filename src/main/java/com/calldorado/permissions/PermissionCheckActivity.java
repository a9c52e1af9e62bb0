/*
 * Drives a blank, zero-size screen that asks for runtime permissions, then the
 * draw-over-other-apps permission, then optionally an auto-start dialog, and returns the answers
 * through returnCallbackData. onCreate reads the intent extras and picks one of three starting
 * paths. onRequestPermissionsResult and onActivityResult record each answer in the parallel arrays
 * permissionNames/permissionStatuses and in a digit string saved to default SharedPreferences.
 * finishActivity is the shared exit, and onStop, onBackPressed and onDestroy also call it. Because
 * it can run several times, the callbackSent, wicNotified and autoStartHandled flags keep the
 * callback or the WIC notification from being sent twice.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.wic.WICLayout;
import com.calldorado.android.ui.wic.WICLayoutA;
import com.calldorado.util.EventTracker;
import com.calldorado.util.FabricReporter;
import com.calldorado.util.PermissionChecker;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Expects the serializable ArrayList extra "calldoradoPermissions"; in SMS mode its element 0 is
 * treated as the SMS permission.
 */
public class PermissionCheckActivity extends Activity
{

	/**
	 * Position in this list decides which digit of permissionStatus a permission owns (see
	 * updatePermissionStatusString).
	 */
	ArrayList<String> calldoradoPermissions;
	private PermissionObject permissionHelper = new PermissionObject();

	/**
	 * After initPermissionLists this is the same list object as permissionsNeedUserInteraction, so
	 * a removal here shrinks both.
	 */
	private ArrayList<String> permissionsMissingList = new ArrayList<>();
	private ArrayList<String> permissionsNeedUserInteraction;
	/**
	 * One digit per permission: 0 granted, 1 denied with a rationale still showable, 2 denied with
	 * no rationale (the user chose not to be asked again).
	 */
	private String permissionStatus;
	/**
	 * Parallel arrays sized to the not-granted list; a slot stays null/0 until an answer is
	 * written, and null slots are dropped when the callback is built.
	 */
	private String[] permissionNames;
	private int[] permissionStatuses;

	/**
	 * True while the system overlay settings screen is open, so the onStop caused by that screen
	 * does not end the flow.
	 */
	private boolean awaitingOverlayResult = false;
	/**
	 * Set by every path that sends the full result; finishActivity checks it before sending again.
	 */
	private boolean callbackSent = false;
	private Dialog overlayDialog;

	private boolean shouldAskForAutoRun;

	private boolean handleSms = false;
	private boolean smsPermissionGranted = false;
	/**
	 * -1 until SEND_SMS is answered, then 0/1/2 with the same meaning as the permissionStatus
	 * digits; handed to the WIC layout's sendSms.
	 */
	private int smsStatus = -1;
	/**
	 * finishActivity also runs from onDestroy, so this stops the WIC layout from being told twice.
	 */
	private boolean wicNotified = false;
	private String smsFlow = null;

	private boolean fromSearch;
	private String from;
	/**
	 * When false, the digit string is not persisted and no overlay prompt follows the runtime
	 * results.
	 */
	private boolean willIncludeCalldoPermissions;

	/**
	 * While true, the non-auto-start branch of finishActivity returns at once, so the auto-start
	 * dialog's handlers own the final callback.
	 */
	private boolean autoStartHandled = false;
	private ArrayList<Boolean> initialStatusList;
	/**
	 * Slot in permissionNames where the overlay answer is written; it changes only if the overlay
	 * action shows up among runtime results, otherwise it stays 0.
	 */
	private int overlayIndex = 0;
	/**
	 * SMS stat events for WIC types other than "a", sent together by finishActivity when the
	 * callback goes out.
	 */
	private ArrayList<String> pendingStats;


	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The activity shows no content of its own, only system prompts and dialogs, so the layout
		// is an empty white view.
		LinearLayout llTemp;
		LayoutParams layoutParams = new LayoutParams(0, 0);
		llTemp = new LinearLayout(this);
		llTemp.setBackgroundColor(Color.WHITE);
		llTemp.setLayoutParams(layoutParams);
		this.setContentView(llTemp);

		pendingStats = new ArrayList<>();
		fromSearch = getIntent().getBooleanExtra("fromSearch", false);
		from = getIntent().getStringExtra("from");
		willIncludeCalldoPermissions = getIntent().getBooleanExtra("willIncludeCalldoPermissions", true);
		shouldAskForAutoRun = getIntent().getBooleanExtra("shouldAskForAutoRun", false);
		// With shouldOnlyAskForAutoRun, no permissions are asked: finishActivity opens the
		// auto-start dialog if shouldAskForAutoRun is also set, else sends empty arrays because
		// permissionNames is still null.
		if (getIntent().getBooleanExtra("shouldOnlyAskForAutoRun", false))
		{
			finishActivity();
			return;
		}

		Logger.debug("PermissionCheckActivity", "onCreate() shouldAskForAutorun: " + shouldAskForAutoRun);
		calldoradoPermissions = (ArrayList<String>)
				getIntent().getSerializableExtra("calldoradoPermissions");
		// Only whether this list is non-empty is used; the request itself asks for
		// permissionsNeedUserInteraction.
		final ArrayList<String> askAgainPermissionList = (ArrayList<String>)
				getIntent().getSerializableExtra("askAgainPermissionList");

		SharedPreferences sharedPreferences =
				PreferenceManager.getDefaultSharedPreferences(this);

		// The default has three digits, matching the three slots described in
		// updatePermissionStatusString.
		permissionStatus = sharedPreferences.getString("permissionDeniedDoNotAskAgainStatus", "000");
		// handleSms is read only after this call, so inside initPermissionLists it still holds
		// false; the method may call finishActivity, and onCreate keeps running afterwards.
		initPermissionLists(calldoradoPermissions);

		handleSms = getIntent().getBooleanExtra("handleSms", false);


		// In SMS mode, removing element 0 happens after the not-granted list was built, so that
		// list still holds the SMS permission.
		if (handleSms)
		{
			smsFlow = CalldoradoApplication.getInstance(this).getClientConfig().getWicType();
			Logger.debug("PermissionCheckActivity", "PermissionCheckActivity started from WIC sms functionality");

			if (sharedPreferences.getBoolean("smsPermissionDeniedDoNotAskAgain", false)
					&& !PermissionObject.hasPermission(this, calldoradoPermissions.get(0)))
			{
				Logger.debug("PermissionCheckActivity", "may not ask for "
						+ "sms permission again. Using the 10 second delay of aftercall to grant time to send the sms manually");
				calldoradoPermissions.remove(0);
			} else if (PermissionObject.hasPermission(this, calldoradoPermissions.get(0)))
			{
				smsPermissionGranted = true;
			}
		}

		// If SMS is already granted, the activity finishes without a permission request; a
		// non-empty ask-again list opens the runtime dialog; anything else goes straight to the
		// overlay prompt.
		if (smsPermissionGranted)
		{
			this.finish();
		} else if (askAgainPermissionList != null && !askAgainPermissionList.isEmpty())
		{
			requestUserPermissions();
		} else
		{
			requestOverlayPermission();
		}
	}

	/**
	 * Builds the not-granted list and sizes the parallel arrays to it. A null list ends the flow
	 * with permissionNames still null, so the callback carries empty arrays; an empty list does
	 * the same but with zero-length arrays.
	 */
	private void initPermissionLists(ArrayList<String> mPList)
	{
		permissionsNeedUserInteraction = PermissionObject.getNotGrantedPermissions(this, mPList);

		if (permissionsNeedUserInteraction == null)
		{
			finishActivity();
			return;
		}
		PermissionChecker.checkPermissionList(permissionsNeedUserInteraction);

		Logger.debug("PermissionCheckActivity", "permissionsNeedUserInteractionList: " + permissionsNeedUserInteraction);
		initialStatusList = new ArrayList<>();
		for (int i = 0; i < permissionsNeedUserInteraction.size(); i++)
		{
			initialStatusList.add(i, PermissionObject.hasPermission(this, permissionsNeedUserInteraction.get(i)));
		}
		Logger.debug("PermissionCheckActivity", "initialStatusList: " + initialStatusList);
		permissionsMissingList = permissionsNeedUserInteraction;
		permissionNames = new String[permissionsMissingList.size()];
		permissionStatuses = new int[permissionsMissingList.size()];

		Logger.debug("PermissionCheckActivity", " permissionsMissingList size: " + permissionsMissingList.size());
		if (permissionsMissingList.size() != 0 || handleSms)
		{
			return;
		}
		finishActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared first so a later onStop is allowed to end the flow normally.
		awaitingOverlayResult = false;

		Logger.debug("PermissionCheckActivity", "onActivityResult.     requestcode = " + requestCode
				+ ",       resultcode = " + resultCode);

		// A result under this code ends the flow the same way the auto-start dialog's back key
		// does: empty callback, then finish.
		if (requestCode == 154366743)
		{
			autoStartHandled = false;
			shouldAskForAutoRun = false;
			Logger.debug("PermissionCheckActivity", "sending callback0");
			CalldoradoPermissionHandler.returnCallbackData(this, new String[]{}, new int[]{});
			finish();
			return;
		} else if (requestCode == PermissionCheckActivity.requestCode)
		{

			Logger.debug("PermissionCheckActivity", "feedback from overlay permission");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				// The static requestCode was set by startOverlayPermissionSettings to missing size
				// - 1 + 57, so this is the last missing position; with 3 missing the code is 59
				// and index is 2.
				int index = PermissionCheckActivity.requestCode - 57;

				if (permissionsMissingList.size() == 0)
				{
					finishActivity();
				}

				Logger.debug("PermissionCheckActivity", "permissionNames.length() = " + permissionNames.length);

				// The overlay answer goes into slot overlayIndex: status 1 for denied, 0 for
				// granted.
				permissionNames[overlayIndex] = android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
				Logger.debug("PermissionCheckActivity", "SecurityChecker.canDrawWic() ? "
						+ PermissionChecker.canDrawOverlays(PermissionCheckActivity.this));
				if (!PermissionChecker.canDrawOverlays(PermissionCheckActivity.this))
				{
					FabricReporter.reportEvent(PermissionCheckActivity.this, "permission_overlay_no");

					permissionStatuses[overlayIndex] = 1;
					Logger.debug("PermissionCheckActivity", "Overlay permission denied");
					CalldoradoApplication.getInstance(this).getClientConfig().markWicPermissionDeniedBefore();
					finishActivity();
				} else
				{
					FabricReporter.reportEvent(PermissionCheckActivity.this, "permission_overlay_yes");

					permissionStatuses[overlayIndex] = 0;
					Logger.debug("PermissionCheckActivity", "Overlay permission granted");
					// The bounds check covers an empty missing list at launch: size 0 gives code
					// 56 and index -1, so nothing is removed.
					if (permissionsMissingList != null && permissionsMissingList.size() > index && index >= 0)
					{
						permissionsMissingList.remove(index);
					}

					Logger.debug("PermissionCheckActivity", "overlay.feedback.     permissionsMissingList.size() = " + permissionsMissingList.size());
				}
				EventTracker.trackPermissionScreen(this, "PermissionCheckActivity");
				// Persists the digit string and runs finishActivity; the callbackSent guard stops
				// a second callback after the denied branch.
				savePermissionStatusAndFinish();
			}
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result means the request was cancelled; nothing is recorded and the activity
		// stays open.
		if (grantResults == null || grantResults.length == 0)
		{

			return;
		}

		ClientConfig clientConfig = CalldoradoApplication.getInstance(this).getClientConfig();

		Logger.debug("PermissionCheckActivity", "onRequestPermissionResult.  requestCode = " + requestCode + ",         permissions = " + Arrays
				.toString(permissions)
				+ ",        grantResults = " + Arrays.toString(grantResults));

		Logger.debug("PermissionCheckActivity", " permissionMissingList.size() "
				+ permissionsMissingList.size());

		if (requestCode == PermissionCheckActivity.requestCode)
		{
			Logger.debug("PermissionCheckActivity", "feedback from regular permission request:" +
					"    permissionsMissingList.size() = " + permissionsMissingList.size());

			// Result i lines up with position i of the missing list at request time, and
			// requestCode is 57 here, so index is i. Each removal shifts later entries down one,
			// hence i - removeCounter. Example: [phone, contacts, location] with the first two
			// granted gives positions 0, 0, 0.
			int removeCounter = 0;
			for (int i = 0; i < grantResults.length; i++)
			{
				int index = PermissionCheckActivity.requestCode - 57 + i;
				int selectedPosition = index - removeCounter;

				if (grantResults[i] == PackageManager.PERMISSION_GRANTED
						&& !permissions[i].equals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
				{
					Logger.debug("PermissionCheckActivity", "granted: " + permissions[i] + ",    i = " + i);
					switch (permissions[i])
					{
					case Manifest.permission.READ_PHONE_STATE:
						FabricReporter.reportEvent(PermissionCheckActivity.this, "permission_phone_yes");
						EventTracker.track(this,
								"cdo_phone_accepted",
								EventTracker.EventChannel.firebase,
								"phone permission accepted in cdo");
						break;
					case Manifest.permission.WRITE_CONTACTS:
						FabricReporter.reportEvent(PermissionCheckActivity.this, "permission_contacts_yes");
						break;
					case Manifest.permission.ACCESS_COARSE_LOCATION:
						Logger.debug("PermissionCheckActivity", "updatePermissionStatusString: elnezo updated");
						CalldoradoApplication.getInstance(getApplicationContext()).getElnezoManager().onLocationPermissionChanged();
						FabricReporter.reportEvent(PermissionCheckActivity.this, "permission_location_yes");
						break;
					// A granted SEND_SMS finishes at once, with no digit written and nothing
					// removed; in SMS mode the finishActivity run from onDestroy then passes
					// smsStatus 0 to the WIC layout.
					case Manifest.permission.SEND_SMS:
						clientConfig.setSmsPermissionStatus(0);
						smsStatus = 0;
						reportSmsPermissionStats(permissions[i], 0);
						finish();
						return;
					case Manifest.permission.READ_CALL_LOG:
						FabricReporter.reportEvent(PermissionCheckActivity.this, "permission_READ_CALL_LOG_yes");
						break;
					default:
						Logger.debug("PermissionCheckActivity", " Stats not sent for unknown permission -perm granted");
						break;
					}
					Logger.debug("PermissionCheckActivity", "removing permission: " + permissions[i]
							+ " from missing permissions list,     permissionsMissing.size() = "
							+ permissionsMissingList.size() + ",    selectedPosition = " + selectedPosition);
					// The status is written while the permission is still listed, because
					// updatePermissionStatusString fills the callback slot only for listed
					// permissions.
					if (permissionsMissingList.size() > selectedPosition)
					{
						updatePermissionStatusString(permissions[i], 0, i);
						permissionsMissingList.remove(selectedPosition);
						removeCounter++;
					}

				} else if (grantResults[i] == PackageManager.PERMISSION_DENIED &&
						!permissions[i].equals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
				{

					Logger.debug("PermissionCheckActivity", "denied: " + permissions[i] + ",    i = " + i);
					switch (permissions[i])
					{
					case Manifest.permission.READ_PHONE_STATE:
						FabricReporter.reportEvent(PermissionCheckActivity.this, "permission_phone_no");
						break;
					case Manifest.permission.WRITE_CONTACTS:
						FabricReporter.reportEvent(PermissionCheckActivity.this, "permission_contacts_no");
						break;
					case Manifest.permission.ACCESS_COARSE_LOCATION:
						Logger.debug("PermissionCheckActivity", "updatePermissionStatusString: elnezo updated");
						CalldoradoApplication.getInstance(getApplicationContext()).getElnezoManager().onLocationPermissionChanged();
						FabricReporter.reportEvent(PermissionCheckActivity.this, "permission_location_no");
						break;
					case Manifest.permission.READ_CALL_LOG:
						FabricReporter.reportEvent(PermissionCheckActivity.this, "permission_READ_CALL_LOG_no");
						break;
					case Manifest.permission.SEND_SMS:
						Logger.debug("PermissionCheckActivity", "SEND_SMS permission rejected by user.");
						// After a denial, a rationale that can no longer be shown means the user
						// chose not to be asked again, so status 2; otherwise status 1.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))
						{
							smsStatus = 1;
							reportSmsPermissionStats(permissions[i], 1);
						} else
						{
							smsStatus = 2;
							reportSmsPermissionStats(permissions[i], 2);
						}
						clientConfig.setSmsPermissionStatus(smsStatus);
						break;
					}
					Logger.debug("PermissionCheckActivity", "handleSms = " + handleSms);

					// In SMS mode a denial is neither removed nor stored in the digit string; only
					// smsStatus and the client config record it.
					if (!handleSms)
					{
						Logger.debug("PermissionCheckActivity", "removing permission: " + permissions[i]
								+ " from missing permissions list,     permissionsMissing.size() = "
								+ permissionsMissingList.size() + ",    selectedPosition = " + selectedPosition);
						if (permissionsMissingList.size() > selectedPosition)
						{
							// The denial's status goes in while the permission is still listed, so
							// the callback's slot gets it too; the call below writes the same.
							updatePermissionStatusString(permissions[i],
									ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]) ? 1 : 2, i);
							permissionsMissingList.remove(selectedPosition);
							removeCounter++;
						}
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))
						{
							updatePermissionStatusString(permissions[i], 1, i);
						} else
						{
							updatePermissionStatusString(permissions[i], 2, i);
						}
					}
				} else if (permissions[i].equals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
				{
					overlayIndex = i;
				}
			}
			// Saved here and again by savePermissionStatusAndFinish, so the digits are stored even
			// if the overlay path below never finishes.
			if (willIncludeCalldoPermissions)
			{
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
						PermissionCheckActivity.this.getBaseContext()).edit();
				editor.putString("permissionDeniedDoNotAskAgainStatus", permissionStatus).apply();
			}
			Logger.debug("PermissionCheckActivity", "permissionsMissingList.size() = " + permissionsMissingList.size());

			// The overlay prompt follows only when phone state is no longer missing, the flow was
			// not started from search, these permissions are included and the manifest declares
			// SYSTEM_ALERT_WINDOW. On M and later the overlay must also be ungranted, not flagged
			// "do not ask again", and opt-in accepted.
			if (!permissionsMissingList.contains(Manifest.permission.READ_PHONE_STATE) &&
					!fromSearch && willIncludeCalldoPermissions &&
					EventTracker.isPermissionDeclared(this, Manifest.permission.SYSTEM_ALERT_WINDOW))
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !fromSearch)
				{
					if (!Settings.canDrawOverlays(PermissionCheckActivity.this) &&
							!CalldoradoApplication.getInstance(PermissionCheckActivity.this)
									.getClientConfig().getNotAskWicPermissionAgain() &&
							CalldoradoApplication.getInstance(PermissionCheckActivity.this)
									.getClientConfig().getOptInAccepted())
					{
						Logger.debug("PermissionCheckActivity", "triggering overlay permission");
						requestOverlayPermission();
					} else
					{
						savePermissionStatusAndFinish();
					}
				} else
				{
					Logger.debug("PermissionCheckActivity", "all permissions granted");
					savePermissionStatusAndFinish();
				}
			} else
			{
				for (String permission : permissionsMissingList)
				{
					Logger.error("PermissionCheckActivity", "Permission denied after request: " + permission);
				}

				Logger.debug("PermissionCheckActivity", "permissionNames.length1 = "
						+ permissionNames.length);

				Logger.debug("PermissionCheckActivity", "permissionNames.length2 = "
						+ permissionNames.length);
				savePermissionStatusAndFinish();
			}
		}
		// Tracking runs for any request code, not only 57.
		if (!handleSms)
		{
			EventTracker.trackPermissionScreen(this, "PermissionCheckActivity");
		}
	}

	/**
	 * Rewrites one digit of permissionStatus, where each character belongs to the permission at
	 * the same position in calldoradoPermissions, READ_CALL_LOG left out. Example: "000", index 1,
	 * status 2 gives "0" + 2 + "0" = "020". Indexes at or past the string length are ignored.
	 */
	private void updatePermissionStatusString(String permission, int status, int permissionCount)
	{
		Logger.debug("PermissionCheckActivity", "updatePermissionStatusString()  permission = " + permission
				+ ",      permissionIndex = " + permissionCount + ","
				+ "    cdpPermisions.size() = " + calldoradoPermissions.size());
		String tempString;
		if (calldoradoPermissions != null &&
				calldoradoPermissions.contains(permission))
		{

			int permissionIndex = calldoradoPermissions.indexOf(permission);
			// From API 28 on READ_CALL_LOG comes first in the list but has its own stored status
			// (below); the string keeps the slots of the others (phone 0, contacts 1, location 2).
			int callLogIndex = calldoradoPermissions.indexOf(Manifest.permission.READ_CALL_LOG);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && callLogIndex != -1)
			{
				// Example on API 28 with [READ_CALL_LOG, phone, contacts, location]: call log at 0
				// becomes length 3, which the check below skips; phone 1 becomes 0, contacts 2
				// becomes 1, location 3 becomes 2.
				permissionIndex = permissionIndex == callLogIndex ? permissionStatus.length()
						: permissionIndex > callLogIndex ? permissionIndex - 1 : permissionIndex;
			}
			if (permissionIndex < permissionStatus.length())
			{
				tempString = permissionStatus.substring(0, permissionIndex) + status;

				if (permissionIndex < (permissionStatus.length() - 1))
				{
					tempString += permissionStatus.substring(permissionIndex + 1);
				}

				Logger.error("PermissionCheckActivity", "updatePermissionStatusString:    tempString = "
						+ tempString + ",    permission = " + permission + ",      status = " + status);

				permissionStatus = tempString;

				// Only SEND_SMS produces a stat; for other permissions this call does nothing.
				reportSmsPermissionStats(permission, status);
			}
		}

		Logger.debug("PermissionCheckActivity", "permissionNames.length = " + permissionNames.length
				+ ",       permissionToRequest = " + Arrays.toString(permissionsNeedUserInteraction.toArray()));
		// permissionCount is the position in the results array, which matches the not-granted
		// list's order at request time; counts at or past the array length are ignored.
		if (permissionsNeedUserInteraction.contains(permission)
				&& !(permissionCount >= permissionNames.length))
		{
			permissionNames[permissionCount] = permission;
			permissionStatuses[permissionCount] = status;
			Logger.debug("PermissionCheckActivity", "***permissionNames: " + Arrays.deepToString(permissionNames));
		}

		// From API 28 on, the READ_CALL_LOG status is kept as its own single-digit string instead
		// of a slot in permissionStatus.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && permission
				.equals(Manifest.permission.READ_CALL_LOG))
		{
			PreferenceManager.getDefaultSharedPreferences(this).edit().putString("newCallLogPermissionStatus", String.valueOf(status)).apply();
		}
	}

	/**
	 * WIC type "a" reports the SMS answer at once; other types queue the event in pendingStats,
	 * which only the non-SMS branch of finishActivity sends.
	 */
	private void reportSmsPermissionStats(String permission, int status)
	{

		if (permission.equals(Manifest.permission.SEND_SMS))
		{
			smsFlow = CalldoradoApplication.getInstance(this).getClientConfig().getWicType();
			switch (status)
			{
			case 0:
				if (smsFlow.equals("a"))
				{
					StatsReceiver.reportEventIfEnabled(this,
							"wic_a_sms_permission_accept", null);
				} else
				{
					pendingStats.add("wic_sms_permission_accept");
				}
				break;
			case 1:
				if (smsFlow.equals("a"))
				{
					StatsReceiver.reportEventIfEnabled(this,
							"wic_a_sms_permission_deny", null);
				} else
				{
					pendingStats.add("wic_sms_permission_deny");
				}
				break;
			case 2:
				if (smsFlow.equals("a"))
				{
					StatsReceiver.reportEventIfEnabled(this,
							"wic_a_sms_permission_neverask", null);
				} else
				{
					pendingStats.add("wic_sms_permission_neveraskagain");
				}
				break;
			}
		}
	}

	/**
	 * Persists the digit string only when these permissions are included, then takes the common
	 * exit.
	 */
	private void savePermissionStatusAndFinish()
	{
		if (willIncludeCalldoPermissions)
		{
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
					PermissionCheckActivity.this.getBaseContext()).edit();
			editor.putString("permissionDeniedDoNotAskAgainStatus", permissionStatus).apply();
		}
		finishActivity();
	}

	/**
	 * Clears shouldAskForAutoRun so a later finishActivity does not reopen the dialog;
	 * autoStartHandled stays as it is, so that call returns early without a second callback.
	 */
	public final void finishAutoStartFlow()
	{
		shouldAskForAutoRun = false;
		Logger.debug("PermissionCheckActivity", "sending callback0");
		CalldoradoPermissionHandler.returnCallbackData(this, new String[]{}, new int[]{});
		finish();
	}

	/**
	 * Order matters: a pending auto-start dialog takes priority over the callback, and an
	 * auto-start already shown blocks everything else. Otherwise non-SMS mode sends the result
	 * once and flushes queued stats, and SMS mode tells the WIC layout the SMS status once.
	 */
	private void finishActivity()
	{
		if (shouldAskForAutoRun)
		{
			Logger.debug("PermissionCheckActivity", "Now need to ask for user auto start permission.");
			handleAutoStartPermission();
		} else
		{
			if (autoStartHandled)
			{
				return;
			}
			Logger.debug("PermissionCheckActivity", "finishActivity permissionNames = "
					+ Arrays.toString(permissionNames) + ",       permissionStatus = "
					+ Arrays.toString(permissionStatuses));
			ClientConfig clientConfig = CalldoradoApplication.getInstance(this).getClientConfig();
			if (!handleSms)
			{
				if (!callbackSent)
				{
					clientConfig.setPermissionCheckRunning(false);

					// permissionNames is null only if initPermissionLists returned before sizing
					// it, or never ran because of the auto-run-only shortcut.
					if (permissionNames != null)
					{
						sendPermissionCallback();
					} else
					{
						Logger.debug("PermissionCheckActivity", "sending callback1");
						CalldoradoPermissionHandler.returnCallbackData(this, new String[0], new int[0]);
					}

					if (!pendingStats.isEmpty())
					{
						StatsReceiver.reportEventArray(PermissionCheckActivity.this, pendingStats);
						pendingStats.clear();
					}
					callbackSent = true;
				}
			} else if (!wicNotified)
			{
				Logger.debug("PermissionCheckActivity", "Closing permissionCheckActivity"
						+ " and starting Aftercall after sending a sms reply");

				if (smsFlow != null)
				{
					switch (smsFlow)
					{
					case "a":
						WICLayoutA wicA = WICLayoutA.getInstance();
						if (wicA != null)
						{
							wicA.sendSms(smsStatus);
						}
						break;
					default:
						WICLayout wicB = WICLayout.getInstance();
						if (wicB != null)
						{
							wicB.sendSms(smsStatus);
						}
						break;
					}
				}
				wicNotified = true;
				finish();
			}

			// Outside SMS mode, finish runs on every call, even after the callback was already
			// sent.
			if (!handleSms)
			{
				finish();
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Both lists are the same object after init, so this checks that nothing is missing; in
		// that case the digits are persisted before exiting.
		if (permissionsNeedUserInteraction.size() == 0 && permissionsMissingList.size() == 0)
		{
			savePermissionStatusAndFinish();
		} else
		{
			Logger.debug("PermissionCheckActivity", "Finishing activity");
			finishActivity();
		}
	}

	@Override
	protected void onStop()
	{
		Logger.debug("PermissionCheckActivity", "finishActivity onStop()");
		// onStart sets the flag back when the activity returns, for example from the overlay
		// settings screen.
		CalldoradoApplication.getInstance(this).getClientConfig().setPermissionCheckRunning(false);
		// Leaving the screen ends the flow unless the settings screen is open, auto-start is still
		// to come, or SMS mode is on.
		if (!awaitingOverlayResult && !shouldAskForAutoRun && !handleSms)
		{
			Logger.debug("PermissionCheckActivity", "Finishing PermissionCheckActivity from onStop()");

			finishActivity();
		}
		super.onStop();
	}

	@Override
	protected void onStart()
	{
		CalldoradoApplication.getInstance(this).getClientConfig().setPermissionCheckRunning(true);
		super.onStart();
	}

	/**
	 * A second call dismisses the existing dialog instead of showing it again. If the dialog may
	 * not be shown, the flow ends through finishActivity.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void requestOverlayPermission()
	{
		if (overlayDialog == null)
		{
			Logger.debug("PermissionCheckActivity", "requesting overlay permission");

			if (EventTracker.canShowOverlayDialog(this))
			{
				overlayDialog = EventTracker.createOverlayPermissionDialog(this, new EventTracker.DialogCallback()
				{
					@Override
					@TargetApi(Build.VERSION_CODES.M)
					public final void onPositive(Dialog dialog)
					{
						// Opening settings before the dismiss sets awaitingOverlayResult before
						// any onStop can fire.
						startOverlayPermissionSettings();
						dialog.dismiss();
					}

					@Override
					public final void onNegative(Dialog dialog)
					{
						CalldoradoApplication.getInstance(PermissionCheckActivity.this).getClientConfig().markWicPermissionDeniedBefore();
						// Declining records the denial; with auto-start pending, the auto-start
						// dialog owns the callback, otherwise the current slots are sent here.
						if (!shouldAskForAutoRun)
						{
							/**
							 * Only return callback if client will not be asked for auto start
							 * permission as well
							 */
							if (permissionNames != null)
							{
								sendPermissionCallback();
							} else
							{
								Logger.debug("PermissionCheckActivity", "sending callback2");
								CalldoradoPermissionHandler.returnCallbackData(PermissionCheckActivity.this, new String[0], new int[0]);
							}
							PermissionCheckActivity.this.finish();
						} else
						{
							overlayDialog.dismiss();
							handleAutoStartPermission();
						}
					}
				});

				if (!isFinishing())
				{
					overlayDialog.show();
				}

				// Not cancelable, so only the buttons or the key listener close it.
				overlayDialog.setCancelable(false);
				overlayDialog.setOnKeyListener(this::onOverlayDialogKey);
			} else
			{
				finishActivity();
			}
		} else
		{
			overlayDialog.dismiss();
		}
	}

	/**
	 * Back on the overlay dialog sends the filled slots to the host's callback. callbackSent is
	 * set first so later finishActivity calls send nothing more.
	 */
	private boolean onOverlayDialogKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			callbackSent = true;
			// Keeps only filled slots: names [phone, null, location] with statuses [0, 0, 2]
			// become [phone, location] and [0, 2].
			ArrayList<Integer> tempArray = new ArrayList<>();
			for (int j = 0; j < permissionNames.length; j++)
			{
				if (permissionNames[j] != null && !permissionNames[j].isEmpty())
				{
					tempArray.add(j);
				}
			}
			String[] statusNames1 = new String[tempArray.size()];
			int[] permissionStatus1 = new int[tempArray.size()];
			if (tempArray.size() > 0)
			{
				for (int h = 0; h < tempArray.size(); h++)
				{
					statusNames1[h] = permissionNames[(int) tempArray.get(h)];
					permissionStatus1[h] = permissionStatuses[(int) tempArray.get(h)];
				}
				Logger.debug("PermissionCheckActivity", "sending callback8");
				CalldoradoPermissionHandler.returnCallbackData(getApplicationContext(), statusNames1, permissionStatus1);
			} else
			{
				Logger.debug("PermissionCheckActivity", "sending callback9");
				CalldoradoPermissionHandler.returnCallbackData(this, new String[0], new int[0]);
			}
			CalldoradoApplication.getInstance(this).getClientConfig().markWicPermissionDeniedBefore();
			CalldoradoApplication.getInstance(this).getClientConfig().setNotAskWicPermissionAgain(false);

			if (shouldAskForAutoRun)
			{
				overlayDialog.dismiss();
				handleAutoStartPermission();
			} else
			{
				Logger.debug("PermissionCheckActivity", "sending callback4");
				finish();
			}
		}
		// Returns true for every key, so all keys, not only back, are consumed while the dialog
		// shows.
		return true;
	}

	/**
	 * Compacts the filled slots the same way as the overlay back key and marks the callback as
	 * sent.
	 */
	private void sendPermissionCallback()
	{
		callbackSent = true;
		ArrayList<Integer> tempArray = new ArrayList<>();
		for (int j = 0; j < permissionNames.length; j++)
		{
			if (permissionNames[j] != null && !permissionNames[j].isEmpty())
			{
				tempArray.add(j);
			}
		}
		Logger.debug("PermissionCheckActivity", "permissionNames.length = " +
				permissionNames.length + ",     indexList.size() = " + tempArray.size());
		String[] statusNames1 = new String[tempArray.size()];
		int[] permissionStatus1 = new int[tempArray.size()];
		if (tempArray.size() > 0)
		{
			for (int h = 0; h < tempArray.size(); h++)
			{
				statusNames1[h] = permissionNames[(int) tempArray.get(h)];
				permissionStatus1[h] = permissionStatuses[(int) tempArray.get(h)];
			}
			Logger.debug("PermissionCheckActivity", "sending callback6");
			CalldoradoPermissionHandler.returnCallbackData(this, statusNames1, permissionStatus1);
		} else
		{
			Logger.debug("PermissionCheckActivity", "sending callback7");
			CalldoradoPermissionHandler.returnCallbackData(this, new String[0], new int[0]);
		}
	}

	/**
	 * Runs at most once per autoStartHandled cycle. The flags are set before the dialog shows so
	 * lifecycle calls to finishActivity return early; with no dialog, an empty callback is sent
	 * and the activity finishes.
	 */
	private synchronized void handleAutoStartPermission()
	{
		Logger.debug("PermissionCheckActivity", "handleAutoStartPermission ");

		final AutoStartPermission autoStartPermission = AutoStartPermission.getInstance();
		if (!autoStartHandled)
		{
			shouldAskForAutoRun = false;
			autoStartHandled = true;

			final Dialog dialog = autoStartPermission.buildAutoStartDialog(this);
			if (dialog != null)
			{
				dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) ->
						onAutoStartDialogKey(dialog, dialogInterface, keyCode, keyEvent));
				dialog.show();
			} else
			{
				shouldAskForAutoRun = false;
				Logger.debug("PermissionCheckActivity", "sending callback0");
				CalldoradoPermissionHandler.returnCallbackData(this, new String[]{}, new int[]{});
				finish();
			}
		}
	}

	/**
	 * Back resets both flags and sends an empty callback; any other key is consumed and ignored.
	 */
	private boolean onAutoStartDialogKey(Dialog dialog, DialogInterface dialogInterface, int i, KeyEvent keyEvent)
	{
		if (i == KeyEvent.KEYCODE_BACK)
		{
			dialog.dismiss();
			autoStartHandled = false;
			shouldAskForAutoRun = false;
			Logger.debug("PermissionCheckActivity", "sending callback0");
			CalldoradoPermissionHandler.returnCallbackData(this, new String[]{}, new int[]{});
			finish();
		}
		return true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Sets the shared requestCode to 57 so each result's position is i; with an empty list nothing
	 * is requested and the activity waits for a lifecycle exit.
	 */
	private void requestUserPermissions()
	{
		for (String p : permissionsNeedUserInteraction)
		{
			Logger.debug("PermissionCheckActivity", "Perm: " + p);
		}
		if (!permissionsNeedUserInteraction.isEmpty())
		{
			requestCode = 57;
			ActivityCompat.requestPermissions(this, permissionsNeedUserInteraction.toArray(
					new String[permissionsNeedUserInteraction.size()]),
					requestCode);
		}
	}

	/**
	 * The request code encodes the last missing position: 2 missing gives 58, and onActivityResult
	 * subtracts 57 to get 1. A "do not ask again" flag or a missing settings screen ends the flow
	 * instead.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public final void startOverlayPermissionSettings()
	{
		if (!CalldoradoApplication.getInstance(this).getClientConfig().getNotAskWicPermissionAgain())
		{
			try
			{
				awaitingOverlayResult = true;

				Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName()));
				requestCode = permissionsMissingList.size() - 1 + 57;
				startActivityForResult(intent, requestCode);
			} catch (ActivityNotFoundException e)
			{
				awaitingOverlayResult = false;
				finishActivity();
			}
		} else
		{
			finishActivity();
		}
	}

	// Request codes are based on 57; subtracting 57 maps a result back to a list position
	private static int requestCode;

	@Override
	public void onDestroy()
	{
		Logger.debug("PermissionCheckActivity", "Saving shared preferences at onDestroy()");
		CalldoradoApplication.getInstance(this).getClientConfig().setPermissionCheckRunning(false);
		// Runs the common exit again; the callbackSent, wicNotified and autoStartHandled guards
		// keep it from sending twice, and the dialog is dismissed before the window goes away.
		finishActivity();

		if (overlayDialog != null && overlayDialog.isShowing())
		{
			overlayDialog.dismiss();
		}
		super.onDestroy();
	}
}
