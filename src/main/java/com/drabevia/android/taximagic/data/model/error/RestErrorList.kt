package com.drabevia.android.taximagic.data.model.error

import android.text.TextUtils
import com.squareup.moshi.JsonClass

/**
 * REST API standard error.
 */
@JsonClass(generateAdapter = true)
class RestErrorList {
	var errors: List<RestError>? = null

	/** Messages of all errors that have one, separated by new lines. */
	val errorMessage: String
		get() {
			// Entries with no error or an empty message are skipped, and a null or empty list
			// gives an empty string. Example: "A", none, "B" gives "A\nB".
			val sb = StringBuilder()
			val errors = errors
			if (errors != null && errors.isNotEmpty()) {
				val it = errors.iterator()
				while (it.hasNext()) {
					val current = it.next()
					if (current.error != null && !TextUtils.isEmpty(current.error!!.message)) {
						if (sb.isNotEmpty()) {
							sb.append('\n')
						}
						sb.append(current.error!!.message)
					}
				}
			}
			return sb.toString()
		}
}
