/*
 * Defines one-shot UI effects. There are two URL-opening effects carrying url, id, and close and
 * error callbacks, plus a close effect holding its callback.
 */
package app.offers

sealed interface UiEffect {
    class OpenUrlEffect(
        val url: String,
        val id: String,
        val onClose: (String) -> Unit,
        val onError: (String, Throwable) -> Unit
    ) : UiEffect
    class OpenUrlWithErrorEffect(
        val url: String,
        val id: String,
        val onClose: (String) -> Unit,
        val onError: (String, Throwable) -> Unit
    ) : UiEffect
    class OnCloseEffect(val onClose: () -> Unit) : UiEffect
}
