package app.experience.ui

/**
 * View state a shown layout reports back: the offer index it shows, its custom state counters
 * (overall and per offer) and whether it is still enabled. Mirrors io.PluginViewState one to one.
 */
data class CoreViewState(
    val id: String,
    val index: Int = 0,
    val counts: Map<String, Int> = emptyMap(),
    val nestedCounts: Map<String, Map<String, Int>> = emptyMap(),
    val isEnabled: Boolean = true,
)
