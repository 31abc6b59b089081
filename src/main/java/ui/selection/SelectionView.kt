/*
 * Shows one Selection as a checkbox row in a list. The item setter stores the Selection, and
 * bind() copies its value and selected flag into the inflated checkbox. Set the item before
 * calling bind(), because bind reads whatever selection is stored at that moment. The view holder
 * and the click listener are only stored in this class, and an optional logger traces each step.
 */
package ui.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.challenge.binding.SelectionItemBinding
import androidx.core.content.ContextCompat
import com.garsatia.threeDS2.main.common.model.Selection
import com.garsatia.threeds2service.R
import logging.Logger2
import recyclerview.NewItemViewHolder
import recyclerview.OnItemClickListener
import recyclerview.SelectionItemView

class SelectionView : FrameLayout, SelectionItemView<Selection> {

    /**
     * This constructor inflates the binding but sets no logger. bind() does nothing while binding
     * is null, that is any time after unbind().
     */
    internal constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflates the row layout and attaches it to this FrameLayout as its child.
        binding = SelectionItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Kotlin runs property initializers before a secondary constructor's body, so this null is set
     * first and then replaced by the inflated binding.
     */
    private var binding: SelectionItemBinding? = null

    private var selection: Selection? = null

    private var viewHolder: NewItemViewHolder<Selection>? = null
    private var itemClickListener: OnItemClickListener<Selection, NewItemViewHolder<Selection>>? = null
    private var logger: Logger2? = null

    override fun bind() {
        binding?.run {
            this@SelectionView.logger?.e("SelectionView", "card element = $selection")

            selectionCheckbox.run {

                // Strips double-quote and backslash characters, so a value wrapped in quotes shows
                // without them. A null selection or value shows empty text.
                setText(selection?.value?.replace("\"", "")?.replace("\\", "") ?: "")

                // Both branches set the check state and the text color, so a reused view never
                // keeps the previous item's checked look.
                if (selection?.selected == true) {
                    isChecked = true
                    setTextColor(ContextCompat.getColor(this@SelectionView.context, R.color.garsatia_color_selection_text_color_selected))
                } else {
                    isChecked = false
                    setTextColor(ContextCompat.getColor(this@SelectionView.context, R.color.garsatia_color_icon_color))
                }
            }
        }
    }

    override fun unbind() {
        binding = null
    }

    override var item: Selection?
        get() = selection
        set(item) {
            logger?.e("SelectionView", "setItem = $item")
            selection = item
        }

    override fun <TVH : NewItemViewHolder<Selection>> setItemViewHolder(viewHolder: TVH) {
        logger?.e("SelectionView", "updating viewHolder = $viewHolder")
        this.viewHolder = viewHolder
    }

    @Suppress("UNCHECKED_CAST")
    override fun <TVH : NewItemViewHolder<Selection>> setOnItemClickListener(itemClickListener: OnItemClickListener<Selection, TVH>?) {
        logger?.e("SelectionView", "itemClickListener = $itemClickListener")
        // This cast is unchecked: the listener is stored under the base view-holder type, whatever
        // TVH it was declared with.
        this.itemClickListener = itemClickListener as OnItemClickListener<Selection, NewItemViewHolder<Selection>>?
    }

    override fun setLogger(logger: Logger2) {
        this.logger = logger
    }

    companion object {
        const val TYPE = 0
    }
}
