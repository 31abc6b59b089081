package response;

/** The logging server's answer to an upload: its status and how many events went. */
public class BatchResponse {
    public final int code;
    public final int eventCount;

    public BatchResponse(int code, int eventCount) {
        this.code = code;
        this.eventCount = eventCount;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
