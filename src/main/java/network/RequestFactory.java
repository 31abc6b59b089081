package network;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Makes the logging upload's request: the batch as JSON, POSTed to the endpoint. */
public class RequestFactory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    RequestFactory() {
    }

    public Request createBatchRequest(String endpoint, String json) {
        return new Request.Builder().url(endpoint).post(RequestBody.create(json, JSON)).build();
    }

    public static class Builder {
        public RequestFactory build() {
            return new RequestFactory();
        }
    }
}
