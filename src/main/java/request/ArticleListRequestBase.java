package request;

/**
 * The base of the Knowledge requests: whether the answer is read from the cache instead of the server.
 */
public abstract class ArticleListRequestBase {
    private final boolean mReturnCachedResults;

    protected ArticleListRequestBase(Builder<?> builder) {
        mReturnCachedResults = builder.mReturnCachedResults;
    }

    public boolean returnCachedResults() {
        return mReturnCachedResults;
    }

    public abstract static class Builder<R extends ArticleListRequestBase> {
        boolean mReturnCachedResults;

        public Builder<R> returnCachedResults(boolean returnCachedResults) {
            mReturnCachedResults = returnCachedResults;
            return this;
        }

        public abstract R build();
    }
}
