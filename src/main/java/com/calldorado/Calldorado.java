package com.calldorado;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.data.Setting;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.permissions.CalldoradoPermissionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>API class for managing the behaviour of Caller Id and Advanced Call Blocking features of the
 * SDK</p>
 */
public class Calldorado {

	/**
	 * How a blocked call is handled: either hung up or muted.
	 */
	public enum BlockType {HangUp, Mute}

	/**
	 * Each icon carries a fixed int code from 1 to 10, in declaration order.
	 */
	public enum ReEngagementIcon {Brush(1), Crown(2), Arrow_Material(3), Note(4), Paw(5), Pen(6), Trophy(7), Star(8), Weather(9), Arrow(10);
		private final int value;

		ReEngagementIcon(int value) {
			this.value = value;
		}
	}

	private static final String TAG = Calldorado.class.getSimpleName();

	/**
	 * Key names for the conditions that are sent with
	 * {@link #setConditions(Context, Map) setConditions(Context, Map)}.
	 */
	public enum Condition {
		/**
		 * Keys for the map passed to setConditions; each maps to that document's accepted state.
		 */
		EULA,
		PRIVACY_POLICY
	}

	/**
	 * The currently accepted status of both EULA and Privacy Policy can be sent to the
	 * Calldorado SDK using this method.
	 *
	 * @param context    Context of the hosting app
	 * @param conditions A map of Boolean values with values of currently accepted or not accepted
	 */
	public static void setConditions(Context context, Map<Condition, Boolean> conditions) {
		// The map is passed on as given, with no null check here.
		CalldoradoHelper.saveConditions(context, conditions);
	}

	/**
	 * Check if "Caller Id & Advanced Call Blocking" is enabled or disabled.
	 *
	 * @param context Context of the hosting app
	 * @return enabled "Caller Id & Advanced Call Blocking" state
	 */
	public static boolean isEnabled(Context context) {
		// No null check here, unlike most entry points: the context goes straight to
		// CalldoradoApplication.getInstance.
		return CalldoradoApplication.getInstance(context).isCalldoradoEnabled();
	}

	/**
	 * Returns the object containing the user's settings
	 *
	 * @param context Context of the hosting app
	 * @return A {@link Setting} object, or null if it could not be read
	 */
	public static Setting getUserSettings(Context context) {
		// Any RuntimeException while reading the config is caught as well, so callers must handle
		// a null result.
		try {
			if (context != null) {
				return CalldoradoApplication.getInstance(context).getClientConfig().getSetting();
			} else {
				// The null case is thrown into the catch below so that it is logged the same way
				// as other failures.
				throw new RuntimeException("Context of hosting app is null. " +
						"Calldorado. " + "getUserSettings" + " may not work properly");
			}

		} catch (RuntimeException e) {
			// Errors are logged and swallowed; nothing reaches the caller.
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Start SDK
	 *
	 * @param context Context of the hosting app
	 */
	public static void startCalldorado(Activity context) {
		try {
			if (context != null) {
				// Both optional arguments are passed as null.
				CalldoradoPermissionHandler.initCalldorado(context, null, null);
			} else {
				throw new RuntimeException("Context of hosting app is null. " +
						"Calldorado. " + "startCalldorado" + " may not work properly");
			}

		} catch (RuntimeException e) {
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Sets the colours to be used in the AftercallPage.
	 *
	 * @param context        Context of the hosting app
	 * @param headerColor    color int
	 * @param middleColor    color int
	 * @param backgroundColor color int
	 */
	@Deprecated
	public static void setAftercallColors(Context context,
	                                      int headerColor, int middleColor,
	                                      int backgroundColor) {
		try {
			if (context != null) {
				// The three colour ints are stored as given, with no range check.
				CalldoradoHelper.saveCallerIdSettings(context, headerColor, middleColor, backgroundColor);
			} else {
				throw new RuntimeException("Context of hosting app is null. " +
						"Calldorado. " + "setCalldoradoAftercallColors" + " may not work properly");
			}

		} catch (RuntimeException e) {
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Start Calldorado settings Activity
	 *
	 * @param context Context of the hosting app
	 */
	public static void createSettingsActivity(Activity context) {
		try {
			if (context != null) {
				// Failures, including a null Activity, are only logged.
				CalldoradoHelper.openSettings(context);
			} else {
				throw new RuntimeException("Context of hosting app is null. " +
						"Calldorado. " + "createCalldoradoSettingsActivity" + " may not work properly");
			}

		} catch (RuntimeException e) {
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Request the given permissions
	 *
	 * @param context             Context of the hosting app
	 * @param permisionStringList A String ArrayList with all permissions that you want to
	 *                            request
	 * @param addCalldoradoList   true to also request the permissions the SDK needs
	 * @param callback            permission callback
	 */
	@Deprecated
	public static void requestPermissions(Activity context,
	                                      ArrayList<String> permisionStringList,
	                                      boolean addCalldoradoList,
	                                      CalldoradoFullCallback callback) {
		try {
			if (context != null) {
				// The list and callback are passed on unchanged; with addCalldoradoList true, the
				// SDK's own permissions are requested as well.
				CalldoradoPermissionHandler.setPermissionsAndHandle(context, permisionStringList,
						addCalldoradoList, callback);
			} else {
				throw new RuntimeException("Context of hosting app is null. " +
						"Calldorado. " + "requestPermissions" + " may not work properly");
			}

		} catch (RuntimeException e) {
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Do manual search for a given phone number
	 *
	 * @param context Context of the hosting app
	 * @param number  CDOPhoneNumber to be searched
	 */
	public static void search(Activity context, CDOPhoneNumber number) {
		try {
			if (context != null) {
				// The number is passed as given; the last two arguments are fixed to null and
				// false.
				CalldoradoHelper.startManualSearch(context, number, null, false);
			} else {
				throw new RuntimeException("Context of hosting app is null. " +
						"Calldorado. " + "search" + " may not work properly");
			}
		} catch (RuntimeException e) {
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
		}

	}


	/**
	 * Checks if ad personalization is enabled or not.
	 *
	 * @param context Context of the hosting app
	 * @return boolean: personalization preference, true if it could not be read
	 */
	public static boolean isAdPersonalizationEnabled(Context context) {
		try {
			if (context != null) {
				// Despite the method name, the value comes from CalldoradoHelper.isServiceEnabled.
				return CalldoradoHelper.isServiceEnabled(context);
			} else {
				throw new RuntimeException("Context of hosting app is null. " +
						"Calldorado. " + "isAdPersonalizationEnabled" + " may not work properly");
			}
		} catch (RuntimeException e) {
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		// Reached only on failure: when the preference can't be read, this reports personalization
		// as enabled.
		return true;
	}

	/**
	 * Set hosting app partner id
	 *
	 * @param context Context of the hosting app
	 * @param partnerId id of partner
	 */
	public static void setPartnerId(Context context, String partnerId) {
		// The partner id is handed to CalldoradoHelper.sendInAppStat. The context isn't
		// null-checked here.
		CalldoradoHelper.sendInAppStat(context, partnerId);
	}

	/**
	 * ISO codes of the countries of the European Economic Area: the EU members, Iceland,
	 * Liechtenstein and Norway.
	 */
	private static final List<String> EEA_COUNTRIES = Arrays.asList("at", "be", "bg", "hr", "cy",
			"cz", "dk", "ee", "fi", "fr", "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl",
			"pl", "pt", "ro", "sk", "si", "es", "se", "is", "li", "no");

	/**
	 * Whether the user is in the European Economic Area, by the SIM's country or, without a SIM,
	 * the mobile network's country. Without either the answer is false.
	 *
	 * @param context Context of the hosting app
	 * @return true for an EEA country
	 */
	public static boolean isEeaUser(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			return false;
		}
		String country = telephonyManager.getSimCountryIso();
		if (country == null || country.isEmpty()) {
			country = telephonyManager.getNetworkCountryIso();
		}
		return country != null && EEA_COUNTRIES.contains(country.toLowerCase(Locale.US));
	}

	/**
	 * Calls CalldoradoHelper.searchLastCall, not openSettings; createSettingsActivity opens the
	 * settings Activity.
	 */
	public static void openSettings(Activity context) {
		CalldoradoHelper.searchLastCall(context);
	}

	/**
	 * Used to listen for permissions required for SDK operation to be granted or declined
	 */
	public interface CalldoradoFullCallback {
		/**
		 * @param canDraw whether SDK has permission to draw over other apps
		 * @param outPermissions array of Strings containing all permissions that were requested
		 * @param results results of permissions requests
		 */
		void onPermissionResult(boolean canDraw, String[] outPermissions, int[] results);
	}

	/**
	 * Optin reference source
	 */
	public enum OptinSource
	{
		APP_OPEN,                   //Optin flow started from hosting app
		RE_OPTIN_DIALOG,            //Optin flow started from hosting app reoptin dialog
		RE_OPTIN_NOTIFICATION,      //Optin flow started from SDK reoptin notification
		SETTINGS                    //Optin flow started from hosting app callerid settings
	}

	/**
	 * How the opt-in screen is shown; ServerControlled leaves it to the server's opt-in design
	 */
	public enum OptInPresentationType
	{
		ServerControlled, Dialog, FullScreen, Pager
	}

	public interface OrganicListener {
		/**
		 * @param success whether organic 'first install and launch' was successful or not
		 */
		void onOrganicResult(boolean success);
	}



	/**
	 * Callback for listening for setting SYSTEM_ALERT_WINDOW setting of hosting app
	 */
	public interface CalldoradoOverlayCallback {
		/**
		 * Pass the result of permission grant to callback
		 *
		 * @param permissionGranted permission granted
		 */
		void onOverlayResult(boolean permissionGranted);
	}

	public interface CalldoradoAutorunCallback {
	}


	/**
	 * enum containing settings toggles in the Calldorado settings page
	 */
	public enum SettingsToggle
	{
		REAL_TIME_CALLER_ID,        //Immediately display caller ID UI when call is ringing (i.e. before it is answered)
		MISSED_CALL,              	//Enables or disables the "Missed Call" field
		COMPLETED_CALL,             //Enables or disables the "Call Finished" field
		NO_ANSWER_CALL,             //Enables or disables the "No Answer" field
		UNKNOWN_CALL,               //Enables or disables the "Caller Id For Unknown Numbers" field
		CALLER_ID_FOR_CONTACTS,     //Enables or disables the "Caller Id For Contacts" field
		LOCATION_ENABLED,           //Enables or disables the "Setting Get Location Data" field
		TUTORIALS_ENABLED,   		//Enables or disables showing of Tutorial
		/**
		 * Settings toggle with no label of its own.
		 */
		NOTIFICATION_REMINDERS
	}

	/**
	 * Enum containing targeting parameters the user may want to enable/disable
	 */
	public enum TargetingOption
	{
		BirthDate,          //age and / or birth day
		Gender,             //gender options
		Education,          //level of education
		MaritalStatus,      //marital status (i.e. Single, Married, Divorced etc.)
		HouseholdIncome,    //user's household income
		ParentalStatus,     //parental status
		Interests          	//user's self-specified interests
	}

	/**
	 * Colour node for visual customization of the Calldorado SDK
	 */
	public enum ColorElement {
		AftercallBgColor,
		AftercallStatusBarColor,
		AftercallAdSeparatorColor,
		CardBgColor,
		CardTextColor,
		CardSecondaryColor,
		DialogBgColor,
		DialogHeaderTextColor,
		DialogSummaryTextColor,
		DialogButtonTextColor,
		InfoTopTextIconColor,
		InfoTopBgColor,
		InfoBottomTextIconColor,
		InfoBottomRightBgColor,
		InfoBottomLeftBgColor,
		InfoCircleBorderColor,
		InfoCircleBgColor,
		InfoCircleImageColor,
		WICTextAndIconColor,
		WICBgColor
	}

	/**
	 * Possible icons for an Icon node
	 */
	public enum IconElement {
		ReEngagementCard,
		GreetingsCard,
		SummaryCard,
		AddressCard,
		MissedCallCard,
		WeatherCard,
		EmailCard,
		HistoryCard,
		NewsCard,
		FavouriteCard,
		RateBusinessCard,
		HelpUsIdentifyCard,
		SearchOnGoogleCard,
		WarnYourFriendsCard,
		AlternativeBusinessCard,
		CallAction,
		SaveContactAction,
		EditContactAction,
		MessageAction,
		QuickMessageAction,
		SettingsAction,
		BackToAftercallAction
	}

}
