// Stand-in for the MoPub SDK (outside ad service): a loaded native ad. Its view is a plain grey
// placeholder; a click on a prepared view is reported to the event listener.
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeAd {
    private final String adUnitId;
    private MoPubNativeEventListener eventListener;

    NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        eventListener = listener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight((int) (250 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    public void renderAdView(View view) {
    }

    public void prepare(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClick(v);
                }
            }
        });
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
