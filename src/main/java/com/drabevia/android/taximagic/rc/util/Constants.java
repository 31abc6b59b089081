/*
 * Holds three Integer request codes, 100, 101 and 200, as shared constants.
 */
package com.drabevia.android.taximagic.rc.util;

public interface Constants {
	public static final Integer REQUEST_CODE_FIRST = 100;
	public static final Integer REQUEST_CODE_SECOND = 101;	
	public static final Integer REQUEST_CODE_THIRD = 200;	
}
