package http;

import java.io.IOException;

import okhttp3.Request;

/**
 * Runs one HTTP request of the Knowledge client and gives its response.
 */
public interface HttpClient {
    HttpResponse execute(Request request) throws IOException;
}
