package ad.remote

// No report listener is configured, so the lazy value stays null.
internal object NullSupplier : () -> Any? {

    /**
     * Returns Any? so it fits lazy() like the other suppliers.
     */
    override operator fun invoke(): Any? {
        return null
    }
}
