/*
 * Shows an InfoHeader's text as a list header, with an icon that reflects whether the item is
 * expanded. The second constructor stores the customizations and inflates the layout into this
 * view. It also sends every tap on the whole view to the click listener, passing the held view
 * holder. The expanded flag lives on the item, not the view, and getExpansionState and
 * setExpansionState both read and write it, so setItem must come before bindCardElements. After
 * unbind, every call that goes through binding does nothing until bindView runs again.
 */
package com.garsatia.feature.utils.recyclerview.expandablerecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.garsatia.core.transaction.model.listitems.InfoHeader
import com.garsatia.feature.databinding.GarsatiaLayoutInfoHeaderItemBinding
import com.garsatia.feature.presentation.customization.LayoutCustomization
import com.garsatia.feature.utils.recyclerview.NewItemViewHolder
import com.garsatia.feature.utils.recyclerview.OnItemClickListener
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.ExpandableItemViewHolder.Companion.ExpansionState
import com.garsatia.threeDS2.main.common.utils.Extensions.ThymeMode
import com.garsatia.threeDS2.main.common.utils.Extensions.orUnit
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeds2service.R
import com.ul.emvco3ds.sdk.spec.UiCustomization
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ExpandableItemView<InfoHeader> {

    /**
     * Null until setItem is called; with no item the header shows empty text and the state reads
     * as Collapsed.
     */
    private var item: InfoHeader? = null

    override fun getItem(): InfoHeader? = item

    override fun setItem(target: InfoHeader?) {
        item = target
    }
    /**
     * Null before bindView and again after unbind; each UI update goes through binding?. and is
     * skipped while it is null.
     */
    var binding: GarsatiaLayoutInfoHeaderItemBinding? = null
    /**
     * Read only when a tap happens, so a listener set after construction still gets taps.
     */
    var itemClickListener: OnItemClickListener<InfoHeader, NewItemViewHolder<InfoHeader>>? = null
    @JvmField
    var itemViewHolder: NewItemViewHolder<InfoHeader>? = null
    var uiCustomization: UiCustomization? = null
    @JvmField
    var logger: LogWrapperContract? = null
    var layoutCustomization : LayoutCustomization? = null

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
        bindView()
        currentBinding()
        // If no listener is set, a tap does nothing; otherwise the listener gets whatever view
        // holder is held at that moment, or null if setItemViewHolder was never called.
        setOnClickListener { itemClickListener?.onItemClick(itemViewHolder) }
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
            HeaderView(context, parent, null, 0, customization, customizationManager).apply {
                // RecyclerView.LayoutParams let the view be added directly as a list row: full
                // parent width, with height taken from its content.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
    }

    fun currentBinding(): GarsatiaLayoutInfoHeaderItemBinding? = binding

    override fun bindView() {
        run {
            // attachToParent true adds the inflated layout as a child of this FrameLayout, so no
            // separate addView is needed.
            binding = GarsatiaLayoutInfoHeaderItemBinding.inflate(LayoutInflater.from(context), this, true)
        }.orUnit()
    }

    override fun bindCardElements() {
        binding?.apply {
            header.text = item?.info ?: ""
            // Reapplies the state already stored on the item so the icon matches it when a
            // recycled view is rebound; for example, item.expanded true gives Expanded and the
            // expanded drawable.
            setExpansionState(getExpansionState())
        }.orUnit()
    }

    override fun unbind() {
        // Clears only binding and the customizations; item, listener, view holder and logger are
        // kept.
        binding = null
        uiCustomization = null
        layoutCustomization = null
    }

    override fun <TVH : NewItemViewHolder<InfoHeader>> setOnItemClickListener(listener: OnItemClickListener<InfoHeader, TVH>?) {
        // The type argument is erased at runtime, so this cast itself never fails; the listener is
        // later called with itemViewHolder as it is.
        @Suppress("UNCHECKED_CAST")
        itemClickListener = listener as OnItemClickListener<InfoHeader, NewItemViewHolder<InfoHeader>>?
    }

    override fun <TVH : NewItemViewHolder<InfoHeader>> setItemViewHolder(viewHolder: TVH) {
        itemViewHolder = viewHolder
    }

    override fun setLogger(logger: LogWrapperContract) {
        this.logger = logger
    }

    override fun getExpansionState(): ExpansionState {
        // The check == true makes both a null item and a false flag read as Collapsed.
        return if (item?.expanded == true) ExpansionState.Expanded else ExpansionState.Collapsed
    }

    /**
     * If item is null, the flag is not stored but the icon still changes, so getExpansionState
     * then reports Collapsed whatever icon is shown.
     */
    override fun setExpansionState(expansionState: ExpansionState) {
        (if (expansionState == ExpansionState.Expanded) {
            item?.expanded = true
            applyExpansionIcon(R.drawable.garsatia_drawable_ic_expanded)
        } else {
            item?.expanded = false
            applyExpansionIcon(R.drawable.garsatia_drawable_ic_collapsed_24dp)
        }).orUnit()
    }

    /**
     * Returns the binding, or null and does nothing when the view is unbound.
     */
    fun applyExpansionIcon(@DrawableRes drawableRes: Int) =
        binding?.apply {
            // Stops any running property animation on the icon first, so it cannot keep changing
            // the icon after the new drawable is set.
            ViewCompat.animate(expansionIcon).cancel()
            expansionIcon.apply {
                setImageDrawable(ContextCompat.getDrawable(this@HeaderView.context, drawableRes))
            }
        }

    override fun consumeViewModeController(viewModeController: MutableStateFlow<ThymeMode>?) {
        //no-op not needed
    }

}
