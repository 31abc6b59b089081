/*
 * Contract the article detail presenter drives. It sets the title, header image and return-to-home
 * flag, and switches among five content states. It also loads article details through a task whose
 * completion tells the presenter when to show the article state.
 */
package com.salesforce.android.knowledge.ui.internal.articledetail;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;

import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.ui.KnowledgeUIClient;
import com.salesforce.android.knowledge.ui.internal.AbstractView;
import com.salesforce.android.knowledge.ui.internal.toolbar.ToolbarView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import async.Task2;

interface ArticleDetailView extends AbstractView, ToolbarView {

    /**
     * These are the values for showContent; the Content annotation limits arguments to these five,
     * and flag = false marks them as single choices, not bits to combine.
     */
    int CONTENT_LOADING = 0;
    int CONTENT_ARTICLE = 1;
    int CONTENT_EMPTY = 2;
    int CONTENT_ERROR = 3;
    int CONTENT_OFFLINE = 4;

    @IntDef(flag = false, value = {
            CONTENT_LOADING,
            CONTENT_ARTICLE,
            CONTENT_EMPTY,
            CONTENT_ERROR,
            CONTENT_OFFLINE,
    })
    @Retention(RetentionPolicy.CLASS)
    @interface Content {
    }

    @Override
    void setWillReturnToHome(boolean willReturnToHome);

    void setHeaderImage(Drawable drawable);

    void setArticleTitle(String title);

    void showContent(@Content int content);

    Task2<Void> showArticle(KnowledgeUIClient uiClient, ArticleDetails articleDetails);

    @Override
    Context getContext();

}
