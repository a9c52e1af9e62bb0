/*
 * Reacts to the rating dialog through one Rating object that is shared with the review step. A
 * plain submit sends the stars with an empty review at once. Choosing to write a review only
 * records the stars and hands over to the review dialog, whose callback submits both.
 */
package com.calldorado.android.ui;

import app.consent.LocalizedStrings;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.Dialogs.RatingCallback;
import com.calldorado.android.ui.views.Rating;
import com.calldorado.util.BannerUtil;

final class CallerIdActivity$14$4 implements RatingCallback {
    final CallerIdActivity$14 outer;
    final Rating rateView;

    CallerIdActivity$14$4(CallerIdActivity$14 outer2, Rating rating) {
        this.outer = outer2;
        this.rateView = rating;
    }

    @Override
    public final void onRatingSubmitted(float f) {
        // The float rating is truncated, so 3.5 stars becomes 3.
        this.rateView.setStars((int) f);
        this.outer.activity.submitRating(this.rateView.getStars(), "");
        BannerUtil.show(this.outer.activity, this.outer.activity.rootLayout, LocalizedStrings.getInstance(this.outer.activity).thankYouMessage);
        if (this.outer.activity.manualSearch) {
            StatsReceiver.broadcastEvent(this.outer.activity, "search_click_rate_submit");
        } else {
            StatsReceiver.broadcastEvent(this.outer.activity, "aftercall_click_rate_submit");
        }
    }

    @Override
    public final void onWriteReview(float f) {
        this.rateView.setStars((int) f);
        // Nothing is submitted here; the stars set above wait on rateView until the review
        // callback reads them.
        DialogHandler.showReviewDialog(this.outer.activity, this.outer.activity.manualSearch, new CallerIdActivity$14$4$2(this));
        // Only the search screen logs this click; the after-call screen sends no event.
        if (this.outer.activity.manualSearch) {
            StatsReceiver.broadcastEvent(this.outer.activity, "search_click_rate_write_review");
        }
    }
}
