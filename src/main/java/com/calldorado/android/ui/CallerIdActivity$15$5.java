package com.calldorado.android.ui;

import app.callerid.LocalStrings;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.Dialogs.RatingListener;
import com.calldorado.android.ui.views.RatingView;
import com.calldorado.util.SnackbarUtil;

/**
 * Rating dialog callback. val$ratingView is the single RatingView made for this dialog, and it
 * carries the rating into the review step.
 */
final class CallerIdActivity$15$5 implements RatingListener {
    final CallerIdActivity$15 this$1;
    final RatingView val$ratingView;

    CallerIdActivity$15$5(CallerIdActivity$15 callerIdActivity$15, RatingView ratingView) {
        this.this$1 = callerIdActivity$15;
        this.val$ratingView = ratingView;
    }

    @Override
    public final void onRatingSubmitted(float rating) {
        // The star value is truncated, so 3.5 is stored as 3.
        this.val$ratingView.setRating((int) rating);
        // Submitting without writing a review saves an empty review string.
        this.this$1.this$0.saveReviewEvent(this.val$ratingView.getRating(), "");
        SnackbarUtil.showSnackbar(this.this$1.this$0, this.this$1.this$0.rootLayout, LocalStrings.getStrings(this.this$1.this$0).ratingSentMessage);
        if (this.this$1.this$0.isManualSearch) {
            StatsReceiver.reportRawEvent(this.this$1.this$0, "search_click_rate_submit");
        } else {
            StatsReceiver.reportRawEvent(this.this$1.this$0, "aftercall_click_rate_submit");
        }
    }

    @Override
    public final void onWriteReviewClicked(float rating) {
        this.val$ratingView.setRating((int) rating);
        DialogHandler.showReviewDialog(this.this$1.this$0, this.this$1.this$0.isManualSearch, new CallerIdActivity$15$5$1(this));
        // Only manual searches report the write-review click; the after-call screen sends no event
        // here.
        if (this.this$1.this$0.isManualSearch) {
            StatsReceiver.reportRawEvent(this.this$1.this$0, "search_click_rate_write_review");
        }
    }
}
