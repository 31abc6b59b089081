package app.compose;

import androidx.compose.runtime.w1_2;

/**
 * Start and end states. Both fields are public, mutable and unset until assigned.
 */
public final class StateHolder implements ScrollBounds {
    public w1_2 startState;
    public w1_2 endState;
}
