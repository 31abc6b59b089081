/*
 * Relays upstream events to a downstream Subscriber, tracking state in the inherited integer
 * value. onSubscribe stores the upstream Disposable once and passes this observer downstream;
 * onError and onComplete forward only while no bit of 0x36 is set, first storing 2; dispose also
 * disposes the upstream.
 */
package app.rx;

import reactive.Observer;
import reactive.Subscriber;

import disposables.Disposable;

import helpers.DisposableHelper;

import observers.AbstractObserver;

import plugins.ErrorPlugins;

public final class AutoDisposingObserver<T> extends AbstractObserver<T>
        implements Observer<T> {

    private static final long serialVersionUID = 7603343402964826922L;

    /**
     * Upstream object.
     */
    public Object upstream;

    public AutoDisposingObserver(Subscriber<T> actual) {
        super(actual);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.setOnce((Disposable) upstream, d)) {
            upstream = d;

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable e) {
        final int state = get();
        // A late error goes to ErrorPlugins instead of being dropped, unlike a late completion.
        if ((state & 0x36) != 0) {
            ErrorPlugins.onError(e);
            return;
        }

        lazySet(2);

        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        final int state = get();
        if ((state & 0x36) != 0) {
            return;
        }

        lazySet(2);
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        super.dispose();
        ((Disposable) upstream).dispose();
    }
}
