/*
 * Posts the user's answer to a cancellation request for the current ride. The request carries
 * either a chosen option or a free-text comment, depending on the constructor used. Unless the
 * server reports an error, parseResponse dispatches event 101 when the answer was accepted and
 * event 68 otherwise.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Choice;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserCancelResponseCommand extends ServerCommand
{
	@SuppressWarnings("unused")
	private static final String logTag = UserCancelResponseCommand.class.getSimpleName();

    /**
     * Chooses which event is dispatched on success; it is not sent to the server.
     */
    boolean accepted;

	Choice choice;
    String comment;

	public UserCancelResponseCommand(Choice choice, boolean accepted)
	{
        this.accepted = accepted;
        this.choice = choice;
	}

    /**
     * comment must not be null, since toString is called on it here.
     */
    public UserCancelResponseCommand(CharSequence comment, boolean accepted)
    {
        this.accepted = accepted;
        this.comment = comment.toString();
    }

	@Override
	protected final String getPath()
	{
		// The ride id is read from AppState when the path is built, not when the command is
		// created, so it follows the ride that is current at send time.
		return "user_cancel_response/" + AppState.getInstance().getRide().getId();
	}

	@Override
	public final String getMethod()
	{
		return "post";
	}

	@Override
	public final String getBaseUrl()
	{
		return AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled() ? HTTP_BASE_URL : HTTPS_BASE_URL;
	}

	@Override
	public final boolean requiresAuth()
	{
		return true;
	}

	@Override
	public final List<NameValuePair> getParams()
	{
		List<NameValuePair> nameValuePairs = new ArrayList<>(1);

		// choice takes priority and sends its id; otherwise the comment is sent, and with neither
		// the request carries no parameters. No common parameters are added.
		if(choice != null)
            nameValuePairs.add(new BasicNameValuePair("id", choice.getId()));
        else if(comment != null) {
            nameValuePairs.add(new BasicNameValuePair("comment", comment));
        }

		return nameValuePairs;
	}

	@Override
	public final boolean parseResponse(String responseBodyContent)
	{
		// A null or blank body counts as success and still dispatches an event.
		boolean error = false;

		try
		{
			if(responseBodyContent != null)
			{
				responseBodyContent = responseBodyContent.trim();

				if(responseBodyContent.length() > 0)
				{
					JSONObject jsonObject = JSONObjectInstrumentation.init(responseBodyContent);
					if(isErrorResponse(jsonObject))
						error = true;
				}
			}

			if(!error) {
                if(accepted)
				    TaxiMagicApplication.getEventDispatcher().dispatch(101);
                else
                    TaxiMagicApplication.getEventDispatcher().dispatch(68);
            }

			return !error;
		}
		catch(Throwable e)
		{
			// Parse failures are logged when enabled and rethrown wrapped in
			// ServerCommandOperationFailedException.
			if(AppProperties.isLoggingEnabled())
				TM3Log.error(logTag, e);
			throw new ServerCommandOperationFailedException(e);
		}
	}
}
