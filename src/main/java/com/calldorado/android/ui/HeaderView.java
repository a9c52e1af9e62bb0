/*
 * Builds a horizontal header bar in code. The constructors copy their flags into fields and call
 * setup, which sizes the bar to 48 dp, paints a gradient or a plain background and adds children
 * in a fixed left-to-right order. The first child depends on the mode: a meta-data drawable, a
 * client or app logo, or a back arrow in block mode. After it come a weighted title, an optional
 * settings icon and an optional close button. Clicks go to the IconBackListener, the hosting
 * activity or static counters in SettingsActivity.
 */
package com.calldorado.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.blocking.BlockActivity;
import com.calldorado.android.ui.views.HeaderViewAttr;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.EventTracker;

/**
 * Fields are written by the constructors and by setup. clickCount persists across taps on the icon
 * image for the lifetime of the view.
 */
public class HeaderView extends LinearLayout {

	Context context;
	private IconBackListener listener;
	private SvgFontView settingsIcon;
	private SvgFontView placeholderIcon;
	private TextView closeButton;
	LinearLayout.LayoutParams closeParams;
	private boolean useLogo = false;
	private HeaderViewAttr headerAttr = new HeaderViewAttr();

	private boolean isCia = false;
	private boolean showBack = false;
	private boolean isCompact = false;
	private boolean blockMode = false;
	/**
	 * Counts icon taps when double tap is enabled and is reset to 0 on the second tap, so every
	 * second tap fires onDoubleClicked.
	 */
	private int clickCount = 0;
	/**
	 * Picks the settings glyph and the app icon size. The second constructor never assigns it, so
	 * it stays "a" there.
	 */
	private String iconStyle = "a";
	private boolean useGradient = false;
	private TextView extraTextView;

	private static final String logTag = HeaderView.class.getSimpleName();

	/**
	 * Stores the flags and runs setup with a null title. useGradient is set to true, so setup
	 * takes the gradient branch rather than the plain colour.
	 */
	public HeaderView(Context context, AttributeSet attrs, boolean hasExtraText, boolean isCia, boolean showBack, boolean useLogo,
	                  ImageView imgView, boolean isCompact, boolean blockMode, String iconStyle, IconBackListener listener) {
		super(context, attrs);

		this.context = context;
		this.isCia = isCia;
		this.showBack = showBack;
		this.useLogo = useLogo;
		this.isCompact = isCompact;
		this.listener = listener;
		this.blockMode = blockMode;
		this.iconStyle = iconStyle;
		this.useGradient = true;

		setup(context, hasExtraText, imgView, null);
	}

	/**
	 * Differs from the other constructor in keeping the default icon style and passing a title,
	 * which setup shows only when blockMode is true.
	 */
	public HeaderView(Context context, AttributeSet attrs, boolean hasExtraText, boolean isCia, boolean showBack, boolean useLogo,
	                  ImageView iconImage, boolean isCompact, boolean blockMode, String subtitle, String title, IconBackListener listener) {
		super(context, attrs);
		this.context = context;
		this.isCia = isCia;
		this.showBack = showBack;
		this.useLogo = useLogo;
		this.isCompact = isCompact;
		this.listener = listener;
		this.blockMode = blockMode;
		this.useGradient = true;

		setup(context, hasExtraText, iconImage, title);
	}

	/**
	 * The order of the addView calls below is the order of the children in the bar. iconImage must
	 * be non-null, because its click listener is set whatever branch runs.
	 */
	private void setup(Context context, boolean hasExtraText, ImageView iconImage, String title) {
		this.context = context;
		setTag(logTag);

		// Apply header height
		int height = context != null ? (int) Math.ceil(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics())) : 0;
		// Each dp value is scaled by the display density and rounded up. For example, 30 dp at
		// density 2.0 gives ceil(60.0) = 60 px, and at density 1.5 gives 45 px.
		int miniIconSize = context != null ? (int) Math.ceil(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics())) : 0;
		int miniIconPadding = context != null ? (int) Math.ceil(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics())) : 0;
		int ciaIconMargin = context != null ? (int) Math.ceil(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())) : 0;
		ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);

		// The bar fills the parent's width at 48 dp. This is set before the edit-mode check, so
		// the layout editor still gets the size.
		setLayoutParams(parentParams);

		// In the layout editor everything after this is skipped, leaving an empty bar of the right
		// size.
		if (isInEditMode()) {
			return;
		}

		if (useGradient) {
			CalldoradoApplication.getInstance(context);
			GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
			// The gradient runs left to right from the colour scheme's start colour to its end
			// colour.
			int[] colors = {CalldoradoApplication.getInstance(context).getColorScheme().getHeaderGradientStart(false),
					CalldoradoApplication.getInstance(context).getColorScheme().getHeaderGradientEnd(false)};
			GradientDrawable gd = new GradientDrawable(orientation, colors);
			setBackgroundDrawable(gd);
		} else {
			setBackgroundColor(XMLAttributes.getInstance(context).getHeaderBackgroundColor());
		}


		// Add logo
		XMLAttributes xmlAttributes = XMLAttributes.getInstance(getContext());
		// At most one leading element is chosen: the meta-data icon when isCia is set; otherwise a
		// logo outside block mode when one is wanted; otherwise the back arrow in block mode. When
		// none applies, the title comes first.
		if (isCia) {
			Logger.debug(logTag, "isCia ");

			ApplicationInfo app = null;
			try {
				PackageManager packageManager = this.context.getPackageManager();
				String packageName;
				// class and method names are decoded at runtime
				try {
					byte classKey = (byte) (keyBytes[38] - 1);
					// decrypt over keyBytes supplies both the class name and the method name. The
					// method is invoked on the context with no arguments, and its String result is
					// used as the package name.
					Class<?> reflectedClass = Class.forName(decrypt(classKey, (byte) -classKey, keyBytes[38]));
					byte methodStart = keyBytes[4];
					byte methodKey = keyBytes[38];
					packageName = (String) reflectedClass.getMethod(decrypt(methodStart, methodKey, (byte) (methodKey + 1)),
							(Class<?>[]) null).invoke(this.context, (Object[]) null);
				} catch (Throwable e) {
					// An InvocationTargetException's cause is rethrown unchecked, and any other
					// throwable is rethrown as is, so a reflection failure propagates out of setup
					// instead of being logged.
					Throwable cause = e.getCause();
					if (cause != null) {
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(e);
				}
				// Only NameNotFoundException is caught here; in that case app stays null and no
				// icon is added.
				app = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			Bundle bundle = app != null ? app.metaData : null;
			int drawbleId;
			// The drawable name comes from the app's manifest meta-data under this key. If the key
			// is absent, this branch adds nothing.
			String myDrawble = bundle != null ? bundle.getString("com.calldorado.icontopbarcia") : null;

			int padding = miniIconPadding;

			// Add app logo
			if (myDrawble != null) {
				ImageView bar_icon = new ImageView(this.context);
				LinearLayout.LayoutParams icanlayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				icanlayoutParams.gravity = Gravity.CENTER_VERTICAL;

				int ml = context != null ? (int) Math.ceil(TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this.context).getHeaderIconMarginSide(),
						context.getResources().getDisplayMetrics())) : 0;
				int mt = context != null? (int) Math.ceil(TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this.context).getHeaderIconMarginVertical(),
						context.getResources().getDisplayMetrics())) : 0;

				// The left margin uses the configured side margin and the top and bottom use the
				// vertical margin. The gap to the title comes from the 14 dp right padding
				// instead.
				icanlayoutParams.setMargins(ml, mt , 0, mt);
				bar_icon.setPadding(0, 0, padding, 0);

				Resources resources = getResources();
				String packageName;
				try {
					byte classKey = (byte) (keyBytes[38] - 1);
					Class<?> reflectedClass = Class.forName(decrypt(classKey, (byte) -classKey, keyBytes[38]));
					byte methodStart = keyBytes[4];
					byte methodKey = keyBytes[38];
					packageName = (String) reflectedClass.getMethod(decrypt(methodStart, methodKey, (byte) (methodKey + 1)),
							(Class<?>[]) null).invoke(this.context, (Object[]) null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(e);
				}
				// Looks up the meta-data name as a drawable in the package resolved just above.
				drawbleId = resources.getIdentifier(myDrawble, "drawable", packageName);

				bar_icon.setImageResource(drawbleId);
				addView(bar_icon, icanlayoutParams);
			}
		} else if (!blockMode && (xmlAttributes.isUseLogo() || showBack || useLogo)) {
			Logger.debug(logTag, "xml.isUseLogo() ");
			if (xmlAttributes.hasCustomLogo()) {
				// Use client logo
				Resources resources = getResources();
				String imageName = xmlAttributes.getCustomLogoName();
				Context appContext = getContext();
				String packageName;
				try {
					byte classKey = (byte) (keyBytes[38] - 1);
					Class<?> reflectedClass = Class.forName(decrypt(classKey, (byte) -classKey, keyBytes[38]));
					byte methodStart = keyBytes[4];
					byte methodKey = keyBytes[38];
					packageName = (String) reflectedClass.getMethod(decrypt(methodStart, methodKey, (byte) (methodKey + 1)),
							(Class<?>[]) null).invoke(appContext, (Object[]) null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw sneakyThrow(cause);
					}
					throw sneakyThrow(e);
				}
				int resourceId = resources.getIdentifier(imageName, "drawable", packageName);
				// only add the logo when the drawable exists
				if (resourceId != 0) {
					iconImage.setImageResource(resourceId);
					iconImage.setContentDescription(LocalStrings.getStrings(context).appIconLabel);
					LinearLayout.LayoutParams parentLayout = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

					parentLayout.gravity = Gravity.CENTER_VERTICAL;
					int mbl = context != null? (int) Math.ceil(TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this.context).getHeaderIconMarginSide(),
							context.getResources().getDisplayMetrics()))
							: 0;
					int mbt = context != null? (int) Math.ceil(TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this.context).getHeaderIconMarginVertical(),
							context.getResources().getDisplayMetrics()))
							: 0;
					int mr = context != null? (int) Math.ceil(TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this.context).getHeaderIconMarginVertical(),
							context.getResources().getDisplayMetrics()))
							: 0;

					// The bottom margin reuses the vertical margin, because mbt and mr are
					// computed the same way.
					parentLayout.setMargins(mbl, mbt, 0, mr);
					addView(iconImage, parentLayout);
				}
			} else {
				try {
					// Use app icon
					Logger.debug(logTag, "use app icon");
					// The icon arrives as encoded image bytes. A null array throws
					// NullPointerException on length, which is caught below and logged, so setup
					// continues.
					byte[] decodedString = XMLAttributes.getInstance(this.context).getAppIcon();
					iconImage
							.setImageBitmap(BitmapFactory.decodeByteArray(
									decodedString, 0, decodedString.length));

					LinearLayout.LayoutParams parentLayout;
					// Style "b" shrinks the icon to 80% of 30 dp. At density 2.0, 60 px becomes 48
					// px per side. Every other style uses the full 30 dp.
					if (iconStyle.equals("b")) {
						double half = context != null? (int) Math.ceil(TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics()))
								: 0;
						half *= 0.8;
						double halfw = context != null? (int) Math.ceil(TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics()))
								: 0;
						halfw *= 0.8;
						parentLayout = new LinearLayout.LayoutParams(
								(int) half, (int) halfw);
					} else {
						parentLayout = new LinearLayout.LayoutParams(
								miniIconSize, miniIconSize);
					}
					parentLayout.gravity = Gravity.CENTER_VERTICAL;
					// Leaves 10 dp on the left and a 14 dp gap before the title.
					parentLayout.setMargins(ciaIconMargin, 0, miniIconPadding, 0);

					iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
					iconImage.setContentDescription(LocalStrings.getStrings(context).appIconLabel);

					// An empty byte array keeps the icon out of the layout, although its image and
					// description are still set.
					if (decodedString.length > 0) {
						addView(iconImage, parentLayout);
					}
				} catch (NullPointerException e) {
					Logger.error(logTag, "app_icon bitmap is missing!");

				}


			}
		} else if (blockMode) {
			try {
				// Back arrow for the blocking screen
				Logger.debug(logTag, "backarrow icon for blocking");
				// Clicks go straight to listener.onBackClicked, so block mode needs a non-null
				// listener.
				SvgFontView lineIcon = new SvgFontView(context, "\ue924");
				lineIcon.setClickable(true);
				lineIcon.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getHeaderTextColor(false));
				lineIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onBackClicked();
					}
				});

				LinearLayout.LayoutParams icanlayoutParams = new LinearLayout.LayoutParams(
						miniIconSize,
						miniIconSize);
				icanlayoutParams.gravity = Gravity.CENTER_VERTICAL;

				int ml = context != null? (int) Math.ceil(TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getHeaderIconMarginSide(),
						context.getResources().getDisplayMetrics()))
						: 0;
				int mr = context != null? (int) Math.ceil(TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getHeaderIconMarginSide(),
						context.getResources().getDisplayMetrics())) : 0;

				// The side margin is applied to both the left and the right of the arrow.
				icanlayoutParams.setMargins(ml, 0, mr, 0);
				addView(lineIcon, icanlayoutParams);
			} catch (NullPointerException e) {
				Logger.error(logTag, "app_icon bitmap is missing!");
			}
		}

		ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
		// This is attached even when iconImage was never added. With double tap enabled, every
		// second tap fires onDoubleClicked, with no time limit between taps. Otherwise a tap means
		// back only when showBack is set.
		iconImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// double tap
				if (config.isDoubleTapEnabled()) {
					clickCount++;
					if (clickCount == 2) {
						clickCount = 0;
						listener.onDoubleClicked();
					}
				} else {
					// normal back
					if (showBack) {
						listener.onBackClicked();
					}
				}
			}
		});

		// Add title
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Converts density to dpi for logging only; for example, density 2.0 gives 320.
		int densityDpi = (int) (metrics.density * 160f);
		Logger.debug(logTag, "densityDpi "+densityDpi);
		Logger.debug(logTag, "metrics.density " + metrics.density);


		TextView titleLabel = new TextView(context);

		// The title is the given string in block mode. When there is no back button or a logo is
		// used, it is the client config's getRegionCode value, or the default title if that is
		// null. In every other case it is the localised back title.
		if(blockMode){
			titleLabel.setText(title);
		}else if (!showBack || useLogo) {
				ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
				String customTitle = clientConfig.getRegionCode();
				if(customTitle != null) {
					// An exception while setting the config text falls back to the default header
					// title.
					try {
						titleLabel.setText(customTitle);
					} catch (Exception e) {

						Logger.error(logTag, "Failed to use custom top bar text. Reverting back to default.");
						titleLabel.setText(EventTracker.getDefaultHeaderTitle(getContext()));
					}
				} else{
					titleLabel.setText(EventTracker.getDefaultHeaderTitle(getContext()));
				}
		} else {
			titleLabel.setText(LocalStrings.getStrings(context).backHeaderTitle);
		}

		titleLabel.setEllipsize(TextUtils.TruncateAt.END);
		titleLabel.setSingleLine();
		titleLabel.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getHeaderTextColor(false));
		// The typeface style and the sp text size are read once from headerAttr, the same instance
		// that getHeaderViewAttr returns.
		titleLabel.setTypeface(null, headerAttr.getTypefaceStyle());
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) headerAttr.getTextSize());

		int marginLeftRight = context != null ? (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this.context).getHeaderIconMarginSide(),
				context.getResources().getDisplayMetrics())) : 0;
		titleLabel.setPadding(0, 0, 0, 0);

		// Zero width with weight 1 gives the title all the space the icons leave free, and the
		// single-line end ellipsis cuts off any overflow.
		LinearLayout.LayoutParams fontLayoutParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1);
		fontLayoutParams.gravity = Gravity.CENTER_VERTICAL;



		// counts title taps while counting is enabled in SettingsActivity
		titleLabel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// These counters are static and shared with SettingsActivity. Taps are counted
				// only while its flag is set.
				if (SettingsActivity.titleTapCountEnabled) {
					SettingsActivity.titleTapCount++;
				}
			}
		});

		addView(titleLabel, fontLayoutParams);

		// Add settings button
		if (!blockMode) {


			// Add settings button
			settingsIcon = new SvgFontView(context, "\ue914");
			settingsIcon.setClickable(true);
			settingsIcon.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getSettingsIconColor());
			settingsIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (context instanceof CallerIdActivity) {
						((CallerIdActivity) context).openSettings();
					} else {
						if (context instanceof BlockActivity) {
							((BlockActivity) context).finish();
						}
					}
				}
			});

		}
		// Placeholder icon; it is styled here but never added to the layout
		placeholderIcon = new SvgFontView(context, "\ue914");
		placeholderIcon.setClickable(true);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int marginRight = context != null? (int) Math.ceil(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())) : 0;

		layoutParams.setMargins(0, 0, marginRight, 0);
		layoutParams.gravity = Gravity.CENTER;

		// The extra text view exists only when hasExtraText is true and gets the fixed id 8000.
		if (hasExtraText) {
			extraTextView = new TextView(getContext());
			extraTextView.setId(8000);
		}

		if (extraTextView != null && !hasExtraText)
			extraTextView.setVisibility(View.GONE);

		if(XMLAttributes.getInstance(context).isShowCloseButton()){
			// No close image exists: the button shows a word in the header's text colour.
			closeButton = new TextView(context);
			closeButton.setText("Close");
			closeButton.setGravity(Gravity.CENTER_VERTICAL);
			closeButton.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getHeaderTextColor(false));
			closeParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			closeParams.gravity = Gravity.CENTER;
		}

		placeholderIcon.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getHeaderTextColor(false));
		placeholderIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Styles "a" and "b" replace the settings icon created above with a new glyph, dropping
		// its colour and listener. For any other style the earlier instance stays, and in block
		// mode that is null.
		if (iconStyle.equals("a")) {
			// Add icon
			settingsIcon = new SvgFontView(context, "\ue914");
		} else {
			if (iconStyle.equals("b")) {
				settingsIcon = new SvgFontView(context, "\ue93c");
			}
		}

		// In block mode the settings icon is neither coloured nor added.
		if (!blockMode) {
			settingsIcon.setClickable(true);
			int fontColorHeadCdo = CalldoradoApplication.getInstance(context).getColorScheme().getHeaderTextColor(false);
			try {
				settingsIcon.setColor(fontColorHeadCdo);
			} catch (Exception e) {
				Logger.error(logTag, "Failed to parse custom topbar settings icon color. Reverting back to default.");
				settingsIcon.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getHeaderTextColor(false));
			}
		}

		// This replaces any earlier listener; here settings opens only when the context is a
		// CallerIdActivity.
		if (settingsIcon != null)
		settingsIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context instanceof CallerIdActivity) {
					((CallerIdActivity) context).openSettings();
				}
			}
		});

		// In the isCia case the icon is hidden, but it can still be added to the layout further
		// down.
		if (isCia && settingsIcon != null) {
			settingsIcon.setVisibility(View.GONE);
		}

		if (!blockMode)
			EventTracker.styleHeaderIcon(context, settingsIcon);
		EventTracker.styleHeaderIcon(context, placeholderIcon);

		// closeButton was created above under this same flag.
		if(XMLAttributes.getInstance(context).isShowCloseButton()) {
			closeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finishing casts the stored context to Activity, so a close button needs an
					// activity context.
					Logger.debug(logTag, "Close is choosen...");
					((Activity) HeaderView.this.context).finish();
				}
			});

			// The background is an EventTracker selector built from the close colour and its
			// accent colour.
			closeButton.setBackgroundDrawable(EventTracker.createSelector(
					EventTracker.createColorDrawable(CalldoradoApplication.getInstance(context).getColorScheme().getCloseButtonColor()),
					EventTracker.createColorDrawable(CalldoradoApplication.getInstance(context).getColorScheme().getCloseButtonAccentColor())));

			int marginRightImg = context != null? (int) Math.ceil(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(this.context).getHeaderIconMarginSide(),
					context.getResources().getDisplayMetrics())) : 0;

			// Padding uses the side icon margin on both sides of the word.
			closeButton.setPadding(marginRightImg, 0, marginRightImg, 0);
		}

		// The settings icon is added only outside block mode and only when there is no back button
		// or a logo is used, which places it after the title.
		if (!blockMode)
			if (!showBack || useLogo)
				addView(settingsIcon, layoutParams);

		// The close button is added last, so it sits at the right end of the bar.
		if(XMLAttributes.getInstance(context).isShowCloseButton())
		addView(closeButton, closeParams);
	}

	public HeaderViewAttr getHeaderViewAttr() {
		return headerAttr;
	}

	/**
	 * Hides only the settings, placeholder and close views, each only if it exists; the leading
	 * icon and the title stay visible.
	 */
	public void hideIcons() {
		if (settingsIcon != null)
			settingsIcon.setVisibility(View.GONE);
		if (placeholderIcon != null)
			placeholderIcon.setVisibility(View.GONE);
		if (XMLAttributes.getInstance(getContext()).isShowCloseButton() && closeButton != null)
			closeButton.setVisibility(View.GONE);
	}

	/**
	 * onBackClicked comes from the block-mode arrow, or from a tap on the icon image when showBack
	 * is set and double tap is off. onDoubleClicked comes from every second tap when double tap is
	 * enabled.
	 */
	public interface IconBackListener {

		void onBackClicked();

		void onDoubleClicked();
	}

	private static int keySeed;
	private static final byte[] keyBytes;
	static {
		// Byte table read by decrypt, with setup taking its arguments from indexes 4 and 38.
		keyBytes = new byte[]{74, 82, -79, 109, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7,
				27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
		keySeed = 125;
	}

	// Decodes a string from keyBytes
	private static String decrypt(short _len, int _pos, short _key) {
		// The output length is 23 - 9 * _key and the first byte is 103 - 6 * _pos. Each following
		// byte adds the next table byte minus 8, starting after index _len + 4. For example, _key
		// = 1 gives 14 bytes.
		int key = 23 - _key * 9;
		int keyIndex = 103 - _pos * 6;
		byte[] src = keyBytes;
		int srcIndex = _len + 4;
		byte[] dst = new byte[key];
		int last = key - 1;
		int i = 0;
		if (src == null) {
			keyIndex = srcIndex + last - 8;
		}
		while (true) {
			dst[i] = (byte) keyIndex;
			if (i == last) {
				// The two-argument String constructor uses 0 as the high byte, so each byte
				// becomes one char in the range 0 to 255.
				return new String(dst, 0);
			}
			i++;
			srcIndex++;
			keyIndex = keyIndex + src[srcIndex] - 8;
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so checked throwables escape without a throws
		// clause. The RuntimeException return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
