package com.calldorado.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calldorado.data.ChangeList;
import app.callerid.MigratingPreferences;

import com.calldorado.android.inapp.cdo.communication.HostAppDataConfig;
import com.calldorado.android.ui.CardList.CardListConfig;
import com.calldorado.data.AdConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import org.json.JSONObject;

// Stores the client's settings and persists every change as it is made.
public class ClientConfig {

	private static int flowCounter;
	private static int flowState;

	private String cfgDefaultText = "";
	private int frequencyRange = 0;
	private int blockTime = 1000;
	private boolean enabled2 = true;
	private boolean reviewDialog = false;

	boolean enabled = true;
	boolean secondaryEnabled = true;
	boolean showNoResult = false;

	private int sclId = 0;
	private int lastErrorCode2 = 0;
	private int timeoutSeconds = 30;

	private String appVersion = "";
	private int relationAge = 1000;

	private int fbClickZone = 0;
	private int searchThrottle = 4;
	private String cachedKey = "";

	private int communicationRetryCount = 2;
	private boolean adsDisabled = false;
	private boolean inline = false;

	private boolean statsEnabled = true;
	private String reportUrl = "https://stats.service.example/r/Report.ashx";

	private boolean newXMLSettings = false;

	private String accountId = "";

	private String cfgNote = "";

	private ChangeList changeList;
	private CardListConfig cardList;
	private HostAppDataConfig hostAppDataConfig;
	private HostAppDataConfig tempHostAppDataList;
	private int tooltipCounter;
	private int cfgWindowLocation = 1;
	private int cfgWindowLastWICLocation = -1;
	private int cfgWindowLastWICLocationOnLockedScreen = 0;

	private boolean cfgShowNoteDialog = true;
	private boolean cfgBackFromAppSettings = false;
	private boolean cfgNotAskWicPermissionAgain = false;
	private boolean cfgWicPermissionDeniedBefore = false;

	private int cfgMessageFrequency;
	private boolean cfgIsOptInAccepted = true;
	private boolean cfgUserOptOut = true;

	private int serverAddressesPointer = 0;
	private boolean cfgFlagB2;
	private boolean cfgFlagC;
	private String cfgGuidInit = "0";

	private String cfgGuid = "0";

	private int cfgCTX = 10000;
	private int cfgCT = 34000;
	private long clientTimeout = 0;
	private long lastRun = 0;
	private boolean noNetwork = false;
	private MigratingPreferences configStore;
	private Date delay;
	private boolean dirty;
	private Context appContext = null;
	private int previousVersion = 0;

	private static final String logTag = ClientConfig.class.getSimpleName();

	/**
	 * Reads from the preference store on every call, not from the changeList field. A missing,
	 * null or unparsable "FollowUpLists" value yields a new empty ChangeList, so callers never get
	 * null.
	 */
	public final ChangeList getFollowUpLists() {
		ChangeList changeListInSharedPreferences = null;
		String str = configStore.getString("FollowUpLists","");
		try {
			if (str == null) {
				throw new Exception();
			}
			JSONObject jsonObject = new JSONObject(str);
			changeListInSharedPreferences = ChangeList.fromJson(jsonObject);

		} catch (Exception e) {
			return new ChangeList();
		}
		return changeListInSharedPreferences;
	}

	public final void setChangeList(ChangeList changeListData) {
		this.changeList = changeListData;
		String str = null;

		if (changeListData != null) {
			JSONObject jsonObject = ChangeList.toJson(changeListData);
			str = jsonObject.toString();
		}

		// A null list is committed as null rather than as JSON, so the next getFollowUpLists call
		// falls back to an empty list.
		commitPreference("FollowUpLists", str);
	}

	/**
	 * Returns the card lists
	 */
	public final CardListConfig getCardLists() {
		return this.cardList;
	}

	/**
	 * Sets the card lists
	 */
	public final void setCardLists(CardListConfig callerListData) {
		this.cardList = callerListData;

		String str = null;

		if (callerListData != null) {
			JSONObject jsonObject = CardListConfig.toJson(callerListData);
			str = jsonObject.toString();
		}

		commitPreference("CardLists", str);
	}

	public final HostAppDataConfig getHostAppDataConfig() {
		return this.hostAppDataConfig;
	}

	public final void setHostAppDataConfig(HostAppDataConfig hostAppData) {
		String str = "";
		this.hostAppDataConfig = hostAppData;
		if (hostAppData != null) {
			JSONObject jsonObject = HostAppDataConfig.toJson(hostAppData);
			str = jsonObject.toString();
		}
		// Unlike setCardLists, a null value is committed here as an empty string, not as null.
		commitPreference("HostAppDataConfig", str);
	}

	public final HostAppDataConfig getTempHostAppDataList() {
		return this.tempHostAppDataList;
	}

	public final void setTempHostAppDataList(HostAppDataConfig hostAppData) {
		this.tempHostAppDataList = hostAppData;
		String str = "";

		if (hostAppData != null) {
			str = HostAppDataConfig.toJson(hostAppData).toString();
		}

		commitPreference("TempHostAppDataList", str);
	}

	public final boolean getNoNetwork() {
		return this.noNetwork;
	}

	/**
	 * This only ever clears the flag. Nothing in this class sets it back to true.
	 */
	public final void clearNoNetwork() {
		this.noNetwork = false;
		commitPreference("noNetwork", false);
	}

	/**
	 * Replaces the address list with a single entry holding the current server URL.
	 */
	public final void setServerAddresses(boolean useTestUrl) {

		// switch back to the traffic server when requested
		if (useTestUrl) {
			CalldoradoApplication.serverUrl = "https://traffic.service.example";
		}
		ArrayList<String> addressList = new ArrayList<>();
		addressList.add(CalldoradoApplication.serverUrl);
		AdConfig adConfig = new AdConfig("0", "0", addressList);
		setServerAddress(adConfig);

		// reset active one
		this.serverAddressesPointer = 0;
		// This key must stay exactly as spelled so that values already persisted under it are
		// still found.
		commitPreference("serverAdressesPointer", serverAddressesPointer);
	}

	/**
	 * Counts consecutive failures and persists the count after each one. With a limit of 10, the
	 * 11th failure resets the count to 0 and switches to the traffic server, and that 0 is what
	 * gets stored.
	 */
	public final void onCommFailed() {
		this.lastErrorCode2++;
		Logger.log(logTag, "pendingCommFailed" + this.lastErrorCode2);
		if (this.lastErrorCode2 > 10) {
			this.lastErrorCode2 = 0;
			setServerAddresses(true);
		}
		commitPreference("pendingCommFailedNew", this.lastErrorCode2);
	}

	/**
	 * Resets the failed communication counter
	 */
	public final void resetPendingCommFailed() {
		this.lastErrorCode2 = 0;
		commitPreference("pendingCommFailedNew", lastErrorCode2);
	}

	/**
	 * Returns the client timeout
	 */
	public final long getClientTimeout() {
		return this.clientTimeout;
	}

	/**
	 * Sets the client timeout
	 */
	public final void setClientTimeout(long clientTimeout) {
		this.clientTimeout = clientTimeout;
		commitPreference("clientTimeout", this.clientTimeout);
	}

	/**
	 * Returns the last run time
	 */
	public final long getLastRun() {
		return this.lastRun;
	}

	/**
	 * Sets the last run time
	 */
	public final void setLastRun(long lastRun) {
		this.lastRun = lastRun;
		commitPreference("lastRun", lastRun);
	}

	/**
	 * Reads from the store rather than the delay field. When no delay has been saved, it defaults
	 * to Long.MAX_VALUE, a date far in the future. A fresh Date is returned, so callers cannot
	 * change the stored value through it.
	 */
	public final Date getDelay() {

		Calendar dateCal = Calendar.getInstance(TimeZone.getDefault());
		Date delayDate = dateCal.getTime();
		long dateLong = configStore.getLong("delay", Long.MAX_VALUE);
		delayDate.setTime(dateLong);
		Date ret = new Date(delayDate.getTime());
		return ret;
	}

	/**
	 * Both the field and the stored value are copied from d.getTime(), so later changes to d have
	 * no effect here. A null d throws.
	 */
	public final void setDelay(Date d) {
		this.delay = new Date(d.getTime());
		commitPreference("delay", d.getTime());
	}

	/**
	 * Also records that the user chose this location, separately from the location itself.
	 */
	public final void setWindowLocation(int location) {
		this.cfgWindowLocation = location;
		commitPreference("cfgWindowLocation", this.cfgWindowLocation);
		commitPreference("cfgWindowLocationSetByUser", true);
	}

	public final int getPreviousVersion() {
		return this.previousVersion;
	}

	public final void setPreviousVersion(int versionCode) {
		this.previousVersion = versionCode;
		commitPreference("previousVersion", this.previousVersion);
	}

	public final int getWindowLastWICLocation() {
		return this.cfgWindowLastWICLocation;
	}

	/**
	 * Shares the "cfgWindowLastLocationSetFromWIC" flag with the locked-screen setter, so either
	 * one sets it.
	 */
	public final void setWindowLastWICLocation(int lastLocation) {
		this.cfgWindowLastWICLocation = lastLocation;
		commitPreference("cfgWindowLastWICLocation", this.cfgWindowLastWICLocation);
		commitPreference("cfgWindowLastLocationSetFromWIC", true);
	}

	public final int getWindowLastWICLocationOnLockedScreen() {
		return this.cfgWindowLastWICLocationOnLockedScreen;
	}

	public final void setWindowLastWICLocationOnLockedScreen(int location) {
		Logger.log(logTag, "saving position   position = " + location);
		this.cfgWindowLastWICLocationOnLockedScreen = location;
		commitPreference("cfgWindowLastWICLocationOnLockedScreen", this.cfgWindowLastWICLocationOnLockedScreen);
		commitPreference("cfgWindowLastLocationSetFromWIC", true);
	}

	public final boolean getShowSettingsNoteDialog() {
		return this.cfgShowNoteDialog;
	}

	public final void setShowSettingsNoteDialog(boolean notAskAgain) {
		this.cfgShowNoteDialog = notAskAgain;
		commitPreference("cfgShowSettingsNoteDialog", notAskAgain);
	}

	public final boolean getBackFromAppSettings() {
		return this.cfgBackFromAppSettings;
	}

	public final void setBackFromAppSettings(boolean backFromAppSettings) {
		this.cfgBackFromAppSettings = backFromAppSettings;
		commitPreference("cfgBackFromAppSettings", backFromAppSettings);
	}

	public final boolean getNotAskWicPermissionAgain() {
		return this.cfgNotAskWicPermissionAgain;
	}

	public final void setNotAskWicPermissionAgain(boolean notAskAgain) {
		this.cfgNotAskWicPermissionAgain = notAskAgain;
		commitPreference("cfgNotAskWicPermissionAgain", this.cfgNotAskWicPermissionAgain);
	}

	public final boolean getWicPermissionDeniedBefore() {
		return this.cfgWicPermissionDeniedBefore;
	}

	public final void markWicPermissionDeniedBefore() {
		this.cfgWicPermissionDeniedBefore = true;
		commitPreference("cfgWicPermissionDeniedBefore", this.cfgWicPermissionDeniedBefore);
	}

	public final boolean getOptInAccepted() {
		return this.cfgIsOptInAccepted;
	}

	public final void setOptInAccepted(boolean cfgIsOptInAccepted) {
		Logger.log(logTag, "cfgIsOptInAccepted = " + cfgIsOptInAccepted);
		this.cfgIsOptInAccepted = cfgIsOptInAccepted;
		commitPreference("cfgIsOptInAccepted", cfgIsOptInAccepted);
	}

	public final boolean getUserOptOut() {
		return this.cfgUserOptOut;
	}

	public final void setUserOptOut(boolean useroptout) {
		this.cfgUserOptOut = useroptout;
		commitPreference("cfgUserOptOut", useroptout);
	}

	public final String getGuid() {
		return this.cfgGuid;
	}

	/**
	 * A null value is ignored, and the previous GUID is kept both in memory and in the store.
	 */
	public final void setGuid(String gUid) {
		if (gUid != null) {
			this.cfgGuid = gUid;
			commitPreference("cfgGuid", cfgGuid);
		}
	}

	public final String getLastGuid() {
		return this.cfgGuidInit;
	}

	/**
	 * Stored as an int but returned widened to long.
	 */
	public final long getCT() {
		return cfgCT;
	}

	public final void setCT(int cT) {
		this.cfgCT = cT;
		commitPreference("cfgCT", cT);
	}

	/**
	 * Returns 0 whenever READ_CALL_LOG is not granted, whatever value is stored. appContext must
	 * be set before this is called.
	 */
	public final long getCTX() {
		if (appContext.checkCallingOrSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
			return 0;
		} else {

			return cfgCTX;
		}
	}

	public final void setCTX(int cTX) {
		this.cfgCTX = cTX;
		commitPreference("cfgCTX", cTX);
	}

}
