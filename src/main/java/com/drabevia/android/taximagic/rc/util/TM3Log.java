/*
 * Static logging helpers for the rc classes, each forwarding its tag, message and throwable to a
 * Logger2 call.
 */
package com.drabevia.android.taximagic.rc.util;

import logging.Logger2;

/**
 * The rc classes' logging front; every call forwards to Logger2 at the matching level.
 */
public final class TM3Log {
	/**
	 * The private constructor keeps the class static-only.
	 */
	private TM3Log() {
	}

	public static void verbose(String tag, String message) {
		Logger2.verbose(tag, message);
	}

	public static void d(String tag, String message) {
		Logger2.d(tag, message);
	}

	public static void log(String tag, String message) {
		Logger2.log(tag, message);
	}

	/**
	 * A message with a throwable goes to Logger2.warn here, not to error as it does in
	 * logException.
	 */
	public static void log(String tag, String message, Throwable t) {
		Logger2.warn(tag, message, t);
	}

	public static void warn(String tag, String message) {
		Logger2.warn(tag, message);
	}

	public static void e(String tag, String message) {
		Logger2.e(tag, message);
	}

	/**
	 * String.valueOf uses the throwable's toString as the message, or the text null for a null
	 * throwable. logException(tag, t) and logThrowable behave the same way.
	 */
	public static void error(String tag, Throwable t) {
		Logger2.error(tag, String.valueOf(t), t);
	}

	public static void logError(String tag, String message) {
		Logger2.error(tag, message);
	}

	public static void logException(String tag, Throwable t) {
		Logger2.error(tag, String.valueOf(t), t);
	}

	public static void logException(String tag, String message, Throwable t) {
		Logger2.error(tag, message, t);
	}

	public static void logThrowable(String tag, Throwable t) {
		Logger2.error(tag, String.valueOf(t), t);
	}
}
