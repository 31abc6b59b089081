/*
 * Creates an account with a POST to register carrying name, email, password, phone, the common
 * fields and country_id. On success it loads the returned user JSON into AppState's user, saves
 * the password in AppProperties and posts message 7. A null or blank body posts message 30. An
 * error reply returns false and posts nothing.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterUserCommand extends ServerCommand
{
	private static final String logTag = RegisterUserCommand.class.getSimpleName();
	
	/**
	 * The fields are held until getParams runs. password is also used after a successful reply,
	 * when it is saved.
	 */
	private String firstName, lastName, email, password, phone, countryId;
	
	public RegisterUserCommand(String firstName, String lastName, String email, String password, String phone, String countryId)
	{
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.password = password;
		this.phone = phone;
		this.countryId = countryId;
	}
	
	@Override
	protected final String getPath()
	{
		return "register";
	}

	@Override
	public final String getHttpMethod()
	{
		return "post";
	}
	
	@Override
	public final String getBaseUrl()
	{
		return (AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled()) ? CUSTOM_SERVER_URL : DEFAULT_SERVER_URL;
	}	
	
	@Override
	public final List<NameValuePair> getParams()
	{
		// Order sent: the five user fields, then the common fields, then country_id last.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("first_name", this.firstName));
		params.add(new BasicNameValuePair("last_name", this.lastName));
		params.add(new BasicNameValuePair("email", this.email));
		params.add(new BasicNameValuePair("password", this.password));
		params.add(new BasicNameValuePair("phone", this.phone));
		addCommonParams(params);
		params.add(new BasicNameValuePair("country_id", this.countryId));
		return params;
	}
	
	@Override
	public final boolean parseResponse(String response) 	    
	{
		// Outcomes: true with message 7 on success, false alone on an error reply, and false with
		// message 30 on a null or blank body.
		boolean success = false;

        // string must be not empty
        try {
        	if (response != null) {
	        	String results = response.trim();
	            if (results.length() > 0) {
	            	final JSONObject json = JSONObjectInstrumentation.init(results);
					if (!hasError(json)) {
						success = true;
						// getJSONObject throws if "user" is missing. Although success is already
						// true, the exception wins and the caller gets
						// ServerCommandOperationFailedException.
						JSONObject user = json.getJSONObject("user");
						AppState.getInstance().getUser().update(user, true);
						// Saved only after the user update has returned, so a failed update never
						// stores the password.
						AppProperties.getInstance().setUserPassword(this.password);
						TaxiMagicApplication.getInstance().sendEmptyMessage(7);
					}
					// Returning here skips message 30, which is reached only for null or blank
					// bodies.
					return success;
	            }
	        }
            TaxiMagicApplication.getInstance().sendEmptyMessage(30);
        } catch (Throwable t) {
			if (AppProperties.isLogged()) TM3Log.logError(logTag, t);
			throw new ServerCommandOperationFailedException(t);
		}
		
		return success;
	}
}
