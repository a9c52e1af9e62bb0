// Stand-in for the Flurry SDK (outside ad service): a native ad for an ad space. With no ad
// server, fetchAd answers on the main thread: an empty ad space fails, any other fills with one
// asset, "headline", holding the ad space name (no real ad content). A click on the tracking
// view is reported.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class FlurryAdNative {
    private final String adSpace;
    private FlurryAdNativeListener listener;
    private boolean ready;

    public FlurryAdNative(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adSpace == null || adSpace.isEmpty()) {
                    listener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, 0);
                } else {
                    ready = true;
                    listener.onFetched(FlurryAdNative.this);
                }
            }
        });
    }

    /** The asset of that name, null before a fetch or for an unknown name. */
    public FlurryAdNativeAsset getAsset(String name) {
        return ready && "headline".equals(name) ? new FlurryAdNativeAsset(adSpace) : null;
    }

    public void setTrackingView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(FlurryAdNative.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
