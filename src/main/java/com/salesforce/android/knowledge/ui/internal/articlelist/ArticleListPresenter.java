/*
 * Contract for the article list screen's presenter: it drives an ArticleListView through the
 * toolbar presenter lifecycle and also supplies the list controller's click and image callbacks.
 */
package com.salesforce.android.knowledge.ui.internal.articlelist;

import android.graphics.drawable.Drawable;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.internal.toolbar.ToolbarPresenter;

public interface ArticleListPresenter extends ToolbarPresenter<ArticleListView>, ArticleListController.Provider  {

    @Override
    void onCreate();

    @Override
    void onViewCreated(ArticleListView view);

    @Override
    void onViewDestroyed(ArticleListView view);

    @Override
    void onDestroy();

    /**
     * Called when the user asks for the next page of articles.
     */
    void onShowMoreArticles();

    @Override
    void onArticleSelected(ArticleSummary article);

    @Override
    void onSearchPressed();

    @Override
    void onBackPressed();

    @Override
    Drawable getDrawableForArticle(ArticleSummary summary);
}
