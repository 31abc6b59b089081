/*
 * Three loading states: not ready, ready, or a failure carrying its cause.
 */
package valdabex

internal sealed class LoadResult {
    data object NotReady : LoadResult()
    data object Ready : LoadResult()
    class Failure(val exception: Throwable) : LoadResult()
}
