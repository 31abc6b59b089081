/*
 * Callback taking a Calendar that restyles the book-later button from the repository's stored
 * pickup time and then asks the view model to refresh.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.databinding.ActivityCoamBinding;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookLaterButtonUpdater implements Function1<Calendar, Unit> {

    public final CoamActivity activity;

    public BookLaterButtonUpdater(CoamActivity activity) {

        this.activity = activity;
    }

    @Override
    public Unit invoke(Calendar calendar) {

        final ActivityCoamBinding binding = activity.requireBinding();

        // The repository's pickup time picks the style: non-null gives the time-set look, null
        // gives the plain framed book-later label.
        if (activity.getBookingRepository().getPickupTime() != null) {
            binding.btnBookLater.setBackgroundResource(R.drawable.selector_ride_later_btn_time_set);
            binding.btnBookLater.setContentDescription(activity.getString(R.string.cont_descr_change_book_later_time));
            // The label is cleared so that only the time-set background shows.
            binding.btnBookLater.setText(null);

        } else {
            binding.btnBookLater.setBackgroundResource(R.drawable.btn_framed_green);
            binding.btnBookLater.setText(R.string.book_n_later);
            binding.btnBookLater.setContentDescription(activity.getString(R.string.book_later));
        }

        // The refresh runs after the button update in both branches.
        activity.getViewModel().refresh();

        return Unit.INSTANCE;
    }
}
