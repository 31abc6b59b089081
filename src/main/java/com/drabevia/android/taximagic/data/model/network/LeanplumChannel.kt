package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LeanplumChannel {
    var apiVersion = "1.0.6"
    /**
     * Both keys are read from string resources when the object is built, so TaxiMagicApplication
     * must already have started before any instance is created, including by the JSON adapter.
     */
    var clientKey: String = TaxiMagicApplication.instance.getString(R.string.leanplum_access_key)
    var appId: String = TaxiMagicApplication.instance.getString(R.string.leanplum_app_id)
    var importance = 1

    @Json(name = "id")
    var channelId: String? = null

    var name: String? = null

    constructor() : super()

    constructor(channelId: String?, channelName: String?) : this() {
        this.channelId = channelId
        name = channelName
    }
}
