/*
 * Builds, entirely in code, a screen where a user turns caller-screen features on and off, and
 * keeps those choices in boolean fields mirrored from the Setting held by ClientConfig. onCreate
 * fills the fields through loadSettings, builds one row per option, and wires each switch to a
 * toggle handler. A handler updates the fields, may detour through a runtime-permission or
 * overlay-permission request, and queues stat names in pendingStats. onStop and onBackPressed call
 * saveSettings, which writes a new Setting only when settingsChanged is set, broadcasts the
 * changed keys and flushes the queued stats. Enter and exit interstitials are loaded through
 * InterstitialManager, and an overlay covers the screen while the enter one loads.
 */
package com.calldorado.android.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.callerid.BlockedApps;
import callerid.BroadcastSender;
import app.callerid.LocalStrings;
import app.callerid.StartupHelper;

import com.calldorado.Calldorado;
import com.calldorado.analytics.StatsManager;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ad.AdResultSet;
import com.calldorado.android.ad.interstitial.InterstitialListener;
import com.calldorado.android.ad.interstitial.InterstitialLoadListener;
import com.calldorado.android.ad.interstitial.InterstitialLoader;
import com.calldorado.android.ad.interstitial.InterstitialLoaderList;
import com.calldorado.android.ad.interstitial.InterstitialManager;
import com.calldorado.android.blocking.BlockActivity;
import com.calldorado.data.AdZoneList;
import com.calldorado.data.Setting;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.util.BackgroundHelper;
import com.calldorado.util.PermissionChecker;
import com.calldorado.util.SnackbarUtil;
import com.calldorado.util.EventTracker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

/**
 * Settings activity for user to edit his preferences
 */
public class SettingsActivity extends BaseActivity implements Observer 
{
	/**
	 * Byte table that decode walks to build names at run time; the static initializer fills it
	 * when the class loads, before any instance exists.
	 */
	private static byte[] encodedData;
	/**
	 * Assigned by initEncodedData together with the table.
	 */
	private static int decodeSeed;

	/**
	 * Log tag for every Logger call here; saveSettings also passes it to ClientConfig.setSetting
	 * as the source of the change.
	 */
	private static final String TAG = SettingsActivity.class.getSimpleName();

	/**
	 * Runs once at class load, so encodedData is populated before onCreate can reach decode.
	 */
	static
	{
		initEncodedData();
	}


	/**
	 * Set to this in onCreate; used as the Context for permission checks, the clipboard, dialogs
	 * and XMLAttributes lookups.
	 */
	Context activityContext;
	
	
	/**
	 * Column holding every row; updateCallerIdScreenState finds rows inside it by numeric view id,
	 * so it must be built before any toggle handler runs.
	 */
	LinearLayout settingsContainer = null;
	
	/**
	 * These start as true, but loadSettings overwrites them from ClientConfig before any row is
	 * built. setupSwitch reads them for the initial switch states and saveSettings packs them into
	 * a Setting. The toggle handlers keep each xxxInContacts flag equal to contactsEnabled &&
	 * xxxEnabled when the user clicks.
	 */
	boolean wicEnabled = true;
	boolean wicInContacts = true;
	boolean noAnswerEnabled = true;
	boolean noAnswerInContacts = true;
	boolean missedCallEnabled = true;
	boolean missedCallInContacts = true;
	boolean completedCallEnabled = true;
	boolean completedCallInContacts = true;
	boolean contactsEnabled = true;
	boolean unknownCallerEnabled = true;
	boolean locationEnabled = true;
	boolean personalizedAdsEnabled = true;
	/**
	 * Read from the Setting's tutorials getter in loadSettings and written back in that same
	 * position of the Setting constructor in saveSettings.
	 */
	boolean blockInternationals = true;
	boolean notificationsEnabled = true;
	/**
	 * Opened in onCreate under the package name plus "settings"; loadSettings uses it only to
	 * record the XML defaults once.
	 */
	SharedPreferences prefs;

	/**
	 * Raised by toggle handlers on a user click and by a granted overlay result. saveSettings
	 * persists only when it is true and clears it first, so whichever of onBackPressed and onStop
	 * runs second writes nothing new.
	 */
	boolean settingsChanged = false;
	/**
	 * Snapshot of wicEnabled taken at the end of onCreate; saveSettings fires the disabled event
	 * only for a true-at-open, false-at-save transition.
	 */
	private boolean initialWicEnabled = false;
	/**
	 * When false, toggle handlers leave the fields alone, and the next trackSettingChange queues
	 * no stat but resets this flag to true. refreshPermissionSwitches lowers it around its own
	 * programmatic clicks.
	 */
	private boolean isUserClick = true;
	/**
	 * Outermost view. The header and scroll column are added first and loadingOverlay last, so the
	 * overlay draws above them; snackbars are anchored here.
	 */
	private RelativeLayout rootLayout;

	/**
	 * Taken from the launch intent and replaced by update(); passed to the support mail so it can
	 * go with a report.
	 */
	private AdResultSet adResultSet;
	/**
	 * Static tap counter for the version row. The third, fourth and fifth consecutive taps each
	 * trigger an extra action in handleVersionClick, and any scroll resets it.
	 */
	public static int clickCount = 0;
	/**
	 * Theme text color at 40% alpha, computed in onCreate; used for divider lines and for the text
	 * of disabled rows.
	 */
	private int disabledColor;
	/**
	 * Cached in onCreate; read for the interstitial gate, the activation date, the remembered
	 * never-ask-again permission and the reoptin screens.
	 */
	private ClientConfig clientConfig;
	/** Covers the screen while the enter interstitial loads. */
	private LinearLayout loadingOverlay;
	/**
	 * Set once the enter interstitial's loader reports ready. onSaveInstanceState stores it so
	 * that a recreated activity does not load the enter zone a second time.
	 */
	private boolean enterInterstitialReady = false;
	/** Set one second after the enter interstitial was asked for; a load counts only after it. */
	private boolean waitingForInterstitial = false;
	/**
	 * Raised by either failure callback of the enter interstitial; onLoaded ignores any load that
	 * arrives after it.
	 */
	private boolean interstitialFailed = false;
	/**
	 * Set by onLoaded only when the one-second wait has passed and no failure was seen.
	 */
	private boolean interstitialLoaded = false;
	/** The header counts taps on its title into titleTapCount while titleTapCountEnabled is set. */
	public static boolean titleTapCountEnabled = false;
	public static int titleTapCount = 0;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The package_name extra is read up front. When the intent has extras and this extra is
		// present, a value obtained reflectively from the application context must equal it, or
		// the activity is asked to finish. Without the extra the check is skipped.
		String packageName = getIntent().getStringExtra("package_name");

		if (getIntent() != null && getIntent().getExtras() != null) {
			Logger.debug(TAG, "onCreate() packageName = " + packageName);

			if (packageName != null) {
				Context applicationContext = getApplicationContext();
				Object resolved;
				try {
					// decode builds the class and method names from seeds taken out of
					// encodedData. The method takes no arguments and is invoked on the application
					// context, so the named class must be a type that the context is an instance
					// of.
					byte first = (byte) (encodedData[5] - 1);
					byte second = first;
					Class<?> decodedClass = Class.forName(decode(first, second, second));
					byte third = encodedData[38];
					byte fourth = third;
					resolved = decodedClass.getMethod(decode(third, fourth, fourth), (Class<?>[]) null)
							.invoke(applicationContext, (Object[]) null);
				} catch (Throwable e) {
					// Reflection wraps whatever the invoked method throws in
					// InvocationTargetException. Rethrowing its cause surfaces the original error;
					// any other failure is rethrown unchanged and unchecked through rethrow.
					Throwable cause = e.getCause();
					if (cause != null) {
						throw rethrow(cause);
					}
					throw rethrow(e);
				}
				if (!packageName.equals(resolved)) {
					// finish() only schedules the end of the activity, so the rest of onCreate
					// still builds the screen after a mismatch.
					finish();
				}
			}
		}

		clientConfig = CalldoradoApplication.getInstance(this).getClientConfig();
		disabledColor = EventTracker.adjustAlpha(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor(), 0.4f);
		// The interstitials at the end of onCreate need both the server flag and an activation
		// date strictly before the current time; isDateValid is false when the two are equal.
		boolean isCalldoradoEnabled = clientConfig.isInterstitialEnabled();
		Date configDate = new Date(clientConfig.getActivationDate().getTime());
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		Date currentSystemDate = calendar.getTime();
		boolean isDateValid = currentSystemDate.after(configDate);

		// Ask for user permission if needed
		EventTracker.checkOrganic(this, new Calldorado.OrganicListener()
		{
			@Override
			public void onOrganicResult(boolean isOrganic)
			{
				// Only a user who has not opted in, and only when config asks for opt-in, reaches
				// the local optin. The receiver is registered first so that an
				// UPDATE_SETTINGS_ACTION broadcast sent after optin refreshes the switches.
				if (!EventTracker.hasOptedIn(SettingsActivity.this))
				{
					if (CalldoradoApplication.getInstance(SettingsActivity.this).getClientConfig().shouldAskOptin())
					{
						registerSettingsReceiver();
						Logger.debug(TAG, "setting optin 2");
						CalldoradoPermissionHandler.startLocalOptin(SettingsActivity.this, Calldorado.OptinSource.SETTINGS);

					}
				}
			}
		});
		activityContext = this;

		// Clears any switch left waiting for a permission answer, and creates the stats queue
		// before any row listener could add to it.
		pendingSwitch = null;

		pendingStats = new ArrayList<>();
		// prefs must exist before loadSettings, which reads and writes the one-time XML-defaults
		// marker in it.
		prefs = getSharedPreferences(getPackageName() + "settings", MODE_PRIVATE);
		loadSettings();
		
		// View tree: rootLayout holds container, which is the header followed by the scroll view,
		// and, added last, loadingOverlay.
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(lp);
		
		LinearLayout container = new LinearLayout(this);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(containerParams);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());

		boolean isCallerIdApp = BlockedApps.isCallerIdPackage(getPackageName());

		// Back in the header shows the exit interstitial and then finishes. A double click opens
		// DebugActivity in a new task that is cleared to the top and kept out of recents.
		HeaderView settingsHeaderView = new HeaderView(this, null, true, isCallerIdApp, false, false, new ImageView(this), false, false, "a", new HeaderView.IconBackListener() {
			@Override
			public void onBackClicked() {
				InterstitialManager.show(SettingsActivity.this, "settings_exit_interstitial");
				finish();
			}

			@Override
			public void onDoubleClicked() {
				final Intent intent = new Intent(SettingsActivity.this, DebugActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(intent);
			}
		});
		settingsHeaderView.hideIcons();
		// Converts the header height from dp to pixels and rounds up: 45 dp at density 2.625 gives
		// 118.125, stored as 119.
		int headerHeight = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, settingsHeaderView.getHeaderViewAttr().getHeaderHeight(), getResources().getDisplayMetrics()));
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight);
		settingsHeaderView.setLayoutParams(headerParams);
		container.addView(settingsHeaderView);

		ScrollView scrollview = new ScrollView(this);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		scrollview.setLayoutParams(scrollParams);
		
		settingsContainer = new LinearLayout(this);
		LinearLayout.LayoutParams settingsContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		settingsContainer.setLayoutParams(settingsContainerParams);
		settingsContainer.setOrientation(LinearLayout.VERTICAL);

		// All rows share this left and right inset; each row adds only its own vertical and right
		// padding.
		int padding = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(activityContext).getHorizontalPadding(), getResources().getDisplayMetrics()));
		settingsContainer.setPadding(padding, 0, padding, 0);

		// Each switch row's view ids derive from its item number: layout +100, switch +300, title
		// +400, body +500, current-screen label +600. For example, 8001 gives switch 8301 and
		// title 8401. updateCallerIdScreenState relies on these ids.
		LinearLayout rtcid = createSectionLayout(this, LocalStrings.getStrings(this).callerIdSettingTitle, LocalStrings.getStrings(this).headerCallerIdSettings, false);
		settingsContainer.addView(rtcid);

		//Realtime caller id
		View wicLayout = createSwitchItem(this, LocalStrings.getStrings(this).realtimeCallerIdTitle, LocalStrings.getStrings(this).realtimeCallerIdDescription, 8001);
		settingsContainer.addView(wicLayout);

		//	Missed call		
		View mClLayout = createSwitchItem(this, LocalStrings.getStrings(this).missedCallSettingTitle, LocalStrings.getStrings(this).missedCallCallerIdDescription, 8002);
		settingsContainer.addView(mClLayout);	

		// Completed call
		View cClLayout = createSwitchItem(this, LocalStrings.getStrings(this).completedCallTitle, LocalStrings.getStrings(this).completedCallCallerIdDescription, 8003);
		settingsContainer.addView(cClLayout);

		// No answer
		View naLayout = createSwitchItem(this, LocalStrings.getStrings(this).noAnswerSettingTitle, LocalStrings.getStrings(this).unansweredCallCallerIdDescription, 8004);
		settingsContainer.addView(naLayout);

		//Unknown call
		View unknowncall = createSwitchItem(this, LocalStrings.getStrings(this).unknownCallerLabel, LocalStrings.getStrings(this).unknownCallerCallerIdDescription, 8008);
		settingsContainer.addView(unknowncall);

		// Blocking
		final CalldoradoApplication app = CalldoradoApplication.getInstance(getApplicationContext());
		int cfgBlock = CalldoradoApplication.getInstance(this).getClientConfig().getBlockingMode();
		boolean isBlockingActivated = app.getClientConfig().isBlockingActivated();

		Logger.debug(TAG, "isBlockingActivated = " + isBlockingActivated);
		// Blocking row. Mode 0, or a device where blocking is unsupported, hides it; mode 2 always
		// shows it; mode 1 shows it only when blocking is activated. Because && binds tighter than
		// ||, the inner test reads as 2, or 1 and activated.
		if (cfgBlock != 0 && !EventTracker.isBlockingUnsupported(SettingsActivity.this)) {
			if (cfgBlock == 2 || cfgBlock == 1 && isBlockingActivated) {
				// Class name of the host app's own blocking screen. It may be null, in which case
				// taps open BlockActivity.
				final String hostAppActivity = app.getClientConfig().getBlockingActivity();
								
				LinearLayout blockingSection = createSectionLayout(this, LocalStrings.getStrings(this).callBlockingTitle, LocalStrings.getStrings(this).headerCallBlocking, true);
				settingsContainer.addView(blockingSection);
				
				String title = LocalStrings.getStrings(this).manageBlockedNumbersTitle;
				Logger.debug(TAG, "createPlacementItemLayout()    title = " + title);
				
				FrameLayout container2 = new FrameLayout(this);
				container2.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());
				
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				// The ids 8106, 8306 and 8406 for this layout, title and message are looked up by
				// updateCallerIdScreenState to set the row's clickability and text color.
				layout.setId(8106);
				int verticalPadding = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(SettingsActivity.this).getVerticalPadding(), getResources().getDisplayMetrics()));
				int horizontalPadding = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(SettingsActivity.this).getHorizontalPadding(), getResources().getDisplayMetrics()));
				layout.setPadding(0, verticalPadding, horizontalPadding, verticalPadding);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(lp2);
				
				LinearLayout layoutsub = new LinearLayout(this);
				layoutsub.setOrientation(LinearLayout.VERTICAL);
								
				TextView t = new TextView(this);
				t.setId(8306);
				t.setText(title);
				t.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
				t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				t.setTypeface(null, Typeface.BOLD);
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				p.rightMargin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(activityContext).getHorizontalPadding(), getResources().getDisplayMetrics()));
				layoutsub.addView(t, p);
				
                // The message format is filled with the app's display name and the integer 1.
                String number = String.format(LocalStrings.getStrings(this).manageNumbersThatBlocksMessage, EventTracker.getAppName(this), Integer.valueOf(1));
				TextView blocked = new TextView(this); 
				blocked.setId(8406);
                blocked.setText(number);
				blocked.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
				blocked.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.getInstance(activityContext).getBodyTextSize());
				LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutsub.addView(blocked, p2);
				
				layout.addView(layoutsub);
									
				layout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						onBlockItemClicked(hostAppActivity, SettingsActivity.this, view);
					}
				});
				
				// Lollipop and newer get a ripple over the row; older versions get a state
				// selector built from the background and highlight colors.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					new BackgroundHelper();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
					{
						layout.setBackground(BackgroundHelper.createRippleDrawable(
								getApplicationContext(), layout, Color.parseColor("#8A8A8A"), true));
					}
				
					
				} else {
					layout.setBackgroundDrawable(EventTracker.createSelector(EventTracker.createColorDrawable(CalldoradoApplication.getInstance(this).getColorScheme()
							.getBackgroundColor()), EventTracker.createColorDrawable(CalldoradoApplication.getInstance(
							this).getColorScheme().getHighlightColor())));
				}
				
				
				container2.addView(layout);
				
				
				settingsContainer.addView(container2);
			}
		} else {
			// Reached when blocking mode is 0 or blocking is unsupported. It only logs, and only
			// when blocking had been activated.
			if (isBlockingActivated) {
				Logger.error(TAG, "Blocking deactivated by CDO server");
			}
		}

		//OTHER
		LinearLayout otherLayout = createSectionLayout(this, LocalStrings.getStrings(this).extrasTitle, LocalStrings.getStrings(this).headerExtras, true);
		settingsContainer.addView(otherLayout);

		View contactsLayout = createSwitchItem(this, LocalStrings.getStrings(this).phonebookCallerIdOption, null, 8005);
		settingsContainer.addView(contactsLayout);

		View locationLayout = createSwitchItem(this, LocalStrings.getStrings(this).useLocationSearchOption, null, 8010);
		settingsContainer.addView(locationLayout);

		View notificationLayout = createSwitchItem(this, LocalStrings.getStrings(this).notificationsTitle, null, 8017);
		settingsContainer.addView(notificationLayout);

		// PERSONALIZED ADS
		if (CalldoradoApplication.getInstance(this).isAdsPersonalizationAvailable() || CalldoradoApplication.getInstance(this).isConsentRequired())
		{
			LinearLayout personalisationAdsLayout = createSectionLayout(this, LocalStrings.getStrings(this).dataTitle, LocalStrings.getStrings(this).headerData, true);
			settingsContainer.addView(personalisationAdsLayout);
			{
				String title, body;
				if (CalldoradoApplication.getInstance(this).isConsentRequired())
				{
					title = LocalStrings.getStrings(this).adPersonalizationAndDataTitle;
					body = LocalStrings.getStrings(this).customizeDataAdDescription;
				}
				else
				{
					title = LocalStrings.getStrings(this).adPersonalizationTitle;
					body = LocalStrings.getStrings(this).adRelevanceDescription;
				}
				// Item 8013 is always clickable. Item 8014, delete data, is clickable and fully
				// colored only when ClientConfig reports reset data as available.
				View personalizedAdsLayout = createPlacementItemLayout(this, title, body, 8013, true);
				settingsContainer.addView(personalizedAdsLayout);
			}
			{
				String title = LocalStrings.getStrings(this).deleteDataTitle;
				String body = LocalStrings.getStrings(this).deleteDataDescription;
				View resetLayout = createPlacementItemLayout(this, title, body, 8014, CalldoradoApplication.getInstance(getApplicationContext()).getClientConfig().isResetDataAvailable());
				settingsContainer.addView(resetLayout);
			}
		}
		// TERMS
		LinearLayout contentLayout = createSectionLayout(this, LocalStrings.getStrings(this).aboutTitle, LocalStrings.getStrings(this).headerAbout, true);
		settingsContainer.addView(contentLayout);

		// Text rows get layout id item+100 and title id item+300; setItemClickListener attaches
		// the terms handler (8007) and the licenses handler (8016).
		View readTermsLayout = createTextItemLayout(this, LocalStrings.getStrings(this).readTermsLink, 8007);
		settingsContainer.addView(readTermsLayout);

		View licensesLayout = createTextItemLayout(this, LocalStrings.getStrings(this).licensesTitle, 8016);
		settingsContainer.addView(licensesLayout);

		// The version row is built by hand: container2 holds layout 8109, which holds version text
		// 8309 and client id text 8409.
		String versionString = LocalStrings.getStrings(this).versionLabel;
		FrameLayout container2 = new FrameLayout(this);
		container2.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		int version_id = 8109;
		layout.setId(version_id);
		int verticalPadding = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getVerticalPadding(), getResources().getDisplayMetrics()));
		int horizontalPadding = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getHorizontalPadding(), getResources().getDisplayMetrics()));
		layout.setPadding(0, verticalPadding, horizontalPadding, verticalPadding);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp2);


		final CalldoradoApplication app2 = CalldoradoApplication.getInstance(getApplicationContext());
		LinearLayout layoutsub2 = new LinearLayout(this);
		layoutsub2.setOrientation(LinearLayout.VERTICAL);
		//using relative layout params to keep the title on top and the client id below it
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// A 28 dp right margin keeps both texts clear of the row's right edge.
		int right = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
				getResources().getDisplayMetrics()));
		lp3.rightMargin = right;
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutsub2.setLayoutParams(lp3);


		final TextView version = new TextView(this);
		int versionTextId = 8309;
		version.setId(versionTextId);
		String stage = "";

		// The stage suffix is appended with no space, so a staging build reads as versionLabel, a
		// space, the version string, then "(staging)".
		if(app2.getClientConfig().isStaging())
		{
			stage = "(staging)";
		}
		// isShowingRevision picks the SDK version instead of the app version; the third tap in
		// handleVersionClick flips it.
		if (app2.getClientConfig().isShowingRevision())
		{
			version.setText(versionString  + " " + CalldoradoApplication.getSdkVersion() + stage);

		} else
		{
			version.setText(versionString  + " " + CalldoradoApplication.getVersion() + stage);
		}
		version.setTypeface(null, Typeface.BOLD_ITALIC);
		version.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
		version.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutsub2.addView(version, layoutParams);


		TextView clientID = new TextView(this);
		// The same string is shown after the "Client ID " prefix and copied by a long press.
		final String client = CalldoradoApplication.getInstance(this).getClientConfig().getClientId();
		int clientIdId = 8409;
		clientID.setId(clientIdId);
		clientID.setText("Client ID " + client);
		clientID.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
		clientID.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.getInstance(activityContext).getBodyTextSize());
		clientID.setTypeface(null, Typeface.ITALIC);
		// A long press copies the client id and returns true, consuming the event.
		clientID.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				return onClientIdLongClick(client, v);
			}
		});

		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutsub2.addView(clientID, layoutParams);

		layout.addView(layoutsub2);
		
		container2.addView(layout);



		
		// Taps on the container, the version text and the client id text all feed the same counter
		// in handleVersionClick. Each view consumes its own click, so one tap counts once.
		container2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onVersionLayoutClick(app2, versionString, version, v);
			}
		});

		version.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onVersionTextClick(app2, versionString, version, v);
			}
		});

		clientID.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onClientIdClick(app2, versionString, version, v);
			}
		});
		
		settingsContainer.addView(container2);


		LinearLayout supportlayout = createSectionLayout(this, LocalStrings.getStrings(this).supportTitle, LocalStrings.getStrings(this).headerSupport, true);
		settingsContainer.addView(supportlayout);

		String mailtoSupport = LocalStrings.getStrings(this).reportIssueTitle;
		RelativeLayout container3 = new RelativeLayout(this);
		container3.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());

		LinearLayout layout3 = new LinearLayout(this);
		layout3.setId(8112);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		int padding2 = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(activityContext).getVerticalPadding(), getResources().getDisplayMetrics()));
		layout3.setPadding(0, padding2, 0, padding2);
		layout3.setGravity(Gravity.CENTER_VERTICAL);


		TextView mailto = new TextView(this);
		int mailId = 8312;
		mailto.setId(mailId);
		mailto.setText(mailtoSupport);
		mailto.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
		mailto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mailto.setTypeface(null, Typeface.BOLD);

		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout3.addView(mailto, layoutParams2);

		container3.addView(layout3);

		// Opens a confirmation dialog; only its positive button sends the support mail.
		container3.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						showSupportMailDialog(SettingsActivity.this, v);
					}
				});

		settingsContainer.addView(container3);
		scrollview.addView(settingsContainer);

		// Any scroll resets the tap counter, so the counted taps must come without scrolling in
		// between.
		scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
		{
			@Override
			public void onScrollChanged()
			{
				resetClickCount();
			}
		});
		container.addView(scrollview);

		rootLayout.addView(container);

		// From Lollipop on, the window draws its own status bar background, colored from the
		// scheme's status bar color for the false case.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(CalldoradoApplication.getInstance(this).getColorScheme().getStatusBarColor(false));
		}

		// Loading overlay shown while the enter interstitial loads
		loadingOverlay = new LinearLayout(this);
		RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loadingOverlay.setLayoutParams(overlayParams);
		// Clickable and focusable so that, while visible, touches stop at the overlay instead of
		// reaching the rows beneath. It starts as GONE, and showInterstitial makes it visible.
		loadingOverlay.setClickable(true);
		loadingOverlay.setFocusable(true);
		loadingOverlay.setOrientation(LinearLayout.VERTICAL);
		loadingOverlay.setGravity(Gravity.CENTER);
		loadingOverlay.setVisibility(View.GONE);
		loadingOverlay.setBackgroundColor(Color.WHITE);
		ProgressBar progressBar = new ProgressBar(this);
		// The spinner is a 100 dp square with 10 dp of bottom padding above the wait text.
		int progressSize = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(progressSize, progressSize));
		progressBar.setPadding(0, 0, 0, (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())));
		TextView loadingText = new TextView(this);
		loadingText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		loadingText.setSingleLine();
		loadingText.setText(LocalStrings.getStrings(this).pleaseWaitMessage);
		loadingText.setTextColor(Color.parseColor("#919191"));
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		loadingOverlay.addView(progressBar);
		loadingOverlay.addView(loadingText);
		rootLayout.addView(loadingOverlay);

		// The tree is set as content only after every row exists, so lookups by id in later
		// handlers find them.
		setContentView(rootLayout);

		// Opening from the aftercall screen, or the server's in-app flag, allows interstitials
		// here; the reactivation extra still blocks them.
		final boolean isFromAftercall = getIntent().getBooleanExtra("isFromAftercall", false);
		final boolean isNotificationAction = getIntent().getBooleanExtra("reactivation", false);

		if (isCalldoradoEnabled && isDateValid)
		{
			if (isFromAftercall || clientConfig.isInterstitialInApp())
			{
				if (isNotificationAction)
				{
					Logger.error(TAG, "from dialog or notification, not showing interstitial");
				}
				else
				{
					// On first creation the enter zone is loaded. After recreation it is loaded
					// again only when the saved flag says the earlier load never became ready. The
					// exit zone is loaded each time this branch runs.
					if (savedInstanceState != null && !savedInstanceState.getBoolean("SAVED_INSTANCE_ENTER_INTERSTITIAL_KEY", enterInterstitialReady)) {
						showInterstitial("settings_enter_interstitial");
					} else if (savedInstanceState == null) {
						showInterstitial("settings_enter_interstitial");
					}
					showInterstitial("settings_exit_interstitial");
				}
			}
			else
			{

				Logger.error(TAG, "disabled from server, not showing interstitial in app");
			}
		}

		// Reported on each onCreate, whether or not an interstitial was loaded.
		StatsReceiver.reportDailyActiveUser(this);

		// Order matters: each permission's index here is its character position in
		// permissionStatus, so phone is 0, contacts 1 and location 2. The default "000" marks all
		// three as accepted.
		permissionList = new ArrayList<String>();
		permissionList.add("android.permission.READ_PHONE_STATE");
		permissionList.add("android.permission.WRITE_CONTACTS");
		permissionList.add("android.permission.ACCESS_COARSE_LOCATION");
		permissionStatus = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
				.getString("permissionDeniedDoNotAskAgainStatus", "000");
		// Taken after loadSettings, so it reflects the stored value with any overlay override
		// already applied.
		initialWicEnabled = wicEnabled;

		// May be null; update() can replace it later.
		adResultSet = (AdResultSet) getIntent().getSerializableExtra("adResultSet");
	}
	
	private void showSupportMailDialog(Context mContext, View container2)
	{
		// Uses localized title, body and report labels and an uppercased cancel label. The
		// positive button sends the mail with the current adResultSet and then dismisses the
		// dialog.
		String supportTitle = LocalStrings.getStrings(mContext).emailIssueTitle;
		String supportContent = LocalStrings.getStrings(mContext).reportIssueEmailBody;
		String ok = LocalStrings.getStrings(mContext).reportIssueButton;
		String cancel = LocalStrings.getStrings(mContext).cancelButton.toUpperCase();
		EventTracker.createDialog(this, supportTitle, supportContent, ok, cancel, new EventTracker.DialogCallback()
		{
			@Override
			public void onPositive(final Dialog mBuilder)
			{
				SupportMailHelper.sendSupportMail(SettingsActivity.this, adResultSet);
				mBuilder.dismiss();
			}

			@Override
			public void onNegative(Dialog mBuilder)
			{

				mBuilder.dismiss();
			}
		}).show();
	}

	private static void resetClickCount()
	{
		// Static so that the scroll listener and any other caller reset the one shared counter.
		clickCount = 0;
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		Logger.debug(TAG, "onSaveInstanceStateCalled");
		try {
			// Stored so that onCreate can tell, after recreation, whether the enter interstitial
			// had already become ready. An IllegalStateException during saving is swallowed and
			// the activity keeps running.
			outState.putBoolean("SAVED_INSTANCE_ENTER_INTERSTITIAL_KEY", enterInterstitialReady);
			outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
			super.onSaveInstanceState(outState);

		} catch (IllegalStateException e) {
		}
	}


	@Override
	public void onStart()
	{
		// check lock status in case overlay permission was disabled from system
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// On Marshmallow and newer the switches are reconciled with the granted permissions on
			// every start, including the return from the overlay or app-settings screens, and this
			// happens before super.onStart.
			refreshPermissionSwitches();
		}
		super.onStart();
		// Static flag that tells whether a settings screen is between onStart and onStop.
		isStarted = true;
	}
	
	
	@Override
	public void onStop()
	{
		// Saving on stop means changes reach ClientConfig whenever the screen leaves view, not
		// only on back.
		saveSettings();
		super.onStop();
		isStarted = false;
	}

	
	/**
	 * Save settings.
	 */
	private void saveSettings()
	{
		Logger.debug(TAG, "mCheckboxHasBeenClicked " + settingsChanged + ", mWic = " + wicEnabled + ", mMissed_call = " + missedCallEnabled);
		// Nothing happens unless a toggle marked a change; the flag is cleared before the work so
		// that a second call writes nothing.
		if (settingsChanged) {
			settingsChanged = false;
			Logger.debug(TAG,
					"saveSetting()" + "   mNoAnswer = " + noAnswerEnabled + ",    " + " mNo_answer_in_contacts = " + noAnswerInContacts + ",    " + " mNotificationsEnabled = " + notificationsEnabled);
			// Argument order follows the Setting constructor: wic, wic in contacts, no answer, no
			// answer in contacts, missed, missed in contacts, completed, completed in contacts,
			// unknown caller, location, block internationals, notifications.
			Setting NewSettings = new Setting(wicEnabled, wicInContacts, noAnswerEnabled, noAnswerInContacts, missedCallEnabled, missedCallInContacts, completedCallEnabled, completedCallInContacts, unknownCallerEnabled, locationEnabled, blockInternationals, notificationsEnabled);
			ClientConfig config = CalldoradoApplication.getInstance(this).getClientConfig();
			// The diff must run before setSetting, because it compares against the Setting still
			// stored in config; with the two swapped, every diff would come out empty.
			sendSettingsChanges(config.getSetting(), NewSettings);
			config.setSetting(NewSettings, TAG);
			// Counts how many times settings have been saved.
			config.setSettingsChangeCount(config.getSettingsChangeCount() + 1);
			new StartupHelper();
			// Restarts the SDK startup work with "settings" as the trigger, so the new values take
			// effect.
			StartupHelper.reinitialize(this, "settings");

			// Stats queued by toggles and permission results since the last save go out as one
			// list; clearing the list keeps them from being sent twice.
			if (!pendingStats.isEmpty()) {
				StatsReceiver.reportEventList(this, pendingStats);
				pendingStats.clear();
			}

			Logger.debug(TAG, "mWic = " + wicEnabled + ",       initWic = " + initialWicEnabled);

			if (!wicEnabled && initialWicEnabled)
			{
				Logger.debug(TAG, "sending sets firebase event");
				// Fires only when realtime caller id was on when the screen opened and is off now;
				// turning it off and on again within one visit sends nothing.
				EventTracker.track(this, "settings_cdo_disabled", EventTracker.EventChannel.firebase, "user_changed_settings_to_disabled");
			}


		}

	}

	private ArrayList<String> pendingStats;


	/**
	 * Creates and returns a LinearLayout that will host several switch items.
	 * @param context the context in which the views will be created
	 * @param name the title/text to show in the section separator
	 * @param contentDescription the content description of the section and its title
	 * @param withDividerLine whether to show the dividing line
	 * @return the section layout
	 */
	private LinearLayout createSectionLayout(Context context, String name, String contentDescription, boolean withDividerLine)
	{
		LinearLayout section = new LinearLayout(context);
		section.setContentDescription(contentDescription);
		section.setOrientation(LinearLayout.VERTICAL);
		
		// The optional divider is a 1 px line in disabledColor, placed above the title.
		if (withDividerLine)
		{
			View view = new View(this);

			view.setBackgroundColor(disabledColor);

			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			section.addView(view, llp);
		}
		
		TextView sectionTitle = new TextView(context);
		sectionTitle.setContentDescription(contentDescription);
		// Title size comes from XMLAttributes and its color is the accent color; the vertical
		// padding setting supplies its top and bottom margins.
		sectionTitle.setTextSize(XMLAttributes.getInstance(context).getSectionTitleTextSize());
		sectionTitle.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getAccentColor());
		sectionTitle.setTypeface(null, Typeface.BOLD);
		sectionTitle.setText(name);
		sectionTitle.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		int padding = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(activityContext).getVerticalPadding(), context.getResources().getDisplayMetrics()));
		lp.setMargins(0, padding, 0, padding);

		section.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());
		section.addView(sectionTitle, lp);

		return section;
	}

	
	/**
	 * Creates and returns an horizontal layout with a title, body and switch button.
	 * @param context 
	 * @param title the texts title
	 * @param body the texts body    
	 * @param itemNumber the ID that will be attributed to the underlying switch view.
	 * @return a new View
	 */
	private View createSwitchItem(Context context, String title, String body, int itemNumber)
	{
		// The switch id is item + 300. With the layout at +100, title +400, body +500 and label
		// +600, each item number claims five ids.
		final int SWITCH_ITEM_ID = itemNumber + 300;
		
		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		FrameLayout container = new FrameLayout(context);
		container.setLayoutParams(flp);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());
		layout.setId(itemNumber + 100);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// Top and bottom padding both come from the vertical padding setting.
		int top= (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getVerticalPadding(), getResources().getDisplayMetrics()));
		int right = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getVerticalPadding(), getResources().getDisplayMetrics()));
		layout.setPadding(0, top, 0, right);
		
		LinearLayout sublayout = new LinearLayout(context);
		sublayout.setGravity(Gravity.CENTER_VERTICAL);
		// Zero width with weight 1 lets the text column take all the width the switch does not
		// use.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		sublayout.setLayoutParams(lp);
		sublayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView t = new TextView(context);
		int TEXT_VIEW_TITLE_ID = itemNumber + 400;
		t.setId(TEXT_VIEW_TITLE_ID);
		t.setText(title);
		t.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
		t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		t.setTypeface(null, Typeface.BOLD);
		sublayout.addView(t, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Items 8005, 8010, 8011, 8015 and 8017 get no body text, so their callers may pass null
		// as body.
		if (itemNumber != 8005 && itemNumber != 8010 && itemNumber != 8011 && itemNumber != 8017 && itemNumber != 8015) {
			TextView b = new TextView(context);
			int TEXT_VIEW_BODY_ID = itemNumber + 500;
			b.setId(TEXT_VIEW_BODY_ID);
			b.setText(body);
			b.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
			b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(activityContext).getBodyTextSize());
			sublayout.addView(b, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		layout.addView(sublayout);
				
		SwitchCompat button = new SwitchCompat(this);
		button.setId(SWITCH_ITEM_ID);
		// Starts checked; setupSwitch then applies the stored state and the click listener.
		button.setChecked(true);
		
		// The first matching state wins: unchecked uses the text color at 60% alpha and checked
		// uses the accent color. The track list below uses 5% and 10% alpha of the same colors.
		final ColorStateList thumbStates = new ColorStateList(
				new int[][]{
						new int[]{-android.R.attr.state_checked},
						new int[]{android.R.attr.state_checked},
						new int[]{-android.R.attr.state_enabled},
						
				},
				new int[]{
						EventTracker.adjustAlpha(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(), 0.6f),
						CalldoradoApplication.getInstance(this).getColorScheme().getAccentColor(),
						EventTracker.adjustAlpha(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(), 0.6f)
				}
		);
		final ColorStateList trackStates = new ColorStateList(
				new int[][]{
						new int[]{-android.R.attr.state_checked},
						new int[]{android.R.attr.state_checked},
						new int[]{-android.R.attr.state_enabled},
						
				},
				new int[]{
						EventTracker.adjustAlpha(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(), 0.05f),
						EventTracker.adjustAlpha(CalldoradoApplication.getInstance(context).getColorScheme().getAccentColor(), 0.1f),
						EventTracker.adjustAlpha(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(), 0.05f)
				}
		);
		
		button.setThumbTintList(thumbStates);
		button.setTrackTintList(trackStates);
		
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		p.leftMargin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(activityContext).getHorizontalPadding(), context.getResources().getDisplayMetrics()));
		p.gravity = Gravity.CENTER_VERTICAL;
		
		layout.addView(button, p);
		
		// Must run after the switch has its id. It also stores the switch in the matching field
		// that later handlers and permission code use.
		setupSwitch(itemNumber, button);
		
		container.addView(layout);
		
		// When the user came from a caller screen matching this item, the whole container is
		// tinted with the accent color and a label is pinned to its top end corner.
		if (shouldShowPlacement(itemNumber))
		{
			container.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getAccentColor());
			TextView placement = new TextView(context);
			placement.setId(itemNumber + 600);
			placement.setText(LocalStrings.getStrings(context).currentScreenLabel);
			placement.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());
			placement.setGravity(Gravity.END);
			placement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(activityContext).getBodyTextSize());
			// Rounded background with radius argument 4 in the accent color, behind text drawn in
			// the background color.
			EventTracker.applyRoundedBackground(placement, CalldoradoApplication.getInstance(this).getColorScheme().getAccentColor(), 4);
			FrameLayout.LayoutParams placementParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			placementParams.gravity = Gravity.END;
			placementParams.rightMargin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getHorizontalPadding(), context.getResources().getDisplayMetrics()));
			placementParams.topMargin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics()));
			placement.setPadding((int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, context.getResources().getDisplayMetrics())),
					(int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())),
					(int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, context.getResources().getDisplayMetrics())),
					(int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())));
			container.addView(placement, placementParams);
		}
		
		return container;
	}
	
	
	@Override
	public void update(Observable observable, Object data)
	{
		// Observer callback. Whatever is passed replaces adResultSet, including null.
		adResultSet = (AdResultSet) data;
		if (adResultSet != null)
		{
			Logger.debug(TAG, "updated with new ad - adResultSet = " + adResultSet.toString() + " callerid=" + toString());
		}
		else
		{
			Logger.debug(TAG, "updated with no ad - adResultSet==null");
		}
		
	}
	
	private void onBlockItemClicked(String hostAppActivity, Context context, View view)
	{
		Logger.debug(TAG, "Settings block item pressed "
				+ "   hostAppActivity = " + hostAppActivity);
		// With a host class name, the host screen is started with fromCalldorado set. Any
		// exception while resolving or starting it, such as an unknown class name, falls back to
		// BlockActivity. Each path reports a different stat for the UI it used.
		if (hostAppActivity!= null) {
			try {
				StatsReceiver.reportEventIfEnabled(context, "call_blocking_settings_local_ui", null);
				Class c = Class.forName(hostAppActivity);
				Intent intent = new Intent(context, c);
				intent.putExtra("fromCalldorado", true);
				context.startActivity(intent);
			} catch (Exception e) {
				StatsReceiver.reportEventIfEnabled(context, "call_blocking_settings_cdo_ui", null);
				Logger.error(TAG, "Failed to start designated block Activity: " + hostAppActivity
						+ " Make sure to give a full path like com.appname.ActivityName");
				Intent intent = new Intent(SettingsActivity.this, BlockActivity.class);
				// BlockActivity opens in a new, separate task that stays out of recents.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				context.startActivity(intent);
			}
		} else {
			StatsReceiver.reportEventIfEnabled(context, "call_blocking_settings_cdo_ui", null);
			Logger.debug(TAG, "Blocking activated and CDO set to manage blocking");
			Intent intent = new Intent(SettingsActivity.this, BlockActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		}
	}

	/**
	 * A horizontal layout housing a title and a text
	 * @param context 
	 * @param title the layout's title
	 * @param body the layout's body
	 * @param itemNumber the itemnumber that will be attributed to the text views
	 * @param isUsingBackgroundClickEffect whether the item is shown enabled and gets a click listener
	 * @return a new view
	 */
	private View createPlacementItemLayout(Context context, String title, String body, int itemNumber, boolean isUsingBackgroundClickEffect)
	{
		Logger.debug(TAG, "createPlacementItemLayout()    title = " + title);
		
		FrameLayout container = new FrameLayout(context);
		container.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// Ids are layout +100, title +300 and body +400, so 8013 gives 8113, 8313 and 8413;
		// updateCallerIdScreenState recolors these and toggles the layout's clickability.
		layout.setId(itemNumber + 100);
		int padding = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getVerticalPadding(), getResources().getDisplayMetrics()));
		int paddingRight = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getHorizontalPadding(), getResources().getDisplayMetrics()));
		layout.setPadding(0, padding, paddingRight, padding);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout sublayout = new LinearLayout(context);
		sublayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A 28 dp right margin keeps the text column clear of the row's right edge.
		int rightMargin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics()));
		lp3.rightMargin = rightMargin;
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		sublayout.setLayoutParams(lp3);
		
		TextView t0 = new TextView(context);
		int TEXT_VIEW_TITLE_ID = itemNumber + 300;
		t0.setId(TEXT_VIEW_TITLE_ID);
		t0.setText(title);
		// A disabled row keeps its ripple background, but its text uses disabledColor and it gets
		// no click listener.
		if(isUsingBackgroundClickEffect)t0.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
		else t0.setTextColor(disabledColor);
		t0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		t0.setTypeface(null, Typeface.BOLD);
		sublayout.addView(t0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		TextView t1 = new TextView(context);
		int TEXT_VIEW_BODY_ID = itemNumber + 400;
		t1.setId(TEXT_VIEW_BODY_ID);
		t1.setText(body);
		if(isUsingBackgroundClickEffect)t1.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
		else t1.setTextColor(disabledColor);
		t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.getInstance(activityContext).getBodyTextSize());
		sublayout.addView(t1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
		
		layout.addView(sublayout);

		if(isUsingBackgroundClickEffect) {
			setItemClickListener(layout, itemNumber);
		}
		
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
		new BackgroundHelper();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
		{
			layout.setBackground(BackgroundHelper.createRippleDrawable(
					getApplicationContext(), layout, Color.parseColor("#8A8A8A"), true));
		}
		} else {
			layout.setBackgroundDrawable(EventTracker.createSelector(EventTracker.createColorDrawable(CalldoradoApplication.getInstance(this).getColorScheme()
					.getBackgroundColor()), EventTracker.createColorDrawable(CalldoradoApplication.getInstance(
					this).getColorScheme().getHighlightColor())));
		}

		container.addView(layout);
		
		return container;
	}


	/**
	 * Sets the click listener depending on which item got pressed
	 * @param layout
	 * @param itemNumber
	 */
	private void setItemClickListener(LinearLayout layout, int itemNumber)
	{

		Logger.debug(TAG, "settings click listener, itemNumber = " + itemNumber);

		// Only item numbers 8007, 8013, 8014 and 8016 get a listener; any other number leaves the
		// layout without one.
		switch (itemNumber) {
			case 8007:
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onTermsClicked(view);
					}
				});
				break;

			case 8013:
				Logger.debug(TAG, "settings clicklistener personalization");
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String title, message;
						// Consent changes only the wording of the dialog, not its action.
						if (CalldoradoApplication.getInstance(SettingsActivity.this.getApplicationContext()).isConsentRequired()) {
							title = LocalStrings.getStrings(getApplicationContext()).customizeDataAdQuestion;
							message = LocalStrings.getStrings(SettingsActivity.this.getApplicationContext()).customizeDataAdDescription;
						} else {
							title = LocalStrings.getStrings(getApplicationContext()).customizeAdPersonalizationQuestion;
							message = LocalStrings.getStrings(SettingsActivity.this.getApplicationContext()).customizeAdPersonalizationDescription;
						}
						EventTracker.createDialog(SettingsActivity.this, title, message, LocalStrings.getStrings(SettingsActivity.this).continueAction,
								LocalStrings.getStrings(SettingsActivity.this).cancelButton.toUpperCase(),
								new EventTracker.DialogCallback() {
									@Override
									public void onPositive(Dialog dialog) {
										Logger.debug(TAG, "callback yes on personalized ads dialog  = disable");
										dialog.dismiss();

										try {
											// Opens the system Google ads privacy settings. If no
											// activity handles the action, the exception is logged
											// and nothing else happens.
											Intent intent = new Intent("com.google.android.gms.settings.ADS_PRIVACY");
											startActivity(intent);
										} catch (Exception e) {
											Logger.error(TAG, "Failed to take user to Device/Settings/Google/Ads");
										}
									}

									@Override
									public void onNegative(Dialog dialog) {
										if (dialog.isShowing()) {
											dialog.dismiss();
										}
										Logger.debug(TAG, "callback no on personalized ads dialog = 'Keep on'");
									}
								}).show();
					}
				});
				break;

			case 8014:
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onDeleteDataClicked(v);
					}
				});
				break;


			case 8016:
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onLicensesClicked(v);
					}
				});
				break;
		}
		

	}
	
	
	private void onTermsClicked(View view)
	{
		Dialog termsDialog = new WebPageDialog(activityContext, "http://dialwise.example/?p=998");

		termsDialog.show();
		try
		{

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			// The window is sized to the full display only after show(), once it exists. A
			// NullPointerException from a missing window is swallowed, which also skips the stats
			// event.
			termsDialog.getWindow().setLayout(width, height);
			StatsReceiver.reportEventAsList(activityContext, "settings_click_readterms");

		} catch (NullPointerException ignored)
		{
			
		}
	}
	
	
	private void onDeleteDataClicked(View view)
	{
		Logger.debug(TAG, "clicked delete");
		String title = LocalStrings.getStrings(this).deleteDataTitle;
		String body = LocalStrings.getStrings(this).deleteDataWarning;
		String positive = LocalStrings.getStrings(this).deleteAction;
		String negative = LocalStrings.getStrings(this).cancelButton.toUpperCase();
		EventTracker.createDialog(this, title, body, positive, negative, new EventTracker.DialogCallback()
		{
			// Byte table read by decodeName within this callback; seed is masked with & 7 to form
			// the seeds.
			private final byte[] encodedBytes = {118, -122, -110, 8, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14,
					-62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
			private int seed = 193;

			@Override
			public void onPositive(final Dialog mBuilder)
			{
				Logger.debug(TAG, "callback yes on delete info dialog  = delete");
				// When StatsManager.deleteData reports failure, a toast tells the user and the
				// rest of the reset is skipped.
				if (!StatsManager.deleteData(SettingsActivity.this))
				{
					Toast.makeText(SettingsActivity.this, "Failed to delete data. Please try again later", Toast.LENGTH_LONG).show();
					mBuilder.dismiss();
					return;
				}

				PackageManager pm = getPackageManager();
				Context applicationContext = getApplicationContext();
				String resolved;
				try
				{
					// seed & 7 keeps the low three bits. The class name built from it is reused
					// below as the parameter type of the reset hook.
					byte first = (byte) (seed & 7);
					byte second = first;
					Class<?> decodedClass = Class.forName(decodeName(first, second, (byte) -second));
					byte third = encodedBytes[38];
					resolved = (String) decodedClass.getMethod(decodeName(third, third, encodedBytes[4]), (Class<?>[]) null)
							.invoke(applicationContext, (Object[]) null);
				} catch (Throwable e)
				{
					Throwable cause = e.getCause();
					if (cause != null)
					{
						throw rethrow(cause);
					}
					throw rethrow(e);
				}
				// The launch intent for the resolved package names its entry activity; that
				// activity's class is then searched for a static hook.
				Intent launchIntent = pm.getLaunchIntentForPackage(resolved);
				ComponentName cn = launchIntent.resolveActivity(pm);

				Logger.debug(TAG, "componentName = " + cn);

				int lastid = 0;
				if (cn != null && cn.toString().contains("/"))
				{
					lastid = cn.toString().indexOf("/");
				}

				// ComponentName.toString has the form "ComponentInfo{pkg/cls}", so the class name
				// starts after the slash and the closing brace is dropped:
				// "ComponentInfo{com.a/com.a.Main}" gives "com.a.Main". A null component gives an
				// empty name, which Class.forName rejects and the catch below handles.
				String name = cn == null ? "" : cn.toString().substring(lastid + 1, cn.toString().length() - 1);

				Logger.debug(TAG, "componentName = " + cn + ",      className = " + name);

				try
				{
					Class recordServiceClass = Class.forName(name);
					Logger.debug(TAG, "reflect1");
					byte first = (byte) (seed & 7);
					byte second = first;
					Class<?> parameterType = Class.forName(decodeName(first, second, (byte) -second));
					// Looks for a public onCdoDataReset method taking one argument of the decoded
					// type and calls it statically with the application context. A missing class
					// or method only logs.
					Method method = recordServiceClass.getMethod("onCdoDataReset", parameterType);
					Logger.debug(TAG, "reflect2");
					method.invoke(null, SettingsActivity.this.getApplicationContext());
				} catch (Exception e)
				{
					Logger.debug(TAG, "failed to find class RecordService using reflection");
				}

				mBuilder.dismiss();

				// Reported after the dialog closes, and only when deleteData succeeded.
				StatsReceiver.reportEventIfEnabled(SettingsActivity.this, "user_consent_revoked_by_user", null);
			}

			@Override
			public void onNegative(Dialog mBuilder)
			{
				if (mBuilder.isShowing())
				{
					
					mBuilder.dismiss();
				}
				Logger.debug(TAG, "callback no on delete info dialog  = cancel");
			}

			// Builds a string of lengthSeed * 9 + 14 bytes. The first byte is 103 - valueSeed * 6,
			// and each later byte adds the next table entry minus 8. index is bumped before each
			// read, so reading starts at indexSeed + 5. lengthSeed 1 yields 23 bytes. The
			// two-argument String constructor maps each byte to a char with high byte 0.
			private String decodeName(int lengthSeed, short valueSeed, byte indexSeed)
			{
				byte[] data = encodedBytes;
				int current = 103 - valueSeed * 6;
				int length = lengthSeed * 9 + 14;
				int index = indexSeed + 4;
				byte[] out = new byte[length];
				int position = -1;
				int last = length - 1;
				if (data == null)
				{
					// The table field is initialized in its declaration, so the table path is the
					// one taken.
					current = last + index - 8;
				}
				while (true)
				{
					index++;
					position++;
					out[position] = (byte) current;
					if (position == last)
					{
						return new String(out, 0);
					}
					current = current + data[index] - 8;
				}
			}
		}).show();
	}
	
	
	//Licenses activity to show the licenses
	private void onLicensesClicked(View view)
	{
		// Starts LicensesActivity through activityContext.
		Intent intent = new Intent(this, LicensesActivity.class);
		activityContext.startActivity(intent);

	}
	
	
	
	
	private View createTextItemLayout(Context context, String title, int itemNumber)
	{
		FrameLayout container = new FrameLayout(context);
		container.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setId(itemNumber + 100);
		int padding = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getVerticalPadding(), getResources().getDisplayMetrics()));
		int paddingRight = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this).getHorizontalPadding(), getResources().getDisplayMetrics()));
		layout.setPadding(0, padding, paddingRight, padding);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout sublayout = new LinearLayout(context);
		sublayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView t0 = new TextView(context);
		int TEXT_VIEW_TITLE_ID = itemNumber + 300;
		t0.setId(TEXT_VIEW_TITLE_ID);
		t0.setText(title);
		t0.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
		t0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		t0.setTypeface(null, Typeface.BOLD);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.rightMargin = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(activityContext).getHorizontalPadding(), context.getResources().getDisplayMetrics()));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		sublayout.addView(t0, lp3);

		layout.addView(sublayout);
		
		container.addView(layout);
		// Item numbers 8007 and 8016 get handlers here; other numbers get none, though every text
		// row still gets the ripple or selector background.
		setItemClickListener(layout, itemNumber);
		
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
		{
			new BackgroundHelper();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
			{
				layout.setBackground((BackgroundHelper.createRippleDrawable(
						getApplicationContext(), layout, Color.parseColor("#8A8A8A"), true)));
			}
			
		}else {
			layout.setBackgroundDrawable(EventTracker.createSelector(EventTracker.createColorDrawable(CalldoradoApplication.getInstance(this).getColorScheme()
							.getBackgroundColor()), EventTracker.createColorDrawable(CalldoradoApplication
					.getInstance(this).getColorScheme().getHighlightColor())));
		}
		
		return container;
	}

	private boolean onClientIdLongClick(String client, View view) {
		ClipboardManager clipboard = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("ClientID", client);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(activityContext, "Client ID is copied to clipboard", Toast.LENGTH_SHORT).show();
		return true;
	}

	/**
	 * These three callers share handleVersionClick, so taps on any part of the version row add to
	 * one count.
	 */
	private void onVersionLayoutClick(CalldoradoApplication app, String versionString, TextView version, View view) {
		handleVersionClick(app, versionString, version);
	}

	private void onVersionTextClick(CalldoradoApplication app, String versionString, TextView version, View view) {
		handleVersionClick(app, versionString, version);
	}

	private void onClientIdClick(CalldoradoApplication app, String versionString, TextView version, View view) {
		handleVersionClick(app, versionString, version);
	}

	private void handleVersionClick(CalldoradoApplication app, String versionString, TextView version) {
		// Taps 1 and 2 do nothing visible. Tap 3 toggles the revision display, tap 4 toggles file
		// logging, and tap 5 shows the log and resets the count, so this path never counts past 5.
		clickCount++;
		if (clickCount == 3)
		{
			// Flips the stored flag first, then rebuilds the version text from the new value in
			// the same format as onCreate.
			app.getClientConfig().setShowingRevision(this, !app.getClientConfig().isShowingRevision());
			String lastStage = "";

			if(app.getClientConfig().isStaging())
			{
				lastStage = "(staging)";
			}
			
			if (app.getClientConfig().isShowingRevision())
			{
				version.setText(versionString + " " + CalldoradoApplication.getSdkVersion() + lastStage);
			} else
			{
				version.setText(versionString + " " + CalldoradoApplication.getVersion() + lastStage);
			}
			
			// The snackbar shows the new flag as "true" or "false".
			SnackbarUtil.showSnackbar(this, rootLayout, app.getClientConfig().isShowingRevision() + "");
		} else if (clickCount == 4)
		{
			app.getClientConfig().setFileLogging(this, !app.getClientConfig().isFileLogging());
			// getInstance runs before isFileLoggingActive is read, so the logger exists and
			// reflects the new setting.
			Logger.getInstance(this);
			SnackbarUtil.showSnackbar(this, rootLayout, "File logging activated: " + Logger.isFileLoggingActive());
		} else if (clickCount == 5)
		{
			TextView tv = new TextView(this);
			tv.setText(Logger.getInstance(this).getLogText());

			ScrollView sv = new ScrollView(this);

			tv.setSingleLine(false);
			sv.addView(tv);

			Dialog d = new Dialog(this);
			d.setContentView(sv);
			d.show();

			// The log is shown in a scrollable dialog and also handed to a mail app through
			// ACTION_SENDTO with a "mailto:" URI, which limits the choice to email handlers.
			Intent i = new Intent(Intent.ACTION_SENDTO);
			i.setData(Uri.parse("mailto:"));
			i.putExtra(Intent.EXTRA_SUBJECT, "Dialwise log");
			i.putExtra(Intent.EXTRA_TEXT, tv.getText());
			startActivity(i);
			clickCount = 0;
		}
	}


	/**
	 * Checks whether the item matches the screen the user came from, so it gets the current-screen label
	 * @param itemNumber the item to check
	 * @return true if the label should be shown
	 */
	private boolean shouldShowPlacement(int itemNumber)
	{
		// Labels appear only when the launch intent sets ShowCurrentScreen. Example:
		// completed-or-missed screens on, unknown-caller screen off, and an unknown caller. 8003
		// then fails both of its clauses, 8008 matches its first clause, and only the
		// unknown-caller row is labelled.
		final boolean shouldShowCurrent = getIntent().getBooleanExtra("ShowCurrentScreen", false);
		if (shouldShowCurrent)
		{
			final boolean isUnknownCaller = getIntent().getBooleanExtra("isUnknownCaller", false);
			final boolean completedAndMissedCallsOff = !CalldoradoApplication.getInstance(getApplicationContext()).getCallerScreenState().isCompletedOrMissedCallOn();
			final boolean unknownCallersOn = CalldoradoApplication.getInstance(getApplicationContext()).getCallerScreenState().isUnknownCallerOn();
			
			switch (itemNumber)
			{
			case 8002:
				if (completedAndMissedCallsOff && unknownCallersOn)
				{
					return true;
				}
				break;
			case 8003:
				// && binds tighter than ||, so the completed-call row is labelled when completed
				// or missed screens are on and either unknown callers are on or the caller was not
				// unknown.
				if (unknownCallersOn && !completedAndMissedCallsOff || !completedAndMissedCallsOff && !isUnknownCaller)
				{
					return true;
				}
				break;
			case 8004:
				if (completedAndMissedCallsOff && !unknownCallersOn && !isUnknownCaller)
				{
					return true;
				}

				break;
				
			case 8008:
				// Both clauses require unknown callers off and an unknown caller, so the
				// completed-or-missed state does not affect this result.
				if ((!completedAndMissedCallsOff && !unknownCallersOn && isUnknownCaller) ||
						(completedAndMissedCallsOff && !unknownCallersOn && isUnknownCaller))
				{
					return true;
				}
				break;
				
			default:
				break;
			}
		}
		return false;
	}
	
	
	private void setupSwitch(int itemNumber, SwitchCompat button)
	{
		// Each case restores the switch from its field, sets an accessibility description where
		// one is given, routes clicks to the matching handler and stores the switch reference.
		// Fields for cases with no created row stay null, which refreshSwitchStates checks for.
		switch(itemNumber)
		{
		case 8005:
			button.setChecked(contactsEnabled);
			button.setContentDescription(LocalStrings.getStrings(this).contactsCallerIdOption);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onContactsToggled(view);
				}
			});
			contactsSwitch = button;
			
			break;
		case 8001:
			button.setChecked(wicEnabled);
			button.setContentDescription(LocalStrings.getStrings(this).realtimeCallerIdTitle);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onWicToggled(view);
				}
			});
			wicSwitch = button;
			break;
		case 8002:
			button.setChecked(missedCallEnabled);
			button.setContentDescription(LocalStrings.getStrings(this).missedCallCallerIdTitle);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onMissedCallToggled(view);
				}
			});
			missedCallSwitch = button;
			break;
			
		case 8003:
			button.setChecked(completedCallEnabled);
			button.setContentDescription(LocalStrings.getStrings(this).completedCallCallerIdTitle);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onCompletedCallToggled(view);
				}
			});
			completedCallSwitch = button;
			break;
		case 8004:
			button.setChecked(noAnswerEnabled);
			button.setContentDescription(LocalStrings.getStrings(this).unansweredCallCallerIdTitle);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onNoAnswerToggled(view);
				}
			});
			noAnswerSwitch = button;
			break;
		case 8008:
			button.setChecked(unknownCallerEnabled);
			button.setContentDescription(LocalStrings.getStrings(this).activateUnknownCallerIdOption);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onUnknownCallerToggled(view);
				}
			});
			unknownCallerSwitch = button;
			break;
			
		case 8010:
			button.setChecked(locationEnabled);
			button.setContentDescription(LocalStrings.getStrings(this).useLocationSearchOption);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onLocationToggled(view);
				}
			});
			locationSwitch = button;
			
			break;

		case 8011:
			button.setChecked(personalizedAdsEnabled);
			button.setContentDescription(LocalStrings.getStrings(this).adPersonalizationTitle);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onPersonalizedAdsToggled(view);
				}
			});
			personalizedAdsSwitch = button;
			break;
		case 8015:
			button.setChecked(blockInternationals);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onBlockInternationalsToggled(view);
				}
			});
			blockInternationalsSwitch = button;
			break;
		case 8017:
			button.setChecked(notificationsEnabled);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					onNotificationsToggled(view);
				}
			});
			notificationsSwitch = button;
			break;
		}
	}
	
	
	private void onMissedCallToggled(View view)
	{
		// Phone-screen toggles share one shape. On a user click the field follows the switch and
		// its in-contacts flag is recalculated. Turning a screen on without READ_PHONE_STATE on
		// Marshmallow and newer stores the switch as pendingSwitch and requests the permission;
		// the switch stays on until the answer, and a denial turns it off through
		// refreshPermissionSwitches. Otherwise the change is queued as a stat and the screen state
		// is recomputed.
		final SwitchCompat mc = (SwitchCompat) view;
		final boolean isMcChecked = mc.isChecked();
		if (isUserClick)
		{
			missedCallEnabled = isMcChecked;
			// Example: with contacts on, turning missed calls on makes missedCallInContacts true;
			// with contacts off it stays false.
			missedCallInContacts = contactsEnabled && missedCallEnabled;
			settingsChanged = true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isMcChecked && !PermissionChecker.hasPermission(activityContext, PHONE_PERMISSION))
		{
			pendingSwitch = mc;
			requestPermission(PHONE_PERMISSION);
		} else
		{
			trackSettingChange("mMissed_call", missedCallEnabled);
			updateCallerIdScreenState();
		}
	}
	
	
	private void onCompletedCallToggled(View view)
	{
		// Same flow as missed calls, for the completed-call screen.
		final SwitchCompat cc = (SwitchCompat) view;
		final boolean isCcChecked = cc.isChecked();
		if (isUserClick)
		{
			completedCallEnabled = isCcChecked;
			completedCallInContacts = contactsEnabled && completedCallEnabled;
			settingsChanged = true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isCcChecked && !PermissionChecker.hasPermission(activityContext, PHONE_PERMISSION))
		{
			pendingSwitch = cc;
			requestPermission(PHONE_PERMISSION);
			
		} else
		{
			trackSettingChange("mCompleted_call", completedCallEnabled);
			updateCallerIdScreenState();
		}
	}

	private void onNoAnswerToggled(View view)
	{
		// Same flow as missed calls, for the no-answer screen.
		final SwitchCompat na = (SwitchCompat) view;
		final boolean isNaChecked = na.isChecked();
		Logger.debug(TAG, "switch clicked    isChecked = " + isNaChecked + ",     isUserClick = " + isUserClick);
		if (isUserClick) {
			noAnswerEnabled = isNaChecked;
			noAnswerInContacts = contactsEnabled && noAnswerEnabled;
			settingsChanged = true;
		}	

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isNaChecked && !PermissionChecker.hasPermission(activityContext, PHONE_PERMISSION)) {
			pendingSwitch = na;
			requestPermission(PHONE_PERMISSION);
		} else {
			trackSettingChange("mNoAnswer", noAnswerEnabled);
			updateCallerIdScreenState();
		}	
	}

	private void onWicToggled(View view)
	{
		// On a user click wicInContacts follows contacts, as the in-contacts flags of the other
		// screens do.
		SwitchCompat wic = (SwitchCompat) view;
		final boolean wicChecked = wic.isChecked();
		if (isUserClick)
		{
			wicEnabled = wicChecked;
			wicInContacts = contactsEnabled && wicEnabled;
			settingsChanged = true;
		}
		// EventTracker.isOverlayRequired is checked at every API level; when it is true, turning WIC on
		// waits for the overlay flow that ends in onActivityResult.
		if (wicChecked && EventTracker.isOverlayRequired(this))
		{
			pendingSwitch = wic;
			requestPermission(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		} else
		{
			trackSettingChange("mWic", wicEnabled);
			updateCallerIdScreenState();
		}
	}

	private void onUnknownCallerToggled(View view)
	{
		// Unknown caller has no in-contacts flag; otherwise it follows the same permission flow.
		SwitchCompat uCaller = (SwitchCompat) view;
		final boolean uCallerChecked = uCaller.isChecked();
		if (isUserClick)
		{
			unknownCallerEnabled = uCallerChecked;
			settingsChanged = true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && uCallerChecked && !PermissionChecker.hasPermission(activityContext, PHONE_PERMISSION))
		{
			pendingSwitch = uCaller;
			requestPermission(PHONE_PERMISSION);
		}
		else
		{
			trackSettingChange("mShow_unknown_caller", unknownCallerEnabled);
			updateCallerIdScreenState();
		}
	}
	
	
	
	private void onContactsToggled(View view)
	{
		// On a user click, contacts sets the in-contacts flag of each screen that is currently
		// enabled; disabled screens keep theirs.
		SwitchCompat mContacts = (SwitchCompat) view;
		final boolean isContactsChecked = mContacts.isChecked();
		if (isUserClick)
		{
			contactsEnabled = isContactsChecked;
			settingsChanged = true;
			if (wicEnabled)
			{
				wicInContacts = contactsEnabled;
			}
			if (noAnswerEnabled)
			{
				noAnswerInContacts = contactsEnabled;
			}
			if (missedCallEnabled)
			{
				missedCallInContacts = contactsEnabled;
			}
			if (completedCallEnabled)
			{
				completedCallInContacts = contactsEnabled;
			}
		}
		Logger.debug(TAG, "mMissed_call = " + missedCallEnabled + ",    mCompleted_call = " + completedCallEnabled + ",     mNoAnswer = " + noAnswerEnabled);
		// With missed, completed and no-answer screens all off, contacts cannot stay on. A checked
		// switch is flipped off through performClick, which re-enters this handler with the switch
		// unchecked, and a snackbar asks the user to enable more screens. Unknown caller is not
		// part of this test.
		if (!missedCallEnabled && !completedCallEnabled && !noAnswerEnabled)
		{
			if (contactsSwitch.isChecked())
			{
				// setChecked(true) followed by performClick toggles the switch off and runs its
				// click listener, because performClick flips the state before calling the
				// listener; setChecked alone calls no click listener. The same pair appears
				// wherever the code needs a handler to run.
				contactsSwitch.setChecked(true);
				contactsSwitch.performClick();
			}
			String message = LocalStrings.getStrings(this).enableMoreScreensMessage;
			SnackbarUtil.showSnackbar(this, rootLayout, message);
		}
		else
		{
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isContactsChecked && !PermissionChecker.hasPermission(activityContext, CONTACTS_PERMISSION))
			{
				pendingSwitch = mContacts;
				requestPermission(CONTACTS_PERMISSION);
				
			} else
			{
				trackSettingChange("mShow_caller_id_in_contacts", contactsEnabled);
				
			}
		}
	}

	
	
	private void onLocationToggled(View view)
	{
		// Location has no screen dependency; only its permission differs from the other toggles.
		SwitchCompat location = (SwitchCompat) view;
		final boolean isLocationChecked = location.isChecked();
		if (isUserClick)
		{
			locationEnabled = isLocationChecked;
			settingsChanged = true;
			
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isLocationChecked && !PermissionChecker.hasPermission(activityContext, LOCATION_PERMISSION))
		{
			pendingSwitch = location;
			requestPermission(LOCATION_PERMISSION);
			
		} else
		{
			trackSettingChange("mLocation_enabled", locationEnabled);
		}
	}

	private void onPersonalizedAdsToggled(View view)
	{
		// Requests overlay permission instead of a runtime permission, and queues no stat.
		SwitchCompat personalizedAds = (SwitchCompat) view;
		final boolean isPersonalizedAdsChecked = personalizedAds.isChecked();
		if (isUserClick)
		{
			personalizedAdsEnabled = isPersonalizedAdsChecked;
			settingsChanged = true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isPersonalizedAdsChecked && !PermissionChecker.canDrawOverlays(activityContext))
		{
			pendingSwitch = personalizedAds;
			requestPermission(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		}
	}
	
	
	private void onBlockInternationalsToggled(View view)
	{
		// Only updates the field and marks a change; no permission, stat or screen-state step
		// follows.
		SwitchCompat blockIC = (SwitchCompat) view;
		final boolean isBlockInternationalsChecked = blockIC.isChecked();
		if (isUserClick)
		{
			blockInternationals = isBlockInternationalsChecked;
			settingsChanged = true;
		}
	}

	private void onNotificationsToggled(View view)
	{
		// Same as block internationals: field and change flag only.
		SwitchCompat notif = (SwitchCompat) view;
		final boolean isNoteChecked = notif.isChecked();
		if (isUserClick)
		{
			notificationsEnabled = isNoteChecked;
			settingsChanged = true;
		}
	}

	private void trackSettingChange(String key, boolean value)
	{
		// Each known key maps to an on and an off stat name, queued for the next save; unknown
		// keys are ignored. A call made while isUserClick is false queues nothing and restores the
		// flag, so each suppressed click uses up exactly one call here.
		if (isUserClick)
		{
			if (key.equals("mWic")) {
				if (value) {
					pendingStats.add("settings_click_realtimecaller_on");
				} else {
					pendingStats.add("settings_click_realtimecaller_off");
				}
			}

			if (key.equals("mCompleted_call")) {
				if (value) {
					pendingStats.add("settings_click_completedcall_on");
				} else {
					pendingStats.add("settings_click_completedcall_off");
				}
			}

			if (key.equals("mNoAnswer")) {
				if (value) {
					pendingStats.add("settings_click_noanswer_on");
				} else {
					pendingStats.add("settings_click_noanswer_off");
				}
			}

			if (key.equals("mShow_unknown_caller")) {
				if (value) {
					pendingStats.add("settings_click_unknowncaller_on");
				} else {
					pendingStats.add("settings_click_unknowncaller_off");
				}
			}

			if (key.equals("mShow_caller_id_in_contacts")) {
				if (value) {
					pendingStats.add("settings_click_showforcontacts_on");
				} else {
					pendingStats.add("settings_click_showforcontacts_off");
				}
			}

			if (key.equals("mLocation_enabled")) {
				if (value) {
					pendingStats.add("settings_click_uselocation_on");
				} else {
					pendingStats.add("settings_click_uselocation_off");
				}
			}

			if (key.equals("tutorials")) {
				if (value) {
					pendingStats.add("settings_click_showtutorials_on");
				} else {
					pendingStats.add("settings_click_showtutorials_off");
				}
			}
		}
		else
		{
			isUserClick = true;
		}
	}
	

	/**
	 * Requests permission from the system.
	 * @param permission the permission to request
	 */
	private void requestPermission(final String permission)
	{
		final ArrayList<String> permissions = new ArrayList<String>();
		// Overlay requests show an explanation dialog first; every other value is treated as a
		// runtime permission name.
		if (permission.equals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
		{

			// When EventTracker.isOverlayRequired is false, no dialog is shown and the permission
			// handler receives empty result arrays.
			if (!EventTracker.isOverlayRequired(this))
			{
				Logger.error(TAG, "overlay permission not present in the manifest");

				CalldoradoPermissionHandler.returnCallbackData(this, new String[]{}, new int[]{});
				return;
			}
			String title = LocalStrings.getStrings(this).overlayPermissionTitle;
			String message = LocalStrings.getStrings(this).overlayPermissionExplanation;
			// Only a positive label is given; the null negative label leaves dismissal to the key
			// listener below.
			final Dialog d = EventTracker.createDialog(this, title, message, getString(android.R.string.yes), null, new EventTracker.DialogCallback()
			{
				@Override
				public void onPositive(final Dialog mBuilder)
				{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        // The result comes back to onActivityResult under OVERLAY_REQUEST_CODE.
                        // Below Marshmallow nothing is started and the dialog just closes.
                        startActivityForResult(intent, OVERLAY_REQUEST_CODE);
                    }
					mBuilder.dismiss();
				}

				@Override
				public void onNegative(Dialog mBuilder)
				{
					Logger.debug(TAG, "callback no on delete info dialog  = cancel");
				}
			});
			
			d.setOnKeyListener(new DialogInterface.OnKeyListener()
			{

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					// Back turns the realtime switch off through the setChecked/performClick pair
					// before dismissing. Every key event is consumed, and with
					// setCancelable(false) the dialog closes only through its button or back.
					if (keyCode == KeyEvent.KEYCODE_BACK)
					{
						SwitchCompat wic = wicSwitch;
						if (wic.isChecked())
						{
							wic.setChecked(true);
							wic.performClick();
						}
						d.dismiss();
					}
					return true;
				}
			});
			d.setCancelable(false);
			d.show();
		}
		else
		{
			// Other permissions go through the system dialog after checkPermissionList has seen the list,
			// and the answer arrives in onRequestPermissionsResult under code 58.
			permissions.add(permission);
			PermissionChecker.checkPermissionList(permissions);
			ActivityCompat.requestPermissions(this, permissions.toArray(new String[1]), 58);
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		//If the request was cancelled
		if (grantResults.length == 0)
		{
			// An empty grant array means the request was interrupted; nothing changes.
			return;
		}
		if (requestCode == 58)
		{
			// Walks each answered permission; ANSWER_PHONE_CALLS entries are skipped.
			for (int i = 0; i < grantResults.length; i++)
			{
				if (Manifest.permission.ANSWER_PHONE_CALLS.equals(permissions[i]))
				{
					continue;
				}
				else if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
				{
					// Granted: the screen state is recomputed, the status character becomes '0'
					// and the accept stats are queued.
					updateCallerIdScreenState();
					updatePermissionStatus(permissions[i], '0');
					onPermissionResult(permissions[i], '0');
				}
				else if (grantResults[i] == PackageManager.PERMISSION_DENIED)
				{
					// Denied: the switches are synced first, which turns off the switch that
					// asked. shouldShowRequestPermissionRationale returning false right after a
					// denial marks the never-ask-again case.
					refreshPermissionSwitches();
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]))
					{
						if (!EventTracker.isPermissionDeclared(this, permissions[i]))
						{
							// A permission not declared in the manifest ends the whole method
							// here, so later entries in the same result are not processed.
							return;
						}
						updatePermissionStatus(permissions[i], '2');
						// Remembered so that refreshPermissionState can check it when the app
						// settings screen returns under request code 59.
						clientConfig.setNeverAskAgainTemp(permissions[i]);
						String title = LocalStrings.getStrings(this).alertTitle;
						String message = LocalStrings.getStrings(this).permissionsChangeQuestion;
						String positive = getString(android.R.string.yes);
						String negative = LocalStrings.getStrings(this).cancelDialogAction;
						EventTracker.createDialog(this, title, message, positive, negative, new EventTracker.DialogCallback()
						{
							@Override
							public void onPositive(Dialog mBuilder)
							{
								mBuilder.dismiss();
								EventTracker.prepareAppSettings(SettingsActivity.this);

								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								startActivityForResult(intent, 59);
							}
							
							
							@Override
							public void onNegative(Dialog mBuilder)
							{
								mBuilder.dismiss();
								// Cancel reports the hard denial for the remembered permission and
								// resyncs the switches.
								onPermissionResult(clientConfig.getNeverAskAgainTemp(), '2');
								refreshPermissionSwitches();
							}
						}).show();
					}
					else
					{
						// Soft denial: status '1' and the deny stat.
						updatePermissionStatus(permissions[i], '1');
						onPermissionResult(permissions[i], '1');
					}
				}

			}
		}
	}

	/**
	 * Handles the return from the overlay permission screen and from the app settings screen.
	 * @param requestCode the request code
	 * @param resultCode the result code
	 * @param data the data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The overlay result is judged by canDrawOverlays, not by resultCode. It shares the value
		// 58 with the runtime request code but arrives through this callback.
		if (requestCode == OVERLAY_REQUEST_CODE)
		{
			if (!PermissionChecker.canDrawOverlays(activityContext))
			{
				// Still no overlay permission: the realtime switch is turned off through its
				// handler.
				SwitchCompat wic = wicSwitch;
				if (wic.isChecked())
				{
					wic.setChecked(true);
					wic.performClick();
				}
				return;
			}

			// Granted: the realtime-on stat is queued and a change is marked, so the next save
			// persists it.
			trackSettingChange("mWic", true);
			updateCallerIdScreenState();
			settingsChanged = true;
			SwitchCompat wic = wicSwitch;
			// setChecked(false) then performClick turns the switch on and runs onWicToggled, which
			// updates wicEnabled. Personalized ads is handled the same way when its row exists.
			if (!wic.isChecked())
			{
				wic.setChecked(false);
				wic.performClick();
			}
			SwitchCompat pa = personalizedAdsSwitch;
			if (pa != null)
			{
				if (!pa.isChecked())
				{
					pa.setChecked(false);
					pa.performClick();
				}
			}
		}
		else if (requestCode == 59)
		{
			//back from settings
			CalldoradoApplication.getInstance(getApplicationContext()).getClientConfig().setBackFromAppSettings(true);
		}
		
	}


	//--------------------------------
	// Permission handler staff starts
	//--------------------------------

	private static final String PHONE_PERMISSION = Manifest.permission.READ_PHONE_STATE;

	/**
	 * Phone, contacts and location are the three runtime permissions these switches request.
	 */
	private static final String CONTACTS_PERMISSION = Manifest.permission.WRITE_CONTACTS;

	private static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;

	/**
	 * Static, so it reflects the most recently started or stopped instance.
	 */
	public static boolean isStarted = false;

	/**
	 * The switch whose enabling waits for a permission answer. onPermissionResult and
	 * refreshPermissionSwitches compare it by identity to decide which setting to track.
	 */
	private SwitchCompat pendingSwitch;

	private ArrayList<String> permissionList;

	/**
	 * One character per permissionList entry: '0' accepted, '1' denied, '2' never ask again. It is
	 * persisted under permissionDeniedDoNotAskAgainStatus.
	 */
	private String permissionStatus;

	/**
	 * Set in setupSwitch; a field stays null when its row is not created.
	 */
	private SwitchCompat noAnswerSwitch;
	private SwitchCompat missedCallSwitch;
	private SwitchCompat completedCallSwitch;
	private SwitchCompat unknownCallerSwitch;
	private SwitchCompat locationSwitch;
	private SwitchCompat contactsSwitch;
	private SwitchCompat wicSwitch;
	private SwitchCompat personalizedAdsSwitch;
	private SwitchCompat blockInternationalsSwitch;
	private SwitchCompat notificationsSwitch;

	/**
	 * Same number as the runtime request code; the two answers arrive through different callbacks.
	 */
	private static final int OVERLAY_REQUEST_CODE = 58;

	/**
	 * Updated by adServiceConnection so that onDestroy unbinds only while connected.
	 */
	private boolean adServiceBound = false;

	/**
	 * Counts pauses; after the first one, each onResume loads the enter interstitial again.
	 */
	private int pauseCount = 0;

	/**
	 * Receiver for settings. Updates UI when Calldorado settings change
	 */
	private BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshSwitchStates();
		}
	};
	/**
	 * Only records whether the service is bound, and logs.
	 */
	private ServiceConnection adServiceConnection = new ServiceConnection()
	{
		@Override
		public final void onServiceConnected(ComponentName name, IBinder binder) {
			Logger.debug(TAG, "binding to AdLoadingService");

			SettingsActivity.this.adServiceBound = true;
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
			SettingsActivity.this.adServiceBound = false;
			Logger.debug(TAG, "unbinding from AdLoadingService");
		}
	};


	/**
	 * Reloads the fields from ClientConfig and pushes them into the switches with setChecked. No
	 * click listener fires, so no field update, stat or permission request runs. It ends by
	 * recomputing the screen state.
	 */
	public final void refreshSwitchStates(){
		loadSettings();

		if (wicSwitch != null)
		{
			wicSwitch.setChecked(wicEnabled);
		}
		if (noAnswerSwitch != null)
		{
			noAnswerSwitch.setChecked(noAnswerEnabled);
		}
		if (missedCallSwitch != null)
		{
			missedCallSwitch.setChecked(missedCallEnabled);
		}
		if (completedCallSwitch != null)
		{
			completedCallSwitch.setChecked(completedCallEnabled);
		}
		if (unknownCallerSwitch != null)
		{
			unknownCallerSwitch.setChecked(unknownCallerEnabled);
		}
		if (contactsSwitch != null)
		{
			contactsSwitch.setChecked(contactsEnabled);
		}
		if (locationSwitch != null)
		{
			locationSwitch.setChecked(locationEnabled);
		}
		if (blockInternationalsSwitch != null)
		{
			blockInternationalsSwitch.setChecked(blockInternationals);
		}
		if (notificationsSwitch != null)
		{
			notificationsSwitch.setChecked(notificationsEnabled);
		}
		if (personalizedAdsSwitch != null)
		{
			personalizedAdsSwitch.setChecked(personalizedAdsEnabled);
		}
		updateCallerIdScreenState();
	}

	private void updateCallerIdScreenState() {
		Logger.debug(TAG, "checkCallerIDScreenDisable() mMissedCall = " + missedCallEnabled + ",     mCompleted_call = " + completedCallEnabled + ",     mNoAnswer = " + noAnswerEnabled + ",       mShow_unknown_caller = " + unknownCallerEnabled);
		// The ids follow the row offsets, not the variable names. 8301 is the realtime switch,
		// 8305 the phonebook switch, 8310 the location switch and 8317 the notifications switch.
		// 8401, 8501, 8405, 8410 and 8417 are realtime title and body, phonebook, location and
		// notifications titles. 8306 and 8406 are the blocking row texts, and 8313, 8413, 8314 and
		// 8414 are the data rows' texts. Ids with no row, such as 8311, 8315, 8411 and 8415,
		// return null and are guarded.
		SwitchCompat realTimeCallerId = (SwitchCompat) settingsContainer.findViewById(8301);
		SwitchCompat missedCall = (SwitchCompat) settingsContainer.findViewById(8305);
		SwitchCompat completedCall = (SwitchCompat) settingsContainer.findViewById(8310);
		SwitchCompat resetData = (SwitchCompat) settingsContainer.findViewById(8311);
		SwitchCompat international = (SwitchCompat) settingsContainer.findViewById(8315);
		SwitchCompat unknownCaller = (SwitchCompat) settingsContainer.findViewById(8317);
		TextView missedCallDesc = (TextView) settingsContainer.findViewById(8410);
		TextView noAnswerDesc = (TextView) settingsContainer.findViewById(8411);
		TextView completedCallDesc = (TextView) settingsContainer.findViewById(8415);
		TextView unknownCallerDesc = (TextView) settingsContainer.findViewById(8417);
		TextView realTimeCallerIdTitle = (TextView) settingsContainer.findViewById(8401);
		TextView missedCallTitle = (TextView) settingsContainer.findViewById(8501);
		TextView completedCallTitle = (TextView) settingsContainer.findViewById(8405);
		TextView personalized = (TextView) settingsContainer.findViewById(8306);
		TextView resetDataTitle = (TextView) settingsContainer.findViewById(8406);
		TextView dataDesc = (TextView) settingsContainer.findViewById(8313);
		TextView dataDesc2 = (TextView) settingsContainer.findViewById(8413);
		TextView dataDesc3 = (TextView) settingsContainer.findViewById(8314);
		TextView personalizedDesc2 = (TextView) settingsContainer.findViewById(8414);

		// With all four call screens off, every switch looked up is unchecked and disabled,
		// dependent flags are forced false and titles are greyed. setChecked here calls no
		// handler, so the fields change only through the assignments below.
		if (!missedCallEnabled && !completedCallEnabled && !noAnswerEnabled && !unknownCallerEnabled) {
			Logger.debug(TAG, "Disable caller ID checkboxes");
			wicEnabled = false;
			realTimeCallerId.setEnabled(false);
			realTimeCallerId.setChecked(false);
			missedCall.setEnabled(false);
			missedCall.setChecked(false);
			completedCall.setEnabled(false);
			completedCall.setChecked(false);
			unknownCaller.setEnabled(false);
			unknownCaller.setChecked(false);
			if (resetData != null) {
				resetData.setEnabled(false);
				resetData.setChecked(false);
			}
			if (international != null) {
				international.setEnabled(false);
				international.setChecked(false);
			}
			notificationsEnabled = false;
			blockInternationals = false;
			personalizedAdsEnabled = false;
			locationEnabled = false;
			completedCallInContacts = false;
			missedCallInContacts = false;
			noAnswerInContacts = false;
			wicInContacts = false;
			contactsEnabled = false;
			realTimeCallerIdTitle.setTextColor(disabledColor);
			missedCallTitle.setTextColor(disabledColor);
			completedCallTitle.setTextColor(disabledColor);
			missedCallDesc.setTextColor(disabledColor);
			unknownCallerDesc.setTextColor(disabledColor);
			if(noAnswerDesc != null)noAnswerDesc.setTextColor(disabledColor);
			if(completedCallDesc != null)completedCallDesc.setTextColor(disabledColor);
			// Caller ID is switched off only once, because the flag is cleared before the dialog
			// and a later call finds it already off. The dialog cannot be cancelled; OK or back
			// both opt out.
			if(CalldoradoApplication.getInstance(getApplicationContext()).getClientConfig().isCallerIdEnabled() && EventTracker.hasOptedIn(this))	{
				CalldoradoApplication.getInstance(getApplicationContext()).getClientConfig().setCallerIdEnabled(false);
				Dialog optinDialog = EventTracker.createDialog(this, LocalStrings.getStrings(this).alertTitle, LocalStrings.getStrings(this).reoptinDialogMessage, LocalStrings.getStrings(this).okayAction, null, new EventTracker.DialogCallback() {
					@Override
					public void onPositive(Dialog dialog) {
						if(dialog != null) {
							dialog.dismiss();
							optOutFromSettings();
						}
					}

					@Override
					public void onNegative(Dialog dialog) {

					}
				});

				optinDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
				{
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						Logger.debug(TAG, "back from reoptin/reactivate dialog");
						if (keyCode == KeyEvent.KEYCODE_BACK)
						{
							optOutFromSettings();
						}
						return true;
					}
				});

				optinDialog.setCancelable(false);
				optinDialog.show();

			}
			CalldoradoApplication.getInstance(this);
			// updateState is static and is given this activity as context.
			CalldoradoApplication.updateState(this);
		} else {
			// Leaving the all-off state drops the first queued opt-out stat, if any, and
			// re-enables caller ID in config.
			pendingStats.remove("settings_opt_out");
			CalldoradoApplication.getInstance(getApplicationContext()).getClientConfig().setCallerIdEnabled(true);
			Logger.debug(TAG, "Enable caller ID checkboxes");
			realTimeCallerId.setEnabled(true);
			missedCall.setEnabled(true);
			completedCall.setEnabled(true);
			unknownCaller.setEnabled(true);
			if (resetData != null) {
				resetData.setEnabled(true);
			}
			if (international != null) {
				international.setEnabled(true);
			}
			realTimeCallerIdTitle.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
			missedCallTitle.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
			completedCallTitle.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
			missedCallDesc.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
			unknownCallerDesc.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
		}

		LinearLayout resetDataLayout = (LinearLayout) settingsContainer.findViewById(8106);
		LinearLayout labLayout = (LinearLayout) settingsContainer.findViewById(8114);
		LinearLayout berLayout = (LinearLayout) settingsContainer.findViewById(8113);

		// Second pass: sets the clickability of the blocking row (8106), delete data row (8114)
		// and personalization row (8113) and colors their texts.
		if (!missedCallEnabled && !completedCallEnabled && !noAnswerEnabled && !unknownCallerEnabled) {
			Logger.debug(TAG, "Deactivate blocking, reset data & personalized");
			if (resetDataLayout != null) resetDataLayout.setClickable(false);
			if (labLayout != null) labLayout.setClickable(false);
			if (berLayout != null) berLayout.setClickable(false);
			if(personalized != null)personalized.setTextColor(disabledColor);
			if(resetDataTitle != null)resetDataTitle.setTextColor(disabledColor);
			if (dataDesc != null) dataDesc.setTextColor(disabledColor);
			if (dataDesc3 != null) dataDesc3.setTextColor(disabledColor);
			if (dataDesc2 != null) dataDesc2.setTextColor(disabledColor);
			if(personalizedDesc2 != null)personalizedDesc2.setTextColor(disabledColor);
		} else {
			Logger.debug(TAG, "Activate blocking, reset data & personalized");
			if (resetDataLayout != null) resetDataLayout.setClickable(true);
			if (labLayout != null) labLayout.setClickable(true);
			if (berLayout != null) berLayout.setClickable(true);
			if (personalized != null)personalized.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
			if (resetDataTitle != null)resetDataTitle.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
			if (dataDesc != null) dataDesc.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
			if (dataDesc3 != null) dataDesc3.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
			if (dataDesc2 != null) dataDesc2.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
			if (personalizedDesc2 != null) personalizedDesc2.setTextColor(CalldoradoApplication.getInstance(this).getColorScheme().getTextColor());
		}

		Date configDate = new Date(clientConfig.getActivationDate().getTime());
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		Date currentSystemDate = calendar.getTime();
		boolean isDateValid = currentSystemDate.after(configDate);

		// The delete-data row is greyed and made unclickable again when the activation date has
		// not passed or reset data is inactive, overriding the pass above.
		if (!isDateValid || !CalldoradoApplication.getInstance(this).getClientConfig().isResetDataActive())
		{
			Logger.debug(TAG, "deactivated");
			if (dataDesc3 != null) dataDesc3.setTextColor(disabledColor);
			if (personalizedDesc2 != null) personalizedDesc2.setTextColor(disabledColor);
			if (labLayout != null) labLayout.setClickable(false);
		}
	}


	private void loadSettings()
	{
		//Saving the defaults declared in xml file once, later only prefs are used
		boolean mSetFromXml = prefs.getBoolean("set_settings_from_xml", false);
		// The fields below are read from ClientConfig's Setting, not from these prefs; the prefs
		// only receive the XML values once, with the marker set in the same edit.
		if(!mSetFromXml){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("set_settings_from_xml", true);
			Setting a = XMLAttributes.getInstance(SettingsActivity.this).getSetting();
			editor.putBoolean("wic", a.isWic());
			editor.putBoolean("wic_in_contacts",a.isWicInContacts());
			editor.putBoolean("redial",a.isRedial());
			editor.putBoolean("redial_in_contacts",a.isRedialInContacts());
			editor.putBoolean("missed_call", a.isMissedCall());
			editor.putBoolean("missed_call_in_contacts",a.isMissedCallInContacts());
			editor.putBoolean("completed_call",a.isCompletedCall());
			editor.putBoolean("completed_call_in_contacts",a.isCompletedCallInContacts());
			editor.putBoolean("unknown_caller",a.isUnknownCaller());
			editor.putBoolean("location_enabled",a.isLocationEnabled());
			editor.putBoolean("tutorials_enabled", a.isTutorialsEnabled());
			editor.apply();
		}

		Setting currentSettings = CalldoradoApplication.getInstance(this).getClientConfig().getSetting();

		// Fields map one to one from Setting getters; the no-answer fields come from the redial
		// getters.
		wicEnabled = currentSettings.isWic();
		wicInContacts = currentSettings.isWicInContacts();
		noAnswerEnabled = currentSettings.isRedial();
		noAnswerInContacts = currentSettings.isRedialInContacts();
		missedCallEnabled = currentSettings.isMissedCall();
		missedCallInContacts = currentSettings.isMissedCallInContacts();
		completedCallEnabled = currentSettings.isCompletedCall();
		completedCallInContacts = currentSettings.isCompletedCallInContacts();
		unknownCallerEnabled = currentSettings.isUnknownCaller();
		locationEnabled = currentSettings.isLocationEnabled();
		blockInternationals = currentSettings.isTutorialsEnabled();
		notificationsEnabled = currentSettings.isNotificationsEnabled();
		Logger.debug(TAG, "Settings: " + currentSettings.toString());
		//Disabling wicEnabled if overlay permission is needed
		if (EventTracker.isOverlayRequired(this)) {
			Logger.debug(TAG, "shouldRequestOverlay = " + EventTracker.isOverlayRequired(this));
			wicEnabled = false;
			wicInContacts = false;
			personalizedAdsEnabled = false;
		}
		// Derived state: with missed, completed and no-answer all off, contacts is off, and if
		// unknown caller is off too, realtime, location, block internationals and notifications
		// are forced off. Otherwise contacts is on when any in-contacts flag is; for example,
		// wicInContacts false and missedCallInContacts true gives contacts on.
		if (!missedCallEnabled && !completedCallEnabled && !noAnswerEnabled) {
			Logger.debug(TAG, "mShow_unknown_caller = " + unknownCallerEnabled);
			if (!unknownCallerEnabled) {
				wicEnabled = false;
				locationEnabled = false;
				blockInternationals = false;
				notificationsEnabled = false;
			}
			contactsEnabled = false;
		}
		else
		{
			contactsEnabled = wicInContacts || noAnswerInContacts || missedCallInContacts || completedCallInContacts;
		}
	}

	//----------------------------------------
	// Permission handler staff ends
	//----------------------------------------


	//Back button
	@Override
	public void onBackPressed() {
		// Saves before super.onBackPressed finishes the activity, so onStop later finds
		// settingsChanged cleared and writes nothing more. The exit interstitial is shown before
		// finishing.
		saveSettings();
		InterstitialManager.show(this, "settings_exit_interstitial");
		super.onBackPressed();
	}


	/**
	 * Broadcast any changes made in the settings to the host app
	 * @param original
	 * @param changed
	 */
	private void sendSettingsChanges(Setting original, Setting changed)
	{
		// The broadcast is limited to this app's package. A key enters the map only when its value
		// differs between the two Settings, and the map is sent even when empty. Comparing
		// String.valueOf results gives the same answer as comparing the booleans.
		Intent intent = new Intent();
		intent.setPackage(getPackageName());
		intent.setAction("com.sdk.event.settings");
		HashMap<String, Object> settingsHashMap = new HashMap<String, Object>();
		if (!String.valueOf(original.isWic()).equals(String.valueOf(changed.isWic())))
		{
			settingsHashMap.put("RealTimeCallerId", changed.isWic());
		}
		if (!String.valueOf(original.isWicInContacts()).equals(String.valueOf(changed.isWicInContacts())))
		{
			settingsHashMap.put("RealTimeCallerIdInPhonebook", changed.isWicInContacts());
		}
		if (!String.valueOf(original.isCompletedCall()).equals(String.valueOf(changed.isCompletedCall())))
		{
			settingsHashMap.put("CompletedCall", changed.isCompletedCall());
		}
		if (!String.valueOf(original.isCompletedCallInContacts()).equals(String.valueOf(changed.isCompletedCallInContacts())))
		{
			settingsHashMap.put("CompletedCallInPhonebook", changed.isCompletedCallInContacts());
		}
		if (!String.valueOf(original.isLocationEnabled()).equals(String.valueOf(changed.isLocationEnabled())))
		{
			settingsHashMap.put("Location", changed.isLocationEnabled());
		}
		if (!String.valueOf(original.isMissedCall()).equals(String.valueOf(changed.isMissedCall())))
		{
			settingsHashMap.put("MissedCall", changed.isMissedCall());
		}
		if (!String.valueOf(original.isMissedCallInContacts()).equals(String.valueOf(changed.isMissedCallInContacts())))
		{
			settingsHashMap.put("MissedCallInPhonebook", changed.isMissedCallInContacts());
		}
		if (!String.valueOf(original.isRedial()).equals(String.valueOf(changed.isRedial())))
		{
			settingsHashMap.put("NoAnswer", changed.isRedial());
		}
		if (!String.valueOf(original.isRedialInContacts()).equals(String.valueOf(changed.isRedialInContacts())))
		{
			settingsHashMap.put("NoAnswerInPhonebook", changed.isRedialInContacts());
		}
		if (!String.valueOf(original.isUnknownCaller()).equals(String.valueOf(changed.isUnknownCaller())))
		{
			settingsHashMap.put("UnknownCaller", changed.isUnknownCaller());
		}
		if (!String.valueOf(original.isTutorialsEnabled()).equals(String.valueOf(changed.isTutorialsEnabled())))
		{
			settingsHashMap.put("tutorials", changed.isTutorialsEnabled());
		}
		intent.putExtra("settingsMap", settingsHashMap);
		Logger.debug(TAG, "Changes detected = " + intent.toString());
		// From API 26 the intent goes through BroadcastSender; below that, through a plain
		// sendBroadcast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			BroadcastSender.send(this, intent);
		} else {
			SettingsActivity.this.sendBroadcast(intent);
		}
	}


	/**
	 * Updates the stored permission status string and the call log permission status.
	 * @param permission the permission
	 * @param status '0' for accepted, '1' for denied, '2' for never ask again
	 */
	private void updatePermissionStatus(String permission, char status)
	{
		// Replaces one character of the status string. Example: "000" with contacts (index 1) and
		// '1' gives "0" + "1" + "0" = "010"; location (index 2, the last) with '2' gives "00" +
		// "2" with no tail. A permission not in permissionList leaves the string unchanged.
		int index = permissionList.indexOf(permission);
		if (index != -1 && permissionStatus != null)
		{
			String updated = permissionStatus.substring(0, index) + status;
			if (index < permissionStatus.length() - 1)
			{
				updated = updated + permissionStatus.substring(index + 1);
			}
			permissionStatus = updated;
			PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit()
					.putString("permissionDeniedDoNotAskAgainStatus", permissionStatus).apply();
		}
		// On API 28 and newer, a READ_CALL_LOG answer is also stored on its own as a one-character
		// string.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && permission.equals("android.permission.READ_CALL_LOG"))
		{
			PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit()
					.putString("newCallLogPermissionStatus", String.valueOf(status)).apply();
		}
	}


	/**
	 * Check which permission showed dialog and queue stats depending on clicked button
	 * @param permission the permission that was handled
	 * @param permission2 '0' for ACCEPTED, '1' for SOFT DENY, '2' for HARD DENY
	 */
	public final void onPermissionResult(String permission, char permission2)
	{
		// A switch on String is allowed because the three case labels are compile-time constants.
		// Any other permission falls through untouched.
		switch (permission) {
			case PHONE_PERMISSION:
				if (permission2 == '0') {
					pendingStats.add("settings_click_permission_phone_accept");
					EventTracker.track(this, "cdo_phone_accepted", EventTracker.EventChannel.firebase, "phone permission accepted in cdo");
					// Phone permission serves four screens, so pendingSwitch decides whose
					// enabling is tracked.
					if (pendingSwitch != null) {
						if (pendingSwitch == missedCallSwitch) {
							trackSettingChange("mMissed_call", true);
						} else if (pendingSwitch == completedCallSwitch) {
							trackSettingChange("mCompleted_call", true);
						} else if (pendingSwitch == noAnswerSwitch) {
							trackSettingChange("mNoAnswer", true);
						} else if (pendingSwitch == unknownCallerSwitch) {
							trackSettingChange("mShow_unknown_caller", true);
						}
					}
				} else if (permission2 == '1') {
					pendingStats.add("settings_click_permission_phone_deny");
				} else if (permission2 == '2') {
					pendingStats.add("settings_click_permission_phone_never_ask_again");
				}
				break;

			case CONTACTS_PERMISSION:
				if (permission2 == '0')
				{
					pendingStats.add("settings_click_permission_contacts_accept");
					trackSettingChange("mShow_caller_id_in_contacts", true);
				} else if (permission2 == '1')
				{
					pendingStats.add("settings_click_permission_contacts_deny");
				} else if (permission2 == '2')
				{
					pendingStats.add("settings_click_permission_contacts_never_ask_again");
				}
				break;


			case LOCATION_PERMISSION:
				if (permission2 == '0') {
					pendingStats.add("settings_click_permission_location_accept");
					trackSettingChange("mLocation_enabled", true);
				} else if (permission2 == '1') {
					pendingStats.add("settings_click_permission_location_deny");
				} else if (permission2 == '2') {
					pendingStats.add("settings_click_permission_location_never_ask_again");
				}
				break;

		}
	}
	
	
	private void refreshPermissionState()
	{
		// Acts only after the app settings screen has returned (request 59). For each permission
		// now granted that matches the remembered never-ask-again name, it queues the
		// enabled-in-settings stat and tracks enabling its setting. The remembered name is cleared
		// in every case.
		String neverAskAgain = clientConfig.getNeverAskAgainTemp();
		final CalldoradoApplication app = CalldoradoApplication.getInstance(getApplicationContext());
		if(app.getClientConfig().getBackFromAppSettings()) {
			if (PermissionChecker.hasPermission(activityContext, Manifest.permission.WRITE_CONTACTS) && neverAskAgain.equals(Manifest.permission.WRITE_CONTACTS)) {
				pendingStats.add("permission_contacts_enabled_in_app_settings");
				trackSettingChange("mShow_caller_id_in_contacts", true);
			}
			if (PermissionChecker.hasPermission(activityContext, Manifest.permission.ACCESS_COARSE_LOCATION) && neverAskAgain.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
				pendingStats.add("permission_location_enabled_in_app_settings");
				trackSettingChange("mLocation_enabled", true);
			}
			if (PermissionChecker.hasPermission(activityContext, Manifest.permission.READ_PHONE_STATE) && neverAskAgain.equals(Manifest.permission.READ_PHONE_STATE)) {
				pendingStats.add("permission_phone_enabled_in_app_settings");
				if (pendingSwitch != null) {
					if (pendingSwitch == missedCallSwitch) {
						trackSettingChange("mMissed_call", true);
					} else if (pendingSwitch == completedCallSwitch) {
						trackSettingChange("mCompleted_call", true);
					} else if (pendingSwitch == noAnswerSwitch) {
						trackSettingChange("mNoAnswer", true);
					} else if (pendingSwitch == unknownCallerSwitch) {
						trackSettingChange("mShow_unknown_caller", true);
					}
				}
			}
		}
		clientConfig.setNeverAskAgainTemp("");
	}


	/**
	 * Syncs the switches with the granted permissions by simulating user clicks
	 */
	public final void refreshPermissionSwitches()
	{	
		
		// Must come first: it reads backFromAppSettings, which this method clears at the end.
		refreshPermissionState();

		int cancelContacts = 0;
		
		
		// Missing contacts permission turns the switch off through its handler. When the
		// permission is granted and the contacts switch is pending and still off, it is turned on.
		if (!PermissionChecker.hasPermission(activityContext, Manifest.permission.WRITE_CONTACTS))//CONTACTS Permission
		{
			if (contactsSwitch.isChecked())
			{
				contactsSwitch.setChecked(true);
				contactsSwitch.performClick();
			}
			final CalldoradoApplication app = CalldoradoApplication.getInstance(getApplicationContext());
			if (app.getClientConfig().getBackFromAppSettings())
			{
				// After a return from app settings, a second, suppressed pass below makes sure the
				// switch ends up off.
				cancelContacts = 1;
			}
				
		} 
		else if (pendingSwitch != null && pendingSwitch == contactsSwitch && !contactsSwitch.isChecked())
		{
			contactsSwitch.setChecked(false);
			contactsSwitch.performClick();
		}
			
		int cancelLocation = 0;
			
		if (!PermissionChecker.hasPermission(activityContext, Manifest.permission.ACCESS_COARSE_LOCATION))// Location Permission
		{
			if (locationSwitch.isChecked())
			{
				locationSwitch.setChecked(true);
				locationSwitch.performClick();
			}
			final CalldoradoApplication app = CalldoradoApplication.getInstance(getApplicationContext());
			if (app.getClientConfig().getBackFromAppSettings())
			{
				
				cancelLocation = 1;
			}
		} 
		else if (pendingSwitch != null && pendingSwitch == locationSwitch && !locationSwitch.isChecked())//Location Permission
		{
			locationSwitch.setChecked(false);
			locationSwitch.performClick();
		}
								
		//If we need a location- and/or contacts switch to be set to off do so
		if (cancelContacts != 0 || cancelLocation != 0)
		{
			
			// With isUserClick false, the next click skips field updates and uses up its stat
			// call. The flag is lowered again before the location click, because the contacts
			// click may already have restored it.
			isUserClick = false;
			if (cancelContacts != 0 && contactsSwitch.isChecked())
			{
				contactsSwitch.performClick();
			}

			isUserClick = false;
			if (cancelLocation != 0 && locationSwitch.isChecked())
			{
				locationSwitch.performClick();
			}
			isUserClick = true;

		}
		
		// Without READ_PHONE_STATE, all four phone-dependent switches are turned off through their
		// handlers. With it, a pending phone switch that is still off is turned on.
		if (!PermissionChecker.hasPermission(activityContext, Manifest.permission.READ_PHONE_STATE))//PHONE permission
		{
			if (noAnswerSwitch.isChecked())
			{
				noAnswerSwitch.setChecked(true);
				noAnswerSwitch.performClick();
			}
			if (missedCallSwitch.isChecked())
			{
				missedCallSwitch.setChecked(true);
				missedCallSwitch.performClick();
			}
			if (completedCallSwitch.isChecked())
			{
				completedCallSwitch.setChecked(true);
				completedCallSwitch.performClick();
			}
			if (unknownCallerSwitch.isChecked())
			{
				unknownCallerSwitch.setChecked(true);
				unknownCallerSwitch.performClick();
			}
					
		} 
		else if (pendingSwitch != null && (pendingSwitch == missedCallSwitch || pendingSwitch == completedCallSwitch || pendingSwitch == noAnswerSwitch || pendingSwitch == unknownCallerSwitch)){
			if (pendingSwitch != null && !pendingSwitch.isChecked()) {
				pendingSwitch.setChecked(false);
				pendingSwitch.performClick();
			}
		}
		final CalldoradoApplication app = CalldoradoApplication.getInstance(getApplicationContext());
		// Cleared so that later starts do not treat the return from app settings as new.
		app.getClientConfig().setBackFromAppSettings(false);
	}

	private void showInterstitial(final String zone) {

		// With interstitials disabled, only the screen state is recomputed.
		if (!InterstitialManager.isEnabled(this, false)) {
			updateCallerIdScreenState();
			return;
		}

		AdZoneList list = CalldoradoApplication.getInstance(this).getAdContainer().getAdZoneList();
		final InterstitialManager manager = InterstitialManager.getInstance(this);
		// Attaches this activity to the shared manager before any load.
		manager.attach(this);


		// A zone missing from the ad zone list is only logged.
		if (list != null && list.containsZone(zone)) {
			Logger.debug(TAG, "Zonelist size is: " + list.size() + " long");

			Logger.debug(TAG, "Loading zone = " + zone);

			if ("settings_enter_interstitial".equals(zone)){
				Logger.debug(TAG, "il has result for zone zone");

				// The overlay stays visible until the loader's onClosed or a failure callback
				// hides it.
				loadingOverlay.setVisibility(View.VISIBLE);

				manager.load(zone, new InterstitialLoadListener() {
					@Override
					public void onReady() {
						Logger.info(TAG, "Enter interstitial ready");
						// Marks readiness for onSaveInstanceState, then hooks the zone's loader so
						// that closing cleans it up and restores the screen.
						enterInterstitialReady = true;
						final InterstitialLoaderList loaders = manager.getLoaders();
						final InterstitialLoader loader = loaders.getLoader(zone);

						if (loader != null) {
							Logger.debug(TAG, "List not null, setting interface");
							loader.setListener(new InterstitialListener() {
								@Override
								public void onClosed() {
									Logger.debug(TAG, "Interstitial closed");
									// The loader is destroyed and removed from the shared list
									// before the overlay hides and the screen state is recomputed.
									loader.destroy();
									loaders.remove(loader);
									loadingOverlay.setVisibility(View.GONE);
									updateCallerIdScreenState();
								}

								@Override
								public void onLoaded() {
									// Loads reported before the one-second delay are ignored;
									// after a failure they are only logged.
									if (waitingForInterstitial) {
										if (!interstitialFailed) {
											boolean looooaded = loader.isLoaded();
											Logger.debug(TAG, "looooaded = " + looooaded);
											interstitialLoaded = true;
										} else {
											Logger.debug(TAG, "Interstitial timed out. Not showing interstitial");
										}
									}
								}

								@Override
								public void onFailed(int errorCode) {
									Logger.error(TAG, "onAdFailedToLoad errorcode = " + errorCode);
									loadingOverlay.setVisibility(View.GONE);
									interstitialFailed = true;
									// A failure also cancels any pending aftercall enter
									// interstitial load.
									InterstitialLoader afterCallLoader = InterstitialManager.getInstance(SettingsActivity.this).getLoader("aftercall_enter_interstitial");
									if (afterCallLoader != null) {
										afterCallLoader.getAdLoader().cancel();
									}
									updateCallerIdScreenState();
								}
							});
						} else {
							Logger.error(TAG, "ISL = null");
						}
					}

					@Override
					public void onFailed() {
						loadingOverlay.setVisibility(View.GONE);
						interstitialFailed = true;
						InterstitialLoader afterCallLoader = InterstitialManager.getInstance(SettingsActivity.this).getLoader("aftercall_enter_interstitial");
						if (afterCallLoader != null && afterCallLoader.getAdLoader() != null) {
							afterCallLoader.getAdLoader().cancel();
						}
					}
				});
				// new Handler() binds to the looper of the thread running this code, so the flag
				// is set on that thread after one second.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Lets a loaded enter interstitial be shown once the delay has passed
						waitingForInterstitial = true;
					}
				}, 1000L);
			} else if ("settings_exit_interstitial".equals(zone)) {
				// The exit zone is only preloaded here. InterstitialManager.show on back displays
				// it, and this listener only cleans up the loader on close.
				manager.load(zone, new InterstitialLoadListener() {
					@Override
					public void onReady() {
						Logger.info(TAG, "Exit interstitial ready");
						final InterstitialLoaderList loaders = manager.getLoaders();

						if (loaders != null && loaders.getLoader(zone) != null) {
							Logger.debug(TAG, "Getting loader from list");
							final InterstitialLoader loader = loaders.getLoader(zone);
							if (loader != null) {
								Logger.debug(TAG, "List not null, setting interface");
								loader.setListener(new InterstitialListener() {
									@Override
									public void onClosed() {
										Logger.debug(TAG, "Interstitial closed");
										loader.destroy();
										loaders.remove(loader);
									}

									@Override
									public void onFailed(int errorCode) {

									}

									@Override
									public void onLoaded() {

									}
								});
							}
						}
					}

					@Override
					public void onFailed() {
						Logger.info(TAG, "Exit interstitial failed");
					}
				});
			}

			Logger.debug(TAG, "Loading " + zone);
		} else
			Logger.error(TAG, "All zones are null or no interstitial zones detected");
	}

	@Override
	protected void onDestroy() {
		// Unbinds only when the connection reported bound, and unregisters the settings receiver,
		// before super.onDestroy.
		if (adServiceBound) {
			unbindService(adServiceConnection);
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(settingsReceiver);
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Counted after super.onPause, so onResume can tell whether the activity has been paused
		// before.
		pauseCount++;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// After any earlier pause, each resume starts another enter interstitial load, which shows
		// the overlay again.
		if (InterstitialManager.isEnabled(this, false) && pauseCount > 0) {
			showInterstitial("settings_enter_interstitial");
		}
	}

	private void registerSettingsReceiver() {
		// Unregistering first keeps repeated optin callbacks from registering the receiver twice.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(settingsReceiver);
		IntentFilter settingsFilter = new IntentFilter("UPDATE_SETTINGS_ACTION");
		settingsFilter.addAction("UPDATE_SETTINGS_ACTION");
		LocalBroadcastManager.getInstance(this).registerReceiver(settingsReceiver, settingsFilter);
	}

	private void optOutFromSettings() {
		// The queued opt-out stat is removed again by updateCallerIdScreenState if the screens
		// come back on. When the reoptin screens include "settings" they are passed to optOut;
		// otherwise null is passed.
		pendingStats.add("settings_opt_out");
		if (EventTracker.hasSource(clientConfig.getReoptinScreens(), "settings")) {
			EventTracker.optOut(this, clientConfig.getReoptinScreens());
			return;
		}
		EventTracker.optOut(this, null);
	}

	private static String decode(short valueSeed, short lengthSeed, short indexSeed) {
		// Produces lengthSeed * 9 + 14 bytes: lengthSeed 0 gives 14 and 2 gives 32. The first byte
		// is 103 - valueSeed * 6. Each later byte is the previous one minus the current table
		// entry minus 8, reading from index 26 - indexSeed * 22 upward. The sign of the table term
		// is the opposite of decodeName's.
		int value = 103 - valueSeed * 6;
		byte[] data = SettingsActivity.encodedData;
		int index = 26 - indexSeed * 22;
		int length = lengthSeed * 9 + 14;
		byte[] out = new byte[length];
		int current = length;
		decoding: {
			int delta;
			int position;
			int end;
			// encodedData is assigned at class load, so the else branch, which reads the table, is
			// the one that runs.
			if (data == null) {
				delta = index;
				position = 0;
				end = length;
			} else {
				end = length;
				current = value;
				position = 1;
				out[0] = (byte) current;
				if (position == end) {
					break decoding;
				}
				delta = data[index];
			}
			while (true) {
				index++;
				current = current + -delta - 8;
				out[position++] = (byte) current;
				if (position == end) {
					break;
				}
				delta = data[index];
			}
		}
		// Each byte becomes a char with high byte 0.
		return new String(out, 0);
	}

	private static void initEncodedData() {
		// Assigned once; decode reads entries by index, so reordering or resizing the table
		// changes every name it builds.
		encodedData = new byte[]{53, 25, 66, -13, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7,
				-14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
		decodeSeed = 56;
	}

	// Throws any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the type variable is erased and unchecked, so the throwable leaves unchanged
		// without a throws clause. The RuntimeException return type lets callers write throw
		// rethrow(e), so the compiler treats that path as ending.
		throw (T) thrown;
	}
}
