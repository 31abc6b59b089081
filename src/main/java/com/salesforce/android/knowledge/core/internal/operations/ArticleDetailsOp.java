/*
 * Loads article details through the shared fetch-and-save base: the database path calls
 * fetchArticleDetails, the network path goes through HttpService, and the write-back stores the
 * model with saveArticleDetails. When the request's cacheImages() is true, the network result is
 * held back until the cacher's downloadAndCacheAllResources task completes, so callers get the
 * details only after that caching step has finished or failed.
 */
package com.salesforce.android.knowledge.core.internal.operations;

import com.salesforce.android.knowledge.core.internal.db.KnowledgeDatabase;
import com.salesforce.android.knowledge.core.internal.http.HttpService;
import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.core.offline.OfflineResourceCacher;
import com.salesforce.android.knowledge.core.requests.ArticleDetailRequest;

import async.CompletedTask;
import async.Task;
import function.Function;

class ArticleDetailsOp extends KnowledgeFetchSaveOp<ArticleDetailRequest, ArticleDetails> {

    /**
     * Used only on the network path, and only when the request's cacheImages() is true.
     */
    public final OfflineResourceCacher mCacher;

    public ArticleDetailsOp(ArticleDetailRequest request, KnowledgeDatabase database, HttpService httpService, OfflineResourceCacher cacher) {
        super(request, database, httpService);
        mCacher = cacher;
    }

    @Override
    public Task<ArticleDetails> fetchFromDb(KnowledgeDatabase database, final ArticleDetailRequest request) {
        return database.fetchArticleDetails(request);
    }

    @Override
    public Task<ArticleDetails> fetchFromHttp(HttpService httpService, final ArticleDetailRequest request) {
        // chain rather than map, because the image branch must return a task that finishes later
        // than the HTTP result itself.
        return httpService.fetchArticleDetails(request).chain(new Function<ArticleDetails, Task<ArticleDetails>>() {
            @Override
            public Task<ArticleDetails> apply(final ArticleDetails articleDetails) {
                if (request.cacheImages()) {
                    // Resolve with the details only once all resources are cached
                    final CompletedTask<ArticleDetails> async = new CompletedTask<>();
                    mCacher.downloadAndCacheAllResources(articleDetails)
                            .onComplete(new Task.CompleteHandler() {
                                @Override
                                public void handleComplete(Task<?> task) {
                                    async.setResult(articleDetails);
                                    async.complete();
                                }
                            })
                            .onError(new Task.ErrorHandler() {
                                @Override
                                public void handleError(Task<?> task, Throwable error) {
                                    async.setError(error);
                                }
                            });
                    return async;
                } else {
                    // Without image caching the HTTP result is passed straight through as an
                    // already completed task.
                    return CompletedTask.withResult(articleDetails);
                }
            }
        });
    }

    @Override
    public Task<Void> writeToDb(KnowledgeDatabase database, ArticleDetailRequest request, ArticleDetails model) {
        return database.saveArticleDetails(model);
    }

    @Override
    public String getOfflineExceptionMessage() {
        return "Could not fetch Article Details";
    }
}
