/*
 * Optional layout settings for a container; every field defaults to null, so callers set only what
 * applies.
 */
package app.creative

public data class ContainerProperties(
    val weight: Float? = null,
    val arrangementUiModel: ArrangementUiModel? = null,
    val alignmentUiModel: AlignmentUiModel? = null,
    val alignSelfVertical: AlignmentUiModel? = null,
    val alignSelfHorizontal: AlignmentUiModel? = null,
    val gap: Float? = null
)
