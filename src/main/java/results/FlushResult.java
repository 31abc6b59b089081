package results;

/** How many events a flush sent. */
public class FlushResult {
    public final int eventCount;

    public FlushResult(int eventCount) {
        this.eventCount = eventCount;
    }
}
