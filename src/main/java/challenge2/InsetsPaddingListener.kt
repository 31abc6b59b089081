/*
 * Applies system window insets to views as padding or margins, edge by edge, following a per-view
 * list of edge and spacing pairs. The listener reads one Insets value from the incoming insets and
 * rebuilds all four paddings and all four margins from zero. Every edge that is not listed for the
 * view is reset to 0.
 */
package challenge2

import android.view.View
import base.AbstractChallengeActivity
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

class InsetsPaddingListener(
    private val insetsByView: LinkedHashMap<View, List<Pair<AbstractChallengeActivity.InsetSpec.Edge, AbstractChallengeActivity.InsetSpec.Spacing>>>,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(item: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = windowInsets.getInsets(527)
        // All eight values start at zero. A view with no entry in insetsByView therefore loses any
        // existing padding and margins when insets arrive.
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        var marginLeft = 0
        var marginTop = 0
        var marginRight = 0
        var marginBottom = 0
        // If a view lists the same edge twice, the result is the same, because both entries read
        // the same systemInsets field.
        insetsByView[item]?.forEach { (insetSide, insetType) ->
            when (insetType) {
                AbstractChallengeActivity.InsetSpec.Spacing.PADDING -> when (insetSide) {
                    AbstractChallengeActivity.InsetSpec.Edge.START -> left = systemInsets.left
                    AbstractChallengeActivity.InsetSpec.Edge.TOP -> top = systemInsets.top
                    AbstractChallengeActivity.InsetSpec.Edge.END -> right = systemInsets.right
                    AbstractChallengeActivity.InsetSpec.Edge.BOTTOM -> bottom = systemInsets.bottom
                }

                AbstractChallengeActivity.InsetSpec.Spacing.MARGIN -> when (insetSide) {
                    AbstractChallengeActivity.InsetSpec.Edge.START -> marginLeft = systemInsets.left
                    AbstractChallengeActivity.InsetSpec.Edge.TOP -> marginTop = systemInsets.top
                    AbstractChallengeActivity.InsetSpec.Edge.END -> marginRight = systemInsets.right
                    AbstractChallengeActivity.InsetSpec.Edge.BOTTOM -> marginBottom = systemInsets.bottom
                }
            }
        }
        // setPadding replaces all four sides at once, so padding set elsewhere is overwritten on
        // every inset pass.
        item.setPadding(left, top, right, bottom)
        (item.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Margins apply only when the layout params are MarginLayoutParams; otherwise this
            // block is skipped silently. Reassigning layoutParams and calling requestLayout makes
            // the new margins take effect.
            leftMargin = marginLeft
            topMargin = marginTop
            rightMargin = marginRight
            bottomMargin = marginBottom
            item.layoutParams = this
            item.requestLayout()
        }
        // The insets are returned unchanged rather than consumed, so they can still reach
        // descendant views.
        return windowInsets
    }
}
