/*
 * Sends an authenticated PUT to accept_terms. An empty reply counts as success and raises event
 * 117, while any non-empty reply is passed to handleError as an error body.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import org.json.JSONObject;

public class AcceptTermsCommand extends ServerCommand {

	private static final String logTag = AcceptTermsCommand.class.getSimpleName();

	@Override
	protected final String getEndpoint() {
		return "accept_terms";
	}

	@Override
	public final String getHttpMethod() {
		return "put";
	}

	@Override
	public final String getBaseUrl() {
		// The plain-HTTP base URL is chosen only for a custom server with SSL disabled; every
		// other combination uses defaultBaseUrl.
		return (AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled()) ? httpBaseUrl : defaultBaseUrl;
	}

	@Override
	public final boolean isAuthRequired() {
		return true;
	}

	@Override
	public final boolean parseResponse(String response) {
		try {
			if (response == null || response.trim().length() <= 0) {
				TaxiMagicApplication.getEventHandler().sendEvent(117);
				return true;
			}
			JSONObject json = JSONObjectInstrumentation.init(response.trim());
			handleError(json);
			// Reaching here means the reply had content, so the command reports failure whatever
			// handleError found.
			return false;
		} catch (Throwable t) {
			if (AppProperties.isLogged()) TM3Log.logThrowable(logTag, t);
			throw new ServerCommandOperationFailedException(t);
		}
	}
}
