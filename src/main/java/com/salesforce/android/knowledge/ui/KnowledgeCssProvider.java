package com.salesforce.android.knowledge.ui;

import com.salesforce.android.knowledge.core.model.ArticleSummary;

/**
 * Supplied by the host to add CSS to an article's page. Null means none.
 */
public interface KnowledgeCssProvider {

    String getCssForArticle(ArticleSummary articleSummary);
}
