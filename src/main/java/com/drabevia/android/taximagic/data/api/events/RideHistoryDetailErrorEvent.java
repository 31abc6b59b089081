/*
 * Error event for a failed ride detail request, carrying only the message.
 */
package com.drabevia.android.taximagic.data.api.events;

public class RideHistoryDetailErrorEvent extends ApiErrorEvent{
	
	public RideHistoryDetailErrorEvent(String errorMessage) {
		super(errorMessage);
	}
}
