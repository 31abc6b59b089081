package lifecycle

/**
 * Work to run once when the host lifecycle is destroyed.
 */
interface Disposable {
    fun destroy()
}
