/*
 * Receives the written review, saves it with the star rating already held on the parent listener's
 * RatingView, then shows the rating-sent snackbar.
 */
package com.calldorado.android.ui;

import app.callerid.LocalStrings;

import com.calldorado.android.ui.Dialogs.ReviewListener;
import com.calldorado.util.SnackbarUtil;

final class CallerIdActivity$15$5$1 implements ReviewListener {
    final CallerIdActivity$15$5 ratingListener;

    CallerIdActivity$15$5$1(CallerIdActivity$15$5 ratingListener) {
        this.ratingListener = ratingListener;
    }

    @Override
    public final void onReviewWritten(String theReview) {
        // Storing the review on the shared RatingView first lets saveReviewEvent read both values
        // from one place.
        this.ratingListener.ratingView.setReview(theReview);
        this.ratingListener.cardListener.activity.saveReviewEvent(this.ratingListener.ratingView.getRating(), this.ratingListener.ratingView.getReview());
        SnackbarUtil.showSnackbar(this.ratingListener.cardListener.activity, this.ratingListener.cardListener.activity.rootLayout, LocalStrings.getStrings(this.ratingListener.cardListener.activity).ratingSentMessage);
    }
}
