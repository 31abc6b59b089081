package com.drabevia.android.taximagic.rc.service;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import interceptors.UserApiHeadersInterceptor;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the rc commands: a command names its path, method, base URL and parameters; execute
 * sends it to the client-services host off the main thread and hands the body to parseResponse.
 */
public abstract class ServerCommand
{
	private static final String logTag = ServerCommand.class.getSimpleName();

	/** The client-services URL of the app's endpoint settings, and the same host over plain http. */
	protected final String HTTPS_BASE_URL = AppDependencies.INSTANCE.getEndpointSettings().getServerUrl();
	protected final String HTTP_BASE_URL = HTTPS_BASE_URL.replaceFirst("^https:", "http:");

	protected abstract String getPath();

	/** "get" or "post". */
	public abstract String getMethod();

	public abstract String getBaseUrl();

	/** True when the request carries the user's credentials. */
	public abstract boolean requiresAuth();

	public abstract List<NameValuePair> getParams();

	/** Returns true when the response was handled as a success. */
	public abstract boolean parseResponse(String responseBodyContent);

	/** The server reports failures as a non-empty "errors" array. */
	protected boolean isErrorResponse(JSONObject jsonObject)
	{
		JSONArray errors = jsonObject.optJSONArray("errors");
		return errors != null && errors.length() > 0;
	}

	/**
	 * Builds the request on the calling thread, then runs it on the HTTP client's own threads.
	 */
	public static void execute(final ServerCommand command)
	{
		List<NameValuePair> params = command.getParams();
		Request.Builder request = new Request.Builder();
		if ("post".equalsIgnoreCase(command.getMethod())) {
			FormBody.Builder body = new FormBody.Builder();
			for (NameValuePair param : params)
				body.add(param.getName(), param.getValue());
			request.url(command.getBaseUrl() + command.getPath()).post(body.build());
		} else {
			HttpUrl.Builder url = HttpUrl.get(command.getBaseUrl() + command.getPath()).newBuilder();
			for (NameValuePair param : params)
				url.addQueryParameter(param.getName(), param.getValue());
			request.url(url.build()).get();
		}

		OkHttpClient.Builder client = AppDependencies.INSTANCE.getOkHttpClient().newBuilder();
		if (command.requiresAuth())
			client.addInterceptor(UserApiHeadersInterceptor.INSTANCE);
		client.build().newCall(request.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e)
			{
				if (AppProperties.isLoggingEnabled())
					TM3Log.logException(logTag, command.getPath(), e);
				try {
					command.parseResponse(null);
				} catch (ServerCommandOperationFailedException parseError) {
					if (AppProperties.isLoggingEnabled())
						TM3Log.logException(logTag, command.getPath(), parseError);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				String body = response.body() != null ? response.body().string() : null;
				response.close();
				try {
					command.parseResponse(body);
				} catch (ServerCommandOperationFailedException e) {
					if (AppProperties.isLoggingEnabled())
						TM3Log.logException(logTag, command.getPath(), e);
				}
			}
		});
	}
}
