package app.compose;

import androidx.compose.foundation.lazy.layout.p0_2;
import androidx.compose.runtime.d4_2;
import androidx.compose.runtime.w1_2;
import androidx.compose.runtime.z3_2;

public final class ItemScrollState {

    public final p0_2 itemPinner;
    public final w1_2 indexState;
    public final w1_2 offsetState;
    public boolean dirty;
    public Object pendingValue;


    /**
     * The index and the offset start as separate states. The pinner receives the same initial
     * index.
     */
    public ItemScrollState(int initialIndex, int initialOffset) {
        this.indexState = z3_2.a(initialIndex);
        this.offsetState = z3_2.a(initialOffset);
        this.itemPinner = new p0_2(initialIndex);
    }

    public final void setIndexAndOffset(int newIndex, int newOffset) {
        // The index is compared as a float, so every int from zero upward passes. An index of -1
        // throws "Index should be non-negative (-1)".
        if (newIndex >= 0.0F) {
            d4_2 d4;

            d4 = (d4_2) this.indexState;
            d4.e(newIndex);

            itemPinner.c(newIndex);

            d4 = (d4_2) offsetState;
            d4.e(newOffset);
        } else {
            String message = MessageUtils.formatIndexMessage("Index should be non-negative (", newIndex, ')');
            throw new IllegalArgumentException(message.toString());
        }
    }

}
