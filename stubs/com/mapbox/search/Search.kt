// Stand-in for the Mapbox Search SDK 2.x (com.mapbox.search:mapbox-search-android / place-autocomplete, not served by Maven Central): called members only.
package com.mapbox.search

class SearchResultMetadata(val countryIso1: String?, val countryIso2: String?)

/** The request that a response answered. */
class ResponseInfo(val requestOptions: Any?, val isReproducible: Boolean)
