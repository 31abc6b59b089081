/*
 * Shows one Selection as a checkbox row in a list and passes taps on the row to a shared
 * item-click listener. The create factory uses the secondary constructor, which inflates the
 * binding and installs the click handler. The owning view holder supplies the item, itself and the
 * listener through the setters. bindCardElements then reads the stored item, so setItem should
 * come first. After unbind, bindCardElements does nothing, and logging happens only once setLogger
 * has supplied a logger.
 */
package com.garsatia.feature.utils.selectionRecyclerView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import com.garsatia.feature.databinding.GarsatiaLayoutInfoSelectionItemBinding
import com.garsatia.feature.utils.recyclerview.ItemView
import com.garsatia.feature.utils.recyclerview.NewItemViewHolder
import com.garsatia.feature.utils.recyclerview.OnItemClickListener
import com.garsatia.threeDS2.main.common.model.Selection
import com.garsatia.threeDS2.main.common.utils.Extensions
import com.garsatia.threeDS2.main.common.utils.Extensions.orUnit
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeds2service.R

import kotlinx.coroutines.flow.MutableStateFlow

internal class SelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
	ItemView<Selection> {

    /**
     * Stays null until setItem runs; bindCardElements then shows an empty, unchecked row.
     */
    private var item: Selection? = null

    override fun getItem(): Selection? = item

    override fun setItem(value: Selection?) {
            logger?.d("SelectionView", "setItem = $value")
            item = value
        }

    private var itemViewHolder: NewItemViewHolder<Selection>? = null
    private var itemClickListener: OnItemClickListener<Selection, NewItemViewHolder<Selection>>? = null
    private var logger: LogWrapperContract? = null

    var binding: GarsatiaLayoutInfoSelectionItemBinding? = null

    /**
     * This constructor inflates the layout and attaches the click handler right after the base
     * FrameLayout setup.
     */
    constructor(
        context: Context,
        parent: ViewGroup,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : this(context, attrs, defStyleAttr) {
        bindView()
        setOnClickListener { handleClick() }
    }

    @Keep
    companion object {
        @JvmStatic
        fun create(
            context: Context,
            parent: ViewGroup
        ): SelectionView {
            // Width matches the parent and height wraps the content, so each row spans the full
            // list width.
            return SelectionView(context, parent).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    override fun bindCardElements() {
        (binding?.also {
            logger?.d("SelectionView", "card element = $item")
            with(it) {
	            // Removes every double quote and backslash. For example, a stored value "Yes"
	            // wrapped in quotes displays as Yes. A null item or value gives empty text.
	            selectionCheckbox.text = item?.value?.replace("\"", "")?.replace("\\", "") ?: ""

	            // Only an explicit true counts as selected, and a null flag falls to the else
	            // branch. Both branches set the check state and the text colour, so a reused view
	            // never keeps the previous item's look.
	            if (item?.selected == true) {
		            selectionCheckbox.isChecked = true

		            selectionCheckbox.setTextColor(
			            ContextCompat.getColor(
				            context,
				            R.color.garsatia_color_selection_text_color_selected
			            )
		            )
	            } else {
		            selectionCheckbox.isChecked = false

		            selectionCheckbox.setTextColor(
			            ContextCompat.getColor(
				            context,
				            R.color.garsatia_color_icon_color
			            )
		            )
	            }
            }
        }).orUnit()
    }

    override fun bindView() {
        (run {
            // Passing true attaches the inflated layout as a child of this FrameLayout.
            binding = GarsatiaLayoutInfoSelectionItemBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
            // Lets the whole row take taps and focus for the listener set in the constructor.
            isClickable = true
            isFocusable = true
        }).orUnit()
    }

	override fun unbind() {
		// With binding null, the also block in bindCardElements is skipped.
		binding = null
	}

    private fun handleClick(){
        logger?.d("SelectionView", "clicking on an item")
        // Sends the holder stored by setItemViewHolder, which is null if that setter was never
        // called; with no listener the tap is ignored.
        itemClickListener?.onItemClick(itemViewHolder)
    }

	override fun consumeViewModeController(viewModeController: MutableStateFlow<Extensions.ThymeMode>?) {

	}

	override fun <TVH : NewItemViewHolder<Selection>> setItemViewHolder(viewHolder: TVH) {
		logger?.d("SelectionView", "updating viewHolder = $viewHolder")
		this.itemViewHolder = viewHolder
	}

	@Suppress("UNCHECKED_CAST")
	override fun <TVH : NewItemViewHolder<Selection>> setOnItemClickListener(onItemClickListener: OnItemClickListener<Selection, TVH>?) {
		logger?.d("SelectionView", "itemClickListener = $onItemClickListener")
		// Casting to the base holder type lets one field keep a listener for any holder subtype.
		this.itemClickListener = onItemClickListener as OnItemClickListener<Selection, NewItemViewHolder<Selection>>?
	}

	/**
	 * Until this runs, every logger call in the class is skipped.
	 */
	override fun setLogger(logger: LogWrapperContract) {
		this.logger = logger
	}

}
