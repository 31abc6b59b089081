package com.salesforce.android.knowledge.core.internal.operations;

import async.Task;
import errors.KnowledgeBaseException;
import http.BaseHttpService;
import operation.OperationBase;
import request.ArticleListRequestBase;

import com.salesforce.android.knowledge.core.exceptions.KnowledgeOfflineException;
import com.salesforce.android.knowledge.core.internal.db.KnowledgeDatabase;
import com.salesforce.android.knowledge.core.internal.http.HttpService;

/**
 * Base class for Operations that have a separate cache and http read behavior followed by a
 * write-back behavior.
 *
 * @param <S> - The request used
 * @param <T> - The response model generated on read
 */
public abstract class KnowledgeFetchSaveOp<S extends ArticleListRequestBase, T> extends OperationBase<S, T> {

    /**
     * Defaults used by the single-argument overrides below. Subclasses only implement the two- and
     * three-argument versions.
     */
    public final KnowledgeDatabase mDatabase;
    public final HttpService mHttpService;

    public KnowledgeFetchSaveOp(S requestBase, KnowledgeDatabase db, HttpService httpService) {
        super(requestBase);
        mDatabase = db;
        mHttpService = httpService;
    }

    /**
     * Fetches from the given database.
     */
    public abstract Task<T> fetchFromDb(KnowledgeDatabase database, S request);

    /**
     * Uses the default database.
     */
    @Override
    public Task<T> fetchFromDb(S request) {
        // Delegates to the subclass with the stored database, so OperationBase never needs the
        // database itself.
        return fetchFromDb(mDatabase, request);
    }

    /**
     * Fetches from the given HttpService.
     */
    public abstract Task<T> fetchFromHttp(HttpService httpService, S request);

    /**
     * Uses default params for HttpService.
     */
    @Override
    public Task<T> fetchFromHttp(S request) {
        // Delegates to the subclass with the stored service.
        return fetchFromHttp(mHttpService, request);
    }

    /**
     * Writes the response model to the given database.
     */
    public abstract Task<Void> writeToDb(KnowledgeDatabase database, S request, T responseModel);

    /**
     * Uses the default database param.
     */
    @Override
    public Task<Void> writeToDb(S request, T responseModel) {
        return this.writeToDb(mDatabase, request, responseModel);
    }

    @Override
    public BaseHttpService getHttpService() {
        // The same service that the default fetchFromHttp(S) uses.
        return mHttpService;
    }

    @Override
    public KnowledgeBaseException getOfflineException() {
        // A new exception is built on every call, carrying the subclass's own message.
        return new KnowledgeOfflineException(getOfflineExceptionMessage());
    }

    /**
     * Message for the offline exception. Each subclass names what it failed to fetch.
     */
    public abstract String getOfflineExceptionMessage();
}
