/*
 * Defines what the article list presenter may ask of its view: the header image and text, the
 * article list, the loading-more flag, a refresh, and which content state to show.
 */
package com.salesforce.android.knowledge.ui.internal.articlelist;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.internal.AbstractView;
import com.salesforce.android.knowledge.ui.internal.toolbar.ToolbarView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface ArticleListView extends AbstractView, ToolbarView {

    @Override
    Context getContext();

    void setHeaderImage(Drawable banner);

    void setHeaderText(String banner);

    void setArticles(List<ArticleSummary> articles);

    void setHasMoreArticles(boolean hasMoreArticles);

    void refresh();

    void showContent(@Content int contentState);

    @Override
    void setWillReturnToHome(boolean willReturnToHome);

    /**
     * These are the three states updateView chooses between. Their values start at 1, so 0 is not
     * a valid state.
     */
    @IntDef({CONTENT_ARTICLES, CONTENT_EMPTY, CONTENT_ERROR})
    @Retention(RetentionPolicy.CLASS)
    @interface Content {}
    int CONTENT_ARTICLES = 1;
    int CONTENT_EMPTY = 2;
    int CONTENT_ERROR = 3;
}
