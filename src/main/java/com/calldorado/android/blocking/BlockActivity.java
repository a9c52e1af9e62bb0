package com.calldorado.android.blocking;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ui.BaseActivity;
import com.calldorado.android.ui.HeaderView;
import com.calldorado.data.BlockedNumbers;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The blocked-number screen the settings' blocking row opens: it lists the numbers in the store
 * the overlay's block action writes (CalldoradoApplication.getBlockedNumbers), and lets the user
 * add a number and remove one.
 */
public class BlockActivity extends BaseActivity {

    static final int NUMBER_INPUT_ID = 8601;
    static final int ADD_BUTTON_ID = 8602;
    static final int LIST_ID = 8603;

    private LinearLayout list;
    private EditText numberInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalStrings.BaseStrings strings = LocalStrings.getStrings(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(CalldoradoApplication.getInstance(this).getColorScheme().getBackgroundColor());

        HeaderView header = new HeaderView(this, null, false, false, true, false, new ImageView(this), false, true,
                null, strings.myBlockedNumbersTitle, new HeaderView.IconBackListener() {
            @Override
            public void onBackClicked() {
                finish();
            }

            @Override
            public void onDoubleClicked() {
            }
        });
        int headerHeight = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                header.getHeaderViewAttr().getHeaderHeight(), getResources().getDisplayMetrics()));
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout addRow = new LinearLayout(this);
        addRow.setOrientation(LinearLayout.HORIZONTAL);
        addRow.setPadding(padding, padding, padding, 0);
        numberInput = new EditText(this);
        numberInput.setId(NUMBER_INPUT_ID);
        numberInput.setHint(strings.enterNumberHint);
        numberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        addRow.addView(numberInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button add = new Button(this);
        add.setId(ADD_BUTTON_ID);
        add.setText(strings.blockAction);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNumber(numberInput.getText().toString().trim());
            }
        });
        addRow.addView(add);
        root.addView(addRow);

        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setId(LIST_ID);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        showNumbers();
    }

    private void addNumber(String number) {
        if (number.isEmpty()) {
            return;
        }
        BlockedNumbers blocked = CalldoradoApplication.getInstance(this).getBlockedNumbers();
        blocked.getNumbers().put(number, null);
        blocked.setNumbers(blocked.getNumbers());
        numberInput.setText("");
        showNumbers();
    }

    private void removeNumber(String number) {
        BlockedNumbers blocked = CalldoradoApplication.getInstance(this).getBlockedNumbers();
        blocked.getNumbers().remove(number);
        blocked.setNumbers(blocked.getNumbers());
        showNumbers();
    }

    /** One row per blocked number, sorted: the number (and its label) and a remove button. */
    private void showNumbers() {
        list.removeAllViews();
        LocalStrings.BaseStrings strings = LocalStrings.getStrings(this);
        ArrayList<String> numbers = new ArrayList<>(CalldoradoApplication.getInstance(this).getBlockedNumbers().getNumbers().keySet());
        Collections.sort(numbers);
        int textColor = CalldoradoApplication.getInstance(this).getColorScheme().getTextColor();
        for (final String number : numbers) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView text = new TextView(this);
            String label = CalldoradoApplication.getInstance(this).getBlockedNumbers().getNumbers().get(number);
            text.setText(label == null ? number : number + " (" + label + ")");
            text.setTextColor(textColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button remove = new Button(this);
            remove.setText(strings.deleteAction);
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeNumber(number);
                }
            });
            row.addView(remove);
            list.addView(row);
        }
    }
}
