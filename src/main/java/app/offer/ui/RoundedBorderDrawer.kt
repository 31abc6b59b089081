/*
 * Works as a function object that takes a ContentDrawScope and draws the border over the content.
 * Entries 0 to 3 of cornerRadii set the stroke widths of the top, right, bottom and left sides, in
 * that order. Each side is a straight line followed by a quarter arc. Every arc sits in a square 2
 * * inset on each side, so its radius is inset. Its stroke takes the thinner of the two sides it
 * joins: for example, top 4 and right 2 give an arc 2 wide.
 */
package app.offer.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.min

/* Draws the content, then a border whose four sides have their own stroke widths, joined by quarter arcs. */
class RoundedBorderDrawer(
    private val cornerRadii: ArrayList<Float>,
    private val color: Color,
    private val inset: Float,
    private val brush: PathEffect?
) : (ContentDrawScope) -> Unit {
    /**
     * The content is drawn first so the border paints over it. The border then goes top, right,
     * bottom, left, each line followed by the arc that turns clockwise into the next side.
     */
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        val width = drawScope.size.width
        val height = drawScope.size.height

        // cornerRadii must hold at least four entries; with fewer, get throws
        // IndexOutOfBoundsException.
        val topLeftCorner = cornerRadii[0]
        val topRightCorner = cornerRadii[1]
        val bottomRightCorner = cornerRadii[2]
        val bottomLeftCorner = cornerRadii[3]

        // Offsetting by half the stroke keeps it inside the top edge: a width of 4 puts the line
        // at y = 2, so it covers y 0 to 4.
        val topThickness = topLeftCorner / 2
        // The top line stops short of both corners to leave room for the arcs. For example, with
        // width 100, inset 8 and side widths of 2, it runs from x 9 to x 91.
        val topLeftStart = bottomLeftCorner / 2 + inset
        val topRightEnd = width - inset - topRightCorner / 2

        // A zero or negative width still draws the line, but in transparent color instead of
        // skipping the call.
        val drawTopLine = cornerRadii[0] > 0;
        val topLineColor = if (drawTopLine) color else Color.Transparent

        /* Draw the top line */
        drawScope.drawLine(
            start = Offset(
                x = topLeftStart,
                y = topThickness
            ),
            end = Offset(
                x = topRightEnd,
                y = topThickness
            ),
            color = topLineColor,
            strokeWidth = cornerRadii[0],
            pathEffect = brush
        )
        /* Draw the top right corner */
        drawScope.drawArc(
            color = color,
            startAngle = 270f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(
                x = width - inset * 2 - topRightCorner / 2,
                y = topThickness,
            ),
            size = Size(
                inset * 2,
                inset * 2
            ),
            style = Stroke(width = min(cornerRadii[0], cornerRadii[1]), pathEffect = brush)
        )

        // The right line is centered half its width inside the right edge and runs from y = inset
        // to height - inset.
        val drawRightLine = cornerRadii[1] > 0;
        val rightLineColor = if (drawRightLine) color else Color.Transparent

        /* Draw the right line */
        drawScope.drawLine(
            start = Offset(
                x = width - topRightCorner / 2,
                y = inset
            ),
            end = Offset(
                x = width - topRightCorner / 2,
                y = height - inset
            ),
            color = rightLineColor,
            strokeWidth = cornerRadii[1],
            pathEffect = brush
        )
        /* Draw the right bottom corner */
        drawScope.drawArc(
            color = color,
            startAngle = 0f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(
                x = width - inset * 2 - topRightCorner / 2,
                y = height - inset * 2 - bottomRightCorner / 2,
            ),
            size = Size(
                inset * 2,
                inset * 2
            ),
            style = Stroke(width = min(cornerRadii[1], cornerRadii[2]), pathEffect = brush)
        )

        // The bottom line sits half its width above the bottom edge and is drawn right to left,
        // between the same inset-and-half-width limits as the top line.
        val drawBottomLine = cornerRadii[2] > 0;
        val bottomLineColor = if (drawBottomLine) color else Color.Transparent

        /* Draw the bottom line */
        drawScope.drawLine(
            start = Offset(
                x = width - inset - topRightCorner / 2,
                y = height - bottomRightCorner / 2
            ),
            end = Offset(
                x = bottomLeftCorner / 2 + inset,
                y = height - bottomRightCorner / 2
            ),
            color = bottomLineColor,
            strokeWidth = cornerRadii[2],
            pathEffect = brush
        )
        /* Draw the left bottom corner */
        drawScope.drawArc(
            color = color,
            startAngle = 90f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(
                x = bottomLeftCorner / 2,
                y = height - inset * 2 - bottomRightCorner / 2,
            ),
            size = Size(
                inset * 2,
                inset * 2
            ),
            style = Stroke(width = min(cornerRadii[2], cornerRadii[3]), pathEffect = brush)
        )

        // The left line is centered half its width inside the left edge and is drawn upward from
        // height - inset to inset.
        val drawLeftLine = cornerRadii[3] > 0;
        val leftLineColor = if (drawLeftLine) color else Color.Transparent

        /* Draw the left line. */
        drawScope.drawLine(
            start = Offset(
                x = bottomLeftCorner / 2,
                y = height - inset
            ),
            end = Offset(
                x = bottomLeftCorner / 2,
                y = inset
            ),
            color = leftLineColor,
            strokeWidth = cornerRadii[3],
            pathEffect = brush
        )
        /* Draw the top left corner. */
        drawScope.drawArc(
            color = color,
            startAngle = 180f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(
                x = bottomLeftCorner / 2,
                y = topThickness,
            ),
            size = Size(
                inset * 2,
                inset * 2
            ),
            style = Stroke(width = min(cornerRadii[3], cornerRadii[0]), pathEffect = brush)
        )
    }
}
