/*
 * Callback type with a single onComplete hook, also usable as an AnimationState.
 */
package app.callbacks;

import async.AnimationState;

public interface CompletionCallback<T> extends AnimationState {
    void onComplete();
}
