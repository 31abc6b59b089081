/*
 * Pairs a ride's PastRideDetails with its ride id, so a receiver can tell which ride they belong
 * to.
 */
package com.drabevia.android.taximagic.data.api.events;

import com.drabevia.android.taximagic.data.model.PastRideDetails;

public class RideHistoryDetailEvent {

	public PastRideDetails details;
	
	public long rideId;
	
	public RideHistoryDetailEvent(PastRideDetails details, long rideId) {
		this.details = details;
		
		this.rideId = rideId;
	}
}
