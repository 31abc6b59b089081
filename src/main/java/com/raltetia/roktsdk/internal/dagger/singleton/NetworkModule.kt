/*
 * Builds the singleton RoktApi from the shared OkHttp client and the BaseUrl-qualified string that
 * AppModule provides, handing construction to NetworkModuleBuilder.
 */
package com.raltetia.roktsdk.internal.dagger.singleton

import com.raltetia.network.api.RoktApi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class NetworkModule {
    @Singleton
    @Provides
    internal fun provideRoktApi(
        okHttpClient: OkHttpClient,
        @Named("BaseUrl") baseUrl: String
    ): RoktApi = NetworkModuleBuilder.createRoktApi(okHttpClient, baseUrl)
}
