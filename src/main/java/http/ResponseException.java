package http;

import java.io.IOException;

/**
 * A request the server answered with an error status; code and body as the server sent them.
 */
public class ResponseException extends IOException {
    public final int code;
    public final String responseBody;

    public ResponseException(int code, String responseBody) {
        super(code + ": " + responseBody);
        this.code = code;
        this.responseBody = responseBody;
    }
}
