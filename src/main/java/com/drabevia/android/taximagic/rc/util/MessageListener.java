package com.drabevia.android.taximagic.rc.util;

import android.os.Message;

/**
 * 
 * This interface is similar to the Handler.Callback interface
 * 
 *
 */
public interface MessageListener {
	/**
	 * Receives an android.os.Message with its what, arg and obj fields.
	 */
	public boolean handleMessage(Message msg);
}
