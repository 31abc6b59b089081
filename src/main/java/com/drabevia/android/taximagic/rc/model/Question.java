/*
 * Parses a survey question: its id, its text taken from "question" or else from "survey_question",
 * and its rank kept as text. Fields change only when their key is present, so an absent key leaves
 * the earlier value, or null on first construction. `toString` returns the text, which may
 * therefore be null.
 */
package com.drabevia.android.taximagic.rc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Question {

	private String pk;
	private String question;
	private String rank;
	private String idKey = "id";
	private String questionKey = "question";
	private String surveyQuestionKey = "survey_question";
	private String rankKey = "rank";
	
	public Question(JSONObject jsonObj) throws JSONException
	{
		update(jsonObj);
	}
	
	public void update(JSONObject jsonObj) throws JSONException
	{		
		if (jsonObj.has(idKey)){
			pk = jsonObj.getString(idKey); 
		}
		
		if (jsonObj.has(questionKey)){
			question = jsonObj.getString(questionKey);
		}
		else if(jsonObj.has(surveyQuestionKey)){
			question = jsonObj.getString(surveyQuestionKey);
		}
		
		if (jsonObj.has(rankKey)){
			rank = jsonObj.getString(rankKey);
		}
	}

	public String getPK() {
		return pk;
	}
	
	public String getQuestion() {
		return question;
	}

	public String getRank() {
		return rank;
	}
	
	@Override
	public String toString(){
		return question;
	}
	
	
	
}
