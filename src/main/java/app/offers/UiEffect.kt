package app.offers

/**
 * Both URL effects share fields; only the type tells them apart.
 */
sealed interface UiEffect {
    class OpenUrlEffect(
        val url: String,
        val id: String,
        val onClose: () -> Unit,
        val onError: () -> Unit
    ) : UiEffect
    class OpenUrlWithErrorEffect(
        val url: String,
        val id: String,
        val onClose: () -> Unit,
        val onError: () -> Unit
    ) : UiEffect
    class OnCloseEffect(val onClose: () -> Unit) : UiEffect
}
