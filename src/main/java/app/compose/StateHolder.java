/*
 * Mutable holder for a start int state and an end int state that serves as scroll bounds.
 */
package app.compose;

import androidx.compose.runtime.MutableIntState;

public final class StateHolder implements ScrollBounds {
    public MutableIntState startState;
    public MutableIntState endState;
}
