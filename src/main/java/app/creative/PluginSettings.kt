package app.creative

/**
 * Settings of a plugin: whether the layout closes once there are no more offers to show.
 */
public data class PluginSettings(
    val noMoreOffers: Boolean,
)
