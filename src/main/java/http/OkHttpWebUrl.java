/*
 * Adapts an OkHttp HttpUrl to WebUrl by delegating each accessor to it. The path comes back
 * percent-encoded, and equality and hashing follow the wrapped HttpUrl, so two wrappers of equal
 * URLs are equal.
 */
package http;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * WebUrl over an OkHttp HttpUrl.
 */
public class OkHttpWebUrl implements WebUrl {
    private final HttpUrl mUrl;

    public OkHttpWebUrl(HttpUrl url) {
        mUrl = url;
    }

    @Override
    public String scheme() {
        return mUrl.scheme();
    }

    @Override
    public String host() {
        return mUrl.host();
    }

    @Override
    public String path() {
        return mUrl.encodedPath();
    }

    @Override
    public String queryParameter(String name) {
        return mUrl.queryParameter(name);
    }

    @Override
    public List<String> queryParameterValues(String name) {
        return mUrl.queryParameterValues(name);
    }

    @Override
    public String getCommunityUrl() {
        return mUrl.resolve("/").toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OkHttpWebUrl && mUrl.equals(((OkHttpWebUrl) o).mUrl);
    }

    @Override
    public int hashCode() {
        return mUrl.hashCode();
    }

    @Override
    public String toString() {
        return mUrl.toString();
    }
}
