/*
 * Handles the two outcomes of the rating dialog. Submitting saves the rating at once with an empty
 * review, shows a snackbar and reports a search or aftercall event. Choosing to write a review
 * only stores the rating and opens the review dialog, whose listener saves later.
 */
package com.calldorado.android.ui;

import app.callerid.LocalStrings;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.Dialogs.RatingListener;
import com.calldorado.android.ui.views.RatingView;
import com.calldorado.util.SnackbarUtil;

/**
 * Rating dialog callback. ratingView is the single RatingView made for this dialog, and it
 * carries the rating into the review step.
 */
final class CallerIdActivity$15$5 implements RatingListener {
    final CallerIdActivity$15 cardListener;
    final RatingView ratingView;

    CallerIdActivity$15$5(CallerIdActivity$15 cardListener, RatingView ratingView) {
        this.cardListener = cardListener;
        this.ratingView = ratingView;
    }

    @Override
    public final void onRatingSubmitted(float rating) {
        // The cast truncates, so 4.5 stars are stored as 4.
        this.ratingView.setRating((int) rating);
        // The empty string is the review, since none was written on this path.
        this.cardListener.activity.saveReviewEvent(this.ratingView.getRating(), "");
        SnackbarUtil.showSnackbar(this.cardListener.activity, this.cardListener.activity.rootLayout, LocalStrings.getStrings(this.cardListener.activity).ratingSentMessage);
        if (this.cardListener.activity.isManualSearch) {
            StatsReceiver.reportRawEvent(this.cardListener.activity, "search_click_rate_submit");
        } else {
            StatsReceiver.reportRawEvent(this.cardListener.activity, "aftercall_click_rate_submit");
        }
    }

    @Override
    public final void onWriteReviewClicked(float rating) {
        this.ratingView.setRating((int) rating);
        // Only the manual-search path reports this click; the after-call path sends no event here.
        DialogHandler.showReviewDialog(this.cardListener.activity, this.cardListener.activity.isManualSearch, new CallerIdActivity$15$5$1(this));
        if (this.cardListener.activity.isManualSearch) {
            StatsReceiver.reportRawEvent(this.cardListener.activity, "search_click_rate_write_review");
        }
    }
}
