/*
 * Declares a map-based booking screen that obtains an activity-scoped BookingViewModel through the
 * viewModels delegate and adds no behavior of its own.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.activity.viewModels
import com.drabevia.android.taximagic.databinding.ActivityBookingBinding
import com.drabevia.android.taximagic.view.viewmodel.BookingViewModel

class BookingActivity : MapBaseActivity<ActivityBookingBinding>() {
    private val viewModel: BookingViewModel by viewModels()

    companion object {
        private const val TAG = "BookingActivity"
    }
}
