package app.compose

import animation.AnimationRunner
import animation.AnimationSpecs

/** Suspends until the state's [LazyListState.animatable] has animated to zero. */
public suspend fun resetOffsetAnimation(listState: LazyListState) {
    val diff = listState.animatable
    // The target is always 0f, whatever the current offset.
    val spec = AnimationSpecs.create(1, 0.5f)
    // Returns only once the animation to 0f finishes.
    AnimationRunner.animateTo(diff, 0f, spec)
}
