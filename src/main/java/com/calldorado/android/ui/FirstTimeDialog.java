/*
 * Builds a first-run consent dialog entirely in code: a title, a scrolling body whose settings
 * phrase opens a settings screen, two underlined buttons that open the EULA and privacy pages in a
 * browser, and an OK button that records acceptance. Colors come from the application color
 * scheme, and every view is created in onCreate before setContentView is called. Both the back key
 * and OK end in the overridden dismiss, which runs the optional listener before the dialog closes.
 * Each user action also reports a named analytics event through StatsReceiver, using the context
 * stored at construction.
 */
package com.calldorado.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.util.ButtonStyler;
import com.calldorado.util.EventTracker;

import java.util.regex.Pattern;

/**
 * Creates a pop-up dialog shown the first time. Shows a scrollable view of
 * the EULA
 */

public final class FirstTimeDialog extends Dialog
{
	/**
	 * Context passed in at construction; used for resources, color scheme lookups, analytics and
	 * starting activities. getContext() is used only for the app name.
	 */
	private Context context;
	/**
	 * Set on the first back key press so the ignored event is reported at most once per dialog
	 * instance.
	 */
	private boolean backPressed = false;

	/**
	 * Creates the dialog
	 * 
	 * @param context
	 *            - context of the activity/service
	 * @param mDismissListener
	 *            - notified when the dialog is dismissed, can be null
	 */

	public FirstTimeDialog(Context context, DismissListener mDismissListener)
	{
		super(context);

		// Stored before show(), so any dismissal path later sees it; null means no one is
		// notified.
		this.dismissListener = mDismissListener;

		this.context = context;
	}

	/**
	 * Callback that runs inside dismiss(), before the dialog window closes.
	 */
	public interface DismissListener
	{
		void onDismiss();
	}

	private DismissListener dismissListener = null;
	@Override
	public void dismiss()
	{
		// The listener runs once for each dismiss() call, so it fires as often as dismiss is
		// invoked.
		if(dismissListener != null)
		{
			dismissListener.onDismiss();
		}

		super.dismiss();
	}

	/**
	 * Called on creation of this dialog. Sets all members of the layout
	 * 
	 * @param b
	 *            , can be null
	 */
	@Override
	protected void onCreate(Bundle b)
	{
		super.onCreate(b);
		// Weight 1 with wrap-content height; used for the title block inside the vertical root
		// layout.
		LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		// Separate params object with the same values, used when adding the scroll view.
		LinearLayout.LayoutParams rll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		// Remove the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature has to run before setContentView, which is why content is only
		// attached at the end of onCreate.
		Window window = getWindow();


		// Two rectangles in the dialog frame color with a 1 px transparent stroke, stacked as the
		// window background.
		GradientDrawable d = new GradientDrawable();
		GradientDrawable dd = new GradientDrawable();

		d.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getDialogFrameColor());
		d.setShape(GradientDrawable.RECTANGLE);
		d.setStroke(1, context.getResources().getColor(android.R.color.transparent));


		dd.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getDialogFrameColor());
		dd.setShape(GradientDrawable.RECTANGLE);
		dd.setStroke(1, context.getResources().getColor(android.R.color.transparent));


		// copyBounds returns a copy of the current bounds, so this sets the drawable's bounds to
		// their own values.
		dd.setBounds(dd.copyBounds());

		LayerDrawable bg = new LayerDrawable(new Drawable[]{d, dd});

		// The first layer fills the window and the second is inset on all four sides.
		bg.setLayerInset(0, 0, 0, 0, 0);
		// Each inset is 2 dp converted to pixels and rounded up. For example, at density 2.625, 2
		// dp is 5.25, which becomes 6 px. With no context the inset is 0.
		bg.setLayerInset(1, context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())),
				context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())),
				context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())),
				context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())));

		window.setBackgroundDrawable(bg);

		setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent arg2)
			{
				// Returns true for every key, so the dialog consumes all key events. Only BACK
				// dismisses; other keys are swallowed.
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					if(!backPressed)
					{
						StatsReceiver.reportEvent(context, "first_time_dialogue_ignored");
						backPressed = true;
					}

					// Dismisses on every back key event, but analytics were reported only for the
					// first.
					dismiss();
				}
				return true;
			}
		});

		LinearLayout rlLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rlLayout.setOrientation(LinearLayout.VERTICAL);
		rlLayout.setLayoutParams(rlParams);
		// Root vertical container that holds the title, the scrolling body and the button row, in
		// that order.
		rlLayout.setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor());

		// title bar at the top of the dialog
		{
			LinearLayout ll = new LinearLayout(context);

			ll.setOrientation(LinearLayout.VERTICAL);

			TextView tv = new TextView(context);
			// Fills the localized title format with the app name. Sizes given in DIP units do not
			// follow the user's font scale setting.
			tv.setText(String.format(LocalStrings.getStrings( context).welcomeTitleFormat, EventTracker.getAppName(getContext())) );
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

			tv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getAccentColor());
			tv.setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor());
			// Padding is 20 dp on the left and top and 16 dp on the bottom, each rounded up to
			// whole pixels.
			tv.setPadding(context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())),
					context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())),
					0,
					context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics())));
			ll.addView(tv);

			rlLayout.addView(ll, rl);
		}

		// Scroll view that contains the EULA text

		{
			ScrollView scrollView = new ScrollView(context);

			// Height 0 with weight 2, plus 20 dp top and bottom margins.
			LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 2);
			svParams.topMargin = context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));
			svParams.bottomMargin = context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));

			// Fill-viewport stretches the inner layout to the scroll view's height when the text
			// is short.
			scrollView.setFillViewport(true);
			scrollView.setLayoutParams(svParams);

			scrollView.setPadding(context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())), 0,
					context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())), 0);

			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);

			TextView tv = new TextView(context);

			// Link builder for the body text. Each color is the scheme text color with its alpha
			// replaced: 180/255 is about 71% opaque and 230/255 about 90%.
			LinkSpanBuilder linkSpanBuilder = new LinkSpanBuilder(context);

			linkSpanBuilder.setColors(ColorUtils.setAlphaComponent(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(), 180),
					ColorUtils.setAlphaComponent(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(), 180),
					ColorUtils.setAlphaComponent(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(), 230),
					ColorUtils.setAlphaComponent(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(), 230));

			// Movement method is installed before the spannable text is set, so tappable spans in
			// the body can receive touches.
			tv.setMovementMethod(ClickableSpanMovementMethod.getInstance());
			// The body is the localized welcome format filled with the app name. The settings
			// label is wrapped in Pattern.quote so regex metacharacters in any translation match
			// literally. The resulting spans are underlined, and the action for the settings
			// phrase is the callback below.
			tv.setText(linkSpanBuilder.createLinkSpans(new ActionCallback()
			{
				// Byte table that decode() reads to rebuild the strings used by the reflective
				// call in onAction.
				private final byte[] encoded = {119, -113, 81, -103, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7,
						-17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20,
						0};
				private int seed = 12;

				// Opens the settings activity by class name and passes a package name as the
				// "package_name" extra. The analytics event is reported only after startActivity
				// returns.
				@Override
				public void onAction()
				{
					try
					{
						Intent intent = new Intent().setClassName(context, "com.calldorado.android.ui.SettingsActivity");
						String packageName;
						try
						{
							// The seeds for the class name and method name are derived from fixed
							// positions in the byte table.
							byte valueSeed = (byte) (encoded[5] - 1);
							byte lengthSeed = (byte) encoded[38];
							Class<?> targetClass = Class.forName(decode(valueSeed, lengthSeed, (byte) (lengthSeed + 1)));
							byte methodSeed = (byte) encoded[38];
							// getMethod and invoke receive null varargs, which means a no-argument
							// method called on the context; the result is cast to String.
							packageName = (String) targetClass.getMethod(decode(methodSeed, (byte) (methodSeed + 1), (byte) encoded[38]), null).invoke(context, null);
						}
						catch (Throwable e)
						{
							// rethrow the real cause of a reflective call failure
							Throwable cause = e.getCause();
							// For a reflective InvocationTargetException, the cause is the
							// exception thrown by the invoked method, so that is what propagates.
							if (cause != null)
							{
								throw cause;
							}
							throw e;
						}
						intent.putExtra("package_name", packageName);
						context.startActivity(intent);
						StatsReceiver.reportEvent(context, "first_time_dialogue_click_settings");
					}
					catch (Throwable thrown)
					{
						// Sneaky rethrow: any checked or unchecked failure escapes onAction even
						// though onAction declares no exceptions.
						throw rethrow(thrown);
					}
				}

				// Decodes a string from the encoded bytes
				private String decode(byte valueSeed, short lengthSeed, byte indexSeed)
				{
					// The first output byte comes from valueSeed. Each later byte is the previous
					// value minus data[index] minus 8, reading the table forward from an index set
					// by indexSeed. The output length is 23 - lengthSeed * 9.
					int value = 103 - valueSeed * 6;
					int index = 26 - indexSeed * 22;
					byte[] data = encoded;
					int length = 23 - lengthSeed * 9;
					// The length must be at least 1: a zero length fails at the first write, and a
					// negative length fails at allocation.
					byte[] chars = new byte[length];
					int position = -1;
					int last = length - 1;
					if (data == null)
					{
						value = value + -index - 8;
						index++;
					}
					while (true)
					{
						position++;
						chars[position] = (byte) value;
						if (position == last)
						{
							// The String(byte[], int hibyte) constructor with hibyte 0 maps each
							// byte to a char in the range 0 to 255, with no charset decoding.
							return new String(chars, 0);
						}
						value = value + -data[index] - 8;
						index++;
					}
				}

				// Throws any throwable without declaring it
				@SuppressWarnings("unchecked")
				private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
				{
					// Because of erasure, the cast is unchecked and the original throwable is
					// thrown unchanged. The RuntimeException return type lets callers write "throw
					// rethrow(...)" so the compiler treats the path as ending.
					throw (T) thrown;
				}
			},

					String.format(LocalStrings.getStrings( context).welcomeBodyFormat, EventTracker.getAppName(getContext())), Pattern.quote(LocalStrings.getStrings( context).settingsButton),
					LinkSpanBuilder.SpanMode.UNDERLINED), TextView.BufferType.SPANNABLE);

			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

			tv.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor());

			// RelativeLayout params are passed to a LinearLayout.addView call below; both sides
			// are wrap-content.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// EULA link styled as plain underlined text: the paint underline flag is OR-ed into
			// the existing flags, the background is transparent, and the text color has alpha 180.
			Button tv3 = new Button(context);
			tv3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			tv3.setText(LocalStrings.getStrings( context).eulaTitle);
			tv3.setPaintFlags(tv3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

			tv3.setBackgroundColor(Color.TRANSPARENT);

			tv3.setTextColor(ColorUtils.setAlphaComponent(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(), 180));
			tv3.setPadding(0, context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),
					0, 0);

			tv3.setGravity(Gravity.LEFT);

			Button tv4 = new Button(context);
			tv4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Clearing the transformation method shows the privacy label exactly as localized. The
			// EULA button keeps its default transformation.
			tv4.setTransformationMethod(null);
			tv4.setText(LocalStrings.getStrings( context).privacyPolicyTitle);
			tv4.setPaintFlags(tv4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			tv4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			tv4.setBackgroundColor(Color.TRANSPARENT);
			tv4.setTextColor(ColorUtils.setAlphaComponent(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(), 180));

			// The 0 dp top padding converts to 0 px. The 10 dp bottom padding separates the link
			// from the scroll view's end.
			tv4.setPadding(0, context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics())),
					0, context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())));
			tv4.setGravity(Gravity.LEFT);

			tv3.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent open = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://vendor.example/?p=998"));
					// startActivity throws if no app handles ACTION_VIEW for the URI. In that case
					// the event on the next line is not reported.
					context.startActivity(open);
					StatsReceiver.reportEvent(context, "first_time_dialogue_click_eula");
				}
			});

			tv4.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent open = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://vendor.example/privacy-policy/"));
					context.startActivity(open);
					StatsReceiver.reportEvent(context, "first_time_dialogue_click_privacy_policy");
				}
			});

			// Order inside the scroll view is body text, then the EULA link, then the privacy
			// link.
			ll.addView(tv, params);

			ll.addView(tv3);
			ll.addView(tv4);

			scrollView.addView(ll);
			rlLayout.addView(scrollView, rll);
		}

		// ok button
		{
			LinearLayout buttonLayout = new LinearLayout(context);
			LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			// The OK text is drawn in the scheme background color, set against an accent-colored
			// button background below.
			Button ok = new Button(context);
			ok.setText(android.R.string.ok);
			ok.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			ok.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

			ok.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor());

			ok.setClickable(true);
			ok.setOnTouchListener(new View.OnTouchListener()
			{

				@Override
				public boolean onTouch(
						View v, MotionEvent event)
				{
					switch (event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
						{
							Button view = (Button) v;
							// On press, white at alpha 0xAA (170/255) is laid over the current
							// background to lighten it. The filter is cleared on release or
							// cancel.
							view.getBackground().setColorFilter(
									0xAAFFFFFF, PorterDuff.Mode.SRC_ATOP);
							view.invalidate();
							break;
						}
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
						{
							Button view = (Button)v;
							view.getBackground().clearColorFilter();
							view.invalidate();
							break;
						}
					}
					// Returning false lets the button's normal handling run, so the click listener
					// still fires.
					return false;
				}
			});

			ok.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Logger.debug("FirstTimeDialog", "first time button clicked");
					StatsReceiver.reportEvent(context, "first_time_dialogue_click_ok");
					// Consent and the accepted conditions are stored before dismiss(), so the
					// dismiss listener already sees them.
					EventTracker.setConsent(context, true, false);
					EventTracker.setAcceptedConditions(context, "eula,privacy");
					dismiss();
				}
			});

			LinearLayout.LayoutParams paramssss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT,1);
			// 10 dp of vertical padding and a 40 dp minimum height. For example, 40 dp at density
			// 3.0 becomes 120 px.
			ok.setPadding(0, context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())),
					0, context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())));
			ok.setMinHeight(context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics())));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				FrameLayout fl = new FrameLayout(context);
				Logger.debug("FirstTimeDialog", "setting button color");
				// When the scheme background is exactly 0xFFFFFCF5, the button frame uses a fixed
				// green instead of the accent color.
				if(CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor()==0xFFFFFCF5)
				{
					Logger.debug("FirstTimeDialog", "setting button color1");
					fl.setBackgroundColor(Color.parseColor("#43a047"));
				}
				else
				{
					fl.setBackgroundColor(CalldoradoApplication.getInstance(context).getColorScheme().getAccentColor());
				}
				// On Lollipop and later, the button sits inside a colored FrameLayout, and its own
				// background comes from ButtonStyler using the accent color.
				fl.addView(ok);
				buttonLayout.addView(fl, paramssss);
				new ButtonStyler();
				int accentColor = CalldoradoApplication.getInstance(context).getColorScheme().getAccentColor();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					ok.setBackground(ButtonStyler.createButtonBackground(context.getApplicationContext(), ok, accentColor, false));
				}
			}
			else
			{
				// Before Lollipop, the button background is three same-colored rectangles layered
				// together, with the same green override as above.
				GradientDrawable da = new GradientDrawable();
				GradientDrawable dg = new GradientDrawable();
				GradientDrawable dgw = new GradientDrawable();

				if(CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor()==0xFFFFFCF5)
				{
					da.setColor(0xFF43a047);
				}
				else
				{
					da.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getAccentColor());
				}
				da.setShape(GradientDrawable.RECTANGLE);
				da.setStroke(1, context.getResources().getColor(android.R.color.transparent));

				if(CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor()==0xFFFFFCF5)
				{
					dg.setColor(0xFF43a047);
				}
				else
				{
					dg.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getAccentColor());
				}
				dg.setShape(GradientDrawable.RECTANGLE);
				dg.setStroke(1, context.getResources().getColor(android.R.color.transparent));

				if(CalldoradoApplication.getInstance(context).getColorScheme().getBackgroundColor()==0xFFFFFCF5)
				{
					dgw.setColor(0xFF43a047);
				}
				else
				{
					dgw.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getAccentColor());
				}
				dgw.setShape(GradientDrawable.RECTANGLE);
				dgw.setStroke(1, context.getResources().getColor(android.R.color.transparent));

				LayerDrawable layerlist = new LayerDrawable(new Drawable[]{da, dg, dgw});
				layerlist.setLayerInset(0, 0, 0, 0, 0);
				// The second layer is inset 1 dp on the left and top, and the third is inset 1 dp
				// on all sides, each rounded up to whole pixels.
				layerlist.setLayerInset(1, context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics())),
						context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics())),
						0, 0);

				layerlist.setLayerInset(2, context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics())),
						context == null ? 0 : (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics())),
						context == null ? 0 :  (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics())),
						context == null ? 0 :  (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics())));
				// setBackgroundDrawable is the pre-API-16 call that matches this branch.
				ok.setBackgroundDrawable(layerlist);
				buttonLayout.addView(ok, paramssss);
			}
			rlLayout.addView(buttonLayout, llparams);
		}
		// Attaches the finished tree in one call, after the no-title feature request above.
		setContentView(rlLayout);
	}
}
