/*
 * Keeps process-wide fleet state: a bookable list, an unbookable list and a current selection.
 * updateFleets rebuilds both lists from a fresh list and restores the earlier selection only if
 * that fleet is still bookable. When nothing is selected, a sole bookable fleet becomes current
 * lazily on read.
 */
package com.drabevia.android.taximagic.data.logic

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.Fleet

object FleetState {

    private val bookableFleets = mutableListOf<Fleet>()
    private val unBookableFleets = mutableListOf<Fleet>()
    private var currentFleet: Fleet? = null

    fun getCurrentFleet(): Fleet? {
        if (currentFleet == null && bookableFleets.size == 1)
            currentFleet = bookableFleets[0]
        return currentFleet
    }

    fun setCurrentFleet(fleet: Fleet?) {
        currentFleet = fleet
    }

    fun getBookableFleets(): List<Fleet> {
        // When the flag is off a copy is returned, so callers cannot see later changes
        return if (AppDependencies.bookingRepository.isBusinessProfileSelected) bookableFleets else bookableFleets.mapNotNull { it }
    }

    fun getUnBookableFleets(): List<Fleet> {
        return unBookableFleets
    }

    fun clearFleets() {
        currentFleet = null
        bookableFleets.clear()
        unBookableFleets.clear()
    }

    fun updateFleets(fleets: List<Fleet>) {
        // This must be read before clearFleets, which drops the selection. Because it goes through
        // getCurrentFleet, it may also auto-pick a single bookable fleet at this point.
        val previousSelectedFleetId = getCurrentFleet()?.id
        clearFleets()
        fleets.forEach {
            if (it.isBookable) bookableFleets.add(it)
            else unBookableFleets.add(it)
        }
        val fleetToSelect = bookableFleets.firstOrNull { it.id == previousSelectedFleetId }
        if (fleetToSelect != null)
            currentFleet = fleetToSelect
    }
}
