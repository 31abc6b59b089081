/*
 * One click listener serving two screens, chosen by the type code. Type 0 switches the address
 * search screen from its list to map mode: the camera moves to the current location when known,
 * the pin and title follow the search mode, the list views are hidden, the map group and
 * my-location button are shown, and the field for the other mode is hidden. Any other type opens
 * the fare pricing dialog with the configured total fare description.
 */
package com.drabevia.android.taximagic.view.activity

import android.location.Location
import android.view.View
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityAddressSearchBinding
import com.drabevia.android.taximagic.util.MapCameraHelper
import com.drabevia.android.taximagic.view.fragments.BaseFragment
import android.widget.EditText

// type 0: target is an AddressSearchActivity, any other type: target is an ActiveRideFragment
class MultiActionClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    public override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if a type 0 listener was built with any other
                // target.
                val activity: AddressSearchActivity = target as AddressSearchActivity
                val location: Location? = activity.locationManager.getCurrentLocation()
                // Without a current location the camera stays where it is, but the rest of the
                // switch to map mode still happens.
                if (location != null) {
                    MapCameraHelper.moveCamera(activity.requireBinding().mapView, location.getLatitude(), location.getLongitude(), true, 0)
                }
                if (activity.viewModel.searchMode.isDropoff()) {
                    activity.requireBinding().ivPin.setImageResource(R.drawable.ic_pin_dropoff)
                } else {
                    activity.requireBinding().ivPin.setImageResource(R.drawable.ic_pin_pickup)
                }
                val binding: ActivityAddressSearchBinding = activity.requireBinding()
                binding.tvShowMap.visibility = View.GONE
                binding.rvAddressList.visibility = View.GONE
                binding.tvNoRecentLocations.visibility = View.GONE
                // The keyboard is hidden here and both fields lose focus at the end, so no field
                // keeps input focus while the map is in front.
                activity.hideKeyboard()
                MapBaseActivity.setFabVisible(binding.fabMyLocation, true)
                binding.mapGroup.visibility = View.VISIBLE
                binding.dotsGroup.visibility = View.GONE
                val title: String
                if (activity.viewModel.searchMode.isPickup()) {
                    title = activity.getString(R.string.set_pickup)
                } else {
                    title = activity.getString(R.string.set_destination)
                }
                binding.tvTitle.setText(title)
                val editText: EditText
                // The field of the other mode is hidden: pickup mode hides the dropoff field, any
                // other mode hides the pickup field.
                if (activity.viewModel.searchMode.isPickup()) {
                    editText = binding.etDropoff
                } else {
                    editText = binding.etPickup
                }
                editText.visibility = View.GONE
                // The confirm-on-map button is hidden only when that hidden field is empty; with
                // text in it, the button keeps its current visibility.
                if (editText.getText().toString().length == 0) {
                    binding.btnConfirmOnMap.visibility = View.GONE
                }
                binding.etDropoff.clearFocus()
                binding.etPickup.clearFocus()
            }
            // The fare pricing description, as the ride screen's own fare info button shows it; the
            // target is an ActiveRideFragment, whose dialog helper is its BaseFragment's.
            else -> (target as BaseFragment<*>).let { fragment ->
                fragment.showMessageDialog(fragment.getString(R.string.fare_pricing), AppDependencies.configRepository.getTotalFareDescription())
            }
        }
    }
}
