/*
 * Shows the cab number from the intent full screen at maximum window brightness. Each update of
 * the e-hail ride LiveData goes to BeaconActiveRideHandler until the close icon finishes the
 * activity.
 */
package com.drabevia.android.taximagic.view.activity

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityBeaconBinding

class BeaconActivity : TaxiMagicBaseFragmentActivity<ActivityBeaconBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val cabNumber = intent.getStringExtra(EXTRA_CAB_NUMBER)
        binding.tvCabNumber.text = cabNumber
        // The text size is chosen from the preset sizes in R.array.autosize, read as dp, to fit
        // the view.
        binding.tvCabNumber.setAutoSizeTextTypeUniformWithPresetSizes(
            resources.getIntArray(R.array.autosize),
            TypedValue.COMPLEX_UNIT_DIP
        )
        binding.ivClose.drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        binding.ivClose.setOnClickListener {
            // Observers are removed before finishing, so no further ride updates reach the handler
            // while the activity closes.
            AppDependencies.ehailRideRepository.eHailRideWrapperLiveData
                .removeObservers(this)
            finish()
        }
        val rideHandler = BeaconActiveRideHandler(this)
        AppDependencies.ehailRideRepository.eHailRideWrapperLiveData
            .observe(this, Observer { rideHandler.invoke(it) })
    }

    override fun onStart() {
        super.onStart()
        val layout = window.attributes
        // 1f is full brightness for this window only. It is reapplied on each start.
        layout.screenBrightness = 1f
        window.attributes = layout
    }

    companion object {
        private const val TAG = "BeaconActivity"
        private const val EXTRA_CAB_NUMBER = "cab_number"
    }
}
