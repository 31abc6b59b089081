/*
 * Presenter contract for the article detail screen. It adds three user actions to the toolbar
 * presenter's view and lifecycle callbacks: minimizing, choosing a link to another article, and
 * choosing an ordinary link.
 */
package com.salesforce.android.knowledge.ui.internal.articledetail;

import android.net.Uri;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.internal.toolbar.ToolbarPresenter;

public interface ArticleDetailPresenter extends ToolbarPresenter<ArticleDetailView> {

    @Override
    void onViewCreated(ArticleDetailView view);

    @Override
    void onViewDestroyed(ArticleDetailView view);

    @Override
    void onCreate();

    @Override
    void onDestroy();

    @Override
    void onBackPressed();

    @Override
    void onSearchPressed();

    void onMinimizePressed();

    void onSmartLinkSelected(ArticleSummary articleSummary);

    void onLinkSelected(Uri uri);
}
