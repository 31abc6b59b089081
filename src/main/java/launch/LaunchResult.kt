package launch

/**
 * Whether a challenge could be started: [Ok], or [Failed] with the reason.
 */
sealed class LaunchResult {
    data object Ok : LaunchResult()
    data class Failed(val reason: Throwable) : LaunchResult()
}
