/*
 * Fetches the user's credit entries with an authenticated GET on magic_credits. On success it
 * stores the parsed list and the total in the shared AppState singleton, then posts message 122 to
 * the application. getPath, getHttpMethod, getBaseUrl and requiresAuth describe the request, and
 * parseResponse consumes its body. Any parse failure is logged when logging is on and rethrown as
 * ServerCommandOperationFailedException.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.MagicCredit;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.text.NumberFormat;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagicCreditsCommand extends ServerCommand
{
	NumberFormat numberFormat = NumberFormat.getNumberInstance();
	
	public MagicCreditsCommand()
	{
		this.numberFormat.setMaximumFractionDigits(2);
	}
	
	@Override
	protected final String getPath()
	{
		return "magic_credits";
	}
	
	@Override
	public final String getHttpMethod()
	{
		return "get";
	}
	
	@Override
	public final String getBaseUrl()
	{
		// The custom server URL is used only when a custom server is set and SSL is off. For
		// example, custom on with SSL on falls back to DEFAULT_SERVER_URL.
		return (AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled()) ? CUSTOM_SERVER_URL : DEFAULT_SERVER_URL;
	}
	
	@Override
	public final boolean requiresAuth()
	{
		return true;
	}
	
	@Override
	public final boolean parseResponse(final String response)
	{
		// Stays false for a null or blank body, or when hasError reports an error. In those cases
		// AppState is left untouched and no message is posted.
		boolean success = false;
		try	{
			if (response != null)	{
				final String results = response.trim();
				if (results.length() > 0) {
					final JSONObject json = JSONObjectInstrumentation.init(results);
					if(!hasError(json)) {
						// getJSONArray throws when the key is missing or is not an array, so that
						// case reaches the catch below instead of returning false.
						final JSONArray magicCredits = json.getJSONArray("magic_credits");
						Vector<MagicCredit> magicCreditsVector = new Vector<MagicCredit>();
						if (magicCredits != null) {
							for (int i = 0; i < magicCredits.length(); i++)	{
								final JSONObject magicCredit = magicCredits.getJSONObject(i);
								magicCreditsVector.add(new MagicCredit(magicCredit));
							}
							// Both AppState fields are written only after every entry and
							// total_credits have parsed. A bad entry or a missing total therefore
							// leaves the earlier values in place.
							String totalCredits = json.getString("total_credits");
							AppState.getInstance().pendingPhone = "$" + totalCredits;
							AppState.getInstance().magicCredits = magicCreditsVector;
							TaxiMagicApplication.getInstance().sendEmptyMessage(122);
							success = true;
						}
					}
				}
			}		
		} catch (Throwable t) {
			// JSON errors and constructor errors alike are wrapped, so callers only need to handle
			// one unchecked type.
			if (AppProperties.isLogged()) TM3Log.logMethodError(getClass().getSimpleName(), "parseResults()", t);
			throw new ServerCommandOperationFailedException(t);
		}

		return success;
	}
}
