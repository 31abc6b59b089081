package window.metrics

/**
 * Declares no members; only the companion mapper lives here.
 */
interface WindowMetricsSource {
    companion object {
        // Maps a source to itself
        val mapper: (WindowMetricsSource) -> WindowMetricsSource = { it }
    }
}
