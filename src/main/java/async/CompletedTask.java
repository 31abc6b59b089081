/*
 * Runs a task by hand: whoever holds it calls setResult and complete, or setError, and listeners
 * registered through addListener hear each step. Listeners are kept in one list of mixed types;
 * notifyResult, notifyError and notifyComplete dispatch to each by instanceof, so one object that
 * implements several handler interfaces gets every matching call. State changes under the task's
 * monitor, but listeners run outside it, on the caller's thread. map, chain, subscribe and
 * CombinedTask build new tasks by registering internal Listener objects on their sources.
 */
package async;

import function.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * A task ended by hand: setResult then complete() (or complete() alone), or setError. Listeners run on the thread
 * that ends it, or at once when it has already ended.
 */
public class CompletedTask<T> implements Task<T>, TaskSource<T> {
    /**
     * Holds Listener objects and Task or Task2 handlers alike; it is cleared when the task ends,
     * so ended tasks keep no references.
     */
    private final List<Object> mListeners = new ArrayList<>();
    private T mResult;
    /**
     * Separate from mResult so that a null result still counts as a result and is replayed to late
     * listeners.
     */
    private boolean mHasResult;
    private Throwable mError;
    /**
     * Set by complete or setError; once true, every later setResult, complete or setError returns
     * without effect.
     */
    private boolean mEnded;

    public static <T> CompletedTask<T> withResult(T result) {
        CompletedTask<T> task = new CompletedTask<>();
        task.setResult(result);
        task.complete();
        return task;
    }

    /**
     * No complete() follows, because setError already ends the task.
     */
    public static <T> CompletedTask<T> withError(Throwable error) {
        CompletedTask<T> task = new CompletedTask<>();
        task.setError(error);
        return task;
    }

    public static <T> CompletedTask<T> completed(T result) {
        return withResult(result);
    }

    /** A task that has completed with no result. */
    public static <T> CompletedTask<T> empty() {
        // Ends without setResult, so listeners get only their complete call.
        return new CompletedTask<T>().complete();
    }

    @Override
    public CompletedTask<T> setResult(T result) {
        // Can run more than once before the task ends; each call replaces mResult and notifies the
        // current listeners again.
        List<Object> listeners;
        synchronized (this) {
            if (mEnded) return this;
            mResult = result;
            mHasResult = true;
            // Listeners are copied inside the lock and called outside it, so a listener that calls
            // back into this task cannot deadlock or change the list mid-loop.
            listeners = new ArrayList<>(mListeners);
        }
        for (Object l : listeners) notifyResult(l, result);
        return this;
    }

    @Override
    public CompletedTask<T> complete() {
        List<Object> listeners;
        synchronized (this) {
            if (mEnded) return this;
            mEnded = true;
            listeners = new ArrayList<>(mListeners);
            // Clearing here keeps the later result and complete calls of this task from reaching
            // listeners twice.
            mListeners.clear();
        }
        for (Object l : listeners) notifyComplete(l);
        return this;
    }

    @Override
    public CompletedTask<T> error(Throwable error) {
        return setError(error);
    }

    /** Ends a task still running with a CancellationException. */
    public CompletedTask<T> cancel() {
        // On a task that has already ended this does nothing, through setError's mEnded check.
        return setError(new java.util.concurrent.CancellationException());
    }

    public CompletedTask<T> fail(Throwable error) {
        return setError(error);
    }

    @Override
    public CompletedTask<T> setError(Throwable error) {
        List<Object> listeners;
        synchronized (this) {
            if (mEnded) return this;
            mEnded = true;
            mError = error;
            listeners = new ArrayList<>(mListeners);
            mListeners.clear();
        }
        for (Object l : listeners) notifyError(l, error);
        return this;
    }

    @Override
    public Task2<T> addListener(Object listener) {
        boolean ended;
        boolean hasResult;
        T result;
        // A listener added before the end is registered and also gets any result already set, at
        // once; one added after the end gets the whole outcome replayed below.
        synchronized (this) {
            ended = mEnded;
            hasResult = mHasResult;
            result = mResult;
            if (!ended) mListeners.add(listener);
        }
        if (ended) {
            // An ended task with an error replays only the error, never a result or complete.
            if (mError != null) {
                notifyError(listener, mError);
            } else {
                if (hasResult) notifyResult(listener, result);
                notifyComplete(listener);
            }
        } else if (hasResult) {
            notifyResult(listener, result);
        }
        return this;
    }

    @Override
    public synchronized Task2<T> removeListener(Object listener) {
        mListeners.remove(listener);
        return this;
    }

    @Override
    public synchronized boolean isComplete() {
        // False for a failed task, even though it has ended; isInProgress is the only check that
        // covers both.
        return mEnded && mError == null;
    }

    @Override
    public synchronized boolean isFailed() {
        return mError != null;
    }

    @Override
    public synchronized boolean isInProgress() {
        return !mEnded;
    }

    @Override
    public <R> Task<R> map(final Function<T, R> fn) {
        // Example: on a task holding result 2, map(x -> x * 2) gets setResult(4) from the replayed
        // result and then completes; a RuntimeException from fn fails the mapped task, whose later
        // complete is then ignored.
        final CompletedTask<R> mapped = new CompletedTask<>();
        addListener(new Listener<T>() {
            @Override
            void result(T result) {
                try {
                    mapped.setResult(fn.apply(result));
                } catch (RuntimeException e) {
                    mapped.setError(e);
                }
            }

            @Override
            void error(Throwable error) {
                mapped.setError(error);
            }

            @Override
            void complete() {
                mapped.complete();
            }
        });
        return mapped;
    }

    @Override
    public <R> Task<R> chain(final Function<T, ? extends Task2<R>> fn) {
        final CompletedTask<R> chained = new CompletedTask<>();
        addListener(new Listener<T>() {
            // Set once a result has arrived, so that the inner task, not this one, decides when
            // the chained task completes.
            boolean mNext;

            @Override
            void result(T result) {
                try {
                    mNext = true;
                    fn.apply(result).addListener(new Listener<R>() {
                        @Override
                        void result(R r) {
                            chained.setResult(r);
                        }

                        @Override
                        void error(Throwable error) {
                            chained.setError(error);
                        }

                        @Override
                        void complete() {
                            chained.complete();
                        }
                    });
                } catch (RuntimeException e) {
                    chained.setError(e);
                }
            }

            @Override
            void error(Throwable error) {
                chained.setError(error);
            }

            @Override
            void complete() {
                // Only a source that completes with no result completes the chained task directly.
                if (!mNext) chained.complete();
            }
        });
        return chained;
    }

    @Override
    public <R> Task<R> flatMap(Function<T, ? extends Task2<R>> fn) {
        return chain(fn);
    }

    @Override
    public Task<T> forwardTo(CompletedTask<T> target) {
        return subscribe(target);
    }

    /**
     * Forwards result, error and complete to target as they happen, and returns this task, not the
     * target.
     */
    @Override
    public Task<T> subscribe(final TaskSource<T> target) {
        addListener(new Listener<T>() {
            @Override
            void result(T result) {
                target.setResult(result);
            }

            @Override
            void error(Throwable error) {
                target.setError(error);
            }

            @Override
            void complete() {
                target.complete();
            }
        });
        return this;
    }

    @Override
    public Task<T> onResult(Task.ResultHandler<T> handler) {
        // Handlers go into the same list as internal listeners; a result handler on a failed task
        // is never called.
        addListener(handler);
        return this;
    }

    @Override
    public Task<T> onError(Task.ErrorHandler handler) {
        addListener(handler);
        return this;
    }

    @Override
    public Task<T> onComplete(Task.CompleteHandler handler) {
        addListener(handler);
        return this;
    }

    @Override
    public Task2<T> onResult(Task2.ResultHandler<T> handler) {
        addListener(handler);
        return this;
    }

    @Override
    public Task2<T> onError(Task2.ErrorHandler handler) {
        addListener(handler);
        return this;
    }

    @Override
    public Task2<T> onComplete(Task2.CompleteHandler handler) {
        addListener(handler);
        return this;
    }

    /** The task of fn's value of the source's result. */
    public static class MappedTask<A, R> extends CompletedTask<R> {
        public MappedTask(CompletedTask<A> source, Function<A, R> fn) {
            // The mapped task forwards its result, error and completion into this instance.
            source.map(fn).subscribe(this);
        }
    }

    /** Completes once all its tasks have completed; fails with the first error. */
    public static class CombinedTask extends CompletedTask<Void> {
        public CombinedTask(List<? extends Task2<?>> tasks) {
            // A one-slot array gives the anonymous listeners a mutable counter; it also serves as
            // the lock for decrements.
            final int[] left = {tasks.size()};
            // With no tasks nothing would ever call complete, so the combined task ends here at
            // once.
            if (left[0] == 0) {
                complete();
            }
            for (Task2<?> task : tasks) {
                task.addListener(new Listener<Object>() {
                    @Override
                    void result(Object result) {
                    }

                    @Override
                    void error(Throwable error) {
                        // The first failing task ends the combined task; later errors and
                        // completions are ignored through mEnded.
                        setError(error);
                    }

                    @Override
                    void complete() {
                        synchronized (left) {
                            // Example: with three tasks the count goes 3, 2, 1, 0, and only the
                            // third completion completes this task; a task that fails never
                            // decrements it.
                            if (--left[0] > 0) return;
                        }
                        CombinedTask.this.complete();
                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyResult(Object l, T result) {
        // Checks are independent, not else-if, so an object that is several kinds of listener
        // receives the call once per kind, Listener first.
        if (l instanceof Listener) ((Listener<T>) l).result(result);
        if (l instanceof Task2.ResultHandler) ((Task2.ResultHandler<T>) l).handleResult(this, result);
        if (l instanceof Task.ResultHandler) ((Task.ResultHandler<T>) l).handleResult(this, result);
    }

    private void notifyError(Object l, Throwable error) {
        if (l instanceof Listener) ((Listener<?>) l).error(error);
        if (l instanceof Task2.ErrorHandler) ((Task2.ErrorHandler) l).handleError(this, error);
        if (l instanceof Task.ErrorHandler) ((Task.ErrorHandler) l).handleError(this, error);
    }

    private void notifyComplete(Object l) {
        if (l instanceof Listener) ((Listener<?>) l).complete();
        if (l instanceof Task2.CompleteHandler) ((Task2.CompleteHandler) l).handleComplete(this);
        if (l instanceof Task.CompleteHandler) ((Task.CompleteHandler) l).handleComplete(this);
    }

    /** Internal listener for map, chain and forwardTo. */
    abstract static class Listener<V> {
        /**
         * Package-private hooks for the wrappers built by map, chain, subscribe and CombinedTask.
         */
        abstract void result(V result);

        abstract void error(Throwable error);

        abstract void complete();
    }
}
