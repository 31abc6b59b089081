/*
 * Error event for a failed ride history request, carrying only the message.
 */
package com.drabevia.android.taximagic.data.api.events;

public class RideHistoryErrorEvent extends ApiErrorEvent{
	
	public RideHistoryErrorEvent(String errorMessage) {
		super(errorMessage);
	}
}
