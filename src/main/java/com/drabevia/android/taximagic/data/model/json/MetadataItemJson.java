/*
 * Describes one metadata entry: a label, a datatype string, a value, a sort order, an active flag
 * and a list of MetadataOption choices. The class is not final, but each of its accessors is.
 */
package com.drabevia.android.taximagic.data.model.json;

import java.util.ArrayList;
import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public class MetadataItemJson {

	private String datatype;
	private String label;

	private int order;
	private String value;
	/**
	 * Starts as an empty list, so getOptions returns a non-null list unless setOptions is later
	 * given null.
	 */
	private List<MetadataOption> options = new ArrayList<>();

	/**
	 * The JSON key is active while the field is isActive; without this rename Moshi would look for
	 * an isActive key.
	 */
	@Json(name = "active")
	private boolean isActive;

	public final boolean isActive() {
		return this.isActive;
	}

	public final void setActive(boolean active) {
		this.isActive = active;
	}

	public final void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setOptions(List<MetadataOption> options) {
		this.options = options;
	}

	public final void setOrder(int order) {
		this.order = order;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getDatatype() {
		return this.datatype;
	}

	public final String getLabel() {
		return this.label;
	}

	public final List<MetadataOption> getOptions() {
		return this.options;
	}

	public final int getOrder() {
		return this.order;
	}

	public final String getValue() {
		return this.value;
	}
}
