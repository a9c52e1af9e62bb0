package com.calldorado.android.ui.Dialogs;

/** The rating dialog's answers: stars sent as they are, or stars with a review to write. */
public interface RatingListener {
    void onRatingSubmitted(float rating);

    void onWriteReviewClicked(float rating);
}
