package http;

import java.util.List;

/**
 * A URL the Knowledge client fetches; toString() gives its full text.
 */
public interface WebUrl {
    String scheme();

    String host();

    String path();

    String queryParameter(String name);

    List<String> queryParameterValues(String name);

    /**
     * The site part of the URL (scheme, host and port), against which the community's token is sent.
     */
    String getCommunityUrl();
}
