/*
 * Callbacks for the start, success and failure of a map address change.
 */
package com.drabevia.android.taximagic.rc.util;

public interface MapViewAddressChangeListener {
	public void onAddressChangeStarted();
	public void onAddressChangeCompleted();
	public void onAddressChangeFailed();
}
