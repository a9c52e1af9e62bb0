package com.calldorado.android.ui.views;

/**
 * The rating being given to a caller: the stars, and the review written after them.
 */
public class RatingView {
    private int rating;
    private String review = "";

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }
}
