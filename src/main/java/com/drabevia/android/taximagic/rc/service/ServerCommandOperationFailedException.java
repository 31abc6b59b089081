/*
 * An unchecked wrapper that the parsing commands throw so any parse failure surfaces as one type,
 * with the original Throwable kept as its cause.
 */
package com.drabevia.android.taximagic.rc.service;

public class ServerCommandOperationFailedException extends RuntimeException
{
	public ServerCommandOperationFailedException(Throwable t)
	{
		super(t);
	}
}
