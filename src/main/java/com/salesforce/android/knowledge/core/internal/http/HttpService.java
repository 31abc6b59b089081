/*
 * Sends requests for a community site's articles and categories and returns results as tasks. Each
 * call queues its work on a cached thread pool and posts the outcome back to a looper: the main
 * one, or the given one for fetch(WebUrl, Looper). There the task gets either an error, or a
 * result followed by complete. The typed fetch parses JSON bodies with Gson into the response
 * class, retrying once in the fallback locale when the initial locale returns 404. Builder
 * collects the context, site URL, locales, client and an optional token provider before build.
 */
package com.salesforce.android.knowledge.core.internal.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.salesforce.android.knowledge.core.internal.http.response.ArticleDetailsResponse;
import com.salesforce.android.knowledge.core.internal.http.response.ArticlesResponse;
import com.salesforce.android.knowledge.core.internal.http.response.DataCategoryGroupsResponse;
import com.salesforce.android.knowledge.core.internal.model.ArticleDetailsModel;
import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.core.requests.ArticleDetailRequest;
import com.salesforce.android.knowledge.core.requests.ArticleListRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import async.CompletedTask;
import async.Task;
import function.Function;
import http.AuthTokenProvider;
import http.BaseHttpService;
import http.HttpClient;
import http.HttpResponse;
import http.ResponseException;
import http.WebUrl;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The Knowledge REST API of the community site (services/data/v44.0/support): each call runs on the service's
 * thread and its task ends on the main thread. The access token, when a provider is set, goes as a bearer token;
 * the language of the articles is the initial locale, then the fallback one.
 */
public class HttpService implements BaseHttpService {
    /**
     * support() appends these segments, then the endpoint's own, to the community URL's path.
     */
    private static final String API_PATH = "services/data/v44.0/support";

    private final HttpUrl mCommunityUrl;
    private final String mFallbackLocale;
    private final String mInitialLocale;
    private final HttpClient mHttpClient;
    private final AuthTokenProvider mAuthTokenProvider;
    private final Handler mHandler;
    /**
     * A cached pool starts a new thread when none is idle, so calls run in parallel and finish in
     * no fixed order.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Gson mGson = new Gson();

    HttpService(Builder builder) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
        // https URL, so a bad site URL fails here at construction.
        mCommunityUrl = HttpUrl.get(builder.mCommunityUrl);
        mFallbackLocale = builder.mFallbackLocale;
        mInitialLocale = builder.mInitialLocale;
        mHttpClient = builder.mHttpClient;
        mAuthTokenProvider = builder.mAuthTokenProvider;
        // The typed fetches post their outcomes to the main thread through this handler.
        mHandler = new Handler(builder.mContext.getMainLooper());
    }

    public static Builder builder(Context context, String communityUrl, String fallbackLocale, String initialLocale,
                                  HttpClient httpClient) {
        return new Builder(context, communityUrl, fallbackLocale, initialLocale, httpClient);
    }

    /** The data category groups of the articles, each with its category tree. */
    public Task<DataCategoryGroupsResponse> fetchDataCategoryGroups() {
        // topCategoriesOnly=false asks for whole category trees rather than only their top level.
        return fetch(support("dataCategoryGroups").addQueryParameter("sObjectName", "KnowledgeArticleVersion")
                .addQueryParameter("topCategoriesOnly", "false"), DataCategoryGroupsResponse.class);
    }

    /** A page of the articles of the request's category, or of those that match its search term. */
    public Task<ArticlesResponse> fetchArticles(ArticleListRequest request) {
        HttpUrl.Builder url = support("knowledgeArticles")
                .addQueryParameter("pageSize", String.valueOf(request.getPageSize()))
                .addQueryParameter("pageNumber", String.valueOf(request.getPageNumber()));
        if (request.getDataCategoryName() != null) {
            // The category filter is a one-entry JSON object mapping group to category; for
            // example, group Products and category Phones give {"Products":"Phones"}, which the
            // URL builder then encodes into the query.
            url.addQueryParameter("categories",
                    "{\"" + request.getDataCategoryGroup() + "\":\"" + request.getDataCategoryName() + "\"}");
        }
        // queryMethod and q are added only when set, so a request without a term is a plain
        // listing.
        if (request.getQueryMethod() != null) {
            url.addQueryParameter("queryMethod", request.getQueryMethod());
        }
        if (request.getSearchTerm() != null) {
            url.addQueryParameter("q", request.getSearchTerm());
        }
        return fetch(url, ArticlesResponse.class);
    }

    /** The article of the request, with its fields. */
    public Task<ArticleDetails> fetchArticleDetails(ArticleDetailRequest request) {
        // The article id becomes one more path segment after knowledgeArticles, and map turns the
        // parsed response into an ArticleDetailsModel.
        return fetch(support("knowledgeArticles").addPathSegment(request.getArticleId()), ArticleDetailsResponse.class)
                .map(new Function<ArticleDetailsResponse, ArticleDetails>() {
                    @Override
                    public ArticleDetails apply(ArticleDetailsResponse response) {
                        return new ArticleDetailsModel(response);
                    }
                });
    }

    /**
     * The resource at the URL (an article's image), its body unread; the task ends on the looper's thread. The
     * access token goes only to the community site.
     */
    public Task<HttpResponse> fetch(final WebUrl url, Looper looper) {
        // Unlike the typed fetch, this task carries the raw HttpResponse and finishes on the
        // caller's looper.
        final CompletedTask<HttpResponse> task = new CompletedTask<>();
        final Handler handler = new Handler(looper);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Request.Builder request = new Request.Builder().url(url.toString());
                // The token is added only when the URL's community URL equals the root of the
                // configured site, so URLs of other sites are sent without it.
                if (mAuthTokenProvider != null
                        && url.getCommunityUrl().equals(mCommunityUrl.resolve("/").toString())) {
                    request.header("Authorization", "Bearer " + mAuthTokenProvider.getToken());
                }
                HttpResponse response = null;
                Exception error = null;
                try {
                    response = mHttpClient.execute(request.build());
                    // An unsuccessful response becomes a ResponseException with its status and
                    // body text, and the task gets only that error.
                    if (!response.isSuccessful()) {
                        error = new ResponseException(response.code(), response.string());
                    }
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
                // Copied into finals because the posted Runnable may capture only final or
                // effectively final locals, and response and error are reassigned above.
                final HttpResponse result = response;
                final Exception failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The task gets either setError, or setResult followed by complete, never
                        // both.
                        if (failure != null) {
                            task.setError(failure);
                        } else {
                            task.setResult(result);
                            task.complete();
                        }
                    }
                });
            }
        });
        return task;
    }

    private HttpUrl.Builder support(String path) {
        return mCommunityUrl.newBuilder().addPathSegments(API_PATH).addPathSegments(path);
    }

    private <T> Task<T> fetch(final HttpUrl.Builder url, final Class<T> type) {
        final CompletedTask<T> task = new CompletedTask<>();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = mHttpClient.execute(request(url, mInitialLocale));
                    // A 404 in the initial locale is retried once with the fallback locale, unless
                    // the two are equal. For example, with initial fr and fallback en, a missing
                    // fr article is fetched again with Accept-Language en; the first body is read
                    // and dropped before the retry.
                    if (response.code() == 404 && !mInitialLocale.equals(mFallbackLocale)) {
                        response.string();
                        response = mHttpClient.execute(request(url, mFallbackLocale));
                    }
                    // The body is read before the status check so an error carries the server's
                    // text; JSON that does not fit the type makes Gson throw a runtime exception,
                    // which the catch turns into a task error.
                    String body = response.string();
                    if (!response.isSuccessful()) {
                        throw new ResponseException(response.code(), body);
                    }
                    end(task, mGson.fromJson(body, type), null);
                } catch (IOException | RuntimeException e) {
                    end(task, null, e);
                }
            }
        });
        return task;
    }

    private Request request(HttpUrl.Builder url, String locale) {
        // Accept-Language selects the articles' language, and the token provider is asked again on
        // every request.
        Request.Builder request = new Request.Builder().url(url.build()).header("Accept-Language", locale);
        if (mAuthTokenProvider != null) {
            request.header("Authorization", "Bearer " + mAuthTokenProvider.getToken());
        }
        return request.build();
    }

    /**
     * Posts the outcome through the main-thread handler, so every typed fetch's task finishes on
     * the main thread.
     */
    private <T> void end(final CompletedTask<T> task, final T result, final Exception error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    task.setError(error);
                } else {
                    task.setResult(result);
                    task.complete();
                }
            }
        });
    }

    public static class Builder {
        final Context mContext;
        final String mCommunityUrl;
        final String mFallbackLocale;
        final String mInitialLocale;
        final HttpClient mHttpClient;
        /**
         * The only optional setting; when it is left null, neither fetch sends an Authorization
         * header.
         */
        AuthTokenProvider mAuthTokenProvider;

        Builder(Context context, String communityUrl, String fallbackLocale, String initialLocale,
                HttpClient httpClient) {
            mContext = context;
            mCommunityUrl = communityUrl;
            mFallbackLocale = fallbackLocale;
            mInitialLocale = initialLocale;
            mHttpClient = httpClient;
        }

        public Builder authenticationProvider(AuthTokenProvider authTokenProvider) {
            mAuthTokenProvider = authTokenProvider;
            return this;
        }

        public HttpService build() {
            return new HttpService(this);
        }
    }
}
