package app.compose;

import androidx.compose.foundation.lazy.layout.w0_2;

/**
 * Mutable record for one item: its index, its handle and a visibility flag.
 */
public final class LazyItemState {
    public int index;
    public w0_2.a_2 itemHandle;
    public boolean visible;

}
