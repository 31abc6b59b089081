/*
 * Ties a Task2 to a create/destroy lifecycle. onCreate builds the task through the subclass's
 * createAsync and registers this object for result, error and completion callbacks, and onDestroy
 * unregisters it. The status queries report false until onCreate has run.
 */
package com.salesforce.android.knowledge.ui.internal;

import async.Task2;

public abstract class AbstractHandler<T> implements Task2.ResultHandler<T>, Task2.ErrorHandler, Task2.CompleteHandler {

    private Task2<T> mAsync;

    public void onCreate() {
        mAsync = createAsync();
        mAsync.addListener(this);
    }

    public void onDestroy() {
        // Null only if onCreate never ran; the task reference is kept, so the status queries still
        // answer after destruction.
        if (mAsync != null) {
            mAsync.removeListener(this);
        }
    }

    public abstract Task2<T> createAsync();

    @Override
    public abstract void handleComplete(Task2<?> task);

    @Override
    public abstract void handleError(Task2<?> task, Throwable throwable);

    @Override
    public abstract void handleResult(Task2<?> task, T result);

    public boolean hasFailed() {
        return mAsync != null && mAsync.isFailed();
    }

    public boolean inProgress() {
        return mAsync != null && mAsync.isInProgress();
    }

    public boolean isComplete() {
        return mAsync != null && mAsync.isComplete();
    }
}
