/*
 * Shows the loading row that a paged list puts before or after its items. The view holder shows
 * its progress bar only while the state is Loading. For an Error state that has a message, it
 * passes that message to onError instead of showing it in the row. onCreateViewHolder inflates
 * item_loader_state, and onBindViewHolder hands the current LoadState to the holder.
 */
package com.drabevia.android.taximagic.view.adapters.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ItemLoaderStateBinding

class LoadStateAdapter(
    private val onError: (String) -> Unit
) : androidx.paging.LoadStateAdapter<LoadStateAdapter.LoadStateViewHolder>() {

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        return LoadStateViewHolder(
            binding = ItemLoaderStateBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loader_state, parent, false)
            )
        )
    }

    inner class LoadStateViewHolder(private val binding: ItemLoaderStateBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(loadState: LoadState) {
            // Display the progressbar
            binding.progressBar.isVisible = loadState is LoadState.Loading
            // Null or blank messages are dropped, so onError never gets an empty string. Each bind
            // with such an Error calls onError again, even if the error is the same one.
            if (loadState is LoadState.Error && !loadState.error.message.isNullOrBlank()) {
                onError.invoke(loadState.error.message.orEmpty())
            }
        }
    }
}
