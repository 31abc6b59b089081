/*
 * Mirrors the paging source's refresh state on the ride history pull-to-refresh indicator. Loading
 * turns it on, not loading turns it off, and an error turns it off and shows a short toast.
 */
package com.drabevia.android.taximagic.view.activity

import android.widget.Toast
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.drabevia.android.taximagic.R

class RideHistoryLoadStateHandler(private val activity: RideHistoryActivity) : (CombinedLoadStates) -> Unit {
    override fun invoke(state: CombinedLoadStates) {
        val binding = activity.requireBinding()
        // Only the source refresh state is read, so appends, prepends and any mediator state leave
        // the indicator alone.
        val result = state.source.refresh
        when (result) {
            is LoadState.NotLoading -> {
                binding.swipeRefreshLayout.setRefreshing(false)
            }
            is LoadState.Loading -> {
                binding.swipeRefreshLayout.setRefreshing(true)
            }
            is LoadState.Error -> {
                // An error turns the refresh indicator off; a null message becomes an empty
                // string in the toast.
                binding.swipeRefreshLayout.setRefreshing(false)
                val message = result.error.message
                Toast.makeText(
                    activity,
                    activity.getString(R.string.error_ride_history_loading, message ?: ""),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
