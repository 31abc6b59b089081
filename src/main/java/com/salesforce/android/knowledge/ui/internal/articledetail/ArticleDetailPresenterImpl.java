/*
 * Drives the article detail screen. When a view is attached, it shows the title and the provider's
 * header image, then starts the detail request through ArticleDetailsHandler, whose callbacks
 * store state and call updateView. updateView picks one screen state from the failure,
 * offline-error, loaded details and connectivity. Toolbar and link actions go to the client's
 * navigator, its minimize control or an ACTION_VIEW intent.
 */
package com.salesforce.android.knowledge.ui.internal.articledetail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.salesforce.android.knowledge.core.exceptions.KnowledgeOfflineException;
import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.core.requests.ArticleDetailRequest;
import com.salesforce.android.knowledge.ui.KnowledgeUIAnalyticsEmit;
import com.salesforce.android.knowledge.ui.internal.AbstractHandler;
import com.salesforce.android.knowledge.ui.internal.client.KnowledgeUIClientImpl;
import com.salesforce.android.knowledge.ui.internal.minimize.MinimizeContext;

import async.Task2;
import ff.Logger;
import ff.LoggerFactory;

/**
 * Presenter for fetching details for a given {@link ArticleSummary}.
 *
 * Tasks:
 * <li>Get the header image using {@link KnowledgeImageProvider#getImageForArticle(Context, ArticleSummary)}.</li>
 * <li>Get the {@link ArticleDetails} using {@link com.salesforce.android.knowledge.core.requests.ArticleDetailRequest.Builder#submit(KnowledgeCoreClient)} </li>
 */
public class ArticleDetailPresenterImpl implements ArticleDetailPresenter {
    public static final Logger log = LoggerFactory.getLogger(ArticleDetailPresenterImpl.class);

    public final KnowledgeUIClientImpl mUIClient;
    public final ArticleSummary mArticleSummary;
    /**
     * One handler per presenter; each onViewCreated calls its onCreate, which submits a new
     * request.
     */
    public final ArticleDetailsHandler mArticleDetailsHandler = new ArticleDetailsHandler();

    @Nullable public IntentFactory mIntentFactory;
    @Nullable public Drawable mArticleHeaderImage;
    @Nullable public ArticleDetails mArticleDetails;
    @Nullable public ArticleDetailView mView;

    /**
     * Set on each error to whether it was a KnowledgeOfflineException; updateView reads it only
     * together with a failed handler.
     */
    public boolean mErrorIsOffline;

    public ArticleDetailPresenterImpl(Builder builder) {
        mUIClient = builder.mUIClient;
        mArticleSummary = builder.mArticleSummary;
        mIntentFactory = builder.mIntentFactory;
    }

    @Override
    public void onViewCreated(final ArticleDetailView view) {
        mView = view;

        // Kept for both the header and the minimize context; null means the view gets no header
        // image.
        mArticleHeaderImage = mUIClient.getImageProvider().getImageForArticle(view.getContext(), mArticleSummary);

        setHeaderContent(mView);

        // Must follow the assignment of mView, because createAsync reads the view's context to
        // decide whether to ask for cached results.
        mArticleDetailsHandler.onCreate();
    }

    @Override
    public void onViewDestroyed(final ArticleDetailView view) {
        // Clears the reference only for the same view, so a late destroy of an old view does not
        // detach a newer one; the handler is unregistered either way.
        if (view == mView) {
            mView = null;
        }

        mArticleDetailsHandler.onDestroy();
    }

    @Override
    public void onBackPressed() {
        mUIClient.getNavigator().navigateBack();
    }

    @Override
    public void onCreate() {
        KnowledgeUIAnalyticsEmit.userSelectArticleDetails(mArticleSummary.getArticleId(), mArticleSummary.getTitle());
    }

    @Override
    public void onDestroy() {
        // no-op
    }

    @Override
    public void onMinimizePressed() {
        // The minimize context carries the header image, which may be null, along with the
        // summary.
        mUIClient.getMinimizeControl().minimize(
                MinimizeContext.create(mArticleHeaderImage, mArticleSummary));
    }

    @Override
    public void onSearchPressed() {
        mUIClient.getNavigator().launchSearch();
    }

    @Override
    public void onSmartLinkSelected(ArticleSummary articleSummary) {
        mUIClient.getNavigator().launchArticleDetail(articleSummary);
    }

    @Override
    public void onLinkSelected(Uri uri) {
        // Starts the intent from the view's context; the two-argument builder supplies a default
        // IntentFactory.
        Intent intent = mIntentFactory.create(Intent.ACTION_VIEW, uri);
        mView.getContext().startActivity(intent);
    }

    private void setHeaderContent(ArticleDetailView view) {
        view.setArticleTitle(mArticleSummary.getTitle());
        view.setWillReturnToHome(mUIClient.getNavigator().willReturnToHome());

        if (mArticleHeaderImage != null) {
            view.setHeaderImage(mArticleHeaderImage);
        }
    }

    public void updateView() {
        if (mView == null) {
            return;
        }

        final boolean connected = mUIClient.isConnected(mView.getContext());
        // Details with zero fields count as an empty article, which differs from details not yet
        // loaded (null).
        final boolean articleEmpty = mArticleDetails != null && mArticleDetails.getFields().isEmpty();

        // Order decides the state. A failed request with a KnowledgeOfflineException shows
        // CONTENT_OFFLINE, any other failure shows CONTENT_ERROR, and success with zero fields
        // shows CONTENT_EMPTY.
        if (mArticleDetailsHandler.hasFailed() && mErrorIsOffline) {
            mView.showContent(ArticleDetailView.CONTENT_OFFLINE);
        } else if (mArticleDetailsHandler.hasFailed()) {
            mView.showContent(ArticleDetailView.CONTENT_ERROR);
        } else if (articleEmpty) {
            mView.showContent(ArticleDetailView.CONTENT_EMPTY);
        } else if (mArticleDetails != null) {
            // The article state appears only when the view's load task completes, re-checking
            // mView because the view may be destroyed meanwhile; a load error is only logged.
            mView.showArticle(mUIClient, mArticleDetails)
                    .onComplete(new Task2.CompleteHandler() {
                        @Override
                        public void handleComplete(Task2<?> task) {
                            if (mView != null) {
                                mView.showContent(ArticleDetailView.CONTENT_ARTICLE);
                            }
                        }
                    })
                    .onError(new Task2.ErrorHandler() {
                        @Override
                        public void handleError(Task2<?> task, Throwable throwable) {
                            log.log(2, "Error encountered loading WebView. {}",
                                    new Object[]{throwable.getLocalizedMessage()});
                        }
                    });
        } else if (!connected) {
            // With no details and no failure yet, an offline device shows the offline state early;
            // while connected, nothing changes.
            mView.showContent(ArticleDetailView.CONTENT_OFFLINE);
        }
    }

    public static Builder builder(KnowledgeUIClientImpl uiClient,
                                  ArticleSummary articleSummary) {
        return new Builder(uiClient, articleSummary, new IntentFactory());
    }

    public static Builder builder(KnowledgeUIClientImpl uiClient,
                                  ArticleSummary articleSummary,
                                  IntentFactory intentFactory) {
        return new Builder(uiClient, articleSummary, intentFactory);
    }

    public static class Builder {
        public final KnowledgeUIClientImpl mUIClient;
        public final ArticleSummary mArticleSummary;
        public final IntentFactory mIntentFactory;

        public Builder(KnowledgeUIClientImpl uiClient,
                       ArticleSummary articleSummary,
                       IntentFactory intentFactory) {
            mUIClient = uiClient;
            mArticleSummary = articleSummary;
            mIntentFactory = intentFactory;
        }

        public ArticleDetailPresenter build() {
            return new ArticleDetailPresenterImpl(this);
        }
    }

    /**
     * Wraps the creation of Android intents
     */
    public static class IntentFactory {
        /**
         * Builds a plain Intent; a subclass passed to the three-argument builder can return a
         * different one.
         */
        public Intent create(String action, Uri uri) {
            return new Intent(action, uri);
        }
    }

    public class ArticleDetailsHandler
            extends AbstractHandler<ArticleDetails> {

        @Override
        public Task2<ArticleDetails> createAsync() {
            // Asks for cached results only when a view is attached and the device is offline;
            // without a view it asks for a fresh fetch.
            return ArticleDetailRequest.builder(mArticleSummary.getArticleId())
                    .returnCachedResults(mView != null && !mUIClient.isConnected(mView.getContext()))
                    .submit(mUIClient.getKnowledgeCoreClient());
        }

        @Override
        public void handleError(Task2<?> task, Throwable e) {
            log.log(4, "Error fetching article details: {}", new Object[]{e.getMessage()});
            // Stored before updateView so that its offline check sees this error's kind.
            mErrorIsOffline = e instanceof KnowledgeOfflineException;
            updateView();
        }

        @Override
        public void handleResult(Task2<?> task, ArticleDetails result) {
            mArticleDetails = result;
            updateView();
        }

        @Override
        public void handleComplete(Task2<?> task) {
            // Emits the loaded analytics event and refreshes the view again when the task reports
            // completion.
            KnowledgeUIAnalyticsEmit.responseLoadedArticleDetailView(mArticleSummary.getArticleId(), mArticleSummary.getTitle());
            updateView();
        }
    }
}
