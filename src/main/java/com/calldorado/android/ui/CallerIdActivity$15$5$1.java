package com.calldorado.android.ui;

import app.callerid.LocalStrings;

import com.calldorado.android.ui.Dialogs.ReviewListener;
import com.calldorado.util.SnackbarUtil;

/**
 * Review text callback. onWriteReviewClicked has already stored the rating on the shared
 * RatingView, so the saved event carries both rating and review.
 */
final class CallerIdActivity$15$5$1 implements ReviewListener {
    final CallerIdActivity$15$5 this$2;

    CallerIdActivity$15$5$1(CallerIdActivity$15$5 callerIdActivity$15$5) {
        this.this$2 = callerIdActivity$15$5;
    }

    @Override
    public final void onReviewWritten(String theReview) {
        this.this$2.val$ratingView.setReview(theReview);
        this.this$2.this$1.this$0.saveReviewEvent(this.this$2.val$ratingView.getRating(), this.this$2.val$ratingView.getReview());
        SnackbarUtil.showSnackbar(this.this$2.this$1.this$0, this.this$2.this$1.this$0.rootLayout, LocalStrings.getStrings(this.this$2.this$1.this$0).ratingSentMessage);
    }
}
