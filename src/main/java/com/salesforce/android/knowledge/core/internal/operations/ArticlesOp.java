/*
 * Fetches article lists for a list request: the database path calls fetchArticles, the network
 * path converts the raw ArticlesResponse into an ArticleList model, and the write-back stores that
 * list as article summaries together with the request that produced it.
 */
package com.salesforce.android.knowledge.core.internal.operations;

import com.salesforce.android.knowledge.core.internal.db.KnowledgeDatabase;
import com.salesforce.android.knowledge.core.internal.http.HttpService;
import com.salesforce.android.knowledge.core.internal.http.response.ArticlesResponse;
import com.salesforce.android.knowledge.core.internal.model.ArticleListModel;
import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.requests.ArticleListRequest;

import async.Task;
import function.Function;

class ArticlesOp extends KnowledgeFetchSaveOp<ArticleListRequest, ArticleList> {

    @Override
    public Task<ArticleList> fetchFromDb(KnowledgeDatabase database, ArticleListRequest request) {
        return database.fetchArticles(request);
    }

    @Override
    public Task<ArticleList> fetchFromHttp(HttpService httpService, final ArticleListRequest request) {
        return httpService.fetchArticles(request).map(new Function<ArticlesResponse, ArticleList>() {
            @Override
            public ArticleList apply(ArticlesResponse articlesResponse) {
                // The request is captured from the enclosing method, which is why the parameter is
                // declared final.
                return ArticleListModel.fromHttp(request, articlesResponse);
            }
        });
    }

    @Override
    public Task<Void> writeToDb(KnowledgeDatabase database, ArticleListRequest request, ArticleList responseModel) {
        // The request goes to the database along with the list, unlike the category group write,
        // which saves the model alone.
        return database.saveArticleSummaries(request, responseModel);
    }

    public ArticlesOp(ArticleListRequest request, KnowledgeDatabase database, HttpService httpService) {
        super(request, database, httpService);
    }

    @Override
    public String getOfflineExceptionMessage() {
        return "Could not fetch Articles";
    }
}
