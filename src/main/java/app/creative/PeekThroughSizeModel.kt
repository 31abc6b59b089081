package app.creative

/**
 * How much of the neighbouring pages a carousel shows: a fixed size in dp, or a percentage of the
 * pager's width.
 */
sealed class PeekThroughSizeModel {
    data class Fixed(val value: Float) : PeekThroughSizeModel()
    data class Percentage(val value: Float) : PeekThroughSizeModel()
}
