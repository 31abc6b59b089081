package network.model

/**
 * `own` has no default, so input lacking it fails to decode.
 */
@kotlinx.serialization.Serializable
public data class StaticLinkElements(
    public val `own`: List<BasicStateStylingBlock<StaticLinkStyles>>,
)
