/*
 * Implements KnowledgeClient by turning each request into an operation from OperationFactory,
 * starting it, and returning the operation's result task. Every operation shares one database and
 * one HTTP service, and article-detail operations also get the offline resource cacher. The
 * Builder wires these dependencies, creating any that were not injected from the configuration and
 * the Android context. Creation order matters: the HTTP client comes before the HttpService that
 * wraps it, and the HttpService comes before the cacher that uses it. The database and the cacher
 * are both scoped to the configuration's authenticated user.
 */
package com.salesforce.android.knowledge.core.internal.client;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import http.HttpClient;

import com.salesforce.android.knowledge.core.KnowledgeClient;
import com.salesforce.android.knowledge.core.KnowledgeConfiguration;
import com.salesforce.android.knowledge.core.internal.db.KnowledgeDatabase;
import com.salesforce.android.knowledge.core.internal.http.HttpService;
import com.salesforce.android.knowledge.core.internal.operations.OperationFactory;
import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.DataCategoryGroup;
import com.salesforce.android.knowledge.core.model.DataCategoryGroupList;
import com.salesforce.android.knowledge.core.model.DataCategoryList;
import com.salesforce.android.knowledge.core.offline.OfflineResourceCacher;
import com.salesforce.android.knowledge.core.requests.ArticleDetailRequest;
import com.salesforce.android.knowledge.core.requests.ArticleListRequest;
import com.salesforce.android.knowledge.core.requests.DataCategoriesRequest;
import com.salesforce.android.knowledge.core.requests.DataCategoryGroupListRequest;
import com.salesforce.android.knowledge.core.requests.DataCategoryGroupRequest;

import java.security.GeneralSecurityException;
import java.util.Collections;

import httpimpl.OkHttpClientWrapper;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import async.Task2;

public class KnowledgeClientImpl implements KnowledgeClient {
    @NonNull
    private final KnowledgeConfiguration mConfiguration;

    @NonNull
    private final OperationFactory mOperationFactory;

    @NonNull
    private final KnowledgeDatabase mDatabase;

    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private final OfflineResourceCacher mOfflineResourceCacher;

    /**
     * Fields marked NonNull are only guaranteed set when the builder has been through build(),
     * which fills each missing dependency before calling this constructor.
     */
    public KnowledgeClientImpl(@NonNull Builder builder) {
        mConfiguration = builder.mConfig;
        mHttpService = builder.mHttpService;
        mDatabase = builder.mDatabase;
        mOperationFactory = builder.mOperationFactory;
        mOfflineResourceCacher = builder.mOfflineResourceCacher;
    }

    @Override
    public Task2<DataCategoryGroup> submit(DataCategoryGroupRequest request) {
        // A fresh operation is made for every call, and nothing here caches or deduplicates
        // repeated requests. The returned task is whatever getReturnValue yields after start.
        return mOperationFactory.fetchDataCategoryGroup(request, mDatabase, mHttpService)
                .start()
                .getReturnValue();
    }

    @Override
    public Task2<DataCategoryGroupList> submit(DataCategoryGroupListRequest request) {
        return mOperationFactory.fetchDataCategoryGroupList(request, mDatabase, mHttpService)
                .start()
                .getReturnValue();
    }

    @Override
    public Task2<ArticleList> submit(ArticleListRequest request) {
        return mOperationFactory.fetchArticles(request, mDatabase, mHttpService)
                .start()
                .getReturnValue();
    }

    @Override
    public Task2<ArticleDetails> submit(ArticleDetailRequest request) {
        // The only request type that is given the offline resource cacher.
        return mOperationFactory.fetchArticleDetails(request, mDatabase,
                mHttpService, mOfflineResourceCacher)
                .start()
                .getReturnValue();
    }

    @Override
    public Task2<DataCategoryList> submit(DataCategoriesRequest request) {
        return mOperationFactory.fetchDataCategories(request, mDatabase, mHttpService)
                .start()
                .getReturnValue();
    }

    @NonNull
    public static Builder builder(@NonNull KnowledgeConfiguration config) {
        return new Builder(config);
    }

    @Override
    public String getCommunityUrl() {
        return mConfiguration.getCommunityUrl();
    }

    @NonNull
    @Override
    public OfflineResourceCacher getResourceCacher() {
        return mOfflineResourceCacher;
    }

    /**
     * Each dependency left null is created in build(). Setting one beforehand replaces that
     * default.
     */
    public static class Builder {
        @NonNull
        public final KnowledgeConfiguration mConfig;
        @Nullable
        public KnowledgeDatabase mDatabase;
        @Nullable
        public OperationFactory mOperationFactory;
        @Nullable
        public HttpService mHttpService;
        /**
         * Read only in build, where it becomes the transport for a newly created HttpService.
         */
        public HttpClient mHttpClient;
        public OfflineResourceCacher mOfflineResourceCacher;


        public Builder(@NonNull KnowledgeConfiguration config) {
            mConfig = config;
        }

        @NonNull
        public KnowledgeClientImpl build(@NonNull Context context)
                throws GeneralSecurityException {

            // The application context is used so that the database does not keep a reference to a
            // shorter-lived context. The user comes from the configuration, and it is null when
            // withAuthConfig was never called.
            if (mDatabase == null) {
                mDatabase = KnowledgeDatabase.builder().with(context.getApplicationContext())
                        .forUser(mConfig.getAuthenticatedUser()).build();
            }

            if (mOperationFactory == null) {
                mOperationFactory = new OperationFactory();
            }

            if (mHttpClient == null) {
                // Connections are limited to TLS 1.2 with the MODERN_TLS cipher suites. No
                // cleartext spec is listed, so OkHttp makes only TLS connections, and a server
                // that cannot negotiate TLS 1.2 fails the handshake.
                ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec
                        .MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build();
                OkHttpClient.Builder builder = new OkHttpClient.Builder().connectionSpecs
                        (Collections.singletonList(spec));

                mHttpClient = new OkHttpClientWrapper(builder.build());
            }

            if (mHttpService == null) {
                // Both locale strings from the configuration are passed on. The token provider is
                // null when no auth config was set.
                mHttpService = HttpService.builder(context.getApplicationContext(),
                        mConfig.getCommunityUrl(),
                        mConfig.getFallbackLocale(), mConfig.getInitialLocale(), mHttpClient)
                        .authenticationProvider(mConfig.getAuthTokenProvider()).build();
            }

            // Must run after the HttpService step because the cacher is given mHttpService. Unlike
            // the database and the service, it receives the context as passed rather than the
            // application context.
            if (mOfflineResourceCacher == null) {
                mOfflineResourceCacher = new OfflineResourceCacher.Builder().with(context)
                        .withConfig(mConfig)
                        .forUser(mConfig.getAuthenticatedUser())
                        .httpService(mHttpService).build();
            }


            // The builder is handed over whole, so the constructor reads the dependencies just
            // filled in.
            return new KnowledgeClientImpl(this);
        }

        /**
         * Injecting a value through this setter, or any of the others below, makes build() skip
         * creating the default for that dependency.
         */
        @NonNull
        public Builder knowledgeDatabase(@NonNull KnowledgeDatabase db) {
            mDatabase = db;
            return this;
        }

        @NonNull
        public Builder operationFactory(@NonNull OperationFactory factory) {
            mOperationFactory = factory;
            return this;
        }

        public Builder httpService(@NonNull HttpService httpService) {
            mHttpService = httpService;
            return this;
        }

        public Builder httpClient(@NonNull HttpClient httpClient) {
            mHttpClient = httpClient;
            return this;
        }

        public Builder offlineCacher(@NonNull OfflineResourceCacher offlineResourceCacher) {
            mOfflineResourceCacher = offlineResourceCacher;
            return this;
        }
    }
}
