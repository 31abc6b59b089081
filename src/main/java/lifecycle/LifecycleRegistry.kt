package lifecycle

/**
 * Takes handlers that run when the host lifecycle is destroyed.
 */
interface LifecycleRegistry {
    fun addDisposable(disposable: Disposable)
}
