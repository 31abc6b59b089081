/*
 * Describes the search screen as the presenter sees it: it receives the shared result list, the
 * more-articles flag and the current term, redraws on refresh, and shows one of five content
 * panels chosen by an int constant.
 */
package com.salesforce.android.knowledge.ui.internal.search;

import android.content.Context;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.internal.AbstractView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

interface SearchView extends AbstractView {
    int CONTENT_HELP = 0;
    int CONTENT_EMPTY = 1;
    int CONTENT_ARTICLES = 2;
    int CONTENT_ERROR = 3;
    int CONTENT_SEARCHING = 4;
    // -- types

    @Retention(RetentionPolicy.CLASS)
    @interface Content {}

    // -- interface

    Context getContext();

    void setSearchResults(List<ArticleSummary> searchResults);

    void setHasMoreArticles(boolean hasMoreArticles);

    void refresh();

    void showContent(@Content int content);

    void setSearchTerms(CharSequence searchTerm);
}
