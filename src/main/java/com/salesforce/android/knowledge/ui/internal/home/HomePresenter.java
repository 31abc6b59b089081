package com.salesforce.android.knowledge.ui.internal.home;

import android.graphics.drawable.Drawable;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.presenter.Presenter;

/**
 * The Home presenter gathers the data categories below the root data category of the configured
 * data category group, together with a summary of the articles in each of them.
 */
public interface HomePresenter extends Presenter<HomeView> {

    Drawable getImageForArticle(ArticleSummary summary);

    /**
     * At most one category is expanded at a time.
     */
    boolean isCategoryExpanded(DataCategoryInfo dataCategoryInfo);

    boolean isConnected();

    void onArticleSelected(ArticleSummary article);

    void onCloseClicked();

    void onCreate();

    /**
     * Toggles the category. Selecting the expanded one collapses it.
     */
    void onDataCategorySelected(DataCategoryInfo dataCategoryInfo);

    void onDestroy();

    void onSearchClicked();

    void onShowMore(DataCategoryInfo dataCategory);

    /**
     * The view is held only between onViewCreated and onViewDestroyed.
     */
    void onViewCreated(HomeView view);

    void onViewDestroyed(HomeView view);
}
