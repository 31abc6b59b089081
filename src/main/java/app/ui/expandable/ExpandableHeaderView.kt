/*
 * Header row of an expandable list that shows an InfoHeader's com9 text and an expanded or
 * collapsed icon. The expansion state is not stored in the view: the getter derives it from the
 * item's COm8 result, and the setter writes it back through com9 and swaps the icon. All drawing
 * goes through the binding, so nothing happens while the binding is null.
 */
package app.ui.expandable

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.challenge.binding.InfoHeaderItemBinding
import app.expandable.ExpandableLayout
import com.garsatia.core.transaction.model.listitems.InfoHeader
import com.garsatia.threeds2service.R
import com.ul.emvco3ds.sdk.spec.UiCustomization
import androidx.core.content.ContextCompat
import diagnostics.Logger2
import images.wrap
import recyclerview.ItemClickListener
import recyclerview.ItemViewHolder
import ui.theme.CustomizationManager

class ExpandableHeaderView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), ExpandableLayout<InfoHeader> {

  private var itemViewHolder: ItemViewHolder<InfoHeader>? = null
  private var onItemClickListener: ItemClickListener<InfoHeader, ItemViewHolder<InfoHeader>>? = null
  private var uiCustomization: UiCustomization? = null
  override var item: InfoHeader? = null
  private var resourceProvider: CustomizationManager? = null
  private var logger: Logger2? = null

  private var binding: InfoHeaderItemBinding? = null

  override fun refresh() {
    binding?.run {
      header.text = item?.com9() ?: ""
      // Self-assignment runs the setter with the state the getter reads, so the icon and the item
      // are rewritten to match the item's current value.
      expansionState = expansionState
    }
  }

  /**
   * A null item, or a COm8 result other than true, reads as Collapsed.
   */
  override var expansionState: PanelState
    get() = if (item?.COm8() == true) PanelState.Expanded else PanelState.Collapsed
    set(expansionState) {
      if (expansionState == PanelState.Expanded) {
        item?.com9(true)
        setExpansionIcon(R.drawable.garsatia_drawable_ic_expanded)
      } else {
        item?.com9(false)
        setExpansionIcon(R.drawable.garsatia_drawable_ic_collapsed_24dp)
      }
    }

  fun setExpansionIcon(@DrawableRes drawableId: Int) {
    binding?.run {

        expansionIcon.wrap().reset()
        expansionIcon.setImageDrawable(ContextCompat.getDrawable(context, drawableId))

    }
  }

  override fun unbind() {
    // After this, refresh and setExpansionIcon do nothing.
    binding = null
  }

  override fun <TVH> setItemViewHolder(viewHolder: TVH) where TVH : ItemViewHolder<InfoHeader> {
    this.itemViewHolder = viewHolder
  }

  @Suppress("UNCHECKED_CAST")
  override fun <TVH> setOnItemClickListener(itemClickListener: ItemClickListener<InfoHeader, TVH>?)
      where TVH : ItemViewHolder<InfoHeader> {
    // Generics are erased at runtime, so this cast performs no check.
    onItemClickListener = itemClickListener as ItemClickListener<InfoHeader, ItemViewHolder<InfoHeader>>?
  }

  override fun setLogger(logger: Logger2) {
    this.logger = logger
  }

  companion object {
    const val DEFAULT_STATE = 0
  }
}
