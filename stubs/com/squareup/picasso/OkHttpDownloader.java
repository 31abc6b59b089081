// Stand-in for Picasso 2.5's OkHttpDownloader (dropped from Picasso 2.71828, the served version): a Downloader over an OkHttp 2 client; called members only.
package com.squareup.picasso;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Loads Picasso's (okhttp3) requests with an OkHttp 2 client, so both share its cache. */
public class OkHttpDownloader implements Downloader {
    private final com.squareup.okhttp.OkHttpClient client;

    public OkHttpDownloader(com.squareup.okhttp.OkHttpClient client) {
        this.client = client;
    }

    /**
     * Picasso 2.5 took a Uri and network policy and threw on codes of 300 or more; this takes an
     * okhttp3 Request and passes any status back.
     */
    @Override
    public Response load(Request request) throws IOException {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.url().url());
        for (int i = 0; i < request.headers().size(); i++) {
            builder.addHeader(request.headers().name(i), request.headers().value(i));
        }
        com.squareup.okhttp.Response response = client.newCall(builder.build()).execute();
        com.squareup.okhttp.ResponseBody body = response.body();
        com.squareup.okhttp.MediaType contentType = body.contentType();
        // The whole body is read into memory here, where Picasso 2.5 streamed it.
        byte[] bytes = body.bytes();
        Response.Builder result = new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(response.code())
                .message(response.message() != null ? response.message() : "")
                .body(ResponseBody.create(bytes, contentType != null ? MediaType.parse(contentType.toString()) : null));
        for (int i = 0; i < response.headers().size(); i++) {
            result.addHeader(response.headers().name(i), response.headers().value(i));
        }
        if (response.cacheResponse() != null) {
            result.cacheResponse(new Response.Builder()
                    .request(request).protocol(Protocol.HTTP_1_1).code(response.code())
                    .message(response.message() != null ? response.message() : "").build());
        }
        return result.build();
    }

    @Override
    public void shutdown() {
        com.squareup.okhttp.Cache cache = client.getCache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
