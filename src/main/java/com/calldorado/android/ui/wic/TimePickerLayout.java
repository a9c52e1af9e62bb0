/*
 * Builds a full-screen time selection dialog. A half-transparent black frame with 20 dp padding
 * holds a centred vertical panel with a title, a 24-hour TimePicker preset to the current hour and
 * minute, and cancel and save buttons. Save turns the picked time into a delay in milliseconds
 * from the moment the layout was built, rolling over to the next day when that time has passed. It
 * hands the delay and a zero-padded HH:mm string to the TimeListener, while cancel calls onCancel.
 * The picker is then styled by API level, either by printing its fields or by recolouring its
 * digits through reflection.
 */
package com.calldorado.android.ui.wic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.callerid.LocalStrings;

import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.util.EventTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;

public class TimePickerLayout extends FrameLayout {

    private static final String TAG = TimePickerLayout.class.getSimpleName();
    /**
     * Created in initLayout and read later by the save click and by both styling methods, so it
     * must exist before either styling method runs.
     */
    private TimePicker picker;

    /**
     * onTimeSet receives the delay from build time in milliseconds and the HH:mm text. onCancel
     * fires from the cancel button. Neither call removes this view; the listener decides what
     * happens next.
     */
    public interface TimeListener {
        void onTimeSet(long delayInMillis, String timeString);

        void onCancel();
    }

    private final TimeListener timeListener;
    private Context context;

    /**
     * The listener may be null, in which case both buttons do nothing visible when clicked.
     */
    public TimePickerLayout(Context context, TimeListener timeListener) {
        super(context);
        this.context = context;
        this.timeListener = timeListener;
        initLayout();
    }

    private void initLayout() {
        final FrameLayout outerLayout = new FrameLayout(context);
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        outerLayout.setLayoutParams(frameParams);
        outerLayout.setBackgroundColor(EventTracker.adjustAlpha(Color.BLACK, 0.5f));
        int padding = EventTracker.dpToPx(20, context);
        outerLayout.setPadding(padding, padding, padding, padding);


        LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parentParams.gravity = Gravity.CENTER;

        LinearLayout parentDialog = new LinearLayout(context);
        parentDialog.setOrientation(LinearLayout.VERTICAL);
        parentDialog.setBackgroundColor(XMLAttributes.getInstance(context).getDialogBackgroundColor());

        TextView titleTv = DialogHandler.createTitleView(context, LocalStrings.getStrings(context).pickTimeTitle);
        titleTv.setTextColor(Color.BLACK);
        parentDialog.addView(titleTv);

        LinearLayout.LayoutParams tpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        picker = new TimePicker(context);
        picker.setEnabled(true);
        picker.setIs24HourView(true);
        // Hour and minute are captured once, when the layout is built, and seconds are ignored.
        // The save click measures the delay from this moment, not from the moment of the click.
        final Calendar c = Calendar.getInstance();
        final int mHour = c.get(Calendar.HOUR_OF_DAY);
        final int mMinute = c.get(Calendar.MINUTE);
        picker.setCurrentHour(mHour);
        picker.setCurrentMinute(mMinute);
        parentDialog.addView(picker, tpParams);

        // Buttons
        ViewGroup buttonsParent = DialogHandler.createButtonContainer(context);
        buttonsParent.addView(DialogHandler.createCancelButton(context));
        buttonsParent.addView(DialogHandler.createButton(context, LocalStrings.getStrings(context).saveAction));
        parentDialog.addView(buttonsParent);
        // The indices rely on the add order just above: cancel is added first and save second.
        Button cancelButton = (Button) buttonsParent.getChildAt(0);
        Button okButton = (Button) buttonsParent.getChildAt(1);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                if (timeListener != null) {
                    timeListener.onCancel();
                }
            }
        });


        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                int hourOfDay = picker.getCurrentHour();
                int minute = picker.getCurrentMinute();
                Logger.info(TAG, "onTimeChanged hourOfDay: " + hourOfDay);
                Logger.info(TAG, "onTimeChanged minute: " + minute);

                // Both totals fit in an int. The largest, 23:59, is 82,800,000 + 3,540,000 =
                // 86,340,000 ms.
                int totalCurrentMillis = mHour * 3600 * 1000 + mMinute * 60 * 1000;
                int totalPickedMillis = hourOfDay * 3600 * 1000 + minute * 60 * 1000;
                String timeString;

                // Each part below 10 gets a leading zero, so 9:5 becomes "09:05" and 14:5 becomes
                // "14:05".
                if (hourOfDay < 10 && minute < 10) {
                    timeString = "0" + hourOfDay + ":0" + minute;
                } else if (hourOfDay < 10) {
                    timeString = "0" + hourOfDay + ":" + minute;
                } else if (minute < 10) {
                    timeString = hourOfDay + ":0" + minute;
                } else {
                    timeString = hourOfDay + ":" + minute;
                }

                // Example: built at 14:30 with 16:05 picked gives 57,900,000 - 52,200,000 =
                // 5,700,000 ms (95 minutes). A time earlier than the build time means that time
                // tomorrow.
                int totalDelayMillis = totalPickedMillis - totalCurrentMillis;
                // Example: built at 14:30 with 09:00 picked gives 32,400,000 - 52,200,000 =
                // -19,800,000, plus 86,400,000 = 66,600,000 ms (18.5 hours). Picking the build
                // time itself gives 0, not a full day.
                if (totalDelayMillis < 0) {
                    totalDelayMillis += 24 * 3600 * 1000;
                }

                Logger.debug(TAG, "totalPickedMillis" + totalPickedMillis + ", totalCurrentMillis" + totalCurrentMillis + ", totalDelayMillis " + totalDelayMillis);
                if (timeListener != null) {
                    timeListener.onTimeSet(totalDelayMillis, timeString);
                }
            }
        });


        // Lollipop and later get the dark background and a field printout. Older versions get
        // their NumberPicker digits recoloured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            logTimePickerFields();
        } else {

            applyLegacyPickerColours();
        }

        outerLayout.addView(parentDialog, parentParams);

        this.addView(outerLayout);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void logTimePickerFields() {

        Resources.getSystem().getIdentifier("radial_picker", "id", "android");
        picker.setBackgroundColor(Color.DKGRAY);

        Field f[] = TimePicker.class.getDeclaredFields();

        if (f != null) {
            System.out.printf("%d fields:%n", f.length);
            for (Field field : f) {
                System.out.printf("%s %s %s%n",
                        Modifier.toString(field.getModifiers()),
                        field.getType().getSimpleName(),
                        field.getName());
                // For the field named mDelegate, the fields declared by that field's declared type
                // are printed as well, indented under it in the same format.
                if (field.getName().equals("mDelegate")) {
                    Field i[] = field.getType().getDeclaredFields();
                    for (Field ifields : i) {
                        System.out.printf("%s %s %s%n",
                                Modifier.toString(ifields.getModifiers()),
                                ifields.getType().getSimpleName(),
                                ifields.getName());
                    }
                }
            }
        }
    }

    /**
     * Sets text colour of time digits on legacy TimePickers (pre-Lollipop)
     */
    private void applyLegacyPickerColours() {
        Resources system = Resources.getSystem();
        // The three ids are looked up among the platform's own resources. Nothing is recoloured
        // unless the hour, minute and amPm views are all found inside the picker as NumberPickers.
        int hourNumberPickerId = system.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = system.getIdentifier("minute", "id", "android");
        int pmNubmerPickerId = system.getIdentifier("amPm", "id", "android");

        if (picker.findViewById(hourNumberPickerId) instanceof NumberPicker &&
                picker.findViewById(minuteNumberPickerId) instanceof NumberPicker &&
                picker.findViewById(pmNubmerPickerId) instanceof NumberPicker) {

            NumberPicker hourPicker = ((NumberPicker) picker.findViewById(hourNumberPickerId));
            NumberPicker minutePicker = ((NumberPicker) picker.findViewById(minuteNumberPickerId));
            NumberPicker pmPicker = ((NumberPicker) picker.findViewById(pmNubmerPickerId));

            setNumberpickerTextColour(hourPicker);
            setNumberpickerTextColour(minutePicker);
            setNumberpickerTextColour(pmPicker);
        }
    }

    /**
     * Sets the text colour of a number picker's digits and selector wheel.
     */
    private void setNumberpickerTextColour(NumberPicker numberPicker) {
        // Every EditText child triggers the recolouring, which both tints the selector wheel paint
        // and sets the child's text colour to dark grey.
        if (numberPicker != null) {
            final int count = numberPicker.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = numberPicker.getChildAt(i);
                if (child instanceof EditText) {
                    try {
                        // getDeclaredField only searches the exact runtime class, so a
                        // NumberPicker subclass throws NoSuchFieldException. That exception is
                        // logged and leaves both the paint and the text colour unchanged.
                        Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                        selectorWheelPaintField.setAccessible(true);
                        ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(Color.DKGRAY);
                        ((EditText) child).setTextColor(Color.DKGRAY);
                        numberPicker.invalidate();
                    } catch (NoSuchFieldException e) {
                        Logger.error(TAG, "setNumberPickerTextColor", e);
                    } catch (IllegalAccessException e) {
                        Logger.error(TAG, "setNumberPickerTextColor", e);
                    } catch (IllegalArgumentException e) {
                        Logger.error(TAG, "setNumberPickerTextColor", e);
                    }
                }
            }
        }
    }
}
