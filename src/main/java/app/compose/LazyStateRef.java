/*
 * Receives the remeasure target from the layout and stores it on ListState, where
 * LazyItemsProvider.remeasure later uses it.
 */
package app.compose;

import measure.RemeasureListener;

import node.RemeasureTarget;

public final class LazyStateRef implements RemeasureListener {

    public final ListState state;

    public LazyStateRef(ListState state) {
        this.state = state;
    }

    @Override
    public final void onRemeasurementAvailable(RemeasureTarget target) {
        state.remeasurement = target;
    }
}
