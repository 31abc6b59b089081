/*
 * Holds one channel record whose keys and version get defaults on construction, plus an optional
 * id and name.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LeanplumChannel() {

    /**
     * Read from application resources each time an instance is built, so
     * TaxiMagicApplication.instance must already be set, including when the JSON adapter calls
     * LeanplumChannel().
     */
    var appId: String = TaxiMagicApplication.instance.getString(R.string.leanplum_app_id)

    var clientKey: String = TaxiMagicApplication.instance.getString(R.string.leanplum_access_key)

    var apiVersion: String = "1.0.6"

    var importance: Int = 1

    /**
     * Appears in JSON as "id".
     */
    @Json(name = "id")
    var channelId: String? = null

    var name: String? = null

    // ***********************************************************
    // Constructor(s)
    // ***********************************************************

    constructor(channelId: String?, name: String?) : this() {
        this.channelId = channelId
        this.name = name
    }

}
