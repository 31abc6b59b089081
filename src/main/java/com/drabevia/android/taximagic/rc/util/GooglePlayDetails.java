/*
 * Holds a plain title with a styled Spanned description, both set once through the constructor and
 * left public.
 */
package com.drabevia.android.taximagic.rc.util;

import android.text.Spanned;

public class GooglePlayDetails {
	
	public String title;
	public Spanned description;
	
	public GooglePlayDetails(String title, Spanned description) {
		super();
		this.title = title;
		this.description = description;
	}									
	
}
