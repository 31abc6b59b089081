/*
 * Rating bar listener that keeps the receipt's submit-rating button enabled exactly when the
 * rating is non-zero. For example, 0.0 disables it and 0.5 enables it. fromUser is ignored, so
 * changes made in code count too.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.RatingBar;

import com.drabevia.android.taximagic.databinding.ActivityReceiptBinding;

public final class ReceiptRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final ActivityReceiptBinding binding;

    public ReceiptRatingChangeListener(ActivityReceiptBinding activityReceiptBinding) {
        this.binding = activityReceiptBinding;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Submitting is only possible once a rating has been chosen
        this.binding.btnSubmitRating.setEnabled(!(rating == 0.0F));
    }
}
