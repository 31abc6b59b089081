package network.model

/**
 * A scrollable column is styled with the same blocks as a column.
 */
typealias ScrollableColumnStyle = ColumnStyle
