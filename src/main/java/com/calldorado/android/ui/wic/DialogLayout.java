/*
 * Builds a full-screen overlay view that dims what is behind it and shows a card with either quick
 * SMS replies or call reminder choices. The constructor that is passed a reminder callback builds
 * the four-row options card; the one passed an SMS callback builds a card with an editable
 * message, three canned replies and send/cancel buttons. In the options card a row click only
 * records the chosen delay, message and analytics event in fields, and the action button later
 * acts on them. In the SMS card a reply row is sent at once, while the send button sends the typed
 * text. Choosing the custom reminder time opens a time picker as a second overlay window whose
 * result replaces the fourth row's label.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.util.EventTracker;

import java.util.ArrayList;

/**
 * Overlay dialog offering either quick SMS replies or call reminder options.
 */
public class DialogLayout extends FrameLayout {
	/**
	 * Tag passed to every Logger call in this class.
	 */
	private static final String logTag = DialogLayout.class.getSimpleName();

	/**
	 * Overwritten by each constructor before its layout is built, so getInstance returns the most
	 * recently constructed dialog, or null before any has been made.
	 */
	private static DialogLayout instance;
	/**
	 * Kept for building child views and for the instanceof CallerIdActivity checks that pick an
	 * "aftercall_" or a "wic_" event name.
	 */
	private final Context context;

	/**
	 * Each constructor sets exactly one of these two callbacks and nulls the other; the layout
	 * code branches on which one is non-null.
	 */
	private final DialogHandler.SMSCallback smsCallback;
	private final DialogHandler.ReminderCallback reminderCallback;
	/**
	 * Alpha 0x88 over black, giving a translucent backdrop around the centered card.
	 */
	private final int dimColor = Color.parseColor("#88000000");

	/**
	 * Zero means no delay picked yet; the options card's action button skips onReminderSet while
	 * it is zero.
	 */
	private long reminderMillis = 0;
	/**
	 * Stays null until a row is picked; the options card's action button sends only when it is
	 * non-null.
	 */
	private String smsMessage = null;

	/**
	 * Created on the first custom-time pick and reused; shown through its own WindowManager window
	 * rather than as a child of this view.
	 */
	private TimePickerLayout reminderLayout;
	private WindowManager reminderWindowManager;
	private WindowManager.LayoutParams reminderLayoutParams;

	/**
	 * Backs optionAdapter; in the options card it holds four entries with the custom option at
	 * index 3.
	 */
	private ArrayList<String> optionLabels;

	private WICAdapter optionAdapter;
	public EditText messageEditText;
	/**
	 * An empty string means nothing to report; every report call is guarded by an isEmpty check.
	 */
	private String statsEvent = "";
	/**
	 * customized, minimized and wicType are set only by the SMS constructor and are used only to
	 * choose event names in the SMS card.
	 */
	private boolean customized;
	private boolean minimized;
	private String wicType;
	/**
	 * Posted rather than run directly so the keyboard request is made after the focus change has
	 * been handled; it does nothing if the input method service is unavailable.
	 */
	private Runnable showKeyboardRunnable = new Runnable() {
		public final void run() {
			InputMethodManager inputMethodManager = (InputMethodManager) DialogLayout.this.getContext().getSystemService("input_method");
			if (inputMethodManager != null) {
				inputMethodManager.showSoftInput(DialogLayout.this.messageEditText, 0);
			}
		}
	};

	/**
	 * Reminder variant: leaves smsCallback null, so buildOptionsLayout shows reminder wording and
	 * delay rows.
	 */
	public DialogLayout(Context context, DialogHandler.ReminderCallback reminderCallback) {
		super(context);
		this.context = context;
		this.reminderCallback = reminderCallback;
		this.smsCallback = null;

		instance = this;
		buildOptionsLayout();
	}

	/**
	 * SMS variant: reads the WIC type and minimized flag from the client config once here; the
	 * cancel button re-reads the minimized flag at click time.
	 */
	public DialogLayout(Context context, boolean customized, DialogHandler.SMSCallback smsCallback) {
		super(context);
		Logger.debug(logTag, "DialogLayout constructor");
		this.context = context;
		this.reminderCallback = null;
		this.smsCallback = smsCallback;
		this.customized = customized;
		wicType = CalldoradoApplication.getInstance(context).getClientConfig().getWicType();
		minimized = CalldoradoApplication.getInstance(context).getClientConfig().getWicMinimized();
		instance = this;
		buildSmsLayout();
	}

	/**
	 * Returns the last dialog constructed, whichever variant it was.
	 */
	public static DialogLayout getInstance() {
		return instance;
	}

	/**
	 * Hierarchy built here: this dimmed frame, then a rounded vertical card holding a column
	 * (title, frame with the edit text, a zero-size focus holder, the reply list) followed by a
	 * button row (weighted spacer, cancel, send).
	 */
	private void buildSmsLayout() {
		// Main view
		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayoutParams.gravity = Gravity.CENTER;
		// With 15dp and 5dp the column's top padding is 15 - 5 = 10dp, which with the title's own
		// 5dp padding gives the same 15dp gap as the sides.
		final int spaceBetween = EventTracker.dpToPx(15, context);
		final int edgeSpace = EventTracker.dpToPx(5, context);

		setPadding(spaceBetween, spaceBetween, spaceBetween, spaceBetween);
		setLayoutParams(rootLayoutParams);
		setBackgroundColor(dimColor);

		FrameLayout.LayoutParams secondLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		secondLayoutParams.gravity = Gravity.CENTER;

		FrameLayout.LayoutParams thirdLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ScrollView sv = new ScrollView(context);
		sv.setLayoutParams(thirdLayoutParams);

		final LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		final LinearLayout scrollLinearLayout = new LinearLayout(context);
		scrollLinearLayout.setPadding(spaceBetween, spaceBetween - edgeSpace, spaceBetween, 0);
		scrollLinearLayout.setOrientation(LinearLayout.VERTICAL);
		TextView txtTitle = DialogHandler.createTitleView(context, LocalStrings.getStrings(context).quickSmsTitle);
		txtTitle.setPadding(edgeSpace, edgeSpace, edgeSpace, edgeSpace);
		txtTitle.setTextColor(Color.BLACK);
		scrollLinearLayout.addView(txtTitle);

		FrameLayout fl = new FrameLayout(context);
		FrameLayout.LayoutParams rowD = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl.setLayoutParams(rowD);

		final ListView optionListView = new ListView(context);

		final LinearLayout sendAndCancelLayout = new LinearLayout(context);
		// The button row has a fixed 20dp height and a 20dp bottom margin; the focus listener
		// below may add a 10dp top margin.
		final LinearLayout.LayoutParams sendAndCancelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EventTracker.dpToPx(20, context));
		sendAndCancelLayoutParams.setMargins(0, 0, 0, EventTracker.dpToPx(20, context));
		sendAndCancelLayout.setLayoutParams(sendAndCancelLayoutParams);

		messageEditText = new EditText(context);
		messageEditText.setBackgroundResource(R.drawable.cdo_edit_underline);
		messageEditText.setHintTextColor(Color.LTGRAY);
		messageEditText.setTextColor(Color.DKGRAY);
		messageEditText.setHint(LocalStrings.getStrings(context).customMessageOption);
		messageEditText.setMaxLines(2);
		messageEditText.setTextSize(15);

		messageEditText.setFocusable(true);

		// Runs on both gaining and losing focus: shows or hides the keyboard and sends the local
		// "open_keyboard" broadcast each time.
		messageEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Logger.debug(logTag, "onFocusChange: has Focus: " + String.valueOf(hasFocus));
				setImeVisibility(hasFocus);

				LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("open_keyboard"));

				// When getScreenHeight reports 480 or less, the reply list is hidden while the
				// field is focused to leave room for the keyboard, then restored when focus
				// leaves.
				if (EventTracker.getScreenHeight(context) <= 480) {
					if (hasFocus) {
						optionListView.setVisibility(View.GONE);
					} else {
						optionListView.setVisibility(View.VISIBLE);
					}
					sendAndCancelLayoutParams.setMargins(0, EventTracker.dpToPx(10, context), 0, EventTracker.dpToPx(20, context));
					sendAndCancelLayout.setLayoutParams(sendAndCancelLayoutParams);
				}
			}
		});

		// Dropped here so that the dummy layout added below can take the initial focus instead.
		messageEditText.clearFocus();

		// Clicking requests focus, which triggers the focus listener and so raises the keyboard.
		messageEditText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				messageEditText.requestFocus();
			}
		});

		FrameLayout.LayoutParams rowE = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rowE.setMargins(0, edgeSpace, 0, 0);
		messageEditText.setLayoutParams(rowE);

		ClientConfig cc = CalldoradoApplication.getInstance(context).getClientConfig();

		// Prefills the field with the last message sent; the send button stores each non-empty
		// message back to the same config value.
		String lastMessageSent = cc.getLastSmsMessageSent();
		Logger.debug(logTag, "lastMessageSent = " + lastMessageSent);
		messageEditText.setText(lastMessageSent);

		fl.addView(messageEditText);

		scrollLinearLayout.addView(fl);

		optionLabels = new ArrayList<>();

		optionLabels.add(LocalStrings.getStrings(context).callLaterMessage);
		optionLabels.add(LocalStrings.getStrings(context).textMeMessage);
		optionLabels.add(LocalStrings.getStrings(context).onMyWayMessage);

		// Zero-size focusable view that takes focus when the card is built, so the edit text does
		// not start focused and the keyboard is not raised on open.
		LinearLayout mDummyLayout = new LinearLayout(context);
		mDummyLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		mDummyLayout.setFocusable(true);
		mDummyLayout.setFocusableInTouchMode(true);

		scrollLinearLayout.addView(mDummyLayout);
		mDummyLayout.requestFocus();

		optionAdapter = new WICAdapter(context, optionLabels, true);

		LinearLayout.LayoutParams rowC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rowC.setMargins(0, EventTracker.dpToPx(5, context), 0, 0);

		optionListView.setDivider(new ColorDrawable(Color.GRAY));
		optionListView.setDividerHeight(1);
		optionListView.setAdapter(optionAdapter);
		optionListView.setItemsCanFocus(true);

		// In this card a reply row sends at once through smsCallback and reports its event
		// straight away, without waiting for a send button.
		optionAdapter.setOptionListener(new WICAdapter.WicOptionListener() {
			@Override
			public void onOptionSelected(int pos, String item) {
				Logger.debug(logTag, "setWicOptionListener" + "    pos = " + pos + ",     item = " + item);
				Logger.debug(logTag, "send button pressed 1");
				smsMessage = item;
				if (item != null) {
					smsCallback.onSendSms(item);
				}
				// Event naming, in order: CallerIdActivity context gives "aftercall_"; WIC type
				// "a" then picks minimized, else customized, else expanded; any other type gives
				// plain "wic_". Example: type "a", not minimized, customized, row 1 gives
				// "wic_a_customized_click_smstextme".
				if (pos == 0) {
					reminderMillis = 300000L;
					if (context instanceof CallerIdActivity) {
						statsEvent = "aftercall_click_smscalllater";
					} else if (wicType.equals("a")) {
						if (minimized) {
							statsEvent = "wic_a_minimized_click_smscalllater";
						} else if (wicType.equals("a") && customized) {
							statsEvent = "wic_a_customized_click_smscalllater";
						} else {
							statsEvent = "wic_a_expanded_click_smscalllater";
						}
					} else {
						statsEvent = "wic_click_smscalllater";
					}
				} else if (pos == 1) {
					reminderMillis = 1800000L;
					if (context instanceof CallerIdActivity) {
						statsEvent = "aftercall_click_smstextme";
					} else if (wicType.equals("a")) {
						if (minimized) {
							statsEvent = "wic_a_minimized_click_smstextme";
						} else if (wicType.equals("a") && customized) {
							statsEvent = "wic_a_customized_click_smstextme";
						} else {
							statsEvent = "wic_a_expanded_click_smstextme";
						}
					} else {
						statsEvent = "wic_click_smstextme";
					}

				} else if (pos == 2) {
					reminderMillis = 3600000L;

					if (context instanceof CallerIdActivity) {
						statsEvent = "aftercall_click_smsonmyway";
					} else if (wicType.equals("a")) {
						if (minimized) {
							statsEvent = "wic_a_minimized_click_smsonmyway";
						} else if (wicType.equals("a") && customized) {
							statsEvent = "wic_a_customized_click_smsonmyway";
						} else {
							statsEvent = "wic_a_expanded_click_smsonmyway";
						}
					} else {
						statsEvent = "wic_click_smsonmyway";
					}

				}
				if (!statsEvent.isEmpty()) {
					StatsReceiver.reportWicEvent(DialogLayout.this.context, statsEvent);
				}
			}
		});

		scrollLinearLayout.addView(optionListView, rowC);

		sendAndCancelLayout.setOrientation(LinearLayout.HORIZONTAL);
		View spaceHolder = new View(context);
		LinearLayout.LayoutParams rowA = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rowA.weight = 1;
		spaceHolder.setLayoutParams(rowA);

		sendAndCancelLayout.addView(spaceHolder);
		sendAndCancelLayout.addView(DialogHandler.createSmsCancelButton(context));
		sendAndCancelLayout.addView(DialogHandler.createSmsSendButton(context));

		// Index 0 is the spacer, so cancel and send are at 1 and 2; this depends on the addView
		// order above.
		final TextView btnCancel = (TextView) sendAndCancelLayout.getChildAt(1);
		final TextView btnSend = (TextView) sendAndCancelLayout.getChildAt(2);

		// Send reads the typed text, falling back to the stored last message if reading throws.
		// The customize event is reported even for empty text, but only non-empty text is sent and
		// saved as the next prefill.
		btnSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					smsMessage = messageEditText.getText().toString();
				} catch (Exception e) {
					smsMessage = CalldoradoApplication.getInstance(context).getClientConfig().getLastSmsMessageSent();
					Logger.debug(logTag, "Exception on sending an unedited message     sending: " + smsMessage);
				}
				Logger.debug(logTag, "WIC SMS send.onClick() 1" + "    smsMessage = " + smsMessage);
				if (context instanceof CallerIdActivity) {
					statsEvent = "aftercall_click_smscustomize";
				} else if (wicType.equals("a")) {
					if (minimized) {
						statsEvent = "wic_a_minimized_click_smscustomize";
					} else if (wicType.equals("a") && customized) {
						statsEvent = "wic_a_customized_click_smscustomize";
					} else {
						statsEvent = "wic_a_expanded_click_smscustomize";
					}
				} else {
					statsEvent = "wic_click_smscustomize";
				}

				if (!statsEvent.isEmpty()) {
					Logger.debug(logTag, "WIC SMS send.onClick() 2");
					StatsReceiver.reportWicEvent(context, statsEvent);
				}
				if (!TextUtils.isEmpty(smsMessage)) {
					Logger.debug(logTag, "WIC SMS send.onClick() 3");
					smsCallback.onSendSms(smsMessage);
					cc.setLastSmsMessageSent(smsMessage);
				}

			}
		});
		// Clears the cursor before calling onCancel, and re-reads the minimized flag so the cancel
		// event matches the current config rather than the value read at construction.
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reminderCallback != null) {
					reminderCallback.onCancel();
					if (context instanceof CallerIdActivity) {
						statsEvent = "aftercall_click_reminder_cancel";
					} else {
						StatsReceiver.reportWicEvent(DialogLayout.this.context, "wic_click_reminder_cancel");
					}
				}
				if (smsCallback != null) {
					Logger.debug(logTag, "Cancel button pressed 11");
					messageEditText.setCursorVisible(false);
					smsCallback.onCancel();
					if (context instanceof CallerIdActivity) {
						statsEvent = "aftercall_click_smscancel";
					} else {
						minimized = CalldoradoApplication.getInstance(context).getClientConfig().getWicMinimized();
						if (wicType.equals("a")) {
							if (minimized) {
								statsEvent = "wic_a_minimized_click_smscancel";
							} else if (wicType.equals("a") && customized) {
								statsEvent = "wic_a_customized_click_smscancel";
							} else {
								statsEvent = "wic_a_expanded_click_smscancel";
							}
						} else {
							statsEvent = "wic_click_smscancel";
						}
					}

					if (!statsEvent.isEmpty()) {
						StatsReceiver.reportWicEvent(context, statsEvent);
					}
				}
			}
		});

		// The card gets the dialog background color from XMLAttributes with rounded corners
		// applied by EventTracker.
		EventTracker.applyRoundedBackground(contentLayout, XMLAttributes.getInstance(context).getDialogBackgroundColor(), 2);
		contentLayout.addView(scrollLinearLayout, secondLayoutParams);
		contentLayout.addView(sendAndCancelLayout);

		addView(contentLayout, secondLayoutParams);
	}

	/**
	 * Showing posts the runnable; hiding first removes any still-queued show so it cannot reopen
	 * the keyboard after the hide, then hides it for this view's window.
	 */
	private void setImeVisibility(final boolean visible) {
		Logger.debug(logTag, "setImeVisibility    visible = " + String.valueOf(visible));
		if (visible) {
			post(showKeyboardRunnable);
		} else {
			removeCallbacks(showKeyboardRunnable);
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		}
	}


	/**
	 * Builds the four-row card used by the reminder constructor; title, row labels and
	 * action-button text each branch on which callback is set. Row clicks only update
	 * reminderMillis, smsMessage and statsEvent, and the action button consumes them.
	 */
	private void buildOptionsLayout() {
		// Main view
		FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		viewLayoutParams.gravity = Gravity.CENTER;
		// 20dp padding around the card, wider than the 15dp used by the SMS card.
		int padding = EventTracker.dpToPx(20, context);

		setPadding(padding, padding, padding, padding);
		setLayoutParams(viewLayoutParams);
		setBackgroundColor(dimColor);

		// Content view
		LinearLayout contentLayout = new LinearLayout(context);

		FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayoutParams.gravity = Gravity.CENTER;

		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));


		if (reminderCallback != null) {
			contentLayout.addView(DialogHandler.createTitleView(context, LocalStrings.getStrings(context).reminderTitle));
		} else {
			contentLayout.addView(DialogHandler.createTitleView(context, LocalStrings.getStrings(context).quickSmsTitle));
		}

		// Four rows in both modes with the custom choice last; onTimeSet relies on it being at
		// index 3.
		optionLabels = new ArrayList<>();
		if (reminderCallback != null) {
			optionLabels.add(LocalStrings.getStrings(context).fiveMinutesOption);
			optionLabels.add(LocalStrings.getStrings(context).thirtyMinutesOption);
			optionLabels.add(LocalStrings.getStrings(context).oneHourOption);
			optionLabels.add(LocalStrings.getStrings(context).customTimeOption);
		} else {
			optionLabels.add(LocalStrings.getStrings(context).callLaterMessage);
			optionLabels.add(LocalStrings.getStrings(context).textMeMessage);
			optionLabels.add(LocalStrings.getStrings(context).onMyWayMessage);
			optionLabels.add(LocalStrings.getStrings(context).customMessageOption);
		}


		optionAdapter = new WICAdapter(context, optionLabels, false);

		LinearLayout.LayoutParams contentRowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		final ListView optionListView = new ListView(context);
		optionListView.setDivider(new ColorDrawable(Color.LTGRAY));
		optionListView.setDividerHeight(1);

		optionListView.setAdapter(optionAdapter);

		optionListView.setItemsCanFocus(true);

		// Unlike the SMS card, a row click reports nothing itself; the event chosen here is
		// reported by the action button.
		optionAdapter.setOptionListener(new WICAdapter.WicOptionListener() {

			@Override
			public void onOptionSelected(int pos, String item) {
				Logger.debug(logTag, "setWicOptionListener" + "    pos = " + pos + ",     item = " + item);

				// Select the clicked radiobutton,  unselect the other ones
				for (int i = 0; i < optionListView.getChildCount(); i++) {
					// Checks the radio with view id 2000 in each visible row and unchecks the
					// rest; child index i equals adapter position only while the first row sits at
					// the top of the list.
					RadioButton rb = (RadioButton)optionListView.getChildAt(i).findViewById(2000);
					if (pos == i) {
						rb.setChecked(true);
					} else {
						rb.setChecked(false);
					}
				}

				// Delays are in milliseconds: row 0 is 5 x 60 x 1000 = 300000, row 1 is 1800000
				// (30 minutes), row 2 is 3600000 (one hour). The row's label becomes smsMessage,
				// and the event suffix is sms or reminder depending on which callback is set.
				if (pos == 0) {
					reminderMillis = 300000L;
					smsMessage = item;
					if (context instanceof CallerIdActivity) {
						if (reminderCallback == null) {
							statsEvent = "aftercall_click_smscalllater";
						} else {
							statsEvent = "aftercall_click_reminder_5_min";
						}
					} else {

						if (reminderCallback == null) {
							statsEvent = "wic_click_smscalllater";
						} else {
							statsEvent = "wic_click_reminder_5_min";
						}
					}
				} else if (pos == 1) {
					reminderMillis = 1800000L;
					smsMessage = item;
					if (context instanceof CallerIdActivity) {
						if (reminderCallback == null) {
							statsEvent = "aftercall_click_smstextme";
						} else {
							statsEvent = "aftercall_click_reminder_30_min";
						}
					} else {

						if (reminderCallback == null) {
							statsEvent = "wic_click_smstextme";
						} else {
							statsEvent = "wic_click_reminder_30_min";
						}
					}
				} else if (pos == 2) {
					reminderMillis = 3600000L;
					smsMessage = item;
					if (context instanceof CallerIdActivity) {
						if (reminderCallback == null) {
							statsEvent = "aftercall_click_smsonmyway";
						} else {
							statsEvent = "aftercall_click_reminder_1_hour";
						}
					} else {

						if (reminderCallback == null) {
							statsEvent = "wic_click_smsonmyway";
						} else {
							statsEvent = "wic_click_reminder_1_hour";
						}
					}
				} else if (pos == 3) {
					// reminderMillis is left unchanged here; in reminder mode it changes only when
					// the time picker reports a time through onTimeSet.
					smsMessage = "";
					if (context instanceof CallerIdActivity) {
						if (reminderCallback == null) {
							statsEvent = "aftercall_click_smscustomize";
						} else {
							statsEvent = "aftercall_click_reminder_customize";
							showTimePicker();
						}
					} else {

						if (reminderCallback == null) {
							statsEvent = "wic_click_smscustomize";
						} else {
							statsEvent = "wic_click_reminder_customize";
							showTimePicker();
						}
					}
				}
			}
		});

		contentLayout.addView(optionListView, contentRowLayoutParams);

		// Cancel is added first and the action button second, which the getChildAt(0) and
		// getChildAt(1) casts below depend on.
		ViewGroup sendAndCancelLayout = DialogHandler.createButtonContainer(context);
		sendAndCancelLayout.addView(DialogHandler.createCancelButton(context));

		if (smsCallback != null) {
			sendAndCancelLayout.addView(DialogHandler.createButton(context, LocalStrings.getStrings(context).sendAction));
		} else {
			sendAndCancelLayout.addView(DialogHandler.createButton(context, LocalStrings.getStrings(context).setReminderAction));
		}

		contentLayout.addView(sendAndCancelLayout);

		final Button btnCancel = (Button) sendAndCancelLayout.getChildAt(0);
		final Button btnSend = (Button) sendAndCancelLayout.getChildAt(1);

		final int buttonPadding = EventTracker.dpToPx(15, context);

		btnCancel.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		btnSend.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);

		// Calls onCancel on whichever callback is set and reports the matching cancel event
		// straight away, with the name chosen by context type.
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reminderCallback != null) {
					reminderCallback.onCancel();
					if (context instanceof CallerIdActivity) {
						StatsReceiver.reportWicEvent(DialogLayout.this.context, "aftercall_click_reminder_cancel");
					} else {
						StatsReceiver.reportWicEvent(DialogLayout.this.context, "wic_click_reminder_cancel");
					}
				}
				if (smsCallback != null) {
					Logger.debug(logTag, "Cancel button pressed 11");
					smsCallback.onCancel();
					if (context instanceof CallerIdActivity) {
						StatsReceiver.reportWicEvent(DialogLayout.this.context, "aftercall_click_smscancel");
					} else {
						StatsReceiver.reportWicEvent(DialogLayout.this.context, "wic_click_smscancel");
					}
				}
			}
		});

		// Example: in reminder mode outside CallerIdActivity, picking row 1 then pressing this
		// calls onReminderSet(1800000) and reports "wic_click_reminder_30_min". With no row
		// picked, reminderMillis is 0, smsMessage is null and statsEvent is empty, so nothing
		// happens.
		btnSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reminderMillis != 0 && reminderCallback != null) {
					reminderCallback.onReminderSet(reminderMillis);
				}
				if (smsMessage != null && smsCallback != null) {
					Logger.debug(logTag, "send button pressed 12");
					smsCallback.onSendSms(smsMessage);
				}
				if (!statsEvent.isEmpty()) {
					StatsReceiver.reportWicEvent(DialogLayout.this.context, statsEvent);
				}
			}
		});

		addView(contentLayout, contentLayoutParams);
	}

	/**
	 * Shows the picker as a full-screen overlay window that is not focusable and not touch-modal,
	 * watches outside touches and can show over the lock screen. The layout params are rebuilt on
	 * every call, while the picker view itself is reused.
	 */
	private void showTimePicker() {
		reminderWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		reminderLayoutParams = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				EventTracker.getOverlayWindowType(),
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
						WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				PixelFormat.TRANSPARENT);
		reminderLayoutParams.gravity = Gravity.CENTER;

		// Only the first call creates the picker and its listeners; later calls reuse it, so the
		// listeners keep working on this dialog's fields.
		if (reminderLayout == null) {
			reminderLayout = new TimePickerLayout(context, new TimePickerLayout.TimeListener() {
				@Override
				public void onTimeSet(long setTime, String prettyTime) {
					Logger.debug(logTag, "milis: " + setTime + ", prettyTime: " + prettyTime);

					// The label is rebuilt from the plain custom-time text, so a second pick replaces
					// the time shown. Removing and appending keeps it at index 3 only because the
					// list has exactly four entries.
					String displayTime = LocalStrings.getStrings(context).customTimeOption + " (" + prettyTime + ")";
					optionLabels.remove(3);
					optionLabels.add(displayTime);
					if (optionAdapter != null) {
						optionAdapter.setItems(optionLabels);
						optionAdapter.notifyDataSetChanged();
					}
					// The action button later passes this value unchanged to onReminderSet.
					reminderMillis = setTime;
					hideTimePicker();
				}

				@Override
				public void onCancel() {
					// Cancelling in the picker only closes it; reminderMillis and the labels keep
					// their earlier values.
					hideTimePicker();
				}
			});

			// A click on the picker's root view dismisses it without setting a time.
			reminderLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hideTimePicker();
				}
			});
		}
		try {
			// A non-null parent means the picker is still attached from an earlier show, so it is
			// detached before being added again; an IllegalStateException here is only logged.
			if (reminderLayout.getParent() != null) {
				reminderWindowManager.removeView(reminderLayout);
			}
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
			Logger.error(logTag, "Adding reminderLayout to reminderWm", ex);
		}
		try {
			// An IllegalStateException from adding is logged and swallowed, leaving the dialog
			// itself open.
			reminderWindowManager.addView(reminderLayout, reminderLayoutParams);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Logger.error(logTag, "reminderLayout already added to reminderWm", e);
		}
	}

	/**
	 * Does nothing if the picker was never created; a removal of a view that is not attached
	 * throws IllegalArgumentException, which is caught, so a second hide after onTimeSet or an
	 * outside click does not crash.
	 */
	private void hideTimePicker() {
		try {
			if (reminderWindowManager != null && reminderLayout != null) {
				reminderWindowManager.removeView(reminderLayout);
			}
		} catch (final IllegalStateException ex) {
			ex.printStackTrace();
		} catch (final IllegalArgumentException iae) {
			iae.printStackTrace();
		}
	}
}
