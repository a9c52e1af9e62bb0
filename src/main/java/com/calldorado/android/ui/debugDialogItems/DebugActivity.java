package com.calldorado.android.ui.debugDialogItems;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calldorado.android.ui.debugDialogItems.debugFragments.AdDebugFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.DebugFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.ServerCalldoradoFragment;

import app.callerid.NetworkDebugAdapter;

/**
 * The SDK's debug screen: a tab per page (Ads, Server, Network). A start with DEEPLINK_TAB_KEY 5,
 * as an ad network's failure sends it, opens the network log.
 */
public class DebugActivity extends AppCompatActivity {
    public static final int NETWORK_TAB = 5;

    /** Set while a debug tab is bound to the ad loading service. */
    public static boolean isBound = false;
    public static boolean adServiceBound = false;

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Debug");
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TabLayout tabs = new TabLayout(this);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        root.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        final Fragment[] pages = {AdDebugFragment.newInstance(), ServerCalldoradoFragment.newInstance(),
                NetworkFragment.newInstance()};
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages[position].getArguments().getString("PAGE_NAME_KEY");
            }
        });
        tabs.setupWithViewPager(viewPager);
        if (getIntent().getIntExtra("DEEPLINK_TAB_KEY", -1) == NETWORK_TAB) {
            viewPager.setCurrentItem(pages.length - 1);
        }
    }

    /**
     * The network log: the ad loading service's network callbacks, newest as stored, refreshed when
     * the page starts.
     */
    public static class NetworkFragment extends DebugFragment {
        NetworkDebugAdapter adapter;

        static NetworkFragment newInstance() {
            Bundle args = new Bundle();
            args.putString("PAGE_NAME_KEY", "Network");
            NetworkFragment fragment = new NetworkFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new NetworkDebugAdapter(getContext(), NetworkModelStorage.load(getContext()));
            recyclerView.setAdapter(adapter);
            return recyclerView;
        }

        @Override
        public void onStart() {
            super.onStart();
            adapter.setItems(NetworkModelStorage.load(getContext()));
        }
    }
}
