package com.salesforce.android.knowledge.core.model;

import java.util.List;

/**
 * This class models one page of a Knowledge article list or search.
 */
public interface ArticleList {

    /**
     * Returns the summaries of the articles, in the order the server gave them.
     */
    List<ArticleSummary> getArticles();

    /**
     * Whether the local cache holds more articles past this page.
     */
    boolean hasMoreCached();

    /**
     * Whether the server has more articles past this page.
     */
    boolean hasMoreRemotely();
}
