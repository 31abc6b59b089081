/*
 * Read-only view of a laid-out item's offset, index and size.
 */
package app.compose;

public interface ItemInfo {
    int getOffset();

    int getIndex();

    int getSize();

}
