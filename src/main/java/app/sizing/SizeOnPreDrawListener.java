/*
 * Suspends a coroutine until a view reports a usable size. Before each draw it calls
 * ViewSizeHelper.resolveSize; once that returns a size, it unregisters itself and resumes the
 * continuation with that size.
 */
package app.sizing;

import android.view.ViewTreeObserver;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuation;

public final class SizeOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public boolean resumed;
    public final ViewSizeResolver view;
    public final ViewTreeObserver observer;
    public final CancellableContinuation continuation;

    public SizeOnPreDrawListener(ViewSizeResolver resolver, ViewTreeObserver observer, CancellableContinuation continuation) {
        this.view = resolver;
        this.observer = observer;
        this.continuation = continuation;
    }

    @Override
    public final boolean onPreDraw() {
        ViewSizeResolver resolver = this.view; ViewTreeObserver observer = this.observer;
        // Null means a dimension is still unknown, so the listener stays registered and retries on
        // the next pre-draw pass.
        Size2 size = ViewSizeResolver2.ViewSizeHelper.resolveSize(resolver);
        if(size != null) {
            // A dead observer can no longer remove listeners, so removal goes through the view's
            // current observer instead.
            if(observer.isAlive()) {
                observer.removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
            } else {
                resolver.getView().getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)this);
            }

            // Resume only once, even if further pre-draw passes arrive.
            if(!this.resumed) {
                this.resumed = true;
                continuation.resumeWith(size);
            }
        }

        // Always returns true, so the current frame draws whether or not a size was found.
        return true;
    }
}
