/*
 * A background worker that fetches the list of configuration options from the config service in a
 * blocking call. It supplies a moshi adapter typed as a list of ConfigOption for reading that
 * response.
 */
package com.drabevia.android.taximagic.data.api.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.ConfigOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import retrofit2.Response

class LoadConfigRequest(context: Context, workerParams: WorkerParameters) :
    RCWorker<List<ConfigOption>>(context, workerParams) {

    override fun doRequest(): Response<List<ConfigOption>> =
        AppDependencies.configService.listConfigOptions().execute()

    override fun responseAdapter(): JsonAdapter<List<ConfigOption>> {
        // Generic arguments are erased at runtime, so the List<ConfigOption> type is built by
        // hand; MutableList's Java class is java.util.List, which gives moshi a parser for each
        // element.
        val listConfigOptions = Types.newParameterizedType(
            MutableList::class.java,
            ConfigOption::class.java
        )
        return moshi.adapter(listConfigOptions)
    }
}
