package com.drabevia.android.taximagic.rc.util;

public class StringHelper {
	/**
	 * This applies a regex on the param, removing whitespace between words, then applies trim to cut extraneous trailing/leading whitespace
	 */
	public static String removeWhitespace(String msg) {
		// Removes only whitespace between word characters: "New  York " becomes "NewYork", while
		// "a , b" is unchanged. A null msg throws.
		return msg.replaceAll("\\b\\s{1,}\\b", "").trim();
	}
}
