/*
 * Fills the expanded body of a category with one clickable row per article summary, or shows an
 * empty-category view when the list has no articles. A show-more control appears when further
 * articles exist. Each bind clears and rebuilds the rows. Every click goes to the presenter, which
 * opens an article, a category detail or an article list.
 */
package com.salesforce.android.knowledge.ui.internal.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.knowledge.core.model.ArticleList;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.views.ArticleItemView;

import java.util.List;

/**
 * View holder for a category summary
 */

class CategorySummaryViewHolder extends RecyclerView.ViewHolder {
    public final View mCategoryIsEmpty;
    public final LinearLayout mArticleSummaryListContainer;
    public final View mShowMoreButtonContainer;

    public final LayoutInflater mInflater;
    public final HomePresenter  mPresenter;

    private CategorySummaryViewHolder(@NonNull View view, @NonNull LayoutInflater inflater,
            @NonNull HomePresenter presenter) {
        super(view);
        mCategoryIsEmpty = view.findViewById(R.id.knowledge_empty_category);
        mArticleSummaryListContainer = view.findViewById(
                R.id.knowledge_category_article_summary_list);
        mShowMoreButtonContainer = view.findViewById(R.id.knowledge_category_show_more_container);
        mInflater = inflater;
        mPresenter = presenter;
    }

    public void setArticleList(@NonNull final DataCategoryInfo dataCategory,
            @NonNull ArticleList articleList) {
        final List<ArticleSummary> articles = articleList.getArticles();
        boolean isEmpty = articles.isEmpty();
        // Further articles count if some are already cached, or if the device is online and the
        // server reports more. Because && binds tighter than ||, only cached extras show the
        // button when offline.
        boolean showMoreButtonVisible =
                articleList.hasMoreCached() || mPresenter.isConnected() && articleList
                        .hasMoreRemotely();

        mCategoryIsEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mArticleSummaryListContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mShowMoreButtonContainer.setVisibility(showMoreButtonVisible ? View.VISIBLE : View.GONE);

        // The listener is replaced on every bind, so a recycled holder opens the category it now
        // shows.
        mShowMoreButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onShowMore(dataCategory);
            }
        });

        // The rows are cleared first because holders are reused; without this, rows from an
        // earlier bind would pile up.
        mArticleSummaryListContainer.removeAllViews();
        for (final ArticleSummary articleSummary : articles) {
            // Inflated with attachToRoot false, so the container's layout params apply while the
            // view is added explicitly below.
            ArticleItemView articleItem = (ArticleItemView) mInflater
                    .inflate(R.layout.knowledge_article_item, mArticleSummaryListContainer, false);

            articleItem.setArticleContent(articleSummary,
                    mPresenter.getImageForArticle(articleSummary));

            articleItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onArticleSelected(articleSummary);
                }
            });
            mArticleSummaryListContainer.addView(articleItem);
        }
    }

    public static CategorySummaryViewHolder create(@NonNull View view,
            @NonNull LayoutInflater inflater, @NonNull HomePresenter presenter) {
        return new CategorySummaryViewHolder(view, inflater, presenter);
    }

}
