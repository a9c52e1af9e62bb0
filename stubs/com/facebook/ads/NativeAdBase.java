// Stand-in for the Facebook Audience Network SDK (outside ad service): a native ad's texts and
// cover image, as the network would give them. The project never loads one (no Facebook native
// adaptor creates it), so a NativeAd holds what it was made with.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {
    private final String advertiserName;
    private final String bodyText;
    private final String callToAction;
    private final Image coverImage;

    NativeAdBase(String advertiserName, String bodyText, String callToAction, Image coverImage) {
        this.advertiserName = advertiserName;
        this.bodyText = bodyText;
        this.callToAction = callToAction;
        this.coverImage = coverImage;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return bodyText;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Image getAdCoverImage() {
        return coverImage;
    }

    /**
     * Makes the given views open the ad when tapped; this stand-in has nothing to open.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }

    public static class Image {
        private final int width;
        private final int height;

        public Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
