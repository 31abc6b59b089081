package app.challenge

/**
 * Whether an offer layout is fading in (Show) or out (Hide).
 */
enum class AnimationState {
    Show,
    Hide,
}
