/*
 * Shows one screen: it inflates the licences layout and fills its text view with the localised
 * licences text from LocalStrings.
 */
package com.calldorado.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.android.R;

public class LicensesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdo_activity_licenses);

        ((TextView) findViewById(R.id.textView)).setText(LocalStrings.getStrings(this).licensesText);
    }
}
