/*
 * Builds a new presenter for each screen type on every call, and every presenter is bound to the
 * one UI client given to create. The Navigator calls these methods when it launches a screen, and
 * the stack then owns the result and calls its onCreate and onDestroy. The home presenter needs a
 * Context, from which it takes its base colour, and an article language. The other presenters take
 * the article summary or category info they display, and search takes nothing beyond the client.
 */
package com.salesforce.android.knowledge.ui.internal.presenter;

import android.content.Context;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.internal.articledetail.ArticleDetailPresenter;
import com.salesforce.android.knowledge.ui.internal.articledetail.ArticleDetailPresenterImpl;
import com.salesforce.android.knowledge.ui.internal.articlelist.ArticleListPresenter;
import com.salesforce.android.knowledge.ui.internal.articlelist.ArticleListPresenterImpl;
import com.salesforce.android.knowledge.ui.internal.categorydetail.CategoryDetailPresenter;
import com.salesforce.android.knowledge.ui.internal.categorydetail.CategoryDetailPresenterImpl;
import com.salesforce.android.knowledge.ui.internal.client.KnowledgeUIClientImpl;
import com.salesforce.android.knowledge.ui.internal.home.HomePresenter;
import com.salesforce.android.knowledge.ui.internal.home.HomePresenterImpl;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.search.SearchPresenter;
import com.salesforce.android.knowledge.ui.internal.search.SearchPresenterImpl;

public class PresenterFactory {
    private final KnowledgeUIClientImpl mUIClient;

    /**
     * The constructor is private, so instances come only from create.
     */
    private PresenterFactory(KnowledgeUIClientImpl uiClient) {
        mUIClient = uiClient;
    }

    /**
     * The context is used here only to derive the base colour and is not passed to the presenter
     * itself.
     */
    public HomePresenter newHomePresenter(Context context, String articleLanguage) {
        return HomePresenterImpl.builder(mUIClient, articleLanguage)
                .baseColorFromContext(context)
                .build();
    }

    public static PresenterFactory create(KnowledgeUIClientImpl uiClient) {
        return new PresenterFactory(uiClient);
    }

    /**
     * A new detail presenter is made for each article, so the same article opened twice gets two
     * independent presenters.
     */
    public ArticleDetailPresenter newArticleDetailPresenter(ArticleSummary articleSummary) {
        return ArticleDetailPresenterImpl.builder(mUIClient, articleSummary).build();
    }

    public ArticleListPresenter newArticleListPresenter(DataCategoryInfo dataCategoryInfo) {
        return ArticleListPresenterImpl.create(mUIClient, dataCategoryInfo);
    }

    public CategoryDetailPresenter newCategoryDetailPresenter(DataCategoryInfo dataCategoryInfo) {
        return CategoryDetailPresenterImpl.create(mUIClient, dataCategoryInfo);
    }

    public SearchPresenter newSearchPresenter() {
        return SearchPresenterImpl.create(mUIClient);
    }
}
