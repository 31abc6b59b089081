/*
 * Holds the errors list from an error response and joins their messages into one string.
 */
package com.drabevia.android.taximagic.data.model.network.error

import android.text.TextUtils
import com.squareup.moshi.JsonClass

/**
 * A list of [RestError] entries.
 */
@JsonClass(generateAdapter = true)
class RestErrorList {

  var errors: List<RestError>? = null

  fun getErrorMessage(): String {
    val builder = StringBuilder()
    errors?.let { errors ->
      val iterator: Iterator<RestError> = errors.iterator()
      while (iterator.hasNext()) {
        val restError = iterator.next()
        // Entries with a null error or a null or empty message are skipped; for example, "A", ""
        // and "B" give "A\nB", and a null list gives "".
        if (restError.error != null && !TextUtils.isEmpty(restError.error!!.message)) {
          if (builder.isNotEmpty()) {
            builder.append('\n')
          }
          builder.append(restError.error!!.message)
        }
      }
    }
    return builder.toString()
  }
}
