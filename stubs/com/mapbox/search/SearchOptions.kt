// Stand-in for the Mapbox Search SDK 2.x (com.mapbox.search:mapbox-search-android, not served by Maven Central): called members only.
package com.mapbox.search

/** Options of a search request (only passed along by the code). */
class SearchOptions(val limit: Int? = null)
