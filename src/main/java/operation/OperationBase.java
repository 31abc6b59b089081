/*
 * Each operation owns one task, created with it and returned by getReturnValue both before and
 * after start. Subclasses supply the cache read, the HTTP fetch, the cache write and the offline
 * error. start picks the path, and whichever branch runs, including a fallback from HTTP to the
 * cache, settles that same task.
 */
package operation;

import async.CompletedTask;
import async.Task;
import errors.KnowledgeBaseException;
import http.BaseHttpService;
import http.ResponseException;
import request.ArticleListRequestBase;

import java.io.IOException;

/**
 * An operation that asks the server and writes the answer back to the cache, or, for a request that asks for cached
 * results (or when the server cannot be reached; an error the server answers passes on), reads the cache; a failed
 * cache read ends in the offline exception.
 */
public abstract class OperationBase<S extends ArticleListRequestBase, T> implements Operation<T> {
    private final S mRequest;
    /**
     * Every path below reports into this single task; a fallback from HTTP to the cache reuses it
     * instead of creating another.
     */
    private final CompletedTask<T> mReturnValue = new CompletedTask<>();

    public OperationBase(S request) {
        mRequest = request;
    }

    public abstract Task<T> fetchFromDb(S request);

    public abstract Task<T> fetchFromHttp(S request);

    public abstract Task<Void> writeToDb(S request, T responseModel);

    public abstract BaseHttpService getHttpService();

    public abstract KnowledgeBaseException getOfflineException();

    @Override
    public Task<T> getReturnValue() {
        return mReturnValue;
    }

    @Override
    public Operation<T> start() {
        // A cached request never reaches the server, so nothing is written back to the cache on
        // this path.
        if (mRequest.returnCachedResults()) {
            fromDb();
            return this;
        }
        fetchFromHttp(mRequest).onResult(new Task.ResultHandler<T>() {
            @Override
            public void handleResult(Task<?> task, T result) {
                // The task returned by writeToDb is neither awaited nor checked, so the result is
                // passed on whatever the cache write does.
                writeToDb(mRequest, result);
                mReturnValue.setResult(result);
            }
        }).onComplete(new Task.CompleteHandler() {
            @Override
            public void handleComplete(Task<?> task) {
                mReturnValue.complete();
            }
        }).onError(new Task.ErrorHandler() {
            @Override
            public void handleError(Task<?> task, Throwable throwable) {
                // Only transport failures fall back to the cache. A ResponseException is also an
                // IOException, but it means the server answered, so it reaches the caller
                // unchanged. For example, a socket timeout reads the cache, while an error
                // response from the server does not.
                if (throwable instanceof IOException && !(throwable instanceof ResponseException)) {
                    fromDb();
                } else {
                    mReturnValue.setError(throwable);
                }
            }
        });
        return this;
    }

    private void fromDb() {
        fetchFromDb(mRequest).onResult(new Task.ResultHandler<T>() {
            @Override
            public void handleResult(Task<?> task, T result) {
                mReturnValue.setResult(result);
            }
        }).onComplete(new Task.CompleteHandler() {
            @Override
            public void handleComplete(Task<?> task) {
                mReturnValue.complete();
            }
        }).onError(new Task.ErrorHandler() {
            @Override
            public void handleError(Task<?> task, Throwable throwable) {
                // The cache's own error is dropped in favour of the subclass's offline exception,
                // so any failed cache read gives callers the same error type.
                mReturnValue.setError(getOfflineException());
            }
        });
    }
}
