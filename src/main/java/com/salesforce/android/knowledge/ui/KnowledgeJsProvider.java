package com.salesforce.android.knowledge.ui;

import com.salesforce.android.knowledge.core.model.ArticleSummary;

/**
 * Supplied by the host to add JavaScript to an article's page. Null means none.
 */
public interface KnowledgeJsProvider {

    String getJsForArticle(ArticleSummary articleSummary);
}
