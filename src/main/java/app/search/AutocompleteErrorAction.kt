/*
 * Handles the error side of an Expected result by logging the query and the exception message.
 */
package app.search

import com.mapbox.bindgen.Expected
import logging.Logger2

class AutocompleteErrorAction(val query: String) : Expected.Action<Exception> {
  override fun run(e: Exception) {
    Logger2.log("AddressSearchViewModel", "No autocomplete locations for string: '$query',error: ${e.message}")
  }
}
