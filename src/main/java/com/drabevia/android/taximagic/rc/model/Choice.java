/*
 * Holds one selectable option, with an optional id and its display text, either given directly or
 * read from the id and text keys of a JSON object; toString returns the text.
 */
package com.drabevia.android.taximagic.rc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Choice {
	private String idKey = "id";
	private String choiceKey = "text";
	private String id;
	private String text;
	
	public Choice(String text){
		super();
		this.text = text;
	}
	
	public Choice(JSONObject jo)  throws JSONException{
		super();		
		update(jo);
	}	
	
	/**
	 * Updates based on json data
	 * @param jo
	 * @throws JSONException
	 */
	public void update(JSONObject jo) throws JSONException{
		// A key missing from the JSON leaves the matching field unchanged, so id stays null for
		// text-only choices.
		if(jo.has(idKey)){
			id = jo.getString(idKey);
		}
		if(jo.has(choiceKey)){
			this.text = jo.getString(choiceKey);
		}
	}
	
	public String getId() {
		return this.id;
	}

	public String getText(){
		return text;
	}
	
	@Override
	public String toString() {
		return this.text;
	}
}
