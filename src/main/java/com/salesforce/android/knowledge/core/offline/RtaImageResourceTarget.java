/*
 * Adds a second, access-controlled URL and a mutable flag that selects between the two URLs. The
 * flag starts false, so the first fetch uses the access-controlled URL. The cacher sets the flag
 * to true after a 401 or 503 response. The flag is left out of equals and hashCode, so changing it
 * does not change the object's equality or hash.
 */
package com.salesforce.android.knowledge.core.offline;

import http.WebUrl;

import java.util.Objects;

/**
 * Class for targeting RTA images. An RTA image has a public URL and an access-controlled URL.
 */
class RtaImageResourceTarget extends ResourceTarget {

    private WebUrl mAccessControlledUrl;
    /**
     * The flag is mutated during fetching and the target object carries it across calls, so a
     * target that has been flipped to true goes straight to its public URL on any later fetch.
     */
    private boolean mIsProbablyPubliclyAccessible = false;

    public RtaImageResourceTarget(WebUrl url, WebUrl accessControlledUrl) {
        super(url);
        mAccessControlledUrl = accessControlledUrl;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        RtaImageResourceTarget that = (RtaImageResourceTarget) o;

        return Objects.equals(mAccessControlledUrl, that.mAccessControlledUrl);
    }

    public WebUrl getAccessControlledUrl() {
        return mAccessControlledUrl;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mAccessControlledUrl);
    }

    public boolean isProbablyPubliclyAccessible() {
        return mIsProbablyPubliclyAccessible;
    }

    public void setProbablyPubliclyAccessible(boolean value) {
        mIsProbablyPubliclyAccessible = value;
    }
}
