/*
 * Shows an InfoItem's text as a plain list row that does not respond to taps. The second
 * constructor stores the customizations and inflates the layout into this view, and create adds
 * RecyclerView layout params. bindCardElements copies the item's info into the header text, so
 * setItem must be called before it. The click listener, view holder, logger and view-mode
 * controller are accepted and thrown away.
 */
package com.garsatia.feature.utils.recyclerview.expandablerecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.garsatia.core.transaction.model.listitems.InfoItem
import com.garsatia.feature.databinding.GarsatiaLayoutInfoItemBinding
import com.garsatia.feature.presentation.customization.LayoutCustomization
import com.garsatia.feature.utils.recyclerview.ItemView
import com.garsatia.feature.utils.recyclerview.NewItemViewHolder
import com.garsatia.feature.utils.recyclerview.OnItemClickListener
import com.garsatia.threeDS2.main.common.utils.Extensions.ThymeMode
import com.garsatia.threeDS2.main.common.utils.Extensions.orUnit
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.ul.emvco3ds.sdk.spec.UiCustomization
import kotlinx.coroutines.flow.MutableStateFlow

class InfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ItemView<InfoItem> {

    /**
     * Null until setItem is called; bindCardElements then shows empty text.
     */
    private var item: InfoItem? = null

    override fun getItem(): InfoItem? = item

    override fun setItem(target: InfoItem?) {
        item = target
    }
    /**
     * Null before bindView and after unbind; while it is null, bindCardElements does nothing.
     */
    var binding: GarsatiaLayoutInfoItemBinding? = null
    var uiCustomization: UiCustomization? = null

    var layoutCustomization : LayoutCustomization? =null

    constructor(
        context: Context,
        parent: ViewGroup,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        customization: UiCustomization?,
        customizationManager: LayoutCustomization
    ) : this(context, attrs, defStyleAttr) {
        uiCustomization = customization
        layoutCustomization = customizationManager
        // Inflates the layout into this view; without it there is no binding and bindCardElements
        // would show nothing.
        bindView()
        currentBinding()
    }

    @Keep
    companion object {
        @JvmStatic
        fun create(
            context: Context,
            parent: ViewGroup,
            customization: UiCustomization?,
            customizationManager: LayoutCustomization
        ) =
            InfoView(context, parent, null, 0, customization, customizationManager).apply {
                // Full parent width and height from content, in the params type a RecyclerView row
                // needs.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
    }

    fun currentBinding(): GarsatiaLayoutInfoItemBinding? = binding

    override fun bindView() {
        run {
            // attachToParent true makes the inflated layout a child of this FrameLayout.
            binding = GarsatiaLayoutInfoItemBinding.inflate(LayoutInflater.from(context), this, true)
        }.orUnit()
    }

    override fun bindCardElements() {
        binding?.apply {
            // A null item or null info gives an empty string, so a recycled row does not keep its
            // earlier text.
            header.text = item?.info ?: ""

        }.orUnit()
    }

    override fun unbind() {
        // Only the binding and the customizations are released; the item stays set.
        binding = null
        layoutCustomization = null
        uiCustomization = null
    }

    override fun <TVH : NewItemViewHolder<InfoItem>> setItemViewHolder(viewHolder: TVH) {
        //noop
    }

    /**
     * No listener is stored and no OnClickListener is set on the view, so taps on this row do
     * nothing.
     */
    override fun <TVH : NewItemViewHolder<InfoItem>> setOnItemClickListener(listener: OnItemClickListener<InfoItem, TVH>?) {
        //noop
    }

    override fun consumeViewModeController(viewModeController: MutableStateFlow<ThymeMode>?) {
        //noop
    }

    /**
     * The logger is thrown away; this view logs nothing.
     */
    override fun setLogger(logger: LogWrapperContract) {
        //noop
    }

}
