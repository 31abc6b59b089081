package app.offers

/**
 * Callbacks an opened offer link reports back through: CloseCallback with the link id when the
 * link is closed, ErrorCallback with the link id and the failure when it could not be opened.
 */
internal interface OfferCallbacks {

    fun interface CloseCallback {
        operator fun invoke(id: String)
    }

    fun interface ErrorCallback {
        operator fun invoke(id: String, error: Throwable)
    }
}
