/*
 * Wraps a single ListState reference in a final field, with no other behavior.
 */
package app.compose;

public final class StateWrapper {

    public final ListState state;

    public StateWrapper(ListState state) {
        this.state = state;
    }

}
