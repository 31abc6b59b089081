/*
 * Connects the article WebView to a listener and an optional offline cache. Every navigation
 * attempt becomes a link callback, page ends and HTTP errors are passed on, and each resource
 * request is answered from the cache when it has an entry for the URL.
 */
package com.salesforce.android.knowledge.ui.internal.articlewebview;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.salesforce.android.knowledge.core.offline.OfflineResourceCache;

import java.io.InputStream;

/**
 * The ArticleWebView's client: a link tapped in the article goes to the listener instead of loading in the
 * view, the page's end is reported, a failed resource is reported, and images the offline cache holds are
 * served from it.
 */
public class ArticleDetailWebClient extends WebViewClient {
    private final OfflineResourceCache mCache;
    private Listener mListener;

    private ArticleDetailWebClient(OfflineResourceCache cache) {
        mCache = cache;
    }

    public static ArticleDetailWebClient create(OfflineResourceCache cache) {
        return new ArticleDetailWebClient(cache);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns true whether or not a listener is set, so the WebView never navigates away from
        // the article; with no listener the tap is dropped.
        if (mListener != null) {
            mListener.onLinkSelected(Uri.parse(url));
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request-based overload, used on newer platform versions, feeds the same path as the
        // string one.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mListener != null) {
            mListener.onArticleLoaded();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (mListener != null) {
            mListener.onError(request.getUrl(), errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Runs off the UI thread for each resource; a null cache or a miss returns super's result,
        // which lets the WebView fetch the URL itself.
        InputStream cached = mCache == null ? null : mCache.getResource(request.getUrl().toString());
        if (cached != null) {
            return new WebResourceResponse(null, null, cached);
        }
        return super.shouldInterceptRequest(view, request);
    }

    public interface Listener {
        void onArticleLoaded();

        void onError(Uri updatedUri, int code, String reason);

        void onLinkSelected(Uri uri);
    }
}
