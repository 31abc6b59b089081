package app.creative

/**
 * How a container spreads its children along its main axis; value is the bias of the matching
 * alignment (-1 start, 0 center, 1 end).
 */
enum class ArrangementUiModel(val value: Float) {
    FlexStart(-1f),
    Center(0f),
    FlexEnd(1f),
}
