// Stand-in for the Facebook Audience Network SDK (outside ad service): a banner. With no ad
// server, loadAd answers on the main thread: an empty placement id is a no-fill, any other id
// fills the view with a plain grey placeholder of the banner's height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (placementId == null || placementId.isEmpty()) {
                    adListener.onError(AdView.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                    return;
                }
                View placeholder = new View(getContext());
                placeholder.setBackgroundColor(Color.LTGRAY);
                removeAllViews();
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (adSize.getHeight() * getResources().getDisplayMetrics().density)));
                adListener.onAdLoaded(AdView.this);
            }
        });
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
