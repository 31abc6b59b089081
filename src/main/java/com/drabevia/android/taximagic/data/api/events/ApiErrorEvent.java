/*
 * Base API error event; errorCode stays 0 unless it is assigned later.
 */
package com.drabevia.android.taximagic.data.api.events;

public abstract class ApiErrorEvent{
	public int errorCode;
	
	String message;
	
	public ApiErrorEvent(String errorMessage){
		this.message = errorMessage;
	}
}
