/*
 * Holds one page of article summaries, with two flags that tell whether more pages can be read
 * from the cache or from the server; fromHttp builds it from a parsed server page.
 */
package com.salesforce.android.knowledge.core.internal.model;

import com.salesforce.android.knowledge.core.internal.http.response.ArticlesResponse;
import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.core.requests.ArticleListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of articles, from the server or the cache.
 */
public class ArticleListModel implements ArticleList {
    private final List<ArticleSummary> mArticles;
    private final boolean mHasMoreCached;
    private final boolean mHasMoreRemotely;

    public ArticleListModel(List<ArticleSummary> articles, boolean hasMoreCached, boolean hasMoreRemotely) {
        mArticles = articles;
        mHasMoreCached = hasMoreCached;
        mHasMoreRemotely = hasMoreRemotely;
    }

    /**
     * A page built from the server never reports more cached results. It reports more remote
     * results exactly when the body carries a nextPageUrl, so the last page, whose next URL is
     * null, gives false. A null article list becomes an empty page.
     */
    public static ArticleListModel fromHttp(ArticleListRequest request, ArticlesResponse response) {
        List<ArticleSummary> articles = new ArrayList<>();
        if (response.articles != null) {
            for (ArticlesResponse.Article article : response.articles) {
                articles.add(ArticleSummaryModel.fromHttp(article));
            }
        }
        return new ArticleListModel(articles, false, response.nextPageUrl != null);
    }

    @Override
    public List<ArticleSummary> getArticles() {
        return mArticles;
    }

    @Override
    public boolean hasMoreCached() {
        return mHasMoreCached;
    }

    @Override
    public boolean hasMoreRemotely() {
        return mHasMoreRemotely;
    }
}
