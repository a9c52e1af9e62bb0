package com.calldorado.permissions;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.Calldorado;

import java.util.ArrayList;

/**
 * The pages of the opt-in pager: one for each of the SDK's permissions still missing, each naming
 * the permission with a button that asks for it.
 */
public class OptInPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> permissions;

    public OptInPagerAdapter(FragmentManager fragmentManager, Activity activity, Calldorado.OptInPresentationType type) {
        super(fragmentManager);
        permissions = CalldoradoPermissionHandler.getPermissionList(activity);
    }

    @Override
    public int getCount() {
        return permissions.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        arguments.putString("permission", permissions.get(position));
        PermissionPage page = new PermissionPage();
        page.setArguments(arguments);
        return page;
    }

    public static class PermissionPage extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final String permission = getArguments().getString("permission");
            LinearLayout page = new LinearLayout(getActivity());
            page.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(getActivity());
            name.setText(permission.substring(permission.lastIndexOf('.') + 1));
            page.addView(name);
            Button ask = new Button(getActivity());
            ask.setText(LocalStrings.getStrings(getActivity()).proceedButton);
            ask.setOnClickListener(v -> ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, 0));
            page.addView(ask);
            return page;
        }
    }
}
