package com.drabevia.android.taximagic.rc.model;

import com.drabevia.android.taximagic.rc.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rating question built from JSON. selected is local state that is never read from JSON.
 */
public class RatingQuestion {

	private static final String idKey = "id";
	private static final String rankKey = "rank";
	private static final String createdAtKey = "created_at";
	private static final String updatedAtKey = "updated_at";
	private static final String questionKey = "question";
	private static final String questionPhraseKey = "question_phrase";

	private int id;
	private int rank;
	private String question;
	private String questionPhrase;
	private String createdAt;
	private String updatedAt;

	private boolean selected;
	
	/**
	 * selected is set after update, so a new object always starts unselected. Later update calls
	 * leave selected alone.
	 */
	public RatingQuestion(JSONObject jsonObject) throws JSONException {
		update(jsonObject);
		selected = false;
	}

	/**
	 * optInt and optString never throw: a missing id or rank becomes 0, and a missing string
	 * becomes "". Every call overwrites all of these fields, so a key missing from a later update
	 * clears the earlier value.
	 */
	public void update(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optInt(idKey);
		rank = jsonObject.optInt(rankKey);
		createdAt = jsonObject.optString(createdAtKey);
		question 	= jsonObject.optString(questionKey);
		questionPhrase = jsonObject.optString(questionPhraseKey);
		updatedAt = jsonObject.optString(updatedAtKey);
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the rank
	 */
	public int getRank() {
		return rank;
	}

	/**
	 * @param rank the rank to set
	 */
	public void setRank(int rank) {
		this.rank = rank;
	}



	/**
	 * @return the createdAt
	 */
	public String getCreatedAt() {
		return Utils.normalize(createdAt);
	}



	/**
	 * @param createdAt the createdAt to set
	 */
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}



	/**
	 * @return the question
	 */
	public String getQuestion() {
		return Utils.normalize(question);
	}



	/**
	 * @param question the question to set
	 */
	public void setQuestion(String question) {
		this.question = question;
	}



	/**
	 * @return the questionPhrase
	 */
	public String getQuestionPhrase() {
		return Utils.normalize(questionPhrase);
	}



	/**
	 * @param questionPhrase the questionPhrase to set
	 */
	public void setQuestionPhrase(String questionPhrase) {
		this.questionPhrase = questionPhrase;
	}



	/**
	 * @return the updatedAt
	 */
	public String getUpdatedAt() {
		return Utils.normalize(updatedAt);
	}



	/**
	 * @param updatedAt the updatedAt to set
	 */
	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}



	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}



	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}


}
