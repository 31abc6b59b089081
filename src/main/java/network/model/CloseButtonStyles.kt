/*
 * Groups optional close-button styling sections; each defaults to null, so a section missing from
 * the serialized input is simply left null.
 */
package network.model

@kotlinx.serialization.Serializable
public data class CloseButtonStyles(
    public val container: ContainerStylingProperties? = null,
    public val background: BackgroundStylingProperties? = null,
    public val border: BorderStyle? = null,
    public val dimension: DimensionStylingProperties? = null,
    public val flexChild: FlexChildStylingProperties? = null,
    public val spacing: SpacingStyles? = null,
)
