/*
 * Lets callers hand over a possibly null host listener and report errors without checking; the
 * null check lives here once, and errors are dropped when no listener was given.
 */
package com.salesforce.android.knowledge.ui.internal.articlewebview;

import android.net.Uri;

import com.salesforce.android.knowledge.ui.ArticleWebView;

/**
 * Passes resource errors on to the host's listener, if it gave one.
 */
public class WebResourcesErrorListenerWrapper implements ArticleWebView.WebResourceErrorListener {
    private final ArticleWebView.WebResourceErrorListener mListener;

    public WebResourcesErrorListenerWrapper(ArticleWebView.WebResourceErrorListener listener) {
        mListener = listener;
    }

    @Override
    public void onWebResourcesError(Uri updatedUri, int code, String reason) {
        if (mListener != null) {
            mListener.onWebResourcesError(updatedUri, code, reason);
        }
    }
}
