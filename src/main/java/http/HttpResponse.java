package http;

import java.io.IOException;

import okio.BufferedSource;

/**
 * A response to a Knowledge request: its status code and its body.
 */
public interface HttpResponse {
    int code();

    boolean isSuccessful();

    BufferedSource source();

    String string() throws IOException;
}
