/*
 * Carries a list of past rides; the list reference is stored as it is passed.
 */
package com.drabevia.android.taximagic.data.api.events;

import com.drabevia.android.taximagic.data.model.PastRide;

import java.util.List;

public class RideHistoryEvent {

	public List<PastRide> rides;
	
	public RideHistoryEvent(List<PastRide> rides) {
		this.rides = rides;
	}
}
