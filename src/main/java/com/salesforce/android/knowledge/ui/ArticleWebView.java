/*
 * Displays a knowledge article by rendering its details to HTML, loading that HTML with the
 * community URL as base, and passing page events to host code. showArticle sets the shared state
 * (details, configuration, pending task, error listener) and installs ArticleDetailWebClient with
 * an ArticleWebViewResultsListener. That listener reads the state to complete the task, report
 * resource errors and route link taps. A link to a community article is fetched as ArticleDetails;
 * other links go to the link listener or an ACTION_VIEW intent. Vertical touch drags are shared
 * with a nested-scrolling parent.
 */
package com.salesforce.android.knowledge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.salesforce.android.knowledge.core.KnowledgeClient;
import com.salesforce.android.knowledge.core.model.ArticleDetails;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.core.requests.ArticleDetailRequest;
import com.salesforce.android.knowledge.ui.internal.articlewebview.ArticleDetailRenderer;
import com.salesforce.android.knowledge.ui.internal.articlewebview.ArticleDetailWebClient;
import com.salesforce.android.knowledge.ui.internal.util.Connectivity;

import java.util.concurrent.atomic.AtomicBoolean;

import async.CompletedTask;
import async.Task;
import async.Task2;

/**
 * Knowledge article view. This view is for displaying knowledge articles.
 */
public class ArticleWebView extends WebView {
    /**
     * Filled by dispatchNestedPreScroll and dispatchNestedScroll; index 1 holds the vertical value
     * (the parent's consumed distance, and how far this view moved in the window).
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    public WebResourceErrorListener mWebResourceErrorListener;
    private ArticleDetails mArticleDetails;
    public CompletedTask<Void> mResultsAsync;
    public OnLinkSelectedListener mOnLinkSelectedListener;
    public ArticleWebViewConfiguration mArticleConfiguration;
    /**
     * Raw Y of the previous touch event, corrected for parent movement, used to compute each
     * move's delta.
     */
    private int mLastY;
    /**
     * Total vertical distance this view has been moved by the parent during the current gesture;
     * reset on ACTION_DOWN and added to every event so coordinates stay in one frame while the
     * view shifts.
     */
    private int mNestedScrollOffsetY;

    /**
     * Standard constructor.
     */
    public ArticleWebView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Standard constructor.
     */
    public ArticleWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Standard constructor.
     */
    public ArticleWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Lets vertical scrolling be passed on to a nested-scrolling parent.
        setNestedScrollingEnabled(true);
    }

    /**
     * Provides a simple api for customers to clean up their {@link ArticleWebView}.
     */
    public void cleanup() {
        // Removes every child of the parent, not only this view, before releasing the WebView;
        // after destroy the view must not be used again.
        final ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }
        mArticleDetails = null;
        mArticleConfiguration = null;
        clearHistory();
        clearCache(true);
        destroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a page load still pending from showArticle so the returned task does not
        // complete after the view leaves the window.
        if (mResultsAsync != null && !mResultsAsync.isComplete()) {
            mResultsAsync.cancel();
        }
        mResultsAsync = null;
    }

    /**
     * This method and the two overloads below forward to the link listener when one is set and do
     * nothing otherwise.
     */
    public void onLinkSelected(ArticleSummary articleSummary) {
        if (mOnLinkSelectedListener != null) {
            mOnLinkSelectedListener.onLinkSelected(articleSummary);
        }
    }

    public void onLinkSelected(Uri uri) {
        if (mOnLinkSelectedListener != null) {
            mOnLinkSelectedListener.onLinkSelected(uri);
        }
    }

    public void onLinkSelectionError(Throwable error) {
        if (mOnLinkSelectedListener != null) {
            mOnLinkSelectedListener.onLinkSelectionError(error);
        }
    }

    /**
     * Passes vertical drags through to a nested-scrolling parent.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        boolean retValue = false;
        // The copy carries the accumulated nested offset, so the WebView sees coordinates relative
        // to where the gesture started.
        MotionEvent vtev = MotionEvent.obtain(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedScrollOffsetY = 0;
        }

        int y = (int) event.getY();
        vtev.offsetLocation(0, mNestedScrollOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                retValue = super.onTouchEvent(vtev);
                mLastY = y;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: with mLastY 500 and y 480, deltaY is 20.
                int deltaY = mLastY - y;
                // The parent may consume part of the delta first; if it takes 15 of 20, only 5
                // remain for this view, and the offsets are adjusted by how far the parent moved
                // this view.
                if (shouldNestedPreScroll(deltaY)) {
                    deltaY -= mScrollConsumed[1];
                    mLastY = y - mScrollOffset[1];
                    vtev.offsetLocation(0, -mScrollOffset[1]);
                    mNestedScrollOffsetY += mScrollOffset[1];
                }
                retValue = super.onTouchEvent(vtev);
                // Once the page itself is scrolled away from its top, the event ends here with
                // false and no post-scroll is sent to the parent.
                if (computeVerticalScrollOffset() != 0) {
                    return false;
                }
                // Offers the remaining delta to the parent; if the parent moves this view, the
                // event, the running offset and mLastY are shifted so the next delta is not
                // counted twice.
                if (shouldNestedScroll(deltaY)) {
                    vtev.offsetLocation(0, mScrollOffset[1]);
                    mNestedScrollOffsetY += mScrollOffset[1];
                    mLastY -= mScrollOffset[1];
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                retValue = super.onTouchEvent(vtev);
                stopNestedScroll();
                break;

            default:
                break;
        }

        return retValue;
    }

    private boolean shouldNestedPreScroll(int deltaY) {
        return dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset);
    }

    private boolean shouldNestedScroll(int deltaY) {
        // Passes the current vertical offset as the consumed amount and deltaY as the unconsumed
        // amount; mScrollOffset is refilled with the view's movement.
        return dispatchNestedScroll(0, mScrollOffset[1], 0, deltaY, mScrollOffset);
    }


    /**
     * Opens the article and begins loading.
     *
     * @param article the article details to be loaded.
     * @param configuration the ArticleWebViewConfiguration to configure the WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public Task<Void> showArticle(@NonNull ArticleDetails article,
                                  @NonNull ArticleWebViewConfiguration configuration) {
        mArticleDetails = article;
        mArticleConfiguration = configuration;
        // A new task is created for each call; ArticleWebViewResultsListener completes it when the
        // client reports the page loaded.
        mResultsAsync = new CompletedTask<>();

        mWebResourceErrorListener = configuration.getWebResourceErrorListener();

        setBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.salesforce_contrast_inverted));

        final WebSettings settings = this.getSettings();
        // setSafeBrowsingEnabled exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);

        // prepare a custom web client.
        ArticleDetailWebClient client =
                ArticleDetailWebClient.create(configuration.getKnowledgeClient().getResourceCacher().getCache());
        client.setListener(new ArticleWebViewResultsListener());
        setWebViewClient(client);

        ArticleDetailRenderer renderer =
                ArticleDetailRenderer.create(getContext(), article,
                        configuration.getCssProvider(),
                        configuration.getJsProvider());
        // Using the community URL as base makes relative links and resources in the rendered HTML
        // resolve against the community.
        loadDataWithBaseURL(configuration.getKnowledgeClient().getCommunityUrl(),
                renderer.renderHtml(article),
                "text/html", Xml.Encoding.UTF_8.toString(), null);

        return mResultsAsync;
    }

    /**
     * Listener for important events on the {@link ArticleWebView}.
     */
    public interface OnLinkSelectedListener {
        void onLinkSelected(Uri uri);

        void onLinkSelected(ArticleSummary summary);

        void onLinkSelectionError(Throwable exception);
    }

    public interface WebResourceErrorListener {
        void onWebResourcesError(Uri updatedUri, int code, String reason);
    }

    /**
     * Inner class, so it reads and clears the enclosing view's fields directly.
     */
    public class ArticleWebViewResultsListener implements ArticleDetailWebClient.Listener {

        @Override
        public void onArticleLoaded() {
            // Completes the task at most once per showArticle, since the field is nulled
            // afterwards; later load events find null and do nothing.
            if (mResultsAsync != null) {
                mResultsAsync.complete();
                mResultsAsync = null;
            }
        }

        @Override
        public void onError(Uri updatedUri, int code, String reason) {
            // The listener comes from the configuration in showArticle and is called without a
            // null check.
            mWebResourceErrorListener.onWebResourcesError(updatedUri, code, reason);
        }

        @Override
        public void onLinkSelected(Uri uri) {
            // With no link listener set, any tapped link is opened through an ACTION_VIEW intent
            // instead of being reported.
            if (mOnLinkSelectedListener == null) {
                // Call the ArticleView's default behavior.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);

            } else {
                // determine if this is a smart link.
                String communityUrl = mArticleConfiguration.getKnowledgeClient().getCommunityUrl();
                if (isSmartLink(communityUrl, uri)) {
                    // load the link and deliver it.
                    final AtomicBoolean hasResult = new AtomicBoolean();

                    // The last path segment of the article URL is used as the article id for the
                    // request.
                    String articleId = uri.getLastPathSegment();
                    KnowledgeClient client = mArticleConfiguration.getKnowledgeClient();
                    // When the device is offline, cached results are requested instead of a
                    // network fetch.
                    ArticleDetailRequest.Builder builder = ArticleDetailRequest.builder(articleId)
                        .returnCachedResults(!Connectivity.isConnected(getContext()));

                    builder.submit(client)
                        .onResult(new Task2.ResultHandler<ArticleDetails>() {
                            @Override
                            public void handleResult(@NonNull Task2<?> task,
                                                     @NonNull ArticleDetails details) {
                                hasResult.set(true);
                                ArticleWebView.this.onLinkSelected(details);
                            }
                        })
                        .onComplete(new Task2.CompleteHandler() {
                            @Override
                            public void handleComplete(@NonNull Task2<?> task) {
                                if (!hasResult.get()) {
                                    onLinkSelectionError(
                                        new Exception("Article is not cached."));
                                }
                            }
                        })
                        .onError(new Task2.ErrorHandler() {
                            @Override
                            public void handleError(@NonNull Task2<?> task,
                                                    @NonNull Throwable failure) {
                                onLinkSelectionError(failure);
                            }
                        });
                } else {
                    // Links outside the community's /articles/ path are reported as plain URIs.
                    ArticleWebView.this.onLinkSelected(uri);
                }
            }
        }

        private boolean isSmartLink(String communityUrl, Uri uri) {
            // A smart link is a URI that starts with the community URL string and whose path
            // begins with "/articles/".
            return uri.toString().startsWith(communityUrl) && uri.getPath()
                    .startsWith("/articles/");
        }
    }

    @Nullable
    public ArticleWebViewConfiguration getArticleConfiguration() {
        return this.mArticleConfiguration;
    }

    @Nullable
    public ArticleDetails getArticleDetails() {
        return mArticleDetails;
    }

    /**
     * Sets the listener that is told when a link in the article is selected.
     * <p>
     * Only one listener is held at a time; a later call replaces any prior listener.
     */
    public void setOnLinkSelectedListener(
            @Nullable OnLinkSelectedListener listener) {
        mOnLinkSelectedListener = listener;
    }
}
