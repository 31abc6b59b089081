// Stand-in for the Mapbox Search SDK's local data source (not served by Maven Central), under the name the code uses: called members only.
package searchdata

import app.errors.SearchHistoryStore
import searchresults.SearchResultStore

/** The local stores a search engine reads: history and saved results. */
class SearchDataSource(
    val historyStore: SearchHistoryStore,
    val resultStore: SearchResultStore,
)
