package drag;

/**
 * Where a dragged minimised view was dropped.
 */
public class DropEvent {
    public final float x;
    public final float y;

    public DropEvent(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
