package app.creative

/**
 * UI model for creative icon.
 */
public data class CreativeIcon(
  public val name: String,
)
