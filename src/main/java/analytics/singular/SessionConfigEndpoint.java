/*
 * Names a request's URL path and supplies a handler that turns its status and body into success or
 * failure.
 */
package analytics.singular;

public interface SessionConfigEndpoint {
    String getPath();

    ResponseHandler createResponseHandler();

    interface ResponseHandler {
        boolean onResponse(TrackRequest request, int statusCode, String response);
    }
}
