// Stand-in for the Smaato SDK (outside ad service, served from its own repository only; the
// project calls it by short obfuscated names, kept here as the callers write them): a banner. With
// no ad server, f() (load) answers on the main thread: a negative ad space id is a no-fill, any
// other fills the banner with a plain grey placeholder of its size. A click is reported.
package com.smaato.soma;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.smaato.soma.a.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends m {
    private final AdSettings adSettings = new AdSettings();
    private final UserSettings userSettings = new UserSettings();
    private final List<e_2> listeners = new ArrayList<>();
    private j stateListener;

    public BannerView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateListener != null) {
                    stateListener.a(BannerView.this);
                }
            }
        });
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void setScalingEnabled(boolean enabled) {
    }

    public void setAutoReloadEnabled(boolean enabled) {
    }

    public void setLocationUpdateEnabled(boolean enabled) {
    }

    /** Adds a load listener. */
    public void a(e_2 listener) {
        listeners.add(listener);
    }

    public void setBannerStateListener(j listener) {
        stateListener = listener;
    }

    /** Loads an ad. */
    public void f() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                v response;
                if (adSettings.adSpaceId < 0) {
                    response = new v(b_2.ERROR, p.NETWORK_NO_FILL, "No ad available");
                } else {
                    float density = getResources().getDisplayMetrics().density;
                    boolean banner = adSettings.size == c_2.DEFAULT || adSettings.size == c_2.LEADERBOARD;
                    View placeholder = new View(getContext());
                    placeholder.setBackgroundColor(Color.LTGRAY);
                    removeAllViews();
                    addView(placeholder, new LayoutParams((int) ((banner ? 320 : 300) * density),
                            (int) ((banner ? 50 : 250) * density)));
                    response = new v(b_2.SUCCESS, p.NO_ERROR, null);
                }
                for (e_2 listener : new ArrayList<>(listeners)) {
                    listener.a(new d_2(), response);
                }
            }
        });
    }
}
