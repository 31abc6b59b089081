package com.drabevia.android.taximagic.view.viewmodel

import android.app.Application
import android.content.Context
import android.location.LocationManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.location.CurbLocationManager
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** What the map screen is told about the device location. */
sealed interface MapLocationState

/** Location services are off; the screen asks the user to turn them on. */
object LocationServicesDisabled : MapLocationState

/** A new device location is available from the location manager. */
object MapLocationUpdate : MapLocationState

/** Location services are on and updates have been requested. */
object Idle : MapLocationState

/**
 * The map base screen's location state: checks that location services are on, starts the
 * location manager's updates and passes each new location on as [MapLocationUpdate].
 */
class MapViewModel(application: Application) : AndroidViewModel(application) {

    private val locationManager: CurbLocationManager = AppDependencies.locationManager

    private val _locationState = MutableLiveData<MapLocationState>()
    val locationState: LiveData<MapLocationState> = _locationState

    /** The last location the location manager has, or null before the first fix. */
    val lastKnownLatLng: LatLng?
        get() = locationManager.getLatLng()

    init {
        viewModelScope.launch {
            locationManager.locationFlow.filterNotNull().collect {
                _locationState.value = MapLocationUpdate
            }
        }
        requestLocationUpdates()
    }

    /** Starts updates when location services are on; otherwise reports them disabled. */
    fun requestLocationUpdates() {
        val manager = getApplication<Application>().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!manager.isLocationEnabled) {
            _locationState.value = LocationServicesDisabled
            return
        }
        locationManager.startLocationUpdates()
        _locationState.value = Idle
    }
}
