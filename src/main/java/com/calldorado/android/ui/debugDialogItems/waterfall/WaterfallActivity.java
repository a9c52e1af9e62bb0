package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;

/**
 * The debug screen's waterfall page: each ad zone with its profiles in the order they are tried.
 */
public class WaterfallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdZoneList zones = CalldoradoApplication.getInstance(this).getAdContainer().getAdZoneList();
        StringBuilder text = new StringBuilder();
        if (zones == null || zones.isEmpty()) {
            text.append("No ad zones received");
        } else {
            for (AdZone zone : zones) {
                text.append("Zone=").append(zone.getName()).append("\n");
                int position = 1;
                for (AdProfileModel profile : zone.getProfiles()) {
                    text.append(position++).append(". ").append(profile.getProvider())
                            .append(" ").append(profile.getAdUnitId()).append("\n");
                }
            }
        }
        TextView view = new TextView(this);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        view.setText(text);
        setContentView(view);
    }
}
