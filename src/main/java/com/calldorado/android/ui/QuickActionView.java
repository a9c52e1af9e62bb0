/*
 * Builds a horizontal row of equally wide icon buttons, one per SvgViewState in the given list,
 * and routes their clicks to a QuickActionListener. The constructor stores its inputs and calls
 * buildViews, which picks each icon's glyph, colors and click handler by the state's id. markSpam
 * switches to spam colors and rebuilds the whole row. In spam mode some icon colors depend on a
 * string read from the context by reflection in readContextValue.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.callerid.BlockedApps;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.android.ui.wic.animation.AnimationHelper;
import com.calldorado.data.Search;
import com.calldorado.util.EventTracker;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class QuickActionView extends LinearLayout {
	private static final String TAG = "QuickActionView";

	private Context context;
	/**
	 * A separate list filled in setup, so later edits to the caller's list don't change which
	 * icons a rebuild creates.
	 */
	private ArrayList<SvgViewState> actions = new ArrayList<SvgViewState>();
	/**
	 * buildViews reassigns iconView for every action, so afterwards it holds the last icon
	 * created; recordIcon holds the icon of the last id 9 action.
	 */
	private SvgFontView iconView, recordIcon;
	private QuickActionListener listener;
	/**
	 * Chooses spam or default background and icon colors, but it is read only while building, so a
	 * change shows only after a rebuild.
	 */
	private boolean isSpam = false;
	private boolean enabled = false;
	private boolean recordEnabled = false;
	private ClientConfig clientConfig;
	private LinearLayout groupLayout;
	private Search search;

	public static interface QuickActionListener {
		public void onSmsClick();

		public void onBlockClick();

		public void onSilentClick();

		public void onReminderClick();

		public void onEndCallClick();

		public void onRecordClick();

		public void onClose();
	}

	public QuickActionView(Context context, ArrayList<SvgViewState> actions, QuickActionListener listener,
						   boolean isSpam, Search search, boolean recordEnabled) {
		super(context);
		setup(context, actions, search, listener, isSpam, recordEnabled);
	}


	private void setup(final Context context, ArrayList<SvgViewState> actions, Search search, QuickActionListener listener,
					   boolean isSpam, boolean recordEnabled) {
		this.context = context;
		this.listener = listener;
		this.isSpam = isSpam;
		this.search = search;
		this.recordEnabled = recordEnabled;

		// The row is 2 dp taller than each icon, which gets the plain quick action height in
		// buildViews; a height of 48 gives a 50 dp row with 48 dp icons.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				EventTracker.dpToPx(XMLAttributes.getInstance(context).getQuickActionHeight() + 2,
						context));

		this.setLayoutParams(lp);
		this.setOrientation(HORIZONTAL);
		if (isSpam) {
			this.setBackgroundColor(XMLAttributes.getInstance(context).getSpamColor());
		} else {
			this.setBackgroundColor(XMLAttributes.getInstance(context).getDefaultColor());
		}
		this.actions.clear();
		this.actions.addAll(actions);

		clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();

		buildViews();
	}

	/**
	 * Only stores the flag; the existing icons keep their colors until something rebuilds them,
	 * unlike markSpam.
	 */
	public void setIsSpam(boolean spam) {
		isSpam = spam;
	}

	public void markSpam() {
		isSpam = true;
		// Old icons are removed first, otherwise the rebuild would append a second set to the row.
		removeAllViews();
		buildViews();
	}

	/**
	 * Creates one view per action in list order and adds it to this row. Any Throwable, including
	 * one from the reflective lookup, is rethrown unchecked through sneakyThrow, and views added
	 * before it stay in place.
	 */
	private void buildViews() {
		try {
			for (SvgViewState action : actions) {
				iconView = new SvgFontView(context);

				// Width 0 with weight 1 splits the row evenly: with 4 actions each icon takes a
				// quarter of the width.
				LayoutParams lp = new LayoutParams(0,EventTracker.dpToPx(
						XMLAttributes.getInstance(context).getQuickActionHeight(), context), 1);

				iconView.setLayoutParams(lp);
				iconView.setClickable(true);
				iconView.setTag(action.getId());
				iconView.setSize(30);
				iconView.setGravity(Gravity.CENTER);
				// The pressed-state background is a selector built from the spam or default color
				// passed through adjustColor with 0.8.
				if (isSpam) {
					EventTracker.setBackground(iconView, EventTracker.createSelector(EventTracker.adjustColor(XMLAttributes.getInstance(context).getSpamColor(),
							0.8F)));
				} else {
					EventTracker
							.setBackground(iconView, EventTracker.createSelector(EventTracker.adjustColor(XMLAttributes.getInstance(context).getDefaultColor(),
									0.8F)));
				}

				Logger.debug("QAV", "setView() isSpam = " + isSpam);
				switch (action.getId()) {
					case 0: {

						iconView.setIcon("\ue91b");

						iconView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null) {
									QuickActionListener currentListener = listener;
								}
							}
						});
						// In spam mode the icon keeps the normal icon color when
						// BlockedApps.isCallerIdPackage accepts the string from readContextValue,
						// and takes the spam icon color otherwise. Outside spam mode it uses the
						// normal color. Cases 1 to 7 repeat this rule.
						if (isSpam) {
							if (BlockedApps.isCallerIdPackage(readContextValue())) {
								iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
							} else {
								iconView.setTextColor(XMLAttributes.getInstance(context).getSpamIconColor());
							}
						} else {
							iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
						}
						break;
					}
					case 1: {
						iconView.setIcon("\ue906");
						iconView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onSmsClick();
								}
							}
						});
						if (isSpam) {
							if (BlockedApps.isCallerIdPackage(readContextValue())) {
								iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
							} else {
								iconView.setTextColor(XMLAttributes.getInstance(context).getSpamIconColor());
							}
						} else {
							iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
						}
						break;
					}
					case 2: {
						iconView.setIcon("\ue921");
						iconView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (listener != null) {
									QuickActionListener currentListener = listener;
									SvgFontView currentView = iconView;
								}
							}
						});
						
						if (isSpam) {
							if (BlockedApps.isCallerIdPackage(readContextValue())) {
								iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
							} else {
								iconView.setTextColor(XMLAttributes.getInstance(context).getSpamIconColor());
							}
						} else {
							iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
						}
						
						break;
					}
					case 3: {
						iconView.setIcon("\ue920");
						iconView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null) {
									QuickActionListener currentListener = listener;
								}
							}
						});
						if (isSpam) {
							if (BlockedApps.isCallerIdPackage(readContextValue())) {
								iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
							} else {
								iconView.setTextColor(XMLAttributes.getInstance(context).getSpamIconColor());
							}
						} else {
							iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
						}
						break;
					}
					case 4: {
						iconView.setIcon("\ue939");
						iconView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// iconView here is the field read at click time, which by then
								// refers to the last icon built, not necessarily this one.
								if (listener != null && iconView != null) {
									listener.onBlockClick();
								}
							}
						});
						
						if (isSpam) {
							if (BlockedApps.isCallerIdPackage(readContextValue())) {
								iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
							} else {
								iconView.setTextColor(XMLAttributes.getInstance(context).getSpamIconColor());
							}
						} else {
							iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
						}
						
						// The block icon is dimmed to half opacity when the current call's number
						// is a key in the blocked numbers map. With a Search the number is first
						// normalized through formatNumber; otherwise the raw number is looked up.
						boolean isBlocked = false;
						com.calldorado.data.BlockedNumbers list = CalldoradoApplication
								.getInstance(context).getBlockedNumbers();

						if (search != null) {
							isBlocked = list
									.getNumbers()
									.containsKey(EventTracker.formatNumber(context,
											CalldoradoApplication.getInstance(context).getCallInfo()
													.getPhoneNumber(), search, false));
						} else {
							isBlocked = list
									.getNumbers()
									.containsKey(
											CalldoradoApplication.getInstance(context).getCallInfo()
													.getPhoneNumber());
						}

						Logger.debug(TAG, "isBlocked = " + isBlocked
								+ ",        phoneNo = " + CalldoradoApplication.getInstance(context).getCallInfo()
								.getPhoneNumber());
						if (isBlocked) {
							// AnimationHelper.useHelper decides whether alpha is set through the
							// helper's wrapper or directly on the view.
							if (AnimationHelper.useHelper) {
								AnimationHelper.wrap(iconView).setAlpha(0.5f);
							} else {
								iconView.setAlpha(0.5f);
							}
						} else {
							if (AnimationHelper.useHelper) {
								AnimationHelper.wrap(iconView).setAlpha(1f);
							} else {
								iconView.setAlpha(1f);
							}
						}
						break;
					}
					case 5: {
						iconView.setIcon("\ue906");

						iconView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onSmsClick();
									// Cases 5 to 8 each report a wic click event named after their
									// action, after notifying the listener.
									StatsReceiver.reportWicEvent(context, "wic_click_sms");
								}
							}
						});
						if (isSpam) {
							if (BlockedApps.isCallerIdPackage(readContextValue())) {
								iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
							} else {
								iconView.setTextColor(XMLAttributes.getInstance(context).getSpamIconColor());
							}
						} else {
							iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
						}

						break;
					}
					case 6: {
						iconView.setIcon("\ue902");

						iconView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onSilentClick();
									StatsReceiver.reportWicEvent(context, "wic_click_silent");
								}
							}
						});
						if (isSpam) {
							if (BlockedApps.isCallerIdPackage(readContextValue())) {
								iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
							} else {
								iconView.setTextColor(XMLAttributes.getInstance(context).getSpamIconColor());
							}
						} else {
							iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
						}

						break;
					}
					case 7: {
						iconView.setIcon("\ue91f");

						iconView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								if (listener != null) {
									listener.onReminderClick();
									StatsReceiver.reportWicEvent(context, "wic_click_reminder");
								}
							}
						});
						if (isSpam) {
							if (BlockedApps.isCallerIdPackage(readContextValue())) {
								iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
							} else {
								iconView.setTextColor(XMLAttributes.getInstance(context).getSpamIconColor());
							}
						} else {
							iconView.setTextColor(XMLAttributes.getInstance(context).getIconColor());
						}
						break;
					}
					case 8: {

						iconView.setIcon("\ue91c");

						iconView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onEndCallClick();
									StatsReceiver.reportWicEvent(context, "wic_click_endcall");
								}
							}
						});
						// The end call icon ignores spam mode and uses the end call color.
						iconView.setTextColor(XMLAttributes.getInstance(context).getEndCallColor());
						break;
					}
					case 9: {
						// When recording is off, the icon is still added to the row, but with no
						// glyph or click handler.
						recordIcon = iconView;

						if (recordEnabled) {
							Logger.debug(TAG, "Clicked record icon");
							iconView.setIcon("\ue933");

							iconView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// A click recolors the icon and makes it unclickable, so
									// onRecordClick fires at most once until the row is rebuilt.
									recordIcon.setTextColor(Color.parseColor("#6CF70E"));
									recordIcon.setClickable(false);
									if (listener != null) {
										listener.onRecordClick();
									}
								}
							});
						}

						break;
					}
					case 10: {
						// The group container is created once and reused on later rebuilds. It
						// takes the current weighted layout params and wraps the action's own view
						// instead of an SvgFontView.
						if (groupLayout == null) {
							int padding = EventTracker.dpToPx(5, context);
							groupLayout = new LinearLayout(context);
							groupLayout.setGravity(Gravity.CENTER);
							groupLayout.setPadding(padding,padding,padding,padding);
							groupLayout.setLayoutParams(lp);
							groupLayout.addView(action.getView());
						}
					}
				}
				// Id 10 adds the group container. Every other id, including ids no case handles,
				// which get no glyph, has its icon stored back into the state, styled and added.
				if (action.getId() == 10) {
					addView(groupLayout);
				} else {
					action.setSvgFontView(iconView);
					EventTracker.styleIcon(context, iconView);
					addView(iconView);
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Returns the icon buildViews created last, or null if the action list was empty.
	 */
	public SvgFontView getSvgFontView() {
		return iconView;
	}


	/**
	 * Key table read by decode; two of its entries also supply decode's arguments in
	 * readContextValue.
	 */
	private static final byte[] keyBytes = {106, -74, -30, -118, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
	private static int cipherSeed = 126;

	/**
	 * Produces scale*9+14 bytes. The first is seed*6+97, and each following one is the previous
	 * value minus the key byte taken from index offset*22+4 onward, minus 8. Each byte then
	 * becomes one char of the result.
	 */
	private static String decode(short scale, int offset, byte seed) {
		int acc = seed * 6 + 97;
		byte[] keys = keyBytes;
		int keyIndex = offset * 22 + 4;
		int length = scale * 9 + 14;
		byte[] out = new byte[length];
		int last = length - 1;
		int pos;

		if (keys == null) {
			acc = acc + -last - 8;
			keyIndex++;
			pos = 0;
		} else {
			pos = 0;
		}

		while (true) {
			out[pos] = (byte) acc;
			if (pos == last) {
				return new String(out, 0);
			}
			byte keyByte = keys[keyIndex];
			pos++;
			acc = acc + -keyByte - 8;
			keyIndex++;
		}
	}

	// Looks up a class and a no-argument method by encoded name and invokes it on the context
	private String readContextValue() throws Throwable {
		try {
			byte scale = (byte) (keyBytes[5] - 1);
			byte offset = (byte) keyBytes[38];
			// The class name and the method name come from two decode calls whose arguments are
			// fixed keyBytes entries, and the method is then looked up with no parameters and
			// invoked on the context.
			Class<?> targetClass = Class.forName(decode(scale, offset, (byte) offset));
			offset = (byte) keyBytes[38];
			Method method = targetClass.getMethod(decode(offset, (byte) (offset + 1), (byte) (offset + 1)), null);
			return (String) method.invoke(context, null);
		} catch (Throwable ex) {
			// Reflection wraps a failure thrown inside the invoked method, so its cause is
			// rethrown when present; otherwise the original error, such as a missing class, goes
			// up unchanged.
			Throwable cause = ex.getCause();
			if (cause == null) throw ex;
			throw cause;
		}
	}

	/**
	 * Casting to an unchecked type variable lets a checked Throwable leave a method that declares
	 * none. The RuntimeException return type only lets callers write throw sneakyThrow(ex); the
	 * method never returns normally.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
