/*
 * Row view for an InfoItem that picks how to render the item's com9 text by comparing its cOM7
 * value with protocol version codes: V_220 sets it as plain text, and V_231 passes it through
 * bold-marker parsing.
 */
package app.ui.expandable

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.challenge.binding.InfoItemBinding
import app.challenge2.ProtocolVersion
import app.support.TextFormatting
import com.garsatia.core.transaction.model.listitems.InfoItem
import com.ul.emvco3ds.sdk.spec.UiCustomization
import recyclerview.ItemClickListener
import recyclerview.ItemViewHolder
import recyclerview.SelectionItemView
import ui.theme.CustomizationManager

class ExpandableItemView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), SelectionItemView<InfoItem> {

  private var uiCustomization: UiCustomization? = null
  override var item: InfoItem? = null
  private var stateHolder: CustomizationManager? = null
  private var headerView: InfoItemBinding? = null

  override fun refresh() {

    headerView?.run {

      // The when has no else, so any other value, or a null binding, leaves the header text
      // untouched.
      when {
        // A null com9 result is shown as an empty string.
        item?.cOM7() == ProtocolVersion.V_220.code -> headerText.text =
          item?.com9() ?: ""
        item?.cOM7() == ProtocolVersion.V_231.code -> {

          headerText.text = TextFormatting.parseBoldMarkers(item?.com9())

        }
      }
    }
  }

  override fun unbind() {
    // Once this is cleared, refresh has no effect.
    headerView = null
  }

  override fun <TVH> setItemViewHolder(viewHolder: TVH) where TVH : ItemViewHolder<InfoItem> {
  }

  override fun <TVH> setOnItemClickListener(itemClickListener: ItemClickListener<InfoItem, TVH>?)
      where TVH : ItemViewHolder<InfoItem> {
  }

  companion object {
    const val DEFAULT_STATE = 0
  }
}
