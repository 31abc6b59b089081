package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves an 8dp gap between neighbouring items of a list, along its orientation
 * (LinearLayoutManager.VERTICAL or HORIZONTAL); the first item gets no gap before it.
 */
class ItemSpacingDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    private val spacing = (context.resources.displayMetrics.density * 8).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) <= 0) {
            outRect.setEmpty()
            return
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, spacing, 0, 0)
        } else {
            outRect.set(spacing, 0, 0, 0)
        }
    }
}
