/*
 * Contract for model objects that update from JSON, convert to and from a Serializable snapshot,
 * and save or load themselves under the name getStoreName returns.
 */
package com.drabevia.android.taximagic.rc.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public interface DataObject {
	public String getStoreName();	
	public void update(JSONObject jo) throws JSONException;
	public void update(JSONObject jo, boolean isRoot) throws  JSONException;	
	public Serializable getData();
	public void setData(Serializable o);	
	public void save();
	public void load();
}
