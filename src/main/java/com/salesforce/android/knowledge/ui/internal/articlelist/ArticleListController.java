/*
 * Adapts a list of article summaries to a RecyclerView and adds one trailing loading row while
 * more articles are available. Positions below the list size are articles and the position equal
 * to the size is the loading row, so getItemCount, getItemViewType, getItemId and
 * setHasMoreArticles all agree on that single index. Taps and per-article images are delegated to
 * a Provider.
 */
package com.salesforce.android.knowledge.ui.internal.articlelist;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.util.ListController;
import com.salesforce.android.knowledge.ui.internal.views.ArticleItemView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

public class ArticleListController extends ListController<RecyclerView.ViewHolder> {

    public static final int TYPE_ARTICLE = 0;
    public static final int TYPE_LOADING_MORE = 1;

    /**
     * Restricts view-type ints to the two constants above.
     */
    @IntDef({ TYPE_ARTICLE, TYPE_LOADING_MORE })
    @Retention(RetentionPolicy.CLASS)
    public @interface ItemType {
    }

    /**
     * Starts as an immutable empty list; setArticles replaces the reference rather than copying
     * the list.
     */
    private List<ArticleSummary> mArticleSummaryList = Collections.emptyList();
    private boolean mHasMoreArticles;

    public final Provider mProvider;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface Provider {
        void onArticleSelected(ArticleSummary article);
        Drawable getDrawableForArticle(ArticleSummary article);
    }

    /**
     * Stable ids are turned on so the RecyclerView can match rows across notifyDataSetChanged
     * through getItemId.
     */
    public ArticleListController(Provider provider) {
        mProvider = provider;
        setHasStableIds(true);
    }

    public ArticleListController(Provider provider, ListController.Adapter<RecyclerView.ViewHolder> adapter) {
        super(adapter);
        mProvider = provider;
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The loading row uses the layout resource value as its id, which stays the same each time
        // the row is shown. Articles use the hash of their id, so equal article ids give equal
        // item ids.
        if (position == mArticleSummaryList.size()) {
            return R.layout.knowledge_loading_more_items;
        }
        final ArticleSummary item = mArticleSummaryList.get(position);
        return item.getArticleId().hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind. The click listener captures the summary from this
        // bind, so a recycled view reports the article it was last bound to.
        if (getItemViewType(position) == TYPE_ARTICLE) {
            final ArticleSummary summary = mArticleSummaryList.get(position);
            final ArticleItemView itemView = (ArticleItemView) holder.itemView;
            itemView.setArticleContent(summary, mProvider.getDrawableForArticle(summary));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProvider.onArticleSelected(summary);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @ItemType int viewType) {
        if (viewType == TYPE_ARTICLE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_article_item, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_LOADING_MORE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_loading_more_items, parent, false);
            return new ViewHolder(view);
        }

        // Only the two ItemType values are accepted; any other view type throws.
        throw new IllegalArgumentException("Unknown item type");
    }

    @Override
    public int getItemCount() {
        // Example: 10 articles with more available gives 11 items, the last at position 10 being
        // the loading row; with none available it gives 10.
        return mArticleSummaryList.size() + (mHasMoreArticles ? 1 : 0);
    }

    @Override
    @ItemType
    public int getItemViewType(int position) {
        return position == mArticleSummaryList.size() ? TYPE_LOADING_MORE : TYPE_ARTICLE;
    }

    public void setArticles(final List<ArticleSummary> articles) {
        mArticleSummaryList = articles;
        notifyDataSetChanged();
    }

    public void setHasMoreArticles(boolean loadingMore) {
        // The loading row sits at the index equal to the list size. The adapter is notified only
        // when the flag actually changes, so repeated calls with the same value do nothing.
        final int position = mArticleSummaryList.size();
        if (loadingMore && !mHasMoreArticles) {
            mHasMoreArticles = true;
            // Only the single loading row is added after the articles
            getAdapter().notifyItemRangeInserted(position, 1);
        } else if (!loadingMore && mHasMoreArticles) {
            getAdapter().notifyItemRemoved(position);
            mHasMoreArticles = false;
        }
    }
}
