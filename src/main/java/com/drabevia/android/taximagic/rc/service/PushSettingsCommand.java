/*
 * Sends push-notification settings with an authenticated POST to push_state. It then stores
 * pushEnabled in AppProperties under isPushEnabledKey and posts message 46, whatever the reply
 * says. The response content is never read, and the result is always true.
 */
package com.drabevia.android.taximagic.rc.service;

import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PushSettingsCommand extends ServerCommand 
{
	private static final String		logTag	= PushSettingsCommand.class.getSimpleName();
	
	private Boolean pushEnabled;
	private String pushMode;
	private String deviceToken;
	
	public PushSettingsCommand(Boolean pushEnabled, String pushMode, String deviceToken)
	{
		this.pushEnabled = pushEnabled;
		// Normalized once here so getParams can test lengths directly.
		this.pushMode = Utils.normalize(pushMode);
		this.deviceToken = Utils.normalize(deviceToken);
	}
	
	@Override
	protected final String getPath()
	{
		return "push_state";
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
		return true;
	}

	@Override
	public final List<NameValuePair> getParams()
	{
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The three fields are sent together or not at all. If pushMode or deviceToken is empty,
		// the POST goes out with no params. A null pushEnabled would throw a NullPointerException
		// at booleanValue.
		if (this.pushMode.length() > 0 && this.deviceToken.length() > 0) {
			params.add(new BasicNameValuePair("push_mode", this.pushMode));
			params.add(new BasicNameValuePair("device_token", this.deviceToken));
			params.add(new BasicNameValuePair("push_enabled", (this.pushEnabled.booleanValue() ? "true" : "false")));
		}
		return params;
	}

	@Override
	public final boolean parseResponse(String response)
	{
		// Stored even for a null or error reply.
		AppProperties.getInstance().setAttribute("isPushEnabledKey", this.pushEnabled);
		TaxiMagicApplication.getInstance().sendEmptyMessage(46);
		return true;
	}
}
