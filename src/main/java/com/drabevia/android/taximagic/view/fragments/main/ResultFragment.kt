package com.drabevia.android.taximagic.view.fragments.main

import android.location.Location
import androidx.viewbinding.ViewBinding
import com.drabevia.android.taximagic.view.fragments.BaseFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Base of the in-ride fragments: a BaseFragment whose view binding is named by its type argument.
 */
abstract class ResultFragment<T : ViewBinding> : BaseFragment<T>()

class LocationCollector<T>(private val resultFragment: ResultFragment<T>) {
    /**
     * Suspends while the location flow runs and passes each location to onLocationChanged.
     * Cancelling the calling coroutine stops collection.
     */
    suspend fun collectLocations() {
        resultFragment.locationProvider.getLocations().collect(
            LocationEmitter(
                resultFragment
            )
        )
    }
}

/**
 * Same behaviour as LocationEmitter: each location goes straight to onLocationChanged.
 */
class LocationEmitterAlt<T>(private val resultFragment: ResultFragment<T>) :
    FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        resultFragment.onLocationChanged(value)
    }
}

class LocationCollectorAlt<T>(private val resultFragment: ResultFragment<T>) {
    suspend fun collectLocations() {
        resultFragment.locationProvider.getLocations().collect(
            LocationEmitterAlt(
                resultFragment
            )
        )
    }
}

class LocationEmitter<T>(private val resultFragment: ResultFragment<T>) :
    FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        resultFragment.onLocationChanged(value)
    }
}
