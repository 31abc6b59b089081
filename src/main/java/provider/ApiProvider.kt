package provider

/**
 * Gives the API client when a call is made, so the client is built on first use.
 */
fun interface ApiProvider<T> {
    fun get(): T
}
