/*
 * Pairs a resource target with the downloaded body. A null body marks a fetch that failed, and the
 * write step skips such a resource. Equality and hashing use both fields, and the cache key is
 * taken from the target.
 */
package com.salesforce.android.knowledge.core.offline;

import java.util.Objects;

import okio.BufferedSource;

final class Resource {

    private final BufferedSource mBufferedSource;
    private final ResourceTarget mResourceTarget;

    public Resource(ResourceTarget resourceTarget, BufferedSource bufferedSource) {
        mResourceTarget = resourceTarget;
        mBufferedSource = bufferedSource;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || Resource.class != o.getClass()) return false;

        Resource resource = (Resource) o;

        // True only when both the target and the source are equal.
        return !(!Objects.equals(mResourceTarget, resource.mResourceTarget)
                || !Objects.equals(mBufferedSource, resource.mBufferedSource));

    }

    public BufferedSource getBufferedSource() {
        return mBufferedSource;
    }

    /**
     * Delegates to the target, so cache entries are keyed by the URL's string form.
     */
    public String getKey() {
        return mResourceTarget.getKey();
    }

    @Override
    public int hashCode() {
        return Objects.hash(mResourceTarget, mBufferedSource);
    }
}
