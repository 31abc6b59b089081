/*
 * Requests a password reset for a login with an unauthenticated POST carrying login plus the
 * fields added by addCommonParams. A parsed reply without error forwards the server's message text
 * in message 80. A null or blank body posts message 30 instead. Failures are logged when logging
 * is on and rethrown wrapped.
 */
package com.drabevia.android.taximagic.rc.service;

import android.os.Message;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PasswordResetCommand extends ServerCommand
{
	private static final String logTag = PasswordResetCommand.class.getSimpleName();
	
	String login;
	
	public PasswordResetCommand(String login)
	{
		this.login = login;
	}	
	
	@Override
	protected final String getPath()
	{
		return "reset_password";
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
	public final boolean requiresAuth()
	{
		return false;
	}
	
	@Override
	public final List<NameValuePair> getParams()
	{
		final List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("login", login));
		// Common fields are appended after login, so login is always the first field.
		addCommonParams(params);
		return params;
	}

	@Override
	public final boolean parseResponse(String response)
	{
		// Three outcomes. A parsed reply without error gives true and message 80. A parsed reply
		// with an error gives false and posts nothing. A null or blank body gives false and
		// message 30.
		boolean isGood = false;
		try	{
			if (response != null) {
				String results = response.trim();
				if (results.length() > 0) {
					final JSONObject json = JSONObjectInstrumentation.init(results);
					
					if (!hasError(json)) {
						isGood = true;
						// The "" default means a reply without a message key still sends message
						// 80, with an empty string and no exception.
						String message = json.optString("message", "");
						Message m = TaxiMagicApplication.getInstance().obtainMessage(80, (Object)message);
						TaxiMagicApplication.getInstance().sendMessage(m);
					}
					// Returning here skips the message-30 post below, which is reached only for
					// null or blank bodies.
					return isGood;
				}
			}
			TaxiMagicApplication.getInstance().sendEmptyMessage(30);
		} catch (Throwable t) {
			if (AppProperties.isLogged()) TM3Log.logError(logTag, t);
			throw new ServerCommandOperationFailedException(t);
		}
		
		return isGood;
	}
}
