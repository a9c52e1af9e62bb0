/*
 * Completes the write-review path of the rating dialog: the written text is stored on the shared
 * Rating, the stars kept there by the earlier step are submitted together with it, and a thank-you
 * banner follows.
 */
package com.calldorado.android.ui;

import app.consent.LocalizedStrings;

import com.calldorado.android.ui.Dialogs.ReviewCallback;
import com.calldorado.util.BannerUtil;

final class CallerIdActivity$14$4$2 implements ReviewCallback {
    final CallerIdActivity$14$4 outer;

    CallerIdActivity$14$4$2(CallerIdActivity$14$4 outer2) {
        this.outer = outer2;
    }

    @Override
    public final void onReviewWritten(String str) {
        this.outer.rateView.setReview(str);
        this.outer.outer.activity.submitRating(this.outer.rateView.getStars(), this.outer.rateView.getReview());
        BannerUtil.show(this.outer.outer.activity, this.outer.outer.activity.rootLayout, LocalizedStrings.getInstance(this.outer.outer.activity).thankYouMessage);
    }
}
