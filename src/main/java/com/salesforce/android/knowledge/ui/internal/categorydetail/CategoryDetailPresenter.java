package com.salesforce.android.knowledge.ui.internal.categorydetail;

import android.graphics.drawable.Drawable;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.toolbar.ToolbarPresenter;

/**
 * Presenter interface for our Category Detail Fragment
 */
public interface CategoryDetailPresenter extends ToolbarPresenter<CategoryDetailView> {
    /**
     * onCreate and onDestroy bracket the presenter's own work. Views attach and detach separately
     * through onViewCreated and onViewDestroyed, possibly several times.
     */
    @Override
    void onCreate();

    @Override
    void onDestroy();

    /***
     * The data category was selected
     * @param category
     */
    void onChildCategorySelected(DataCategoryInfo category);

    /**
     * An Articles was Selected from the list
     * @param item
     */
    void onArticleSelected(ArticleSummary item);

    /**
     * show more articles was selected
     */
    void onShowMoreArticles();

    /**
     * Retrieve the Drawable for the provided data item.
     *
     * @param data
     * @return An appropriate drawable for the data item.
     */
    Drawable getDrawableForArticle(ArticleSummary data);

    /**
     * Something has opened our View
     * @param view
     */
    @Override
    void onViewCreated(CategoryDetailView view);

    /**
     * Disconnect this view
     * @param view
     */
    @Override
    void onViewDestroyed(CategoryDetailView view);

    // Toolbar
    @Override
    void onBackPressed();

    @Override
    void onSearchPressed();
}
