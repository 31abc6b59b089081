/*
 * Contract for the search screen's presenter: view attach and detach, search-term changes, and
 * paging requests, plus the article-list callbacks it inherits.
 */
package com.salesforce.android.knowledge.ui.internal.search;

import com.salesforce.android.knowledge.ui.internal.articlelist.ArticleListController;
import com.salesforce.android.knowledge.ui.internal.presenter.Presenter;

public interface SearchPresenter extends Presenter<SearchView>, ArticleListController.Provider {
    void onViewCreated(SearchView searchView);
    void onViewDestroyed(SearchView searchView);
    void onSearchTermChanged(CharSequence searchTerm);
    void onShowMoreArticles();
}
