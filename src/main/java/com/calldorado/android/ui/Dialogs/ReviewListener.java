package com.calldorado.android.ui.Dialogs;

/** The review written in the review dialog. */
public interface ReviewListener {
    void onReviewWritten(String review);
}
