/*
 * Loads ride history pages from AppDependencies.networkApi by page number, starting at 1. Each
 * response's upcoming, active and past groups are flattened into one list, with rideType set on
 * every item for RideHistoryAdapter to read. A next page is offered only when the flattened count
 * equals loadSize. IOExceptions become LoadResult.Error; any other exception is not caught here.
 */
package com.drabevia.android.taximagic.view.adapters.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.data.model.network.RideSummaryList
import java.io.IOException

/**
 * Paging Source to load RideHistory.
 */
class RideHistoryPagingSource : PagingSource<Int, RideSummary>() {
    override fun getRefreshKey(state: PagingState<Int, RideSummary>): Int? {
        // No refresh key: a refresh starts again from the first page.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RideSummary> {
        // Start refresh at page 1 if undefined.
        try {
            val nextPage: Int = params.key ?: STARTING_PAGE_INDEX
            val pagedRideSummaries = AppDependencies.networkApi
                .fetchPagedRides(nextPage, params.loadSize)
            val flattenedRideSummaries = flattenRideSummaries(pagedRideSummaries.data)
            // The count covers all three groups together. With loadSize 20, 20 items on page 3
            // give nextKey 4, while 12 items give null and end the list.
            val nextKey =
                if (params.loadSize == flattenedRideSummaries.size) nextPage + 1 else null
            // Page 1 has no previous key; any later page points back one, so page 3 gives 2.
            val previousKey = if (nextPage == STARTING_PAGE_INDEX) {
                null
            } else {
                (nextPage - 1)
            }
            return LoadResult.Page(
                data = flattenedRideSummaries,
                prevKey = previousKey,
                nextKey = nextKey
            )
        } catch (ioException: IOException) {
            return LoadResult.Error(ioException)
        }
    }

    companion object {
        private const val STARTING_PAGE_INDEX = 1

        /**
         * Adds the groups in the order upcoming, active, past, and sets rideType on each item in
         * place. A null list, or a null group, adds nothing, so a null response yields an empty
         * list.
         */
        fun flattenRideSummaries(rideSummaries: RideSummaryList?): ArrayList<RideSummary> {
            val flattenedRideSummaries = ArrayList<RideSummary>()
            if (rideSummaries != null && rideSummaries.upcoming != null) {
                for (upcoming in rideSummaries.upcoming) {
                    upcoming.rideType = "UPCOMING"
                    flattenedRideSummaries.add(upcoming)
                }
            }
            if (rideSummaries != null && rideSummaries.active != null) {
                for (active in rideSummaries.active) {
                    active.rideType = "ACTIVE"
                    flattenedRideSummaries.add(active)
                }
            }
            if (rideSummaries != null && rideSummaries.past != null) {
                for (past in rideSummaries.past) {
                    past.rideType = "PAST"
                    flattenedRideSummaries.add(past)
                }
            }
            return flattenedRideSummaries
        }
    }
}
