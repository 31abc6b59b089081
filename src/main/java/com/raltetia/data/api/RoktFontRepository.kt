/*
 * Declares suspend calls that take a full request address marked @Url and return either a font
 * body or an icon response.
 */
package com.raltetia.data.api

import app.text.IconResponse
import okhttp3.ResponseBody
import retrofit2.http.Url

interface RoktFontRepository {

    suspend fun getCustomFont(@Url customFontUrl: String): ResponseBody

    suspend fun getRoktIcons(
        @Url iconUrl: String,
        cachedETag: String,
    ): IconResponse
}
