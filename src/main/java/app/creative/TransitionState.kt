package app.creative

/**
 * Which style set a conditional transition shows: the normal one or the transition one.
 */
enum class TransitionState {
    Normal,
    Transition,
}
