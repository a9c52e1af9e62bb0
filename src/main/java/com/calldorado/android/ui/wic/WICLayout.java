/*
 * Builds the overlay card shown over a phone call: a contact header, an optional note panel read
 * from shared preferences, a row of quick actions and, for the first few cards, two tooltip
 * bubbles. The constructor lays out a collapsed card. Once setCallerName receives a name other
 * than the searching placeholder, setupContactListener builds the quick actions and, on the next
 * layout pass, expands the card through animateWic2 and adds either a host-supplied custom view or
 * the note panel. Quick-action callbacks open SMS, custom SMS and reminder dialogs as separate
 * WindowManager overlays, and the SMS paths end in sendSms or a permission activity, then in
 * sendAftercallBroadcast. setSearch records the spam state, which the one-shot layout listeners
 * and animateWic2 read later to pick colours.
 */
package com.calldorado.android.ui.wic;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callerid.BlockedApps;
import callerid.CallActions;
import app.callerid.LocalStrings;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.actionreceiver.ActionReceiver;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.SvgViewState;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;
import com.calldorado.permissions.PermissionCheckActivity;
import com.calldorado.permissions.PermissionObject;
import com.calldorado.util.CountryCodes;
import com.calldorado.util.EventTracker;

import java.util.ArrayList;
import java.util.Map;

/**
 * Card view driven through the WICLayoutType setters overridden below; the constructor stores
 * itself in a static field, so getInstance returns whichever instance was constructed last.
 */
public class WICLayout extends WICLayoutType {
	public static final String TAG = WICLayout.class.getSimpleName();
	/**
	 * Filled once by initEncodedStrings from the static initializer; decodeString walks it to
	 * build the class and method names passed to Class.forName and getMethod in the reflective
	 * calls below.
	 */
	private static byte[] encodedStrings;
	private static int decodeKey;
	private QuickActionView quickActionView;
	/**
	 * Set by setCallerSearch, then overwritten from the call info in setupContactListener and
	 * sendSms; it is the key for the note lookup and the number that is blocked, texted or given a
	 * reminder.
	 */
	private String phoneNumber;
	private String callerName;
	private RelativeLayout noteLayout;
	private Context context;
	private ClientConfig config;
	/**
	 * Chooses between the incoming and the outgoing set of quick actions in createQuickActions.
	 */
	private final boolean isIncomingCall;
	private final int bottomPadding;
	private View customView;
	private int sdkVersion;
	private ImageView spamImage;
	private WICController controller;
	private static WICLayout instance;
	private LinearLayout contentLayout;
	/**
	 * Starts at collapsedHeight; later code changes the height on contentLayout.getLayoutParams()
	 * in place instead of building new params.
	 */
	LinearLayout.LayoutParams contentParams;
	private DialogLayout smsDialog, reminderDialog;
	private WICCustomSmsDialog customSmsDialog;
	private WindowManager smsWindowManager, reminderWindowManager, customSmsWindowManager;
	private WindowManager.LayoutParams smsDialogParams, reminderParams, customSmsParams;
	/**
	 * Set to true inside the expansion layout listener; while it is still false,
	 * setupContactListener builds the quick actions and registers that listener.
	 */
	private boolean rolledOut = false;
	/**
	 * Taken from the first search result in setSearch and read later by the layout listeners and
	 * animateWic2 to choose spam or normal colours.
	 */
	private boolean isSpam = false;
	private WICContactView contactView;
	private String smsText;
	/**
	 * Result of BlockedApps.isCallerIdPackage on the reflectively obtained string; when true it
	 * widens the action set, always shows the SMS dialog and lets sendSms send without checking
	 * SEND_SMS.
	 */
	private boolean isCia;
	/**
	 * Snapshot from the client config taken in the constructor; the SMS paths compare it with 2 to
	 * decide between requesting permission and sending directly, so later config changes are not
	 * seen.
	 */
	private int smsPermissionState = -1;
	/**
	 * Collapsed content height is fixed at 50dp, while expandedHeight starts at 180dp, becomes
	 * 270dp when a note is shown, and becomes WRAP_CONTENT when a custom view is added.
	 */
	public final int collapsedHeight;
	public int expandedHeight;
	private boolean showReportAction = false;
	private LinearLayout dragContainer;
	private LinearLayout dismissContainer;
	/**
	 * Makes the silence action take effect once per card; later taps do nothing.
	 */
	private boolean silentClickDone = false;
	private Search search;

	static {
		initEncodedStrings();
	}

	/**
	 * Order matters: config must be read before initLayout, which reads tooltip counters, and the
	 * heights and padding must be set before initLayout uses them.
	 */
	public WICLayout(Context context, boolean isIncomingCall, boolean showReportAction,
					 WICController controller) {
		super(context);

		config = CalldoradoApplication.getInstance(context).getClientConfig();

		this.controller = controller;
		// Published before initLayout so getInstance returns this card even while its views are
		// still being built.
		instance = this;
		this.context = context;
		this.isIncomingCall = isIncomingCall;
		collapsedHeight = EventTracker.dpToPx(50, context);
		expandedHeight = EventTracker.dpToPx(180, context);
		bottomPadding = EventTracker.dpToPx(26, context);

		// Read once here; the SMS flows compare this stored value, not a fresh config read.
		smsPermissionState = config.getSmsPermissionStatus();
		this.showReportAction = showReportAction;
		initLayout();
	}

	public LinearLayout getDragContainer() {
		return dragContainer;
	}

	public LinearLayout getDismissContainer() {
		return dismissContainer;
	}

	public static WICLayout getInstance() {
		return instance;
	}

	/**
	 * Builds the initial tree: a vertical contentLayout holding the contact header and a hidden
	 * note container, optional tooltips, then a one-shot listener that applies the collapsed
	 * styling.
	 */
	private void initLayout() {
		// Clears the wait-for-SMS flag for a new card; showSmsDialog sets it to -1 and the dialog
		// callbacks and sendAftercallBroadcast reset it to 0.
		config.setWillWaitForSms(0);

		setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int padding = EventTracker.dpToPx(18, context);
		// 18dp on the top, left and right, with the larger 26dp bottom padding from the
		// constructor.
		setPadding(padding, padding, padding, bottomPadding);

		contentParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, collapsedHeight);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		noteLayout = new RelativeLayout(context);

		// Must precede addTooltips, which positions the tooltip container with
		// RelativeLayout.BELOW against contentLayout.getId().
		EventTracker.assignViewId(contentLayout);

		// Starts with the searching label as the name; setCallerName compares incoming names with
		// the same label to decide whether to expand.
		contactView = new WICContactView(context, LocalStrings.getStrings(context).searchingLabel,
				phoneNumber, null, false, false);


		setBackgroundImgOrColor(context);

		EventTracker.assignViewId(contactView);

		contentLayout.addView(contactView);

		// 90dp high and hidden; addNoteFeatureLayout2 replaces these params with LinearLayout
		// params and shows it only when a stored note exists.
		RelativeLayout.LayoutParams noteParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, EventTracker.dpToPx(90, context));

		noteLayout.setLayoutParams(noteParams);
		noteLayout.setVisibility(View.GONE);
		contentLayout.addView(noteLayout);

		int currentCount = config.getCurrentTooltipCount();
		int tooltipCounter = config.getTooltipCounter();

		Logger.debug(TAG, "Current count: " + currentCount + " tooltipCounter: " + tooltipCounter);
		// Tooltips appear while the shown count is below the configured limit. Example: count 0
		// and limit 3 stores 1 and adds tooltips; after three cards the count is 3 and no tooltips
		// are added. The count is stored before addTooltips, whose overlap check reads its parity.
		if (currentCount < tooltipCounter) {
			config.setCurrentTooltipCount(++currentCount);
			addTooltips();
			Logger.debug(TAG, "Current count: " + config.getCurrentTooltipCount() + " tooltipCounter: " + tooltipCounter);
		}

		// Added with contentParams, so the content area starts at the collapsed height.
		addView(contentLayout, contentParams);

		setupLayoutListener();
	}

	/**
	 * Logs the description but re-applies the stored callerName to the header; the description
	 * text itself is not displayed.
	 */
	@Override
	public void setCallerDescription(String callerDescription) {
		Logger.debug(TAG,"setCallerDescription "+callerDescription);
		if (contactView != null)
		{
			contactView.setName(this.callerName);
		}
	}

	/**
	 * Shows the note panel only when the "feature_config" preferences hold type 1. The header text
	 * colour falls back to the body text colour. Any exception from building the panel, such as
	 * Color.parseColor rejecting a malformed colour, is printed and the card keeps its current
	 * layout.
	 */
	private void applyFeatureConfig() {
		SharedPreferences prefs = context.getSharedPreferences("feature_config", Context.MODE_PRIVATE);

		if (prefs.contains("type") && prefs.getInt("type", 0) == 1) {
			String headerText = prefs.getString("headerText", null);
			String colorBgMain = prefs.getString("colorBgMain", null);
			String colorBgHeader = prefs.getString("colorBgHeader", null);
			String colorDivider = prefs.getString("colorDivider", null);
			String colorText = prefs.getString("colorText", null);
			String colorHeaderText = prefs.getString("colorHeaderText", null);

			if (colorHeaderText == null) {
				colorHeaderText = colorText;
			}

			try {
				addNoteFeatureLayout2(headerText,
						colorBgHeader, colorBgMain, colorText, colorDivider, colorHeaderText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Looks up a stored note for the caller in the "cdoNoteFeature" preferences, whose value has
	 * the form "date;;message", and builds a header, a divider and a message row from it. Example:
	 * "yesterday;;Call back" splits into ["yesterday", "Call back"], giving the message "Call
	 * back" on the left and "yesterday" on the right.
	 */
	private void addNoteFeatureLayout2(String headerText, String header_bg_color, String main_bg_color,
									   String text_color, String divider_color, String headerTextColor) {
		Logger.debug(TAG, "addNoteFeatureLayout()   headerText=" + headerText + ",  header_bg_color=" + header_bg_color + ",    main_bg_color=" + main_bg_color + ",    text_color=" + text_color + ",     phone=" + phoneNumber);
		final SharedPreferences sharedPreferences = context.getSharedPreferences("cdoNoteFeature", Context.MODE_PRIVATE);
		String lastCallData = sharedPreferences.getString(phoneNumber, "");

		Logger.debug(TAG, "#1 lastCallData = " + lastCallData);

		// No entry under the raw number, so the lookup is retried with the number stripped of its
		// country prefix by getCleanPhoneNo3.
		if (lastCallData == null || lastCallData.isEmpty()) {
			try {
				// Exceptions from cleaning are swallowed; the lookup then simply stays empty.
				String  cleanNo = getCleanPhoneNo3(phoneNumber);

				Logger.debug(TAG, "clean no = " + cleanNo);

				if ( cleanNo != null && !cleanNo.isEmpty()) {
					lastCallData = sharedPreferences.getString(cleanNo, "");
				}
			}
			catch (Exception e) {
			}
		}


		if (lastCallData != null && !lastCallData.isEmpty()) {
			Logger.debug(TAG, "Crating note layout");

			String[] lastCallDataArray = lastCallData.split(";;");

			// An empty message returns early, leaving the note hidden and expandedHeight
			// unchanged.
			if (lastCallDataArray[1] == null || lastCallDataArray[1].isEmpty()) {
				return;
			}


			noteLayout.setVisibility(View.VISIBLE);

			// Expanding to 270dp leaves room for the 90dp note under the header and actions.
			expandedHeight = EventTracker.dpToPx(270, context);
			contentLayout.getLayoutParams().height = expandedHeight;
			contentLayout.requestLayout();

			// contentLayout is a LinearLayout, so its child needs LinearLayout params rather than
			// the RelativeLayout params set in initLayout.
			LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, EventTracker.dpToPx(90, context));
			noteLayout.setLayoutParams(noteParams);

			LinearLayout outerVLayout = new LinearLayout(context);
			RelativeLayout.LayoutParams outerVLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			outerVLayout.setLayoutParams(outerVLayoutParams);
			outerVLayout.setOrientation(LinearLayout.VERTICAL);


			// The header row is drawn only when its background colour, its text and the body text
			// colour are all present; headerTextColor is non-null here because applyFeatureConfig
			// falls back to the body colour.
			if (header_bg_color != null && !header_bg_color.isEmpty() && headerText != null && !headerText.isEmpty() && text_color != null && !text_color.isEmpty()) {
				LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, EventTracker.dpToPx(30, context));
				headerLayoutParams.gravity = Gravity.CENTER;
				LinearLayout headerLayout = new LinearLayout(context);
				headerLayout.setLayoutParams(headerLayoutParams);
				headerLayout.setGravity(Gravity.CENTER);
				headerLayout.setOrientation(LinearLayout.VERTICAL);
				headerLayout.setBackgroundColor(Color.parseColor(header_bg_color));

				TextView headerTv = new TextView(context);
				headerTv.setText(headerText);
				headerTv.setTextColor(Color.parseColor(headerTextColor));
				headerTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getNoteHeaderTextSize());
				headerTv.setGravity(Gravity.CENTER);
				headerLayout.addView(headerTv);

				outerVLayout.addView(headerLayout);
			}


			// The 2dp divider is added in every case, but it is coloured only when a divider
			// colour is given.
			ImageView dividerV = new ImageView(context);
			dividerV.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, EventTracker.dpToPx(2, context)));

			if (divider_color != null && !divider_color.isEmpty()) {
				dividerV.setBackgroundColor(Color.parseColor(divider_color));
			}

			outerVLayout.addView(dividerV);

			// The message row needs the date, the message, the text colour and the background
			// colour; if any is missing, only the header and divider appear.
			if (lastCallDataArray[0] != null && !lastCallDataArray[0].isEmpty() && lastCallDataArray[1] != null && !lastCallDataArray[1].isEmpty() && text_color != null && !text_color.isEmpty() && main_bg_color != null && !main_bg_color.isEmpty()) {
				LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, EventTracker.dpToPx(58, context));
				LinearLayout mainLayout = new LinearLayout(context);
				mainLayout.setLayoutParams(mainLayoutParams);
				mainLayout.setOrientation(LinearLayout.HORIZONTAL);
				mainLayout.setBackgroundColor(Color.parseColor(main_bg_color));

				mainLayout.setPadding(
						EventTracker.dpToPx(10, context),
						EventTracker.dpToPx(5, context),
						EventTracker.dpToPx(10, context),
						EventTracker.dpToPx(5, context));


				// Zero width with weight 1 gives the message all width the date does not take, so
				// a long message wraps or ellipsizes while the date keeps its full width.
				LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
				messageParams.setMargins(0, 0, EventTracker.dpToPx(20, context), 0);
				LinearLayout messageLayout = new LinearLayout(context);
				messageLayout.setLayoutParams(messageParams);


				TextView messageTv = new TextView(context);


				LinearLayout.LayoutParams messageParamsTv = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				messageTv.setLayoutParams(messageParamsTv);

				messageTv.setText(lastCallDataArray[1]);
				messageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getNoteTextSize());
				messageTv.setTextColor(Color.parseColor(text_color));
				messageTv.setEllipsize(TextUtils.TruncateAt.END);
				messageTv.setSingleLine(false);
				// Up to three lines, with the end truncated by an ellipsis beyond that.
				messageTv.setMaxLines(3);

				messageLayout.addView(messageTv);
				mainLayout.addView(messageLayout);


				LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
				LinearLayout dateLayout = new LinearLayout(context);
				dateLayout.setLayoutParams(dateParams);
				dateLayout.setGravity(Gravity.RIGHT);

				TextView dateTv = new TextView(context);

				LinearLayout.LayoutParams dateParamsTv = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				dateTv.setLayoutParams(dateParamsTv);
				dateTv.setText(lastCallDataArray[0]);
				dateTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getNoteTextSize());
				dateTv.setTextColor(Color.parseColor(text_color));

				dateLayout.addView(dateTv);
				mainLayout.addView(dateLayout);

				outerVLayout.addView(mainLayout);
			}


			// Each call appends a new outerVLayout to noteLayout.
			noteLayout.addView(outerVLayout);
			noteLayout.invalidate();

			// Re-adds noteLayout only when it is detached; addView on a view that already has a
			// parent throws IllegalStateException.
			if (noteLayout.getParent() == null) {
				contentLayout.addView(noteLayout);
			}
			contentLayout.invalidate();
		} else {
			Logger.debug(TAG, "lastCallData either null or empty -removing note layout");
			noteLayout.setVisibility(View.GONE);

			expandedHeight = EventTracker.dpToPx(180, context);

			contentLayout.getLayoutParams().height = expandedHeight;
			noteLayout.invalidate();
			contentLayout.invalidate();
			invalidate();
		}
	}

	/**
	 * Registers a listener for contentLayout's first layout pass that applies the collapsed look:
	 * hides the spam image for non-spam callers and the quick actions, sets the background and
	 * collapsed text colours, then removes itself so it runs once.
	 */
	private void setupLayoutListener() {

		ViewTreeObserver viewTreeObserver = contentLayout.getViewTreeObserver();

		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Table for the obfuscated reflection names used below
			private final byte[] encoded = {54, 16, -87, -86, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17,
					-14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
			private int seed = 67;

			@Override
			public void onGlobalLayout() {

				// Any Throwable, including checked ones from reflection, is rethrown unchanged
				// through sneakyThrow, because onGlobalLayout cannot declare checked exceptions.
				try {
					if (spamImage != null && !isSpam) {
						spamImage.setVisibility(View.GONE);
					}
					if (quickActionView != null) {
						quickActionView.setVisibility(View.INVISIBLE);
					}

					if (!isSpam) {
						Logger.debug(TAG, "animatewic(). Wic closed. not spam");
						contentLayout.setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicBackgroundColor(false));
					} else {
						// The class and method names come from decode over this listener's own
						// byte table and seed; the no-argument method is invoked on context and
						// its result is cast to String. An exception wrapped by reflection is
						// unwrapped to its cause before rethrowing.
						Context target = context;
						String invokeResult;
						try {
							byte classKey = (byte) (seed & 5);
							byte classKeyCopy = (byte) classKey;
							Class<?> targetClass = Class.forName(decode(classKey, classKeyCopy, (byte) classKeyCopy));
							byte methodKey = (byte) encoded[38];
							byte methodKeyCopy = (byte) methodKey;
							invokeResult = (String) targetClass.getMethod(decode(methodKey, methodKeyCopy, (byte) methodKeyCopy), null).invoke(target, null);
						} catch (Throwable invokeError) {
							Throwable cause = invokeError.getCause();
							if (cause != null) {
								throw cause;
							}
							throw invokeError;
						}
						// The spam background is applied only when the returned string passes
						// isCallerIdPackage and contact images are enabled; otherwise the
						// background set earlier, for example by setSearch, stays.
						if (BlockedApps.isCallerIdPackage(invokeResult) && config.isContactImage()) {
							contentLayout.setBackgroundColor(XMLAttributes.getInstance(context).getSpamBackgroundColor());
						}
					}

					contactView.applyTextColours(false, isSpam);
					contactView.setWicContactView(false);

					// API 16 renamed the removal method; the older name is used only below it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}


				} catch (Throwable throwable) {
					throw sneakyThrow(throwable);
				}
			}

			// Decodes one entry of the obfuscated string table
			private String decode(short offsetKey, int lengthKey, short indexKey) {
				byte[] data = encoded;
				int index = 26 - indexKey * 22;
				int length = lengthKey * 9 + 14;
				int value = 103 - offsetKey * 6;
				byte[] output = new byte[length];
				decoding: {
					int step;
					int count;
					if (data == null) {
						step = length;
						count = 0;
						length = step;
						value = index;
					} else {
						int position = 0;
						count = position + 1;
						output[position] = (byte) value;
						if (count == length) {
							break decoding;
						}
						step = data[index];
					}
					while (true) {
						index++;
						value = value + -step - 8;
						int position = count;
						count = position + 1;
						output[position] = (byte) value;
						if (count == length) {
							break;
						}
						step = data[index];
					}
				}
				return new String(output, 0);
			}

			// The unchecked cast to T is erased, so the Throwable is thrown as-is without a throws
			// clause; the RuntimeException return type only lets callers write throw
			// sneakyThrow(...).
			private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		});
	}

	private void setBackgroundImgOrColor(Context context) {
		if (!config.isContactImage()) {
			return;
		}
	}

	/**
	 * Chooses the quick-action ids by call direction, permission state and report flag, builds the
	 * QuickActionView with the click handlers, and styles it on its first layout. Example: not
	 * isCia, incoming, API 23+, smsPermissionState not 2 and showReportAction true gives ids [5,
	 * 9, 6], plus 10 when a host custom view exists.
	 */
	private void createQuickActions() {
		try {
			ArrayList<SvgViewState> actionList = new ArrayList<>();

			Context target = context;
			String invokeResult;
			try {
				byte classKey = (byte) (encodedStrings[38] - 1);
				byte classKeyNegated = (byte) -classKey;
				Class<?> targetClass = Class.forName(decodeString(classKey, classKeyNegated, (byte) classKeyNegated));
				byte methodKey = (byte) -encodedStrings[4];
				byte methodKeyCopy = (byte) encodedStrings[38];
				invokeResult = (String) targetClass.getMethod(decodeString(methodKey, methodKeyCopy, (byte) methodKeyCopy), null).invoke(target, null);
			} catch (Throwable invokeError) {
				Throwable cause = invokeError.getCause();
				if (cause != null) {
					throw cause;
				}
				throw invokeError;
			}
			// Stored so onSmsClick and sendSms can read it later.
			isCia = BlockedApps.isCallerIdPackage(invokeResult);

			// In this branch incoming calls get four fixed ids and outgoing calls one, and the
			// report flag and host custom view are not consulted.
			if (isCia) {
				if (isIncomingCall) {
					actionList.add(new SvgViewState(5));
					actionList.add(new SvgViewState(6));
					actionList.add(new SvgViewState(7));
					actionList.add(new SvgViewState(4));
				} else {
					actionList.add(new SvgViewState(8));
				}
			} else {
				if (isIncomingCall) {
					// Id 5 is added only on API 23+ and only when the stored state is not 2 or
					// SEND_SMS is already granted.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (smsPermissionState != 2 || PermissionObject.hasPermission(context, Manifest.permission.SEND_SMS))) {
						actionList.add(new SvgViewState(5));

					}

					if (showReportAction) {
						actionList.add(new SvgViewState(9));
					}

					actionList.add(new SvgViewState(6));
				} else {
					if (showReportAction) {
						actionList.add(new SvgViewState(9));
					}

					actionList.add(new SvgViewState(8));
				}

				// The host custom view receives the number and name through saveFeatureConfig and
				// is wrapped as id 10 carrying its own view; a null result from toView adds
				// nothing.
				CalldoradoCustomView customView = CalldoradoApplication.getInstance(context).getQuickActionCustomView();

				if (customView != null) {
					customView.setSnackBarContainer(null);
					customView.setCalldoradoContext(context);
					customView.saveFeatureConfig("phone_number", phoneNumber);
					customView.saveFeatureConfig("contact_name", callerName);
					View view = EventTracker.toView(customView);

					if (view != null) {
						SvgViewState svgViewState = new SvgViewState(10);
						svgViewState.setView(view);

						actionList.add(svgViewState);
					}
				}
			}

			quickActionView = new QuickActionView(
					context, actionList, new QuickActionView.QuickActionListener() {

				@Override
				public void onSmsClick() {
					// On older platforms without isCia no dialog opens, yet the card is still
					// hidden.
					if (isCia || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						showSmsDialog();
					}
					setVisibility(View.INVISIBLE);
				}

				@Override
				public void onSilentClick() {
					// Marks the call as silenced both in the call info and through CallActions,
					// reporting the event once.
					if (!silentClickDone) {
						CalldoradoApplication.getInstance(context).getCallInfo().setSilenced(true);
						CallActions.getInstance(context).setSilent(true);

						StatsReceiver.reportEventIfEnabled(context, "wic_a_expanded_click_silent", "uitest");
						silentClickDone = true;
					}
				}

				@Override
				public void onReminderClick() {
					showReminderDialog();
					setVisibility(View.INVISIBLE);
				}

				@Override
				public void onBlockClick() {
					boolean isContact = false;

					// A number with a saved contact name asks for confirmation first; otherwise it
					// is blocked at once. "wic_click_block" is reported in both cases, before the
					// dialog is answered.
					if (ContactApi.getInstance().getContactName(context, phoneNumber) != null) {
						isContact = true;
					}

					if (isContact) {

						// The dialog shows the caller name when known, otherwise the raw number.
						String name = phoneNumber;

						if (!TextUtils.isEmpty(callerName)) {
							name = callerName;
						}

						DialogHandler.showBlockDialog(context, name, new DialogHandler.BlockCallback() {
							@Override
							public void onConfirm() {
								blockCaller();

								StatsReceiver.reportWicEvent(context, "wic_click_block_submit");
							}

							@Override
							public void onCancel() {
								StatsReceiver.reportWicEvent(context, "wic_click_block_cancel");
							}
						}, null, true);


					} else {
						blockCaller();
					}

					StatsReceiver.reportWicEvent(context, "wic_click_block");
				}

				@Override
				public void onEndCallClick() {
					CallActions.getInstance(context).endCall();
				}

				@Override
				public void onRecordClick() {
					// Recording is delegated to the controller passed to the constructor.
					controller.startRecording();
				}

				@Override
				public void onClose() {
				}
			}, isSpam, search, showReportAction);

			contentLayout.addView(quickActionView);

			ViewTreeObserver treeObserver = quickActionView.getViewTreeObserver();
			// A one-shot listener on the action row's first layout sets full-width params with
			// zero margins, then colours the row and each icon by the spam state as it is at that
			// moment.
			treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				// Table for the obfuscated reflection names used below
				private final byte[] encoded = {76, -112, -12, -18, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17,
						14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
				private int seed = 67;

				@Override
				public void onGlobalLayout() {
					try {
						ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 0, 0, 0);
						quickActionView.setLayoutParams(params);

						if (isSpam) {
							quickActionView.setBackgroundColor(XMLAttributes.getInstance(context).getSpamColor());
						} else {
							quickActionView.setBackgroundColor(XMLAttributes.getInstance(context).getDefaultColor());
						}

						for (SvgViewState svgViewState : actionList) {

							// Id 10 is skipped, so the host's own view keeps its colours.
							if (svgViewState.getId() == 10) {
								continue;
							}

							// For spam calls, a string that passes isCallerIdPackage keeps the
							// normal icon colour and other strings get the spam icon colour; id 8
							// gets the end-call colour in every branch.
							if (isSpam) {
								Context target = context;
								String invokeResult;
								try {
									byte classKey = (byte) (seed & 5);
									Class<?> targetClass = Class.forName(decode(classKey, (byte) classKey, (byte) encoded[38]));
									byte methodKey = (byte) encoded[38];
									byte methodKeyCopy = (byte) methodKey;
									invokeResult = (String) targetClass.getMethod(decode(methodKey, methodKeyCopy, (byte) (methodKeyCopy + 1)), null)
											.invoke(target, null);
								} catch (Throwable invokeError) {
									Throwable cause = invokeError.getCause();
									if (cause != null) {
										throw cause;
									}
									throw invokeError;
								}
								if (BlockedApps.isCallerIdPackage(invokeResult)) {
									if (svgViewState.getId() == 8) {
										svgViewState.getSvgFontView().setTextColor(XMLAttributes.getInstance(context).getEndCallColor());
									} else {
										svgViewState.getSvgFontView().setTextColor(XMLAttributes.getInstance(context).getIconColor());
									}
								} else {
									if (svgViewState.getId() == 8) {
										svgViewState.getSvgFontView().setTextColor(XMLAttributes.getInstance(context).getEndCallColor());
									} else {
										svgViewState.getSvgFontView().setTextColor(XMLAttributes.getInstance(context).getSpamIconColor());
									}
								}
							} else {
								if (svgViewState.getId() == 8) {
									svgViewState.getSvgFontView().setTextColor(XMLAttributes.getInstance(context).getEndCallColor());
								} else {
									svgViewState.getSvgFontView().setTextColor(XMLAttributes.getInstance(context).getIconColor());
								}
							}
						}

						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							quickActionView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						} else {
							quickActionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					} catch (Throwable throwable) {
						throw sneakyThrow(throwable);
					}
				}

				// Decodes one entry of the obfuscated string table
				private String decode(int offsetKey, int indexKey, short lengthKey) {
					int length = 23 - lengthKey * 9;
					int index = 25 - indexKey * 22;
					byte[] data = encoded;
					int value = 103 - offsetKey * 6;
					byte[] output = new byte[length];
					int last = length - 1;
					int position;
					if (data == null) {
						value = last + value - 8;
						position = 0;
					} else {
						position = 0;
					}
					while (true) {
						output[position] = (byte) value;
						int next = position + 1;
						if (position == last) {
							return new String(output, 0);
						}
						index++;
						value = value + data[index] - 8;
						position = next;
					}
				}

				private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
					throw (T) thrown;
				}
			});
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Puts the number as a key with a null value into the blocked-numbers map and passes the map
	 * back through setNumbers, then ends the call and records that block was pressed.
	 */
	public void blockCaller() {
		com.calldorado.data.BlockedNumbers settings = CalldoradoApplication.getInstance(context).getBlockedNumbers();

		settings.getNumbers().put(phoneNumber, null);
		settings.setNumbers(settings.getNumbers());

		CallActions.getInstance(context).endCall();

		config.markWicBlockPressed();
	}

	/**
	 * Shows the SMS choice overlay. The flag is set to -1 before showing; the dialog is created on
	 * the first call and reused after that, and any earlier attachment is removed so addView does
	 * not fail.
	 */
	private void showSmsDialog() {
		smsWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		config.setWillWaitForSms(-1);
		smsDialogParams = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				EventTracker.getOverlayWindowType(),
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSPARENT);


		smsDialogParams.gravity = Gravity.CENTER;

		if (smsDialog == null) {
			Logger.debug(TAG, "drawing sms dialog");
			// hasCustomView is read only when the dialog is first created; because the dialog is
			// reused, a later change is not reflected.
			smsDialog = new DialogLayout(context, hasCustomView(), new DialogHandler.SMSCallback() {
				@Override
				public void onSendSms(String text) {
					Logger.debug(TAG, "onSMSChosen org()      smsPermissionStatus = " + smsPermissionState);

					// Stored before the send or permission step, because sendSms reads smsText
					// instead of a parameter.
					smsText = text;

					// Also read by the custom SMS callback, which is reached only through this
					// method, so it is set before that callback runs.
					sdkVersion = EventTracker.getTargetSdkVersion(context);

					// The card and the dialog are hidden and the call ended before sending or
					// opening further UI.
					setVisibility(View.GONE);
					hideSmsDialog();

					CallActions.getInstance(context).endCall();

					// "##$" is the value this callback uses for the custom-text choice; it opens
					// the free-text dialog instead of sending.
					if (text != null && text.equals("##$")) {
						Logger.debug(TAG, "User picked custom text and first we just hang up the call while texting");
						showCustomSmsDialog();
					} else {

						// Permission is requested only on an API 23+ device, an app targeting 23+,
						// and a stored state other than 2; otherwise sendSms(0) sends straight
						// away.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && sdkVersion >= 23 && smsPermissionState != 2) {

							Logger.debug(TAG, "moving to PermissionCheckActivity to handle SMS");
							requestSmsPermission();
						} else {
							sendSms(0);
						}
					}
				}

				@Override
				public void onCancel() {

					setVisibility(View.VISIBLE);
					// Cancelling clears the flag; if the call has already ended, the after-call
					// screen is triggered now because no SMS will follow.
					config.setWillWaitForSms(0);
					hideSmsDialog();

					if (controller != null && !controller.isDestroyed() && controller.isCallEnded()) {
						sendAftercallBroadcast();
					}
				}
			});

			// A tap on the overlay outside the dialog content closes it without sending.
			smsDialog.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					hideSmsDialog();
				}
			});

			smsDialog.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View view) {

				}

				@Override
				public void onViewDetachedFromWindow(View view) {
					if (controller != null && !controller.isDestroyed() && controller.isCallEnded()) {
						Logger.debug(TAG, "sms dialog dismiss, case1");
						sendAftercallBroadcast();
					} else if (controller != null && !controller.isDestroyed() && !controller.isCallEnded()) {
						Logger.debug(TAG, "sms dialog dismiss, case2");
						config.setWillWaitForSms(0);
					}
				}
			});
		}


		try {
			// Detaches a previous attachment first, because adding a view that is already attached
			// throws.
			if (smsWindowManager != null && smsDialog != null && smsDialog.getParent() != null) {
				smsWindowManager.removeView(smsDialog);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.error(TAG, "Adding reminderLayout to reminderWm", e);
		} catch (IllegalArgumentException e) {
			Logger.error(TAG, "Adding reminderLayout to reminderWm", e);
		}

		try {

			// On failure the error is logged and the dialog is not shown.
			smsWindowManager.addView(smsDialog, smsDialogParams);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.error(TAG, "reminderLayout already added to reminderWm", e);
		} catch (IllegalArgumentException e) {

			e.printStackTrace();

			Logger.error(TAG, "IllegalArgumentException. e = ", e);
		}
	}

	/**
	 * Does nothing once the controller is gone or destroyed. Otherwise it clears the flag, sends a
	 * global broadcast with the make-call action and the shouldTriggerAcFromSms extra to
	 * ActionReceiver, then notifies the controller locally.
	 */
	private void sendAftercallBroadcast() {
		if (controller != null && !controller.isDestroyed()) {

			config.setWillWaitForSms(0);

			Intent aIntent = new Intent(context, ActionReceiver.class);
			aIntent.setAction("com.calldorado.android.intent.MAKE_CALL");
			aIntent.putExtra("shouldTriggerAcFromSms", true);
			context.sendBroadcast(aIntent);
			// The SMS flow is over: the controller may take the window away.
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(WICController.ACTION_SMS_STATUS));
		}
	}

	/**
	 * Same window setup as showSmsDialog but TRANSLUCENT; the dialog is created once and
	 * re-attached on each call.
	 */
	private void showCustomSmsDialog() {
		customSmsWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		customSmsParams = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				EventTracker.getOverlayWindowType(),
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);


		customSmsParams.gravity = Gravity.CENTER;

		if (customSmsDialog == null) {
			Logger.debug(TAG, "triggering quick sms dialog");
			customSmsDialog = new WICCustomSmsDialog(context, new CustomSmsCallback() {
				@Override
				public void onCustomSmsSelected(String message) {

					// The chosen text is saved in config before hiding and sending.
					config.setLastSmsMessageSent(message);

					hideCustomSmsDialog();

					smsText = message;

					// Uses sdkVersion and smsPermissionState stored earlier in the SMS flow.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && sdkVersion >= 23 && smsPermissionState != 2) {
						Logger.debug(TAG, "moving to PermissionCheckActivity to handle SMS");
						requestSmsPermission();
					} else {
						sendSms(0);
					}
				}

				@Override
				public void onCustomSmsCancelled() {
					// The call was already ended in onSendSms, so cancelling goes straight to the
					// after-call screen.
					hideCustomSmsDialog();

					Logger.debug(TAG, "Creating aftercall after user cancelled custom SMS");
					sendAftercallBroadcast();
				}
			});
		}

		try {
			if (customSmsWindowManager != null && customSmsDialog != null) {
				if (customSmsDialog.getParent() != null) {
					customSmsWindowManager.removeView(customSmsDialog);
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.error(TAG, "Adding reminderLayout to reminderWm", e);
		} catch (IllegalArgumentException e) {
			Logger.error(TAG, "Adding reminderLayout to reminderWm", e);
		}

		try {
			customSmsWindowManager.addView(customSmsDialog, customSmsParams);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.error(TAG, "reminderLayout already added to reminderWm", e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Logger.error(TAG, "IllegalArgumentException. e = ", e);
		}
	}


	/**
	 * removeView throws when the dialog is not attached; that case is printed and ignored.
	 */
	private void hideCustomSmsDialog() {

		try {
			if (customSmsWindowManager != null && customSmsDialog != null) {
				customSmsWindowManager.removeView(customSmsDialog);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	private void hideSmsDialog() {
		try {
			if (smsWindowManager != null && smsDialog != null) {
				smsWindowManager.removeView(smsDialog);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like the SMS overlays but with FLAG_NOT_FOCUSABLE, so the reminder overlay takes no key
	 * focus. The dialog is built once and re-attached on each call.
	 */
	private void showReminderDialog() {
		reminderWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		reminderParams = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				EventTracker.getOverlayWindowType(),
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT);


		reminderParams.gravity = Gravity.CENTER;

		if (reminderDialog == null) {
			reminderDialog = new DialogLayout(context, new DialogHandler.ReminderCallback() {
				@Override
				public void onReminderSet(long time) {
					// Schedules the reminder for the caller number with the chosen time and the
					// current search result.
					new com.calldorado.android.notifications.ReminderTask(context, phoneNumber, time, search).execute();

					// The card is shown again before the dialog is removed and the call ended.
					setVisibility(View.VISIBLE);
					hideReminderDialog();


					CallActions.getInstance(context).endCall();
				}

				@Override
				public void onCancel() {
					setVisibility(View.VISIBLE);
					hideReminderDialog();

				}
			});

			reminderDialog.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					hideReminderDialog();

				}
			});
		}

		// Only IllegalStateException is caught here, unlike the SMS overlays, which also catch
		// IllegalArgumentException.
		try {
			if (reminderDialog.getParent() != null) {
				reminderWindowManager.removeView(reminderDialog);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.error(TAG, "Adding reminderLayout to reminderWm", e);
		}

		try {
			reminderWindowManager.addView(reminderDialog, reminderParams);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.error(TAG, "reminderLayout already added to reminderWm", e);
		}
	}

	/**
	 * Catches any Exception, so removing a reminder that is not attached is harmless.
	 */
	private void hideReminderDialog() {
		try {
			if (reminderWindowManager != null && reminderDialog != null) {
				reminderWindowManager.removeView(reminderDialog);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds two pill-shaped hint bubbles under contentLayout, a drag hint on the left and a dismiss
	 * hint on the right, each with a flipped triangle above its text. The containers are kept in
	 * fields for the getters, and a one-shot check hides one bubble if they collide.
	 */
	private void addTooltips() {

		int tooltipColor = XMLAttributes.getInstance(context).getTooltipColor();
		int arrowWidth = EventTracker.dpToPx(25, context);
		int arrowHeight = EventTracker.dpToPx(12, context);
		int paddingVertical = EventTracker.dpToPx(5, context);
		int paddingHorizontal = EventTracker.dpToPx(25, context);

		RelativeLayout.LayoutParams tooltipContainerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Relies on contentLayout already having a view id, assigned in initLayout.
		tooltipContainerParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
		tooltipContainerParams.topMargin = EventTracker.dpToPx(10, context);

		RelativeLayout tooltipContainer = new RelativeLayout(context);
		tooltipContainer.setLayoutParams(tooltipContainerParams);

		dragContainer = new LinearLayout(context);

		RelativeLayout.LayoutParams dragContainerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dragContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		dragContainer.setLayoutParams(dragContainerParams);
		dragContainer.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams triangleParams1 = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
		triangleParams1.gravity = Gravity.CENTER;

		TriangleView triangle1 = new TriangleView(context);
		triangle1.setColorCode(tooltipColor);
		// Rotating by 180 degrees turns the triangle so it points toward the card above.
		triangle1.setRotation(180f);
		dragContainer.addView(triangle1, triangleParams1);

		TextView leftTooltipFont = new TextView(context);
		LinearLayout.LayoutParams leftTooltipParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		leftTooltipFont.setLayoutParams(leftTooltipParams);
		leftTooltipFont.setGravity(Gravity.CENTER);
		leftTooltipFont.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		leftTooltipFont.setCompoundDrawablePadding(EventTracker.dpToPx(7, context));
		setRoundedBackground(leftTooltipFont, tooltipColor);
		leftTooltipFont.setText(LocalStrings.getStrings(context).dragHint);
		leftTooltipFont.setTextColor(0xffffffff);
		leftTooltipFont.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.getInstance(context).getTooltipTextSize());
		dragContainer.addView(leftTooltipFont);

		dismissContainer = new LinearLayout(context);
		RelativeLayout.LayoutParams dismissContainerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dismissContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		dismissContainer.setLayoutParams(dismissContainerParams);
		dismissContainer.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams triangleParams2 = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
		triangleParams2.gravity = Gravity.CENTER;

		TriangleView triangle2 = new TriangleView(context);
		triangle2.setColorCode(tooltipColor);
		triangle2.setRotation(180f);
		dismissContainer.addView(triangle2, triangleParams2);

		TextView rightTooltipFont = new TextView(context);
		LinearLayout.LayoutParams rightTooltipParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightTooltipFont.setLayoutParams(rightTooltipParams);
		rightTooltipFont.setGravity(Gravity.CENTER);
		rightTooltipFont.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		rightTooltipFont.setCompoundDrawablePadding(EventTracker.dpToPx(7, context));
		setRoundedBackground(rightTooltipFont, tooltipColor);
		rightTooltipFont.setText(LocalStrings.getStrings(context).dismissAction);
		rightTooltipFont.setTextColor(0xffffffff);
		rightTooltipFont.setTextSize(TypedValue.COMPLEX_UNIT_SP, XMLAttributes.getInstance(context).getTooltipTextSize());
		dismissContainer.addView(rightTooltipFont);

		tooltipContainer.addView(dragContainer);
		tooltipContainer.addView(dismissContainer);
		addView(tooltipContainer);


		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				boolean isOverlapped = isOverlapping(dragContainer, dismissContainer);
				Logger.debug(TAG, "Is tooltips overlapping: " + isOverlapped);
				// When the bubbles intersect, for example on narrow screens or with long hint
				// text, only one is shown, alternating by the parity of the shown count: 1 shows
				// the drag hint, 2 shows the dismiss hint.
				if (isOverlapped) {
					int currentCount = config.getCurrentTooltipCount();

					if (currentCount % 2 == 0) {
						dragContainer.setVisibility(View.INVISIBLE);
						dismissContainer.setVisibility(View.VISIBLE);
					} else {
						dragContainer.setVisibility(View.VISIBLE);
						dismissContainer.setVisibility(View.INVISIBLE);
					}
				}

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

	/**
	 * A 50dp corner radius is larger than half the bubble height for these one-line bubbles, so
	 * the ends are fully rounded.
	 */
	private void setRoundedBackground(View view, int color) {
		GradientDrawable shapeDrawable = new GradientDrawable();
		shapeDrawable.setShape(GradientDrawable.RECTANGLE);
		shapeDrawable.setCornerRadius(EventTracker.dpToPx(50, context));
		shapeDrawable.setColor(color);
		EventTracker.setBackground(view, shapeDrawable);
	}

	/**
	 * Compares screen rectangles built from screen positions and measured sizes. Example: a 200x40
	 * view at (0,100) and another at (150,100) share x 150 to 200, so the result is true.
	 * Rect.intersect also modifies rect1, but only this local copy.
	 */
	private boolean isOverlapping(View view1, View view2) {
		int[] x = new int[2];
		int[] y = new int[2];
		view1.getLocationOnScreen(x);
		view2.getLocationOnScreen(y);

		Rect rect1 = new Rect(x[0], x[1], x[0] + view1.getMeasuredWidth(), x[1] + view1.getMeasuredHeight());
		Rect rect2 = new Rect(y[0], y[1], y[0] + view2.getMeasuredWidth(), y[1] + view2.getMeasuredHeight());

		return rect1.intersect(rect2);

	}

	/**
	 * Switches the card between expanded and collapsed. Either way it sets the background by spam
	 * state, resizes contentLayout, makes the header transparent, applies the new text colours and
	 * fades the header back in; opening also shows the quick actions and the compact name style.
	 */
	private void animateWic2(boolean open) {
		try {
			if (open) {
				if (spamImage != null && !isSpam) {
					spamImage.setVisibility(View.VISIBLE);
				}

				if (!isSpam) {
					Logger.debug(TAG, "animatewic(). Wic open. not spam");
					Context target = context;
					String invokeResult;
					try {
						byte classKey = (byte) (encodedStrings[38] - 1);
						byte classKeyNegated = (byte) -classKey;
						Class<?> targetClass = Class.forName(decodeString(classKey, classKeyNegated, (byte) classKeyNegated));
						byte methodKey = (byte) -encodedStrings[4];
						byte methodKeyCopy = (byte) encodedStrings[38];
						invokeResult = (String) targetClass.getMethod(decodeString(methodKey, methodKeyCopy, (byte) methodKeyCopy), null).invoke(target, null);
					} catch (Throwable invokeError) {
						Throwable cause = invokeError.getCause();
						if (cause != null) {
							throw cause;
						}
						throw invokeError;
					}
					if (!BlockedApps.isCallerIdPackage(invokeResult) && config.isContactImage()) {
						contentLayout.setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicBackgroundColor(false));
					} else {
						contentLayout.setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicBackgroundColor(false));
					}
				} else {
					Logger.debug(TAG, "animateWic(). Wic open. spam");
					Context target = context;
					String invokeResult;
					try {
						byte classKey = (byte) (encodedStrings[38] - 1);
						byte classKeyNegated = (byte) -classKey;
						Class<?> targetClass = Class.forName(decodeString(classKey, classKeyNegated, (byte) classKeyNegated));
						byte methodKey = (byte) -encodedStrings[4];
						byte methodKeyCopy = (byte) encodedStrings[38];
						invokeResult = (String) targetClass.getMethod(decodeString(methodKey, methodKeyCopy, (byte) methodKeyCopy), null).invoke(target, null);
					} catch (Throwable invokeError) {
						Throwable cause = invokeError.getCause();
						if (cause != null) {
							throw cause;
						}
						throw invokeError;
					}
					if (BlockedApps.isCallerIdPackage(invokeResult)) {
						Logger.debug(TAG, "animateWic(). is cia, open. Image spam in!");
					}
					contentLayout.setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicBackgroundColor(true));
				}

				final WICContactView wicContactView = contactView;
				// The header is made transparent before the height change and faded in afterwards,
				// so the resize is not seen with stale text colours.
				wicContactView.getOuterLl().setAlpha(0.0f);


				// expandedHeight may be 180dp, 270dp or WRAP_CONTENT, depending on whether a note
				// or a custom view was added.
				contentLayout.getLayoutParams().height = expandedHeight;
				contentLayout.requestLayout();

				wicContactView.applyTextColours(true, isSpam);
				wicContactView.setWicContactView(true);
				WicAnimations.fadeIn(wicContactView.getOuterLl());

				if (quickActionView != null) {
					quickActionView.setVisibility(View.VISIBLE);
				}

				wicContactView.applyCompactNameStyle();

			} else {
				if (spamImage != null && !isSpam) {
					spamImage.setVisibility(View.GONE);
				}

				if (!isSpam) {
					Logger.debug(TAG, "animatewic(). Wic closed. not spam");
					contentLayout.setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicBackgroundColor(false));

				} else {
					Context target = context;
					String invokeResult;
					try {
						byte classKey = (byte) (encodedStrings[38] - 1);
						byte classKeyNegated = (byte) -classKey;
						Class<?> targetClass = Class.forName(decodeString(classKey, classKeyNegated, (byte) classKeyNegated));
						byte methodKey = (byte) -encodedStrings[4];
						byte methodKeyCopy = (byte) encodedStrings[38];
						invokeResult = (String) targetClass.getMethod(decodeString(methodKey, methodKeyCopy, (byte) methodKeyCopy), null).invoke(target, null);
					} catch (Throwable invokeError) {
						Throwable cause = invokeError.getCause();
						if (cause != null) {
							throw cause;
						}
						throw invokeError;
					}
					// For spam calls the spam background is applied only when the returned string
					// passes isCallerIdPackage and contact images are enabled.
					if (BlockedApps.isCallerIdPackage(invokeResult) && config.isContactImage()) {
						contentLayout.setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getWicBackgroundColor(true));
					}
				}

				if (quickActionView != null) {
					quickActionView.setVisibility(View.INVISIBLE);
				}

				final WICContactView wicContactView = contactView;
				wicContactView.getOuterLl().setAlpha(0.0f);
				// Collapsing returns to the fixed 50dp height whatever expandedHeight became.
				contentLayout.getLayoutParams().height = collapsedHeight;
				contentLayout.requestLayout();

				wicContactView.applyTextColours(false, isSpam);
				wicContactView.setWicContactView(false);
				WicAnimations.fadeIn(wicContactView.getOuterLl());

			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Stores the name and updates the header. Any value other than the searching label, including
	 * null, counts as a resolved name and triggers the expansion setup.
	 */
	@Override
	public void setCallerName(String callerName) {
		this.callerName = callerName;

		if (contactView != null) {
			contactView.setName(this.callerName);
			contactView.setCallerImageAndInitial(this.callerName);
		}


		if (!LocalStrings.getStrings(context).searchingLabel.equals(this.callerName)) {
			setupContactListener();

			if (contactView != null) {
				contactView.hideEllipsis();
			}
		}

		Logger.debug(TAG, "setCallerName " + callerName);
	}

	@Override
	public void setCallerExtra(String key, Object extra) {

	}

	@Override
	public String getCallerName() {
		return callerName;
	}

	/**
	 * Only the number is stored here; the search is passed to the header subtitle, and setSearch
	 * stores it separately.
	 */
	@Override
	public void setCallerSearch(String phoneNumber, Search search) {
		this.phoneNumber = phoneNumber;
		Logger.debug(TAG, "setCallerPhoneNumber " + phoneNumber);

		if (contactView != null) {
			contactView.setSubtitle(phoneNumber, search);
		}
	}

	@Override
	public void setExpanded(boolean expanded) {

	}

	@Override
	public void setCallerAddress(String callerAddress) {
		Logger.debug(TAG, "setCallerAddress " + callerAddress);

		if (contactView != null) {
			contactView.setAddress(callerAddress);
		}
	}

	@Override
	public void setCompact(boolean compact) {

	}

	/**
	 * Stores the search and styles the card from its first item. A spam item switches the
	 * backgrounds, marks the action row and replaces the name with the spam label; in every case
	 * with results the header image is chosen from the spam flag, the business flag and the first
	 * phone of the first item.
	 */
	@Override
	public void setSearch(Search search) {
		try {
			// Stored before the null check, so a null search clears the value later passed to
			// QuickActionView and the reminder task.
			this.search = search;

			if (contactView == null || search == null) {
				return;
			}

			if (Search.hasResults(search)) {
				boolean isBusiness = ((Item) search.getItems().get(0)).isBusiness();
				// Reassigned on each call with results, so a later non-spam result clears the
				// flag.
				isSpam = ((Item) search.getItems().get(0)).isSpam();

				if (isSpam) {
					if (spamImage != null) {
						spamImage.setVisibility(View.GONE);
					}

					if (contentLayout != null) {
						contentLayout.setBackgroundColor(XMLAttributes.getInstance(context).getSpamBackgroundColor());
					}

					if (quickActionView != null) {
						quickActionView.markSpam();
						quickActionView.setBackgroundColor(XMLAttributes.getInstance(context).getSpamColor());
					}

					contactView.setName(LocalStrings.getStrings(context).spamCallerLabel);
					contactView.applyTextColours(true, true);
					Logger.debug(TAG, "Image spam");

					Context target = context;
					String invokeResult;
					try {
						byte classKey = (byte) (encodedStrings[38] - 1);
						byte classKeyNegated = (byte) -classKey;
						Class<?> targetClass = Class.forName(decodeString(classKey, classKeyNegated, (byte) classKeyNegated));
						byte methodKey = (byte) -encodedStrings[4];
						byte methodKeyCopy = (byte) encodedStrings[38];
						invokeResult = (String) targetClass.getMethod(decodeString(methodKey, methodKeyCopy, (byte) methodKeyCopy), null).invoke(target, null);
					} catch (Throwable invokeError) {
						Throwable cause = invokeError.getCause();
						if (cause != null) {
							throw cause;
						}
						throw invokeError;
					}
					if (BlockedApps.isCallerIdPackage(invokeResult)) {
						Logger.debug(TAG, "Image spam in!");
					}
				}

				String number = ((Phone) ((Item) search.getItems().get(0)).getPhones().get(0)).getNumber();

				Logger.debug(TAG, "setSearch isBusiness " + isBusiness + ", isSpam " + isSpam + ", number " + number);

				contactView.showCallerImage(isSpam, isBusiness, number);
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Refreshes the number from the call info and builds the quick actions, then expands the card
	 * on the next layout of contentLayout. That layout adds the host custom view when one exists,
	 * otherwise the note panel.
	 */
	private void setupContactListener() {
		if (!rolledOut) {
			phoneNumber = CalldoradoApplication.getInstance(context).getCallInfo().getPhoneNumber();
			createQuickActions();

			ViewTreeObserver viewTreeObserver = contentLayout.getViewTreeObserver();

			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					rolledOut = true;
					animateWic2(true);
					Logger.debug(TAG, "rolloutWic()");
					CalldoradoCustomView customView = CalldoradoApplication.getInstance(context).getWicCustomView();

					if (customView != null) {
						customView.setSnackBarContainer(null);
						customView.setCalldoradoContext(context);
						customView.saveFeatureConfig("phone_number", phoneNumber);
						customView.saveFeatureConfig("contact_name", callerName);

						WICLayout.this.customView = EventTracker.toView(customView);

						if (WICLayout.this.customView != null) {
							// WRAP_CONTENT lets the added custom view decide the expanded height;
							// animateWic2 has already run with the earlier height.
							expandedHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

							contentLayout.getLayoutParams().height = expandedHeight;
							contentLayout.requestLayout();

							contentLayout.addView(WICLayout.this.customView);
						}
					} else {
						applyFeatureConfig();
					}

					WICLayout.this.invalidate();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			});
		}

	}

	/**
	 * Starts PermissionCheckActivity in a new task, asking for SEND_SMS with handleSms set. The
	 * reflectively obtained string is passed as callerPackageName, and askAgainList is a separate
	 * copy of the same one-item list.
	 */
	private void requestSmsPermission() {

		try {
			ArrayList<String> smspermissions = new ArrayList<String>();
			ArrayList<String> custompermissions = new ArrayList<String>();
			smspermissions.add(Manifest.permission.SEND_SMS);

			// ArrayList.clone is shallow, which is enough for a list of strings.
			ArrayList<String> askAgainList = (ArrayList<String>) smspermissions.clone();

			Intent intent = new Intent(context, PermissionCheckActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.putExtra("requestPermissionActivity", false);

			Context target = context;
			String invokeResult;
			try {
				byte classKey = (byte) (encodedStrings[38] - 1);
				byte classKeyNegated = (byte) -classKey;
				Class<?> targetClass = Class.forName(decodeString(classKey, classKeyNegated, (byte) classKeyNegated));
				byte methodKey = (byte) -encodedStrings[4];
				byte methodKeyCopy = (byte) encodedStrings[38];
				invokeResult = (String) targetClass.getMethod(decodeString(methodKey, methodKeyCopy, (byte) methodKeyCopy), null).invoke(target, null);
			} catch (Throwable invokeError) {
				Throwable cause = invokeError.getCause();
				if (cause != null) {
					throw cause;
				}
				throw invokeError;
			}

			intent.putExtra("callerPackageName", invokeResult);
			intent.putExtra("calldoradoPermissions", smspermissions);

			intent.putExtra("customPermissions", custompermissions);
			intent.putExtra("askAgainPermissionList",
					askAgainList);
			intent.putExtra("fromSearch", false);
			intent.putExtra("handleSms", true);
			intent.putExtra("from", TAG);

			context.startActivity(intent);

			Logger.debug(TAG, "after creating activity");
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Request codes 1 and 2 skip sending and only trigger the after-call screen. Otherwise a
	 * missing number or text, or a SIM in a listed problem state, shows an error toast and
	 * triggers the after-call screen later. A valid request sends only when isCia is true or
	 * SEND_SMS is granted, and triggers the after-call screen either way.
	 */
	public void sendSms(int requestCode) {
		// The number is re-read from the call info, not taken from the field set earlier.
		phoneNumber = CalldoradoApplication.getInstance(context).getCallInfo().getPhoneNumber();

		if (requestCode == 1 || requestCode == 2) {
			Logger.debug(TAG, "User turned down sms permission. We do noting but create an Aftercall");
			sendAftercallBroadcast();
			return;
		}

		String simCardProblem = "";

		if ((phoneNumber == null || phoneNumber.length() <= 0) ||
				(smsText == null || smsText.length() <= 0)) {
			simCardProblem = "MISSING PHONE NUMBER OR MESSAGE";
		} else {
			final TelephonyManager tm =
					(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// SIM states not listed, such as ready, leave the problem string empty, so sending
			// goes ahead.
			switch (tm.getSimState()) {
				case TelephonyManager.SIM_STATE_ABSENT:
					simCardProblem = "SIM_STATE_ABSENT";
					break;

				case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
					simCardProblem = "SIM_STATE_NETWORK_LOCKED";
					break;

				case TelephonyManager.SIM_STATE_PIN_REQUIRED:
					simCardProblem = "SIM_STATE_PIN_REQUIRED";
					break;

				case TelephonyManager.SIM_STATE_PUK_REQUIRED:
					simCardProblem = "SIM_STATE_PUK_REQUIRED";
					break;

				case TelephonyManager.SIM_STATE_UNKNOWN:
					simCardProblem = "SIM_STATE_UNKNOWN";
					break;
			}
		}

		if (!simCardProblem.equals("")) {
			Logger.debug(TAG, "We could not send a sms due to error: " + simCardProblem);
			showSmsError(simCardProblem);
		} else {

			String SENT = "SMS_SENT";
			String DELIVERED = "SMS_DELIVERED";

			PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
					new Intent(SENT), PendingIntent.FLAG_IMMUTABLE);

			PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
					new Intent(DELIVERED), PendingIntent.FLAG_IMMUTABLE);

			if (isCia || PermissionObject.hasPermission(context, Manifest.permission.SEND_SMS)) {
				SmsManager sm = SmsManager.getDefault();
				// divideMessage splits text longer than one SMS into parts; a null service centre
				// and null intents send with the defaults and no delivery callbacks.
				ArrayList<String> parts = sm.divideMessage(smsText);
				sm.sendMultipartTextMessage(phoneNumber, null, parts, null, null);
			}

			Logger.debug(TAG, "Creating aftercall");
			sendAftercallBroadcast();
		}
	}

	/**
	 * Ignores a null context or an empty error. Otherwise it shows a long toast and triggers the
	 * after-call screen 3500ms later, so the toast is seen first.
	 */
	private void showSmsError(String error) {
		if (context == null || error == null || error.isEmpty()) {
			return;
		}

		String text = "Failed to send SMS. Error: " + error;


		Toast.makeText(context, text, Toast.LENGTH_LONG).show();

		scheduleAftercall(3500);
	}

	private void scheduleAftercall(int delayMilliseconds) {

		// Posting to the main looper runs the broadcast on the UI thread whatever thread called
		// in.
		Handler handler = new Handler(Looper.getMainLooper());

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Logger.debug(TAG, "Creating aftercall after failed sms and having showed error toast");
				sendAftercallBroadcast();
			}
		}, delayMilliseconds);
	}

	/**
	 * Removes spaces, then strips an international prefix: "+45 1234 5678" becomes "+4512345678",
	 * and if the map holds 45 the result is "12345678". "00" and "(..)" prefixes are handled the
	 * same way. A number without such a prefix is returned as-is. The first code in map iteration
	 * order that matches wins, and null is returned when none matches or the input is shorter than
	 * two characters.
	 */
	private String getCleanPhoneNo3(String phoneNo) {
		Logger.debug(TAG, "getCleanPhoneNo()   phone = " + phoneNo);

		if (phoneNo != null && phoneNo.length() > 1) {
			phoneNo = phoneNo.replace(" ", "");

			if (phoneNo.charAt(0) == '+' || phoneNo.substring(0, 2).equals("00") ||
					phoneNo.charAt(0) == '(') {


				CountryCodes phoneCodes = new CountryCodes();

				for (Map.Entry<String, Integer> entry : phoneCodes.getCodes().entrySet()) {

					String countryCode = entry.getValue() + "";

					if (countryCode != null && phoneNo.charAt(0) == '+' && phoneNo.length() > countryCode.length() && phoneNo.substring(1, countryCode.length() + 1).equals(countryCode)) {
						return phoneNo.substring(countryCode.length() + 1);

					} else if (countryCode != null && phoneNo.substring(0, 2).equals("00") && phoneNo.length() > countryCode.length() + 1 && phoneNo.substring(2, countryCode.length() + 2).equals(countryCode)) {
						return phoneNo.substring(countryCode.length() + 2);

					} else if (phoneNo.charAt(0) == '(' && phoneNo.contains(")") && phoneNo.length() > phoneNo.indexOf(')') && phoneNo.substring(0, phoneNo.indexOf(')')).contains(countryCode)) {
						return phoneNo.substring(phoneNo.indexOf(')') + 1);

					}
				}

			} else {
				return phoneNo;
			}
		}

		return null;
	}

	public boolean hasCustomView() {
		return customView != null;
	}

	// Decodes one entry of the obfuscated string table
	private static String decodeString(int indexKey, int offsetKey, short lengthKey) {
		byte[] data = encodedStrings;
		int value = 103 - offsetKey * 6;
		int length = lengthKey * 9 + 14;
		int index = indexKey + 4;
		byte[] output = new byte[length];
		int position = -1;
		int last = length - 1;
		if (data == null) {
			value = last + -value - 8;
		}
		while (true) {
			position++;
			output[position] = (byte) value;
			index++;
			if (position == last) {
				return new String(output, 0);
			}
			value = value + -data[index] - 8;
		}
	}

	private static void initEncodedStrings() {
		encodedStrings = new byte[]{96, -72, 16, -24, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7,
				-14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
		decodeKey = 83;
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Implemented inline in showCustomSmsDialog: a selected message continues to the permission or
	 * send step, and a cancel goes straight to the after-call broadcast.
	 */
	public interface CustomSmsCallback {

		void onCustomSmsSelected(String message);

		void onCustomSmsCancelled();

	}

}
