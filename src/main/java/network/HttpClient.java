/*
 * execute() enqueues the call on OkHttp's own threads and returns the task at once; the callback
 * fills it in later. A transport failure becomes the task's error, while any HTTP response,
 * including 4xx and 5xx, becomes its result.
 */
package network;

import android.content.Context;

import java.io.IOException;

import async.CompletedTask;
import async.Task2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Sends the logging service's requests (OkHttp, off the main thread); the task ends with the status code. */
public class HttpClient {
    private final OkHttpClient mClient = new OkHttpClient();
    public final Context context;

    HttpClient(Builder builder) {
        context = builder.context;
    }

    public Task2<Integer> execute(Request request) {
        final CompletedTask<Integer> task = new CompletedTask<>();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                task.setError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status code is read before close(), which frees the connection for reuse;
                // the body itself is never read.
                int code = response.code();
                response.close();
                task.setResult(code).complete();
            }
        });
        return task;
    }

    public static class Builder {
        public Context context;

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
