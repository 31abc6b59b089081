/*
 * Posts a star rating and an optional comment for a ride to rate_driver/<rideId> with
 * authentication. The reply is ignored, message 38 is always posted and the result is always true.
 */
package com.drabevia.android.taximagic.rc.service;

import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecordDriverRatingCommand extends ServerCommand
{
	private int rideId;
	private int stars;
	private String comments;
	
	public RecordDriverRatingCommand(int rideId, int stars, String comments)
	{
		this.rideId = rideId;
		this.stars = stars;
		this.comments = Utils.normalize(comments);
	}

	@Override
	protected final String getPath()
	{
		// The id travels in the path, not the params. For example, rideId 17 gives rate_driver/17.
		return "rate_driver/" + this.rideId;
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
		final List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		// stars is sent as a decimal string with no range check here. For example, 5 becomes "5".
		params.add(new BasicNameValuePair("stars", "" + this.stars));
		// The comments field is left out entirely when it is blank after normalize, so the request
		// then carries only stars.
		if (this.comments.length() > 0) {
			params.add(new BasicNameValuePair("comments", this.comments));
		}
		return params;
	}

	@Override
	public final boolean parseResponse(String response)
	{
		TaxiMagicApplication.getInstance().sendEmptyMessage(38);
		return true;
	}
}
