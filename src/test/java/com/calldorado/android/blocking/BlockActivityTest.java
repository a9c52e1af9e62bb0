package com.calldorado.android.blocking;

import android.app.Application;
import android.widget.EditText;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.data.BlockedNumbers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The blocked-number screen the settings' blocking row opens. */
@RunWith(RobolectricTestRunner.class)
public class BlockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void numberAddedIsBlockedAndCanBeRemoved() {
        BlockActivity activity = Robolectric.buildActivity(BlockActivity.class).setup().get();
        ((EditText) activity.findViewById(BlockActivity.NUMBER_INPUT_ID)).setText("+4533123456");
        activity.findViewById(BlockActivity.ADD_BUTTON_ID).performClick();

        assertTrue(CalldoradoApplication.getInstance(app).getBlockedNumbers().getNumbers().containsKey("+4533123456"));
        assertTrue(new BlockedNumbers(app).getNumbers().containsKey("+4533123456"));

        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(BlockActivity.LIST_ID)).getChildAt(0);
        row.getChildAt(1).performClick();
        assertFalse(new BlockedNumbers(app).getNumbers().containsKey("+4533123456"));
    }
}
