/*
 * Maps a screen's presenter to the view binder that displays it by checking the presenter's
 * runtime class against the five known presenter types. The context is passed only to the binders
 * whose factory takes one. Any other presenter raises an exception rather than returning null.
 */
package com.salesforce.android.knowledge.ui.internal.navigation;

import android.content.Context;

import com.salesforce.android.knowledge.ui.internal.ViewBinder;
import com.salesforce.android.knowledge.ui.internal.articledetail.ArticleDetailPresenter;
import com.salesforce.android.knowledge.ui.internal.articledetail.ArticleDetailViewBinder;
import com.salesforce.android.knowledge.ui.internal.articlelist.ArticleListPresenter;
import com.salesforce.android.knowledge.ui.internal.articlelist.ArticleListViewBinder;
import com.salesforce.android.knowledge.ui.internal.categorydetail.CategoryDetailPresenter;
import com.salesforce.android.knowledge.ui.internal.categorydetail.CategoryDetailViewBinder;
import com.salesforce.android.knowledge.ui.internal.home.HomePresenter;
import com.salesforce.android.knowledge.ui.internal.home.HomeViewBinder;
import com.salesforce.android.knowledge.ui.internal.presenter.Presenter;
import com.salesforce.android.knowledge.ui.internal.search.SearchPresenter;
import com.salesforce.android.knowledge.ui.internal.search.SearchViewBinder;

/**
 * Makes the view binder of a presenter's screen.
 */
public class ViewBinderFactory {
    public ViewBinder binderFor(Context context, Presenter<?> presenter) {
        // The first matching instanceof check wins, so a presenter implementing more than one of
        // these types gets the binder of the earliest branch.
        if (presenter instanceof HomePresenter) {
            return HomeViewBinder.newInstance(context, (HomePresenter) presenter);
        } else if (presenter instanceof CategoryDetailPresenter) {
            return CategoryDetailViewBinder.newInstance((CategoryDetailPresenter) presenter);
        } else if (presenter instanceof ArticleListPresenter) {
            return ArticleListViewBinder.newInstance(context, (ArticleListPresenter) presenter);
        } else if (presenter instanceof ArticleDetailPresenter) {
            return ArticleDetailViewBinder.newInstance((ArticleDetailPresenter) presenter);
        } else if (presenter instanceof SearchPresenter) {
            return SearchViewBinder.newInstance(context, (SearchPresenter) presenter);
        }
        // A presenter of an unlisted type is a programming error here; callers never receive a
        // null binder.
        throw new IllegalArgumentException("No view for " + presenter);
    }
}
