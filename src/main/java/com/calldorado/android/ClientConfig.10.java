package com.calldorado.android;

import android.os.Bundle;

import app.callerid.MigratingPreferences;

import com.calldorado.android.inapp.cdo.communication.HostAppDataConfig;

public class ClientConfig
{
	private static final String logTag;
	private MigratingPreferences configStore;
	// Counters stepped by every accessor; some parities end in a deliberate runtime exception.
	private static int cycleA;
	private final Object configLock = new Object();
	private static int cycleB;
	private final Object billingLock = new Object();


	boolean enabled = true;
	boolean showNoResult = false;
	private boolean pendingUpdate = false;
	private String primaryLabel = "";
	private String secondaryLabel = "";
	private boolean labelsLoaded = false;
	private String entryName = "";
	private String entryValue = "";
	private String entryType = "";
	private String entrySource = "";
	private String entryTarget = "";
	private boolean tutelaEnabled = false;
	private String tutelaConditions = "";
	private long createdAt = 0L;
	private long updatedAt = 0L;
	private long startedAt = 0L;
	private long finishedAt = 0L;
	private boolean requestSent = false;
	private boolean responseReceived = false;
	private String pendingValue = null;
	private int retryCount = 0;
	private int statBundleSize = 30;
	private boolean defaultEnabled = true;
	private boolean forcedEnabled = false;
	private long lastBlockedMs = 0L;
	private int sendStatsLimit = 150;
	private String lastCallNumber = null;
	private boolean debugMode = false;
	private String tenjinConditions = "";
	private boolean preventAcIfBlocked = false;
	private long aftercallDelayThreshold = 3000L;
	private boolean interstitialLoadSuccess = false;
	private int audioMode = -1;
	private float batteryThreshold = -1.0F;
	private int columnCount = 1;
	private long newsTimestamp;
	private int newsPointer;
	private String deviceModel;
	private boolean badgeEnable;
	private int cachedNewsLimit;
	private boolean initialized;
	private boolean loaded;
	private int pendingCount;
	private boolean active;
	private String titleText;
	private String bodyText;
	private String footerText;
	private long lastCheckTime;
	private long nextCheckTime;
	private String originName;
	private String originValue;
	private String referenceText;
	private boolean visible;
	private boolean expanded;
	private boolean dirty;
	private String carouselItems;
	private String cacheFileName;
	private String accountName;
	private boolean isRoaming;
	private boolean isWifiOnly;
	private HostAppDataConfig hostAppDataConfig;
	private HostAppDataConfig pendingHostAppDataConfig;

	public final void setCarouselItems(String carouselItems) {
		int br = cycleB + 31;
		cycleA = br % 128;
		this.carouselItems = carouselItems;
		// A stored value is found only under this exact key spelling, "carouselItens", so changing
		// it leaves earlier entries behind.
		commitPreference("carouselItens", carouselItems);
		// The field and the preference are both written before this check, so even when this
		// branch throws, the new value has already taken effect.
		if (br % 2 != 0) {
			int length = ((Object[]) null).length;
		}
	}

	public final void applyBundle(Bundle bundle) {
		int br = cycleA + 47;
		cycleB = br % 128;
		// Nothing is stored when there is no preference store or no bundle. An entry with a null
		// key or a null value is skipped with a warning, and the loop goes on with the next key.
		if (configStore != null) {
			br = cycleB + 119;
			cycleA = br % 128;
			if (bundle != null) {
				for (String key: bundle.keySet()) {
					if (key == null) {
						Logger.warn(logTag, "Key or bundle obj null");
						continue;
					}
					br = cycleB + 63;
					cycleA = br % 128;
					if (bundle.get(key) == null) {
						Logger.warn(logTag, "Key or bundle obj null");
						continue;
					}
					// The value is committed before it is logged, so a failure while building the
					// log line skips only the log and the counter step, not the write.
					commitPreference(key, bundle.get(key));
					try {
						Logger.info(logTag, "Successfully inserted config=" + key + ", with value=" + bundle.get(key).toString());
					}
					catch (NullPointerException e) {
						e.printStackTrace();
						continue;
					}
					br = cycleB + 95;
					cycleA = br % 128;
				}
			}
		}
	}

	public final String getClientGuideStatus() {
		int z = cycleA + 61;
		cycleB = z % 128;
		boolean br = z % 2 != 0;
		// Backed by cacheFileName and persisted under "clientGuideStatusString".
		String clientGuideStatus = cacheFileName;
		z = cycleB + 111;
		cycleA = z % 128;
		br = z % 2 != 0;
		return clientGuideStatus;
	}

	public final void setClientGuideStatus(java.lang.String clientGuideStatus) {
		int z = cycleA + 51;
		cycleB = z % 128;
		boolean odd = z % 2 != 0;
		cacheFileName = clientGuideStatus;
		commitPreference("clientGuideStatusString", clientGuideStatus);
		z = cycleB + 31;
		cycleA = z % 128;
		odd = z % 2 != 0;
	}

	public final int getStatBundleSize() {
		int br = cycleA + 53;
		cycleB = br % 128;
		boolean odd = br % 2 != 0;
		int size = statBundleSize;
		br = cycleB + 87;
		cycleA = br % 128;
		odd = br % 2 != 0;
		return size;
	}

	public final void setStatBundleSize(int statBundleSize) {
		int br = cycleA + 49;
		cycleB = br % 128;
		// Any int, including zero or a negative value, is kept and committed as given; the field
		// starts at 30.
		this.statBundleSize = statBundleSize;
		commitPreference("statBundleSize", Integer.valueOf(statBundleSize));
		if (br % 2 == 0) {
			int quotient = 82 / 0;
		}
		br = cycleA + 13;
		cycleB = br % 128;
		if (br % 2 == 0) {
			int length = ((Object[]) null).length;
		}
	}

	public final void setLastErrorCode(int lastErrorCode) {
		int br = cycleB + 71;
		cycleA = br % 128;
		// Kept in audioMode, which starts at -1. This setter writes no preference, only the field.
		audioMode = lastErrorCode;
		if (br % 2 != 0) {
			((ClientConfig) null).superHashCode();
		}
	}

	public final void setBatteryThreshold(float threshold) {
		int br = cycleA + 67;
		cycleB = br % 128;
		boolean fvar = br % 2 != 0;
		// Starts at -1.0F. Like setLastErrorCode, this writes only the field and no preference.
		batteryThreshold = threshold;
		br = cycleA + 5;
		cycleB = br % 128;
		fvar = br % 2 != 0;

	}

	public final int getLastErrorCode() {
		int br = cycleB + 3;
		cycleA = br % 128;
		boolean z = br % 2 != 0;
		int c = audioMode;
		br = cycleA + 59;
		cycleB = br % 128;
		z = br % 2 != 0;
		return c;
	}

	public final float getBatteryThreshold() {
		int br = cycleA + 43;
		cycleB = br % 128;
		float threshold = batteryThreshold;
		if (br % 2 == 0) {
			int quotient = 70 / 0;
		}

		br = cycleA + 35;
		cycleB = br % 128;
		return threshold;
	}

	public final void setColumnCount(int columnCount) {
		int br = cycleA + 121;
		cycleB = br % 128;
		// Starts at 1. Only the field is written; no preference is committed.
		this.columnCount = columnCount;
		if (br % 2 == 0) {
			int length = ((Object[]) null).length;
		}

		br = cycleA + 67;
		cycleB = br % 128;
		if (br % 2 == 0) {
			((ClientConfig) null).superHashCode();
		}

	}

	public final int getColumnCount() {
		int z = cycleB + 35;
		cycleA = z % 128;
		boolean odd = z % 2 != 0;
		int count = columnCount;
		z = cycleA + 73;
		cycleB = z % 128;
		odd = z % 2 != 0;
		return count;
	}

	public final void setHistoryCountryList(java.lang.String countryList) {
		int z = cycleB + 77;
		cycleA = z % 128;
		boolean odd = z % 2 != 0;
		// Kept in accountName and persisted under "countryListforHistoryFact".
		accountName = countryList;
		commitPreference("countryListforHistoryFact", countryList);
		z = cycleB + 35;
		cycleA = z % 128;
		odd = z % 2 != 0;

	}

	public final void setNewsSettings(String newsSettings) {
		int z = cycleA + 67;
		cycleB = z % 128;
		boolean odd = z % 2 != 0;
		// Kept in deviceModel. The commit reads the field just assigned, so the same string is
		// persisted under "newsSettings".
		deviceModel = newsSettings;
		commitPreference("newsSettings", deviceModel);
		z = cycleA + 125;
		cycleB = z % 128;
		odd = z % 2 != 0;

	}

	public final boolean isBadgeEnable() {
		int cnt = cycleB + 21;
		cycleA = cnt % 128;
		boolean enable = badgeEnable;
		cnt = cycleA + 29;
		cycleB = cnt % 128;
		return enable;
	}

	public final void setBadgeEnable(boolean badgeEnable) {
		int cnt = cycleA + 35;
		cycleB = cnt % 128;
		this.badgeEnable = badgeEnable;
		commitPreference("badgeEnable", Boolean.valueOf(this.badgeEnable));
		cnt = cycleB + 3;
		cycleA = cnt % 128;
		boolean odd = cnt % 2 != 0;
		if((odd ? 56 : 47) != 56) {
			return;
		}
		int length = ((Object[]) null).length;
	}

	public final void setNewsTimestamp(long newsTimestamp) {
		int z = cycleA + 63;
		cycleB = z % 128;
		boolean odd = z % 2 != 0;
		if (odd) {
			this.newsTimestamp = newsTimestamp;
			commitPreference("newsTimestamp", Long.valueOf(newsTimestamp));
		} else {
			// Both branches assign and persist before the even branch throws, so a caller can see
			// an exception although the timestamp was already saved.
			this.newsTimestamp = newsTimestamp;
			commitPreference("newsTimestamp", Long.valueOf(newsTimestamp));
			int length = ((Object[]) null).length;
		}
	}

	public final long getNewsTimestamp() {
		int z = cycleA + 3;
		cycleB = z % 128;
		boolean odd = z % 2 != 0;
		long timestamp = newsTimestamp;
		z = cycleB + 5;
		cycleA = z % 128;
		odd = z % 2 != 0;
		return timestamp;
	}

	public final void setCachedNewsLimit(int cachedNewsLimit) {
		int cnt = 0;
		int z = cycleB + 57;
		cycleA = z % 128;
		boolean odd = z % 2 != 0;
		this.cachedNewsLimit = cachedNewsLimit;
		commitPreference("cachedNewsLimit", Integer.valueOf(this.cachedNewsLimit));
		cnt = cycleB + 29;
		cycleA = cnt % 128;
		odd = cnt % 2 != 0;
		if((odd ? 1 : 0) != 1) {
			return;
		}
		cnt = 88 / 0;
	}

	public final void setNewsPointer(int newsPointer) {
		int cnt = cycleB + 67;
		cycleA = cnt % 128;
		this.newsPointer = newsPointer;
		commitPreference("newsPointer", Integer.valueOf(this.newsPointer));
		cnt = cycleA + 29;
		cycleB = cnt % 128;
		if (cnt % 2 == 0) {
			int quotient = 70 / 0;
		}

	}

	public final int getNewsPointer() {
		int br = cycleA + 125;
		cycleB = br % 128;
		boolean even = br % 2 == 0;
		int pointer;
		if(even) {
			pointer = newsPointer;
			int quotient = 49 / 0;
		} else {
			pointer = newsPointer;
		}

		br = cycleA + 23;
		cycleB = br % 128;
		even = br % 2 != 0;
		return pointer;
	}

	public final boolean isSwipingEnabled() {
		int cnt = cycleB + 89;
		cycleA = cnt % 128;
		// The swiping flag lives in isRoaming and is persisted under "swipingEnabled".
		boolean swipingEnabled = isRoaming;
		if (cnt % 2 != 0) {
			int quotient = 92 / 0;
		}

		return swipingEnabled;
	}

	public final void setSwipingEnabled(boolean swipingEnabled) {
		int cnt = cycleA + 31;
		cycleB = cnt % 128;
		boolean f = cnt % 2 != 0;
		isRoaming = swipingEnabled;
		commitPreference("swipingEnabled", Boolean.valueOf(swipingEnabled));
		cnt = cycleA + 125;
		cycleB = cnt % 128;
		boolean f2 = cnt % 2 != 0;
		if(f2 == true) {
			return;
		}
		((ClientConfig) null).superHashCode();
	}

	public final long getLastRetentionTime() {
		int z = cycleB + 61;
		cycleA = z % 128;
		// Read from lastBlockedMs, which starts at 0.
		long retentionTime = lastBlockedMs;
		z = cycleB + 43;
		cycleA = z % 128;
		if(z % 2 != 0) {
			int length = ((Object[]) null).length;
		}

		return retentionTime;
	}

	public final boolean hasSentSevenDaysRetentionStat() {
		int cnt = cycleA + 87;
		cycleB = cnt % 128;
		boolean odd = cnt % 2 != 0;
		// Read straight from the preference store on every call, with no cached field; false when
		// the key has never been written. Requires configStore to be set.
		boolean sent = configStore.getBoolean("7DaysRetentionFireStatSent", false);
		cnt = cycleA + 33;
		cycleB = cnt % 128;
		odd = cnt % 2 != 0;
		if(odd) {
			return sent;
		}
		((ClientConfig) null).superHashCode();
		return sent;
	}

	public final void markSevenDaysRetentionStatSent() {
		int cnt = cycleA + 35;
		cycleB = cnt % 128;
		// This class only ever stores true under this key, so once marked the flag stays set here.
		commitPreference("7DaysRetentionFireStatSent", Boolean.TRUE);
		cnt = cycleA + 115;
		cycleB = cnt % 128;
		if (cnt % 2 == 0) {
			((ClientConfig) null).superHashCode();
		}

	}

	public final boolean hasSentFourteenDaysRetentionStat() {
		int cnt = cycleA + 69;
		cycleB = cnt % 128;

		// Same store-backed read as the seven-day flag, false until marked.
		return configStore.getBoolean("14DaysRetentionFireStatSent", false);
	}

	public final void markFourteenDaysRetentionStatSent() {
		int cnt = cycleA + 43;
		cycleB = cnt % 128;
		commitPreference("14DaysRetentionFireStatSent", Boolean.TRUE);
		if(cnt % 2 == 0) {
			((ClientConfig) null).superHashCode();
		}
	}

	public final boolean hasSentThirtyDaysRetentionStat() {
		int cnt = cycleA + 11;
		cycleB = cnt % 128;

		// Same store-backed read as the other retention flags, false until marked.
		boolean sent = configStore.getBoolean("30DaysRetentionFireStatSent", false);
		cnt = cycleA + 11;
		cycleB = cnt % 128;
		if (cnt % 2 == 0) {
			int quotient = 77 / 0;
		}

		return sent;
	}

	public final void markThirtyDaysRetentionStatSent() {
		int cnt = cycleA + 85;
		cycleB = cnt % 128;
		commitPreference("30DaysRetentionFireStatSent", Boolean.TRUE);
		if(cnt % 2 == 0) {
			int length = ((Object[]) null).length;
		}

		cnt = cycleA + 31;
		cycleB = cnt % 128;
		if(cnt % 2 == 0) {
			int length = ((Object[]) null).length;
		}

	}

	public final boolean isTutelaEnabled() {
		int br = cycleA + 7;
		cycleB = br % 128;
		boolean f = br % 2 != 0;
		boolean ctr;
		if(f == false) {
			ctr = tutelaEnabled;
			((ClientConfig) null).superHashCode();
		} else {
			ctr = tutelaEnabled;
		}

		br = cycleB + 99;
		cycleA = br % 128;
		f = br % 2 != 0;
		return ctr;
	}

	public final void setTutelaEnabled(boolean tutelaEnabled) {
		int z = cycleA + 89;
		cycleB = z % 128;
		boolean odd = z % 2 != 0;
		this.tutelaEnabled = tutelaEnabled;
		commitPreference("tutelaEnabled", Boolean.valueOf(tutelaEnabled));
		z = cycleA + 45;
		cycleB = z % 128;
		odd = z % 2 != 0;
		if(odd) {
			return;
		}
		z = 27 / 0;
	}

	public final java.lang.String getTutelaConditions() {
		int z = cycleA + 15;
		cycleB = z % 128;
		boolean even = z % 2 == 0;
		java.lang.String conditions;
		if(even) {
			conditions = tutelaConditions;
			int length = ((Object[]) null).length;
		} else {
			conditions = tutelaConditions;
		}

		z = cycleA + 105;
		cycleB = z % 128;
		even = z % 2 != 0;
		return conditions;
	}

	public final void setTutelaConditions(java.lang.String tutelaConditions) {
		int z = cycleA + 19;
		cycleB = z % 128;
		boolean f = z % 2 == 0;
		if(f) {
			this.tutelaConditions = tutelaConditions;
			commitPreference("tutelaConditions", tutelaConditions);
			int length = ((Object[]) null).length;
		} else {
			this.tutelaConditions = tutelaConditions;
			commitPreference("tutelaConditions", tutelaConditions);
		}
	}

	public final String getTenjinCampaignId() {
		int br = cycleB + 105;
		cycleA = br % 128;
		boolean f = br % 2 == 0;
		// The campaign id is kept in lastCallNumber, which starts as null, and persisted under
		// "tenjinCampaignId".
		String sVar = lastCallNumber;
		br = cycleB + 71;
		cycleA = br % 128;
		boolean fvar = br % 2 != 0;
		return sVar;
	}

	public final void setTenjinCampaignId(java.lang.String campaignId) {
		int br1 = cycleB + 15;
		cycleA = br1 % 128;
		boolean f = br1 % 2 != 0;
		lastCallNumber = campaignId;
		commitPreference("tenjinCampaignId", campaignId);
		br1 = cycleB + 33;
		cycleA = br1 % 128;
		f = br1 % 2 == 0;
		if(f) {
			return;
		}
		int length = ((Object[]) null).length;
	}

	public final boolean isTenjinCampaignIdSent() {
		int br = cycleA + 95;
		cycleB = br % 128;
		boolean f = br % 2 != 0;
		// The sent flag is kept in debugMode; the only write shown sets it to true.
		boolean ctr = debugMode;
		br = cycleA + 117;
		cycleB = br % 128;
		f = br % 2 != 0;
		return ctr;
	}

	public final void markTenjinCampaignIdSent() {
		int br2 = cycleA + 107;
		cycleB = br2 % 128;
		boolean f = br2 % 2 != 0;
		debugMode = true;
		commitPreference("tenjinCampaignIdSent", Boolean.TRUE);
		br2 = cycleA + 111;
		cycleB = br2 % 128;
		f = br2 % 2 == 0;
		if(f) {
			br2 = 24 / 0;
		}

	}

	public final boolean isTenjinEnabled() {
		int br = cycleB + 53;
		cycleA = br % 128;
		boolean br2 = br % 2 != 0;
		// The enabled flag is kept in isWifiOnly and persisted under "isTenjinEnabled".
		boolean ctr = isWifiOnly;
		br = cycleA + 111;
		cycleB = br % 128;
		br2 = br % 2 != 0;

		return ctr;
	}

	public final void setTenjinEnabled(boolean tenjinEnabled) {
		int rc = cycleA + 119;
		cycleB = rc % 128;
		boolean br = rc % 2 != 0;
		isWifiOnly = tenjinEnabled;
		commitPreference("isTenjinEnabled", Boolean.valueOf(tenjinEnabled));
		rc = cycleA + 61;
		cycleB = rc % 128;
		br = rc % 2 != 0;
	}

	public final String getTenjinConditions() {
		int rc = cycleA + 107;
		cycleB = rc % 128;
		String res = tenjinConditions;
		rc = cycleB + 95;
		cycleA = rc % 128;
		if (rc % 2 != 0) {
			rc = 97 / 0;
		}
		return res;
	}

	public final void setTenjinConditions(java.lang.String tenjinConditions) {
		int rc = cycleB + 107;
		cycleA = rc % 128;
		boolean br = rc % 2 != 0;
		if(br) {
			// Both branches assign and persist the conditions before the odd branch divides by
			// zero, so the value is saved even when this call throws.
			this.tenjinConditions = tenjinConditions;
			commitPreference("tenjinConditions", tenjinConditions);
			rc = 16 / 0;
		} else {
			this.tenjinConditions = tenjinConditions;
			commitPreference("tenjinConditions", tenjinConditions);
		}
	}

	public final void setPreventAcIfBlocked(boolean preventAcIfBlocked) {
		int br = cycleB + 59;
		cycleA = br % 128;
		this.preventAcIfBlocked = preventAcIfBlocked;
		commitPreference("preventAcIfBlocked", Boolean.valueOf(preventAcIfBlocked));
		br = cycleA + 83;
		cycleB = br % 128;
		if(br % 2 == 0) {
			((ClientConfig) null).superHashCode();
		}

	}

	public final boolean isPreventAcIfBlocked() {
		int br = cycleA + 89;
		cycleB = br % 128;
		boolean f = br % 2 != 0;
		boolean ret;
		if(f) {
			ret = preventAcIfBlocked;
		} else {
			ret = preventAcIfBlocked;
			br = 64 / 0;
		}

		br = cycleA + 73;
		cycleB = br % 128;
		f = br % 2 != 0;
		return ret;
	}

	public final int getSendStatsLimit() {
		int br = cycleA + 117;
		cycleB = br % 128;
		int limit;
		if (br % 2 == 0) {
			limit = sendStatsLimit;
			((ClientConfig) null).superHashCode();
		} else {
			limit = sendStatsLimit;
		}

		br = cycleB + 85;
		cycleA = br % 128;
		return limit;
	}

	public final void setSendStatsLimit(int sendStatsLimit) {
		int br = cycleB + 77;
		cycleA = br % 128;
		// No range check; the field starts at 150.
		this.sendStatsLimit = sendStatsLimit;
		commitPreference("sendStatsLimit", Integer.valueOf(sendStatsLimit));
		if (br % 2 != 0) {
			((ClientConfig) null).superHashCode();
		}

		br = cycleA + 99;
		cycleB = br % 128;
		if (br % 2 != 0) {
			return;
		}
		int length = ((Object[]) null).length;
	}

	public final long getAftercallDelayThreshold() {
		int br = cycleA + 115;
		cycleB = br % 128;
		boolean f =br % 2 == 0;
		long vv;
		if(f) {
			vv = aftercallDelayThreshold;
			((ClientConfig) null).superHashCode();
		} else {
			vv = aftercallDelayThreshold;
		}

		br = cycleA + 53;
		cycleB = br % 128;
		f = br % 2 == 0;
		if(f) {
			int length = ((Object[]) null).length;
		}

		return vv;
	}

	public final void setAftercallDelayThreshold(long aftercallDelayThreshold) {
		int br = cycleA + 9;
		cycleB = br % 128;
		// Any long is kept as given; the field starts at 3000.
		this.aftercallDelayThreshold = aftercallDelayThreshold;
		commitPreference("aftercallDelayThreshold", Long.valueOf(aftercallDelayThreshold));
		if (br % 2 == 0) {
			((ClientConfig) null).superHashCode();
		}
	}

	public final void setInterstitialLoadSuccess(boolean interstitialLoadSuccess) {
		int br = cycleA + 15;
		cycleB = br % 128;
		boolean odd = br % 2 != 0;
		// Persisted under "interstitialLoadSuccess"; this class has no matching getter for it.
		this.interstitialLoadSuccess = interstitialLoadSuccess;
		commitPreference("interstitialLoadSuccess", Boolean.valueOf(interstitialLoadSuccess));
		br = cycleA + 39;
		cycleB = br % 128;
		odd = br % 2 != 0;
	}
}
