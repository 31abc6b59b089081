/*
 * Loads the list of config options from the RC service and parses it as a List of ConfigOption.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.ConfigOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import retrofit2.Response

class LoadConfigRequest(context: Context, workerParams: WorkerParameters) : RCWorker<List<ConfigOption>>(context, workerParams) {

    override fun fetchResponse(): Response<List<ConfigOption>>? {
        return AppDependencies.getRcService()
                ?.listConfigOptions()
                ?.execute()
    }

    override fun responseAdapter(): JsonAdapter<List<ConfigOption>> {
        // A class literal such as List::class.java loses its element type to erasure. The
        // parameterized type is therefore built by hand, so that Moshi decodes each entry as a
        // ConfigOption.
        val typ = Types.newParameterizedType(
                List::class.java,
                ConfigOption::class.java
        )
        return moshi.adapter(typ)
    }

}
