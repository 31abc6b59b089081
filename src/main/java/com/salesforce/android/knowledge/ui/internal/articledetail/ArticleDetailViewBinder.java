/*
 * Hosts the article detail screen: it inflates the layout, caches its views, forwards lifecycle,
 * menu and link events to an ArticleDetailPresenter, and applies the presenter's requests back to
 * the views. onCreateView must run first, because bind fills the view fields and mRootView that
 * the other methods read. A single content int selects which of five panels is visible. The
 * collapsing app bar is expanded when a header image arrives and collapsed whenever the article is
 * hidden.
 */
package com.salesforce.android.knowledge.ui.internal.articledetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.ArticleWebView;
import com.salesforce.android.knowledge.ui.ArticleWebViewConfiguration;
import com.salesforce.android.knowledge.ui.KnowledgeUIClient;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.toolbar.ToolbarViewBinder;
import com.salesforce.android.knowledge.ui.internal.views.TintedCollapsingToolbarLayout;

import async.Task;
import ff.Logger;
import ff.LoggerFactory;

/**
 * Acts both as the view the presenter drives and as the listener the web view calls when the user
 * taps a link.
 */
public class ArticleDetailViewBinder extends ToolbarViewBinder implements ArticleDetailView, ArticleWebView.OnLinkSelectedListener {
    public static final Logger log = LoggerFactory.getLogger(ArticleDetailViewBinder.class);

    public TintedCollapsingToolbarLayout mToolbarLayout;
    private View mRootView;
    private ImageView mHeaderImage;
    private View mHeaderGradient;
    private View mLoadingSpinner;
    private View mEmptyArticleView;
    private View mErrorView;
    private View mOfflineView;
    private ArticleWebView mArticleWebView;
    private AppBarLayout mAppBarLayout;
    private final ArticleDetailPresenter mPresenter;

    private ArticleDetailViewBinder(ArticleDetailPresenter presenter) {
        super(presenter);
        mPresenter = presenter;
    }

    /**
     * Looks up each child view by id, and sets the web view's link listener here so taps reach
     * this object before any article is shown. requestLayout is posted rather than called
     * directly, so the collapsing toolbar re-measures on a later turn of the UI thread, after the
     * current inflation work finishes.
     */
    public void bind(View root) {
        mAppBarLayout = root.findViewById(R.id.knowledge_article_detail_app_bar_layout);
        mToolbarLayout = root.findViewById(R.id.knowledge_article_collapsing_toolbar);
        mHeaderGradient = root.findViewById(R.id.knowledge_article_header_gradient);
        mHeaderImage = root.findViewById(R.id.knowledge_article_header_image);
        mLoadingSpinner = root.findViewById(R.id.knowledge_indeterminate_progress);
        mEmptyArticleView = root.findViewById(R.id.knowledge_empty_article);
        mErrorView = root.findViewById(R.id.knowledge_error);
        mOfflineView = root.findViewById(R.id.knowledge_network_error);
        mArticleWebView = root.findViewById(R.id.knowledge_article_webview);
        mArticleWebView.setOnLinkSelectedListener(this);
        mToolbarLayout.post(new Runnable() {
            @Override
            public void run() {
                mToolbarLayout.requestLayout();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.knowledge_article_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.knowledge_fragment_article_detail, container, false);
        bind(mRootView);
        mPresenter.onViewCreated(this);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first, so it stops driving the view before the web view is
        // torn down.
        mPresenter.onViewDestroyed(this);
        mArticleWebView.cleanup();
    }

    @Override
    public void onLinkSelected(ArticleSummary link) {
        mPresenter.onSmartLinkSelected(link);
    }

    @Override
    public void onLinkSelected(Uri uri) {
        mPresenter.onLinkSelected(uri);
    }

    @Override
    public void onLinkSelectionError(Throwable error) {
        log.log(5, "Could not open selected link {}", new Object[]{error.getMessage()});
        // A failed link falls back to content 3, which showContent maps to the error panel.
        showContent(3);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.knowledge_action_minimize) {
            mPresenter.onMinimizePressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setHeaderImage(Drawable drawable) {
        // Showing a header image also lays the gradient background over it and expands the app bar
        // so the image can be seen.
        mHeaderImage.setImageDrawable(drawable);
        mHeaderGradient.setBackgroundResource(R.drawable.knowledge_header_gradient);
        mAppBarLayout.setExpanded(true);
    }

    @Override
    public Task<Void> showArticle(KnowledgeUIClient context, ArticleDetails article) {
        // A fresh configuration is built on each call from the client's core client and its CSS
        // and JS providers; the returned task comes from the web view.
        final ArticleWebViewConfiguration configuration = new ArticleWebViewConfiguration.Builder(context.getKnowledgeCoreClient())
                .setCssProvider(context.getCssProvider())
                .setJsProvider(context.getJsProvider())
                .build();
        return mArticleWebView.showArticle(article, configuration);
    }

    @Override
    public void showContent(@ArticleDetailView.Content final int content) {

        // Each panel is visible only when content equals its value: 0 spinner, 1 article, 2 empty,
        // 3 error, 4 offline. Any other value hides all five.
        mArticleWebView.setVisibility(content == 1 ? View.VISIBLE : View.GONE);
        mLoadingSpinner.setVisibility(content == 0 ? View.VISIBLE : View.GONE);
        mEmptyArticleView.setVisibility(content == 2 ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(content == 3 ? View.VISIBLE : View.GONE);
        mOfflineView.setVisibility(content == 4 ? View.VISIBLE : View.GONE);

        // Example: content 0 shows the spinner and collapses the bar, while content 1 leaves the
        // bar as it was.
        if (mArticleWebView.getVisibility() != View.VISIBLE) {
            mAppBarLayout.setExpanded(false);
        }
    }

    public static ArticleDetailViewBinder newInstance(ArticleDetailPresenter presenter) {
        return new ArticleDetailViewBinder(presenter);
    }

    @Override
    public Context getContext() {
        return mRootView.getContext();
    }

    @Override
    public Toolbar getToolbar() {
        return mRootView.findViewById(R.id.knowledge_article_toolbar);
    }

    @Override
    public void setArticleTitle(final String articleTitle) {
        mToolbarLayout.setTitle(articleTitle);
    }
}
