/*
 * Adds a JSON Accept header and a very short cache policy to each Retrofit request it intercepts.
 */
package com.drabevia.android.taximagic.data.api;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RequestInterceptor;

@Singleton
public final class ApiHeaders implements RequestInterceptor {

	@Inject
	public ApiHeaders() {
	}

	@Override
	public final void intercept(RequestFacade request) {
		request.addHeader("Accept", "application/json");
		// Allows a cached response up to one second old, plus one more second past expiry.
		request.addHeader("Cache-Control", "public, max-age=1, max-stale=1");
	}
}
