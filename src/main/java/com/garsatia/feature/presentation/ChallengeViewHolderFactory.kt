/*
 * Builds RecyclerView view holders for an expandable info list. Header rows are wrapped in
 * PanelViewHolder and body rows in InfoViewHolder. Both read the fragment's current UI
 * customization and customization manager when the holder is created, so a row gets whatever
 * customization is in effect at that moment.
 */
package com.garsatia.feature.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.expandable.ItemClickListener
import app.expandable.ViewHolderFactory
import app.challenge.binding.InfoHeaderItemBinding
import app.challenge.binding.InfoItemBinding
import app.ui.expandable.ExpandableHeaderView
import app.ui.expandable.ExpandableItemView
import app.ui.expandable.PanelViewHolder
import viewholder.InfoViewHolder
import viewholder.ItemViewHolder

/**
 * The parent argument is not used by either method; views size themselves through
 * RecyclerView.LayoutParams instead.
 */
internal class ChallengeViewHolderFactory(
    private val fragment: ChallengeFragment
) : ViewHolderFactory {

    override fun createCustomViewHolder(
        context: Context,
        parent: ViewGroup
    ): ItemViewHolder {
        val uiCustomization = fragment.currentUiCustomization
        val customizationManager = fragment.customizationManager
        val view = ExpandableHeaderView(context, null, 0)
        view.uiCustomization = uiCustomization
        view.customizationManager = customizationManager
        // Inflating with attachToRoot true adds the layout as a child of the custom view, so the
        // custom view stays the row's root.
        view.binding = InfoHeaderItemBinding.inflate(LayoutInflater.from(view.context), view, true)
        // Only header rows are clickable, and the listener is built around this header view.
        view.setOnClickListener(ItemClickListener(view))
        // Full width and content height let each row size to its inflated content inside the list.
        view.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return PanelViewHolder(view)
    }

    override fun createInfoViewHolder(
        context: Context,
        parent: ViewGroup
    ): ItemViewHolder {
        val uiCustomization = fragment.currentUiCustomization
        val customizationManager = fragment.customizationManager
        // Item rows get the same customization and layout params as headers but no click listener.
        val view = ExpandableItemView(context, null, 0)
        view.uiCustomization = uiCustomization
        view.customizationManager = customizationManager
        view.binding = InfoItemBinding.inflate(LayoutInflater.from(view.context), view, true)
        view.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return InfoViewHolder(view)
    }
}
