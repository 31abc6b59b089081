package app.creative

/**
 * How children sit on a container's cross axis; value is the bias of the matching alignment (-1
 * start, 0 center, 1 end). Stretch children fill the cross axis and start at its start.
 */
enum class AlignmentUiModel(val value: Float) {
    FlexStart(-1f),
    Center(0f),
    FlexEnd(1f),
    Stretch(-1f),
}
