package app.state

/**
 * A view model's screen state; a view model starts [Initial].
 */
enum class UiState {
    Initial
}
