package com.drabevia.android.taximagic.rc.model;

/**
 * One place prediction: the text shown for it and the reference the details request takes.
 */
public class AutocompleteLocation {
	public String description;
	public String reference;

	public AutocompleteLocation(String description, String reference) {
		this.description = description;
		this.reference = reference;
	}

	@Override
	public String toString() {
		return description;
	}
}
