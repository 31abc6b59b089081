package com.drabevia.android.taximagic.view.fragments.main

import android.location.Location
import androidx.viewbinding.ViewBinding
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.location.CurbLocationManager
import com.drabevia.android.taximagic.view.fragments.BaseFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

/**
 * Base of the in-ride fragments: a BaseFragment whose view binding is named by its type argument.
 */
abstract class ResultFragment<T : ViewBinding> : BaseFragment<T>() {
    /** The app's location manager; its flow carries each device location the screen follows. */
    val locationProvider: CurbLocationManager by lazy { AppDependencies.locationManager }

    /** Called with each location collected by [LocationCollector]. */
    open fun onLocationChanged(location: Location) = Unit
}

class LocationCollector<T : ViewBinding>(private val resultFragment: ResultFragment<T>) {
    /**
     * Suspends while the location flow runs and passes each location to onLocationChanged.
     * Cancelling the calling coroutine stops collection.
     */
    suspend fun collectLocations() {
        resultFragment.locationProvider.locationFlow.filterNotNull().collect(
            LocationEmitter(
                resultFragment
            )
        )
    }
}

/**
 * Same behaviour as LocationEmitter: each location goes straight to onLocationChanged.
 */
class LocationEmitterAlt<T : ViewBinding>(private val resultFragment: ResultFragment<T>) :
    FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        resultFragment.onLocationChanged(value)
    }
}

class LocationCollectorAlt<T : ViewBinding>(private val resultFragment: ResultFragment<T>) {
    suspend fun collectLocations() {
        resultFragment.locationProvider.locationFlow.filterNotNull().collect(
            LocationEmitterAlt(
                resultFragment
            )
        )
    }
}

class LocationEmitter<T : ViewBinding>(private val resultFragment: ResultFragment<T>) :
    FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        resultFragment.onLocationChanged(value)
    }
}
