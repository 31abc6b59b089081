// Stand-in for the Mapbox Search SDK 2.x (com.mapbox.search:mapbox-search-android / place-autocomplete, not served by Maven Central): called members only.
package com.mapbox.search.result

import com.mapbox.search.SearchResultMetadata

class SearchAddress(
    val houseNumber: String?,
    val street: String?,
    val neighborhood: String?,
    val locality: String?,
    val postcode: String?,
    val place: String?,
    val district: String?,
    val region: String?,
    val country: String?
)

class SearchSuggestion(
    val id: String,
    val name: String,
    val address: SearchAddress?,
    val fullAddress: String?,
    val metadata: SearchResultMetadata?
)
