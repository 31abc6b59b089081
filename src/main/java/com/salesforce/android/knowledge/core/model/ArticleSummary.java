package com.salesforce.android.knowledge.core.model;

import java.io.Serializable;
import java.util.Date;

/**
 * This class models the summary of a Knowledge article, as listed in article lists and search
 * results. It is serializable so that it can be handed to the article screen.
 */
public interface ArticleSummary extends Serializable {

    /**
     * Returns the unique identifier of this article.
     */
    String getArticleId();

    /**
     * Returns the visible and unique id of this article.
     */
    String getArticleNumber();

    /**
     * Returns the last date of publication of this article.
     */
    Date getLastPublished();

    /**
     * Returns the summary of this article.
     */
    String getSummary();

    /**
     * Returns the title of this article.
     */
    String getTitle();

    /**
     * Returns the URL name of this article.
     */
    String getUrlName();
}
