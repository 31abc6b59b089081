package app.creative

/**
 * UI model for creative link.
 */
public data class CreativeLink(
  public val url: String,
  public val title: String,
)
