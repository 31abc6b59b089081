package com.salesforce.android.knowledge.ui.internal.models;

import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.ArticleSummary;

import java.util.Collections;
import java.util.List;

/**
 * A category's article list when its fetch failed: no articles, none more.
 */
public class EmptyArticleList implements ArticleList {
    @Override
    public List<ArticleSummary> getArticles() {
        return Collections.emptyList();
    }

    @Override
    public boolean hasMoreCached() {
        return false;
    }

    @Override
    public boolean hasMoreRemotely() {
        return false;
    }
}
