/*
 * Wraps the URL that a resource is fetched from. The cache key is the URL's string form. Equality
 * requires the exact same class, so an RTA image target never equals a plain target with the same
 * URL.
 */
package com.salesforce.android.knowledge.core.offline;

import http.WebUrl;

import java.util.Objects;

class ResourceTarget {

    private final WebUrl mUrl;

    public ResourceTarget(WebUrl url) {
        mUrl = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceTarget that = (ResourceTarget) o;
        return Objects.equals(mUrl, that.mUrl);
    }

    @Override
    public String toString() {
        return "ResourceTarget[url=" + mUrl + ']';
    }

    public String getCommunityUrl() { return mUrl.getCommunityUrl(); }

    public String getKey() {
        return mUrl.toString();
    }

    public WebUrl getUrl() {
        return mUrl;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUrl);
    }
}
