/*
 * Pairs optional light and dark color strings with a dark-mode flag.
 */
package app.creative

public data class ThemeColorUiModel(
  public val light: String? = null,
  public val dark: String? = null,
  private val isDarkModeEnabled: Boolean = false,
)
