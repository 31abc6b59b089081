/*
 * Runs each request synchronously on the calling thread through the wrapped OkHttpClient, and
 * exposes the Response through HttpResponse's four accessors.
 */
package httpimpl;

import java.io.IOException;

import http.HttpClient;
import http.HttpResponse;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;

/**
 * HttpClient over an OkHttpClient.
 */
public class OkHttpClientWrapper implements HttpClient {
    private final OkHttpClient mClient;

    public OkHttpClientWrapper(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse execute(Request request) throws IOException {
        // This blocks until the server answers and throws IOException when the call fails, so it
        // cannot run on Android's main thread.
        final Response response = mClient.newCall(request).execute();
        return new HttpResponse() {
            @Override
            public int code() {
                return response.code();
            }

            @Override
            public boolean isSuccessful() {
                return response.isSuccessful();
            }

            @Override
            public BufferedSource source() {
                return response.body().source();
            }

            @Override
            public String string() throws IOException {
                // OkHttp's body can be read only once, and string() consumes and closes it, so a
                // caller uses either string() or source(), not both.
                return response.body().string();
            }
        };
    }
}
