/*
 * Background job that fetches the user's booking blocks from getCsService(), using no input data,
 * and decodes them as BookingBlocks. A null service yields null.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.BookingBlocks

class GetBookingBlocksJob(context: Context, workerParams: WorkerParameters) : CSWorker<BookingBlocks>(context, workerParams) {

    override fun fetchResponse() = AppDependencies.getCsService()?.getUserBlocks()?.execute()
    override fun responseAdapter() = moshi.adapter(BookingBlocks::class.java)
}
