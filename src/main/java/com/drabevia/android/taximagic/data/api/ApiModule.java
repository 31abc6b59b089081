/*
 * Declares how the REST stack is built for injection: a base URL chosen from app properties
 * becomes a fixed Endpoint, an OkHttpClient becomes the Retrofit Client, and these together with
 * the header interceptor form one RestAdapter from which the three service interfaces are
 * generated. Every provider is a singleton, so each value is built once per graph.
 */
package com.drabevia.android.taximagic.data.api;

import android.app.Application;

import com.drabevia.android.taximagic.data.api.service.ConcurUserStatusService;
import com.drabevia.android.taximagic.data.api.service.RideHistoryDetailService;
import com.drabevia.android.taximagic.data.api.service.RideHistoryService;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;

import timber.log.Timber;

@Module(
        complete = false,
        library = true
)
public final class ApiModule {

	@Provides
	@Singleton
	@HostUrl
    final String provideBaseUrl() {
		// Plain http is used only for a custom server with SSL turned off; every other combination
		// gets https.
		boolean unsecured = AppProperties.getInstance().isCustomServer() 
				&& !AppProperties.getInstance().isSslEnabled();

		// The scheme and colon are put in front of getBaseServerUrl's result as is, with nothing
		// added, so any '//' must already be part of that value.
		String base = (unsecured ? "http" : "https") 
				+ ":" 
				+ AppProperties.getInstance().getBaseServerUrl();
		
		Timber.a("Base URL: " + base);
		return base;
	}

	@Provides
	@Singleton
    final Endpoint provideEndpoint(@HostUrl String url, Application context) {
		ApiUrl apiUrl = new ApiUrl(url, context);
		
		// The host ApiUrl derives at first injection is used for every request, even if app
		// properties change later.
		return Endpoints.newFixedEndpoint(apiUrl.apiHost);
	}

	@Provides
	@Singleton
    final Client provideClient(OkHttpClient okHttpClient) {
		return new OkClient(okHttpClient);
	}

	@Provides
	@Singleton
    final RestAdapter provideRestAdapter(Endpoint endpoint, Client client, 
			ApiHeaders headers) {
		return new RestAdapter.Builder()
				.setClient(client)
				.setEndpoint(endpoint)
				.setRequestInterceptor(headers)
				.setLogLevel(RestAdapter.LogLevel.NONE) //set to FULL level for headers details
				.build();
	}

	@Provides
	@Singleton
    final RideHistoryService provideRideHistoryService(RestAdapter restAdapter) {
		return restAdapter.create(RideHistoryService.class);
	}

	@Provides
	@Singleton
    final RideHistoryDetailService provideRideHistoryDetailServide(RestAdapter restAdapter){
    	return restAdapter.create(RideHistoryDetailService.class);
    }
	
	@Provides
	@Singleton
    final ConcurUserStatusService provideConcurUserStatusService(RestAdapter restAdapter) {
		return restAdapter.create(ConcurUserStatusService.class);
	}
}
