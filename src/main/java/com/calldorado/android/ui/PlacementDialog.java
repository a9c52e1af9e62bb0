/*
 * Shows a dialog built entirely in code that lets the user pick one of three window placements:
 * top, middle or bottom. Building the layout creates a title, three option rows (each a label plus
 * a non-clickable radio button) and cancel and save buttons, all routed to this dialog's onClick.
 * The dialog then checks the stored placement from the client config, falling back to the middle.
 * Tapping a row only changes the checked radio and selectedOption. Save writes that index back to
 * the client config, converts it to a pixel y position through applyPlacement, and dismisses;
 * cancel dismisses without storing anything.
 */
package com.calldorado.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.consent.LocalizedStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.views.radiobutton.RadioButtonMaterial;
import com.calldorado.util.DisplayUtils;

import java.util.Arrays;

public class PlacementDialog extends Dialog implements android.view.View.OnClickListener
{

	private static final String TAG = "PlacementDialog";

	private Context context;
	/**
	 * Boxed so that Arrays.asList yields a List of Integer, letting contains() match the autoboxed
	 * stored placement.
	 */
	private static final Integer[] OPTIONS = new Integer[]
	{
			0, 1, 2
	};

	private Button saveButton;
	private Button cancelButton;

	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;

	private RadioButtonMaterial materialRadio1;
	private RadioButtonMaterial materialRadio2;
	private RadioButtonMaterial materialRadio3;

	/**
	 * Index 0, 1 or 2 of the chosen row. After restoreSelection it always holds one of the OPTIONS
	 * values.
	 */
	private int selectedOption;
	private LinearLayout option1Row;
	private LinearLayout option2Row;
	private LinearLayout option3Row;

	protected PlacementDialog(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout topLevelLayout = new LinearLayout(context);
		topLevelLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams topLevelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		topLevelParams.gravity = Gravity.CENTER;
		topLevelLayout.setLayoutParams(topLevelParams);
		topLevelLayout.setBackgroundColor(XMLAttributes.getInstance(context).getBackgroundColor());

		TextView title = new TextView(context);
		title.setText(LocalizedStrings.getInstance(context).placementTitle);

		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getTitleTextSize());
		title.setTextColor(XMLAttributes.getInstance(context).getTextColor());

		// The title uses the horizontal padding value on all four sides. Each side becomes ceil(dp
		// × density) pixels, so 10 dp at density 2.625 gives 26.25, which rounds up to 27 px.
		int titlePaddingLeft = XMLAttributes.getInstance(context).getHorizontalPaddingDp();
		int titlePaddingTop = XMLAttributes.getInstance(context).getHorizontalPaddingDp();
		int titlePaddingRight = XMLAttributes.getInstance(context).getHorizontalPaddingDp();
		int titlePaddingBottom = XMLAttributes.getInstance(context).getHorizontalPaddingDp();
		title.setPadding(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						titlePaddingLeft, context.getResources().getDisplayMetrics())) : 0,
				context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						titlePaddingTop, context.getResources().getDisplayMetrics())) : 0,
				context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						titlePaddingRight, context.getResources().getDisplayMetrics())) : 0,
				context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						titlePaddingBottom, context.getResources().getDisplayMetrics())) : 0);

		title.setBackgroundColor(XMLAttributes.getInstance(context).getBackgroundColor());

		LinearLayout.LayoutParams titleLayoutParams =
				new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topLevelLayout.addView(title, titleLayoutParams);

		topLevelLayout.addView(createDivider(context));

		ScrollView innerScrollLayout =
				new ScrollView(context);
		RelativeLayout.LayoutParams scrollParams =
				new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout innerLinearLayout = new LinearLayout(context);
		innerLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams innerLinearLayoutParams =
				new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The ids 9401–9403 become the label's view id and also tell createOptionRow which radio
		// field to fill. restoreSelection and selectOption depend on all three radio fields being
		// set here.
		option1Row =
				createOptionRow(context, LocalizedStrings.getInstance(context).placementTop, 9401);
		DisplayUtils.styleClickable(option1Row);
		innerLinearLayout.addView(option1Row);
		innerLinearLayout.addView(createDivider(context));

		option2Row =
				createOptionRow(context, LocalizedStrings.getInstance(context).placementMiddle, 9402);
		DisplayUtils.styleClickable(option2Row);
		innerLinearLayout.addView(option2Row);
		innerLinearLayout.addView(createDivider(context));

		option3Row =
				createOptionRow(context, LocalizedStrings.getInstance(context).placementBottom, 9403);
		DisplayUtils.styleClickable(option3Row);
		innerLinearLayout.addView(option3Row);

		innerScrollLayout.addView(innerLinearLayout,
				innerLinearLayoutParams);

		topLevelLayout.addView(innerScrollLayout, scrollParams);

		// Both buttons report to this dialog's onClick, which tells them apart by reference.
		ViewGroup buttonContainer =
				DialogHandler.createButtonContainer(context);

		cancelButton = DialogHandler.createCancelButton(context);
		DisplayUtils.styleClickable(cancelButton);
		cancelButton.setOnClickListener(this);
		buttonContainer.addView(cancelButton);

		saveButton =
				DialogHandler.createActionButton(context, LocalizedStrings.getInstance(context).save);
		DisplayUtils.styleClickable(saveButton);
		saveButton.setOnClickListener(this);
		buttonContainer.addView(saveButton);

		topLevelLayout.addView(buttonContainer);

		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Taps outside the window do not dismiss it; only the two buttons or a normal back-key
		// cancel do.
		setCanceledOnTouchOutside(false);

		setContentView(topLevelLayout);

		// Runs only after all three rows exist, because selectOption dereferences the radio fields
		// that createOptionRow assigned.
		this.restoreSelection();

		// Replaces the default dialog window background so only the layout's own background colour
		// is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		WindowManager.LayoutParams lp =
				new WindowManager.LayoutParams();
		Window window = getWindow();
		// Starts from the window's current attributes so that only the width and height change.
		lp.copyFrom(window.getAttributes());

		// Leaves a 25 dp margin in total. For example, a 1080 px wide screen at density 3 gives
		// 1080 − 75 = 1005 px.
		lp.width = DisplayUtils.getScreenWidth(context)
				- DisplayUtils.dpToPx(25, context);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(lp);
	}

	/**
	 * Builds one horizontal row: a weighted label followed by a radio button. The row itself is
	 * the click target, and id1 (9401–9403) decides which of the radio fields is created and
	 * stored.
	 */
	private LinearLayout createOptionRow(Context context, String text, int id1)
	{
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// The row, not the radio, receives clicks. The radios are set non-clickable below so every
		// tap on the row reaches onClick.
		layout.setOnClickListener(this);
		int p = DisplayUtils.dpToPx(7, context);
		layout.setPadding(p, p, p, p);
		layout.setClickable(true);

		TextView textView = new TextView(context);
		textView.setId(id1);
		textView.setText(text);
		textView.setTextColor(XMLAttributes.getInstance(context).getTextColor());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getBodyTextSize() + 2);

		// Zero width with weight 1 makes the label take all space the radio button does not need,
		// which keeps the radio at the row's right end.
		LinearLayout.LayoutParams textParams =
				new LinearLayout.LayoutParams( 0,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.weight = 1;
		int textPaddingLeft = XMLAttributes.getInstance(context).getHorizontalPaddingDp();
		int textPaddingTop = XMLAttributes.getInstance(context).getVerticalPaddingDp();
		int textPaddingRight = XMLAttributes.getInstance(context).getHorizontalPaddingDp();
		int textPaddingBottom = XMLAttributes.getInstance(context).getVerticalPaddingDp();
		textView.setPadding(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						textPaddingLeft, context.getResources().getDisplayMetrics())) : 0,
				context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						textPaddingTop, context.getResources().getDisplayMetrics())) : 0,
				context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						textPaddingRight, context.getResources().getDisplayMetrics())) : 0,
				context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						textPaddingBottom, context.getResources().getDisplayMetrics())) : 0);
		layout.addView(textView, textParams);

		LinearLayout.LayoutParams rbParams =
				new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		rbParams.gravity = Gravity.CENTER_VERTICAL;
		// 10 dp of horizontal space on each side of the radio button, rounded up to whole pixels.
		rbParams.setMargins(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						10, context.getResources().getDisplayMetrics())) : 0,
				0, 
				context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						10, context.getResources().getDisplayMetrics())) : 0,
				0);

		// On Lollipop and later the material radio fields are filled; otherwise the plain
		// RadioButton fields are. selectOption repeats the same version test, so it only touches
		// the set that exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			switch (id1)
			{
				case 9401:
				{
					materialRadio1 =
							new RadioButtonMaterial(context);
					materialRadio1.setLayoutParams(rbParams);
					materialRadio1.setClickable(false);
					layout.addView(materialRadio1, rbParams);
				}
				break;
				case 9402:
				{
					materialRadio2 =
							new RadioButtonMaterial(context);
					materialRadio2.setLayoutParams(rbParams);
					materialRadio2.setClickable(false);
					layout.addView(materialRadio2, rbParams);
				}
				break;
				case 9403:
				{
					materialRadio3 =
							new RadioButtonMaterial(context);
					materialRadio3.setLayoutParams(rbParams);
					materialRadio3.setClickable(false);
					layout.addView(materialRadio3, rbParams);
				}
				break;
			}

		}
		else
		{
			switch (id1)
			{
				case 9401:
				{
					radioButton1 = new RadioButton(context);
					radioButton1.setLayoutParams(rbParams);

					radioButton1.setClickable(false);
					layout.addView(radioButton1, rbParams);
				}
				break;
				case 9402:
				{
					radioButton2 =
							new RadioButton(context);
					radioButton2.setLayoutParams(rbParams);
					radioButton2.setClickable(false);
					layout.addView(radioButton2, rbParams);
				}
				break;
				case 9403:
					radioButton3 =
							new RadioButton(context);
					radioButton3.setLayoutParams(rbParams);
					radioButton3.setClickable(false);
					layout.addView(radioButton3, rbParams);
					break;
			}
		}

		return layout;
	}

	/**
	 * A 1 dp tall, full-width view in the divider colour, used between the title and options and
	 * between option rows.
	 */
	private TextView createDivider(Context context)
	{
		TextView divider = new TextView(context);
		divider.setBackgroundColor(XMLAttributes.getInstance(context).getDividerColor());
		RelativeLayout.LayoutParams dividerParams =
				new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						1, context.getResources().getDisplayMetrics())) : 0);
		divider.setLayoutParams(dividerParams);
		return divider;
	}

	/**
	 * Row taps only move the check mark and record the index. Nothing is persisted until save is
	 * pressed.
	 */
	@Override
	public void onClick(View arg0)
	{
		if (arg0 == option1Row)
		{
			selectOption(0);
			selectedOption = 0;
		}
		else if (arg0 == option2Row)
		{
			selectOption(1);
			selectedOption = 1;
		}
		else if (arg0 == option3Row)
		{
			selectOption(2);
			selectedOption = 2;
		}
		else if (arg0 == saveButton)
		{
			// The stored index is written first, then applyPlacement derives and stores the
			// matching pixel position from the same selectedOption.
			CalldoradoApplication.getInstance(this.context).getClientConfig().setWindowLocation(
					this.selectedOption);
			applyPlacement();
			this.dismiss();
		}
		else if (arg0 == cancelButton)
		{
			this.dismiss();
		}
	}

	/**
	 * Checks exactly one of the three radios and unchecks the other two. An index outside 0–2
	 * leaves all radios as they are.
	 */
	private void selectOption(int selectedIndex)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			switch (selectedIndex)
			{
				case 0:
				{
					materialRadio1.setChecked(true);
					materialRadio2.setChecked(false);
					materialRadio3.setChecked(false);
				}
				break;
				case 1:
				{
					materialRadio1.setChecked(false);
					materialRadio2.setChecked(true);
					materialRadio3.setChecked(false);
				}
				break;
				case 2:
				{
					materialRadio1.setChecked(false);
					materialRadio2.setChecked(false);
					materialRadio3.setChecked(true);
				}
				break;
			}

		}
		else
		{
			switch (selectedIndex)
			{
				case 0:
				{
					radioButton1.setChecked(true);
					radioButton2.setChecked(false);
					radioButton3.setChecked(false);
				}
				break;
				case 1:
				{
					radioButton1.setChecked(false);
					radioButton2.setChecked(true);
					radioButton3.setChecked(false);
				}
				break;
				case 2:
				{
					radioButton1.setChecked(false);
					radioButton2.setChecked(false);
					radioButton3.setChecked(true);
				}
				break;
			}
		}
	}

	/**
	 * A stored value that is not 0, 1 or 2 falls back to 1, the middle row, so selectedOption
	 * always ends in range.
	 */
	private void restoreSelection()
	{
		int selected =
				CalldoradoApplication.getInstance(this.context).getClientConfig().getWindowLocation();

		if (!Arrays.asList(OPTIONS).contains(selected))
		{
			this.selectedOption = 1;
		}
		else
		{
			this.selectedOption = selected;
		}
		this.selectOption(this.selectedOption);
	}

	/**
	 * Turns the chosen index into a y pixel position, measured against the display height, and
	 * stores it in the client config.
	 */
	private void applyPlacement()
	{
		Point point = new Point();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
		int i1 = point.y;
		int dimenPx48 = DisplayUtils.dpToPx(50, context);
		int container = DisplayUtils.dpToPx(220, context);
		ClientConfig cc = CalldoradoApplication.getInstance(context).getClientConfig();
		// Marks the stored position as coming from this dialog before the new position is written.
		cc.setWindowLastLocationFromWic(false);
		switch (this.selectedOption)
		{
			case 0:
				int topCenterLocation =
						DisplayUtils.getStatusBarHeight(context);
				cc.setWindowLastWICLocation(topCenterLocation);
				break;
			case 1:
				// Centres a 220 dp block using integer division. For example, height 1920 px at
				// density 3 gives 660 px, so 960 − 330 = 630.
				int centerLocation =
						i1 / 2 - container / 2;
				cc.setWindowLastWICLocation(centerLocation);
				break;
			case 2:
				// Places the window 50 dp above the display's bottom edge. For example, 1920 − 150
				// = 1770 at density 3.
				cc.setWindowLastWICLocation(i1 - dimenPx48);
				break;
		}
	}
}
